/*
 * Factory helpers that configure and return title bars for the app's screens, each fixing a title,
 * colours and an optional right-side text or icon. Most public methods are one-line wrappers that
 * pick a title, either a string resource read through the Activity or a literal, and delegate to a
 * few core builders near the end. createSimpleTextTitleBar, createIconTitleBar and
 * createSubmitTitleBar construct a PublicTitleBarBuilder from the Activity alone, while
 * createPlainTitleBar, createActionTitleBar and createLayoutActionTitleBar also pass a
 * RelativeLayout container. Core builder chains end with build(), the search bar with
 * buildSearch(), PublicExpandTitleBar chains with bindViews(), and the home bar with applyLayout;
 * a few titles depend on the shared static Constant.appType. The class-level
 * @SuppressLint("ResourceAsColor") silences Android lint for the R.color ids handed to the colour
 * setters.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.RelativeLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.view.titlebar.HomeTitleBarBuilder;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicExpandTitleBar;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

/**
 * <p>
 * 描述：titlebar生成工具，用于创建各种样式的titlebar
 */
@SuppressLint("ResourceAsColor")
public class TitleBarUtils {

    /**
     * The title is read from R.string.title_simple_resource through the Activity, so it resolves
     * against the current configuration, and is then handed to createSimpleTextTitleBar.
     */
    public static PublicTitleBarBuilder createSimpleResourceTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, activity.getString(R.string.title_simple_resource));
    }

    /**
     * 搜索的titlebar
     */
    public static PublicTitleBarBuilder createSearchTitleBar(Activity activity, RelativeLayout container) {
        // Unlike the simple bars, this builder receives the container layout and finishes with
        // buildSearch() instead of build(), after setSearchMode(true) and the search background
        // and icon are set. The title is the fixed literal "搜索商品", not a resource.
        PublicTitleBarBuilder builder = new PublicTitleBarBuilder(activity, container);
        builder.setBackIcon(R.drawable.ic_title_back)
                .setRightResource(R.drawable.ic_title_right)
                .setSearchMode(true)
                .setTitleColor(R.color.title_bar_title_color)
                .setSearchBackground(R.drawable.bg_title_search)
                .setTitle("搜索商品")
                .setSearchIcon(R.drawable.ic_title_search)
                .setBackgroundColor(R.color.title_bar_bg_color)
                .buildSearch();
        // Returns the builder variable itself and discards the chain's return value, so the caller
        // gets the same object the setters were applied to.
        return builder;
    }

    /**
     * The home bar does not go through the shared core builders. No back icon or title is set
     * here, only the mode from bgColor and the layout id, and which int values are valid for
     * either is decided by HomeTitleBarBuilder.
     */
    public static HomeTitleBarBuilder createHomeTitleBar(Activity activity, RelativeLayout container, int bgColor, int layout) {
        HomeTitleBarBuilder builder = new HomeTitleBarBuilder(activity, container);
        // setMode runs before applyLayout in one chain, so the layout is applied after the mode
        // has been set.
        builder.setMode(bgColor).applyLayout(layout);
        return builder;
    }

    public static PublicTitleBarBuilder createResourceTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, activity.getString(R.string.title_resource));
    }

    /**
     * Literal-titled wrappers like this one pass the Chinese text directly, so unlike the
     * resource-titled ones their text does not change with the app's locale resources.
     */
    public static PublicTitleBarBuilder createStructureTypeTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "结构类型");
    }

    public static PublicTitleBarBuilder createCollectTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, activity.getString(R.string.title_collect));
    }

    public static PublicTitleBarBuilder createMyInfoTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, activity.getString(R.string.title_my_info));
    }

    /**
     * Container-based bar with the right-side text "取消订单" in the action colour. Its title comes
     * from R.string.title_additional, the same resource createAdditionalTitleBar uses for its
     * plain bar.
     */
    public static PublicTitleBarBuilder createCancelOrderTitleBar(Activity activity, RelativeLayout titleBar) {
        return createActionTitleBar(activity, titleBar, activity.getString(R.string.title_additional), "取消订单", R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createResourceHeadingTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, activity.getString(R.string.title_resource_heading));
    }

    /**
     * Same action-bar shape as createCancelOrderTitleBar, with "档次设置" as the title and "确定" as the
     * right text, attached to the caller's titleBar layout.
     */
    public static PublicTitleBarBuilder createGradeSettingTitleBar(Activity activity, RelativeLayout titleBar) {
        return createActionTitleBar(activity, titleBar, "档次设置", "确定", R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createMyVoteTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "我的投票");
    }

    public static PublicTitleBarBuilder createPostListTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "帖子列表");
    }

    public static PublicTitleBarBuilder createMessageTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, activity.getString(R.string.title_message));
    }

    public static PublicTitleBarBuilder createResourceCancelTitleBar(Activity activity) {
        // Submit-style bar: both the title and the right-hand action text come from string
        // resources, and R.color.title_bar_action_color goes to setRightResource.
        return createSubmitTitleBar(activity, activity.getString(R.string.title_resource_cancel), activity.getString(R.string.action_cancel), R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createResourceConfirmTitleBar(Activity activity) {
        return createSubmitTitleBar(activity, activity.getString(R.string.title_resource_confirm), activity.getString(R.string.action_confirm), R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createResourceSubmitTitleBar(Activity activity) {
        return createSubmitTitleBar(activity, activity.getString(R.string.title_resource_submit), activity.getString(R.string.action_submit), R.color.title_bar_action_color);
    }

    /**
     * 按应用类型选择标题
     */
    public static PublicTitleBarBuilder createVersionTitleBar(Activity activity) {
        // The title depends on the static Constant.appType as read at call time. When it equals 85
        // the bar shows R.string.title_version_about, and any other value gives
        // R.string.title_version_new; both branches otherwise build the identical simple bar.
        if (Constant.appType == 85) {
            return createSimpleTextTitleBar(activity, activity.getString(R.string.title_version_about));
        } else {
            return createSimpleTextTitleBar(activity, activity.getString(R.string.title_version_new));
        }
    }

    public static PublicTitleBarBuilder createChangePhoneTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "修改手机号");
    }

    public static PublicTitleBarBuilder createTopicTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, activity.getString(R.string.title_topic));
    }

    /**
     * Builds the same bar as createTopicTitleBar, with the same resource and the same delegate.
     */
    public static PublicTitleBarBuilder createTopicTitleBarAlt(Activity activity) {
        return createSimpleTextTitleBar(activity, activity.getString(R.string.title_topic));
    }

    public static PublicTitleBarBuilder createOrderCancelTitleBar(Activity activity) {
        return createSubmitTitleBar(activity, "订单详情", "取消订单", R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createRecordTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, activity.getString(R.string.title_record));
    }

    public static PublicTitleBarBuilder createEditActionTitleBar(Activity activity) {
        return createSubmitTitleBar(activity, activity.getString(R.string.title_edit_action), "编辑", R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createLabelTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, activity.getString(R.string.title_label));
    }

    public static PublicTitleBarBuilder createPublishTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, activity.getString(R.string.title_publish));
    }

    public static PublicTitleBarBuilder createPublishWithIconTitleBar(Activity activity) {
        // Icon variant with no right text: R.drawable.ic_title_publish reaches setRightResource
        // through createIconTitleBar. createPublishTitleBar shows the same title with no right
        // element.
        return createIconTitleBar(activity, activity.getString(R.string.title_publish), R.drawable.ic_title_publish);
    }

    public static PublicTitleBarBuilder createDeliveryCancelTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "配送取消订单");
    }

    public static PublicTitleBarBuilder createImageCropTitleBar(Activity activity) {
        return createSubmitTitleBar(activity, "图片裁剪", "保存", R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createTakeoutOrderTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "外卖订单");
    }

    public static PublicTitleBarBuilder createAllCategoriesTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "全部分类");
    }

    public static PublicTitleBarBuilder createResourceListTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, activity.getString(R.string.title_resource_list));
    }

    public static PublicTitleBarBuilder createDetailSubmitTitleBar(Activity activity) {
        return createSubmitTitleBar(activity, activity.getString(R.string.title_detail_submit), activity.getString(R.string.action_save), R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createSaveResourceTitleBar(Activity activity) {
        return createSubmitTitleBar(activity, activity.getString(R.string.title_save_resource), activity.getString(R.string.action_save), R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createTitleBarWithoutDuplicate(Activity activity, String title) {
        // The right action text is R.string.action_confirm. setRightEnabled(false) is then called
        // on the already-built bar, so the confirm control starts disabled and re-enabling it is
        // left to the caller. The title parameter is used as given.
        PublicTitleBarBuilder builder = createSubmitTitleBar(activity, title, activity.getString(R.string.action_confirm), R.color.title_bar_action_color);
        builder.setRightEnabled(false);
        return builder;
    }

    public static PublicTitleBarBuilder createConfirmDisabledTitleBar(Activity activity) {
        // Same pattern as createTitleBarWithoutDuplicate, but with a resource title: the bar is
        // built with a confirm action and then disabled.
        PublicTitleBarBuilder builder = createSubmitTitleBar(activity, activity.getString(R.string.title_confirm_disabled), activity.getString(R.string.action_confirm), R.color.title_bar_action_color);
        builder.setRightEnabled(false);
        return builder;
    }

    /**
     * This overload of createEditTitleBar takes a container and goes through createActionTitleBar
     * with the right text "编辑". The two-argument overload further down uses createSubmitTitleBar
     * with "保存" instead.
     */
    public static PublicTitleBarBuilder createEditTitleBar(Activity activity, RelativeLayout titleBar, String center) {
        return createActionTitleBar(activity, titleBar, center, "编辑", R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createSubmitActionTitleBar(Activity activity) {
        return createSubmitTitleBar(activity, activity.getString(R.string.title_submit_action), "提交", R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createSubmitContentTitleBar(Activity activity) {
        return createSubmitTitleBar(activity, activity.getString(R.string.title_submit_content), "提交", R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createLabelSaveTitleBar(Activity activity) {
        // The only submit bar here that passes R.color.title_bar_action_color_2 instead of
        // R.color.title_bar_action_color as addRes.
        return createSubmitTitleBar(activity, activity.getString(R.string.title_label_save), activity.getString(R.string.action_save), R.color.title_bar_action_color_2);
    }

    public static PublicTitleBarBuilder createHelpTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, activity.getString(R.string.title_help));
    }

    public static PublicTitleBarBuilder createResourceDualTitleBar(Activity activity) {
        // activity.getResources().getString resolves the same strings as the activity.getString
        // used elsewhere. The right text here is R.string.title_action_release.
        return createSubmitTitleBar(activity, activity.getResources().getString(R.string.title_resource_dual), activity.getResources().getString(R.string.title_action_release), R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createResourceTwoLineTitleBar(Activity activity) {
        // The right text comes from R.string.orders_wallet_recharge, referenced through its fully
        // qualified R class, which is the same class as the imported R.
        return createSubmitTitleBar(activity, activity.getResources().getString(R.string.title_resource_two_line), activity.getResources().getString(com.ralnevio.taishanaijiawang.R.string.orders_wallet_recharge), R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createAccountTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, activity.getString(R.string.title_account));
    }

    public static PublicExpandTitleBar createExpandTitleBarWithExtraIcon(Activity activity) {
        String title = activity.getResources().getString(R.string.title_expand_extra_icon);
        PublicExpandTitleBar titleBar = new PublicExpandTitleBar(activity);
        // Expand bars use PublicExpandTitleBar's own chain instead of PublicTitleBarBuilder,
        // setting left and right icons, background colour and title colour. Here
        // setShowRightTwo(true) comes before setRightTwoIcon(R.drawable.ic_title_extra) to add a
        // second right icon, and bindViews() is the last call.
        titleBar.setTitle(title).setLeftIcon(R.drawable.ic_title_back).setRightIcon(R.drawable.ic_title_right).setBackgroundColor(R.color.title_bar_bg_color).setShowRightTwo(true).setRightTwoIcon(R.drawable.ic_title_extra).setTitleColor(R.color.title_bar_title_color).bindViews();
        return titleBar;
    }

    public static PublicExpandTitleBar createExpandTitleBarGroupG(Activity activity) {
        String title = activity.getResources().getString(R.string.title_expand_group_g);
        PublicExpandTitleBar titleBar = new PublicExpandTitleBar(activity);
        // Same expand-bar chain as createExpandTitleBarWithExtraIcon, but without the second right
        // icon.
        titleBar.setTitle(title).setLeftIcon(R.drawable.ic_title_back).setRightIcon(R.drawable.ic_title_right).setBackgroundColor(R.color.title_bar_bg_color).setTitleColor(R.color.title_bar_title_color).bindViews();
        return titleBar;
    }

    public static PublicExpandTitleBar createExpandTitleBarGroupH(Activity activity) {
        String title = activity.getResources().getString(R.string.title_expand_group_h);
        PublicExpandTitleBar titleBar = new PublicExpandTitleBar(activity);
        titleBar.setTitle(title).setLeftIcon(R.drawable.ic_title_back).setRightIcon(R.drawable.ic_title_right).setBackgroundColor(R.color.title_bar_bg_color).setTitleColor(R.color.title_bar_title_color).bindViews();
        return titleBar;
    }

    public static PublicTitleBarBuilder createExchangeRecordTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "兑换记录");
    }

    public static PublicTitleBarBuilder createOrderListTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "订单");
    }

    public static PublicTitleBarBuilder createSubmitOrderTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "提交订单");
    }

    public static PublicTitleBarBuilder createAddressSaveTitleBar(Activity activity) {
        return createSubmitTitleBar(activity, "配送地址", "保存", R.color.title_bar_action_color);
    }

    /**
     * Pass-through wrapper: the caller's title goes straight to createSimpleTextTitleBar.
     * initCommonTitleBar, createTextTitleBar, createTitleBarForText, createTitleBarForGroup and
     * createSimpleTitleBar below do exactly the same.
     */
    public static PublicTitleBarBuilder createTitleBarForHeading(Activity activity, String title) {
        return createSimpleTextTitleBar(activity, title);
    }

    public static PublicTitleBarBuilder createPostPublishTitleBar(Activity activity) {
        return createSubmitTitleBar(activity, activity.getString(R.string.title_post_publish), "发表", R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createPostTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, activity.getString(R.string.title_post));
    }

    public static PublicTitleBarBuilder createOrderTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "订单");
    }

    public static PublicTitleBarBuilder createScanTitleBar(Activity activity) {
        // Icon bar titled "扫描" with R.drawable.ic_title_scan on the right. No right text is set.
        return createIconTitleBar(activity, "扫描", R.drawable.ic_title_scan);
    }

    public static PublicTitleBarBuilder createInfoPublishTitleBar(Activity activity) {
        return createSubmitTitleBar(activity, "信息发布", "发布", R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createRenewalTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "新旧程度");
    }

    public static PublicTitleBarBuilder createTypeSelectTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "类型选择");
    }

    public static PublicTitleBarBuilder createDistrictSelectTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "区县选择");
    }

    public static PublicTitleBarBuilder createCommentOrMerchantTitleBar(Activity activity, int index) {
        PublicTitleBarBuilder builder;
        // Only index 0 selects "评论", and every other value, negative ones included, gives "商家详情".
        // For example, index 1 or -1 both produce the "商家详情" bar.
        if (index == 0) {
            builder = createSimpleTextTitleBar(activity, "评论");
        } else {
            builder = createSimpleTextTitleBar(activity, "商家详情");
        }
        return builder;
    }

    public static PublicTitleBarBuilder createCommentTitleBar(Activity activity) {
        // Fixes the index at 0, so this method always yields the "评论" bar.
        return createCommentOrMerchantTitleBar(activity, 0);
    }

    public static PublicTitleBarBuilder createCorrectionTitleBar(Activity activity) {
        return createSubmitTitleBar(activity, "纠错", "提交", R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createCategorySelectTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "分类选择");
    }

    public static PublicTitleBarBuilder createDecorationTypeTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "装修类型");
    }

    public static PublicTitleBarBuilder createCommunityTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "小区");
    }

    public static PublicTitleBarBuilder createTaskListTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "任务列表");
    }

    public static PublicTitleBarBuilder createCustomerServiceTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "客服");
    }

    public static PublicTitleBarBuilder createGoodsTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "商品");
    }

    public static PublicTitleBarBuilder createOrientationTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "朝向");
    }

    public static PublicTitleBarBuilder createPastRevealTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "往期揭晓");
    }

    public static PublicTitleBarBuilder createPaymentDetailTitleBar(Activity activity, RelativeLayout titleBar) {
        // Container-based plain bar with only the back icon and the title, attached through the
        // given RelativeLayout.
        return createPlainTitleBar(activity, titleBar, "支付详情");
    }

    public static PublicTitleBarBuilder createPastShowTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "往期晒单");
    }

    public static PublicTitleBarBuilder createAdditionalTitleBar(Activity activity, RelativeLayout titleBar) {
        return createPlainTitleBar(activity, titleBar, activity.getString(R.string.title_additional));
    }

    public static PublicTitleBarBuilder createLayoutTitleBar(Activity activity, RelativeLayout titleBar, String title) {
        return createPlainTitleBar(activity, titleBar, title);
    }

    public static PublicTitleBarBuilder createSpecialTitleBar(Activity activity) {
        // Same title "全部分类" and same delegate as createAllCategoriesTitleBar.
        return createSimpleTextTitleBar(activity, "全部分类");
    }

    public static PublicTitleBarBuilder initCommonTitleBar(Activity activity, String title) {
        return createSimpleTextTitleBar(activity, title);
    }

    public static PublicTitleBarBuilder initNewsLocalTitle(Activity activity) {
        return createSimpleTextTitleBar(activity, "本地资讯");
    }

    public static PublicTitleBarBuilder createTextTitleBar(Activity activity, String title) {
        return createSimpleTextTitleBar(activity, title);
    }

    /**
     * 获取电话号码titlebar
     */
    public static PublicTitleBarBuilder createPhoneTitleBar(Activity activity, String title) {
        // The title text passes through PhoneUtils.maskPhone before it reaches the builder, so the
        // raw string is not shown directly.
        return createSimpleTextTitleBar(activity, PhoneUtils.maskPhone(title));
    }

    public static PublicExpandTitleBar createExpandTitleBarForText(Activity activity, String title) {
        PublicExpandTitleBar titleBar = new PublicExpandTitleBar(activity);
        // Puts the caller's title into the standard expand-bar chain with a single right icon.
        titleBar.setTitle(title).setLeftIcon(R.drawable.ic_title_back).setRightIcon(R.drawable.ic_title_right).setBackgroundColor(R.color.title_bar_bg_color).setTitleColor(R.color.title_bar_title_color).bindViews();
        return titleBar;
    }

    public static PublicTitleBarBuilder createOptionTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, activity.getString(R.string.title_option));
    }

    public static PublicTitleBarBuilder createTitleBarForText(Activity activity, String title) {
        return createSimpleTextTitleBar(activity, title);
    }

    public static PublicTitleBarBuilder createTitleBarForGroup(Activity activity, String title) {
        return createSimpleTextTitleBar(activity, title);
    }

    public static PublicTitleBarBuilder createTitleBarWithRightIcon(Activity activity, String title) {
        // The right element is R.drawable.ic_title_more. No right text is set.
        return createIconTitleBar(activity, title, R.drawable.ic_title_more);
    }

    public static PublicTitleBarBuilder createPublishIconTitleBar(Activity activity, RelativeLayout titleBar) {
        // Container-based icon bar: createLayoutActionTitleBar attaches it to titleBar and puts
        // ic_title_publish on the right. createPublishWithIconTitleBar builds the same look
        // without a container.
        return createLayoutActionTitleBar(activity, titleBar, activity.getString(R.string.title_publish), R.drawable.ic_title_publish);
    }

    public static PublicTitleBarBuilder createMyActivityTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "我的活动");
    }

    public static PublicTitleBarBuilder createBanListTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "禁言列表");
    }

    public static PublicExpandTitleBar createMerchantExpandTitleBar(Activity activity) {
        PublicExpandTitleBar titleBar = new PublicExpandTitleBar(activity);
        // Standard expand-bar chain with the literal title "商家".
        titleBar.setTitle("商家").setLeftIcon(R.drawable.ic_title_back).setRightIcon(R.drawable.ic_title_right).setBackgroundColor(R.color.title_bar_bg_color).setTitleColor(R.color.title_bar_title_color).bindViews();
        return titleBar;
    }

    public static PublicTitleBarBuilder createActivityTitleBar(Activity activity) {
        return createIconTitleBar(activity, "活动", R.drawable.ic_title_more);
    }

    public static PublicTitleBarBuilder createOkTitleBar(Activity activity) {
        return createSubmitTitleBar(activity, activity.getString(R.string.title_ok), "确定", R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createHeaderResourceTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, activity.getString(R.string.title_header_resource));
    }

    public static PublicTitleBarBuilder createSimpleTitleBar(Activity activity, String title) {
        return createSimpleTextTitleBar(activity, title);
    }

    public static PublicTitleBarBuilder createResourceListAltTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, activity.getString(R.string.title_resource_list_alt));
    }

    public static PublicTitleBarBuilder createAllCommentsTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "全部评论");
    }

    public static PublicExpandTitleBar createExpandTitleBarBare(Activity activity) {
        String title = activity.getResources().getString(R.string.title_expand_bare);
        PublicExpandTitleBar titleBar = new PublicExpandTitleBar(activity);
        // Only setTitle comes before bindViews here. No icons or colours are set, so whatever
        // PublicExpandTitleBar uses by default applies.
        titleBar.setTitle(title).bindViews();
        return titleBar;
    }

    /**
     * titlebar基本创建
     */
    public static PublicTitleBarBuilder createSimpleTextTitleBar(Activity activity, String center) {
        // Core simple bar used by most wrappers. The builder is created from the Activity alone
        // and given the title, the back icon ic_title_back, the background title_bar_bg_color and
        // the title colour title_bar_title_color. build() ends the chain after all setters, and no
        // right element is configured.
        PublicTitleBarBuilder builder = new PublicTitleBarBuilder(activity);
        builder.setTitle(center)
                .setBackIcon(R.drawable.ic_title_back)
                .setBackgroundColor(R.color.title_bar_bg_color)
                .setTitleColor(R.color.title_bar_title_color)
                .build();
        return builder;
    }

    public static PublicTitleBarBuilder createLayoutActionTitleBar(Activity activity, RelativeLayout container, String center, int addRes) {
        // Same setup as createSimpleTextTitleBar plus setRightResource(addRes), but the builder is
        // tied to the caller's container. Its only caller here passes a drawable id,
        // ic_title_publish.
        PublicTitleBarBuilder builder = new PublicTitleBarBuilder(activity, container);
        builder.setTitle(center)
                .setBackIcon(R.drawable.ic_title_back)
                .setBackgroundColor(R.color.title_bar_bg_color)
                .setTitleColor(R.color.title_bar_title_color)
                .setRightResource(addRes)
                .build();
        return builder;
    }

    /**
     * 获取基本的titlebar，文字+返回按钮
     *
     * @param activity  context
     * @param container 父视图
     * @param titleStr  标题字符串
     * @return 返回图标+文字titlebar
     */
    public static PublicTitleBarBuilder createPlainTitleBar(Activity activity, RelativeLayout container, String titleStr) {
        // Container-based counterpart of createSimpleTextTitleBar. The setters are identical and
        // there is no right element; the only difference is the RelativeLayout passed to the
        // constructor.
        PublicTitleBarBuilder builder = new PublicTitleBarBuilder(activity, container);
        builder.setTitle(titleStr)
                .setBackIcon(R.drawable.ic_title_back)
                .setBackgroundColor(R.color.title_bar_bg_color)
                .setTitleColor(R.color.title_bar_title_color)
                .build();
        return builder;
    }

    public static PublicTitleBarBuilder createConditionalTitleBar(Activity activity, RelativeLayout titleBar, String conTitle, String cenTitle) {
        // Branches on StringUtils.isEmpty(conTitle). An empty conTitle gives a plain bar titled
        // from R.string.title_conditional, and cenTitle is ignored; otherwise conTitle becomes the
        // title and cenTitle the right action text. For example, ("", "保存") gives a plain bar with
        // no right text, while ("详情", "保存") gives "详情" with "保存" on the right.
        if (StringUtils.isEmpty(conTitle)) {
            return createPlainTitleBar(activity, titleBar, activity.getString(R.string.title_conditional));
        } else {
            return createActionTitleBar(activity, titleBar, conTitle, cenTitle, R.color.title_bar_action_color);
        }
    }

    public static PublicTitleBarBuilder createActionTitleBar(Activity activity, RelativeLayout container, String conTitle, String action, int addRes) {
        // Container-based action bar: setRightTextVisible(true) comes before setRightText(action),
        // and addRes goes to setRightResource. Every call in this class passes
        // R.color.title_bar_action_color as addRes, a colour id rather than a drawable.
        PublicTitleBarBuilder builder = new PublicTitleBarBuilder(activity, container);
        builder.setTitle(conTitle)
                .setBackIcon(R.drawable.ic_title_back)
                .setBackgroundColor(R.color.title_bar_bg_color)
                .setTitleColor(R.color.title_bar_title_color)
                .setRightTextVisible(true)
                .setRightText(action)
                .setRightResource(addRes)
                .build();
        return builder;
    }

    public static PublicTitleBarBuilder createTextActionTitleBar(Activity activity, String conTitle, String action) {
        // Thin wrapper that fixes addRes to R.color.title_bar_action_color for
        // createSubmitTitleBar.
        return createSubmitTitleBar(activity, conTitle, action, R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createSubmitTitleBar(Activity activity, String conTitle, String action, int addRes) {
        // Container-less counterpart of createActionTitleBar with the same setter chain. Every
        // caller in this class passes a colour id as addRes, whereas createIconTitleBar passes
        // drawables into the same setRightResource.
        PublicTitleBarBuilder builder = new PublicTitleBarBuilder(activity);
        builder.setTitle(conTitle)
                .setBackIcon(R.drawable.ic_title_back)
                .setBackgroundColor(R.color.title_bar_bg_color)
                .setTitleColor(R.color.title_bar_title_color)
                .setRightTextVisible(true)
                .setRightText(action)
                .setRightResource(addRes)
                .build();
        return builder;
    }

    public static PublicTitleBarBuilder createIconTitleBar(Activity activity, String conTitle, int addRes) {
        // Like createSimpleTextTitleBar plus a right resource, with no right text. Every caller
        // here passes a drawable: ic_title_publish, ic_title_scan, ic_title_more or
        // map_title_navi.
        PublicTitleBarBuilder builder = new PublicTitleBarBuilder(activity);
        builder.setTitle(conTitle)
                .setBackIcon(R.drawable.ic_title_back)
                .setBackgroundColor(R.color.title_bar_bg_color)
                .setTitleColor(R.color.title_bar_title_color)
                .setRightResource(addRes)
                .build();
        return builder;
    }

    public static PublicTitleBarBuilder createRentOrSaleTitleBar(Activity activity, int sate) {
        String title;
        // Makes two independent choices. Constant.appType == 88 picks "房屋租售", and any other value
        // picks "租房信息". Then sate == 1 gives an icon bar with ic_title_more, and any other sate
        // gives a plain simple bar. For example, appType 88 with sate 0 gives a simple bar titled
        // "房屋租售" with no right icon.
        if (Constant.appType == 88) {
            title = "房屋租售";
        } else {
            title = "租房信息";
        }
        if (sate == 1) {
            return createIconTitleBar(activity, title, R.drawable.ic_title_more);
        } else {
            return createSimpleTextTitleBar(activity, title);
        }
    }

    public static PublicTitleBarBuilder createDefaultTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, activity.getResources().getString(R.string.title_default));
    }

    public static PublicTitleBarBuilder createResourceInfoTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, activity.getResources().getString(R.string.title_resource_info));
    }

    public static PublicTitleBarBuilder createOrderDetailTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "订单详情");
    }

    public static PublicExpandTitleBar createMallHomeExpandTitleBar(Activity activity) {
        PublicExpandTitleBar titleBar = new PublicExpandTitleBar(activity);
        // The title is chosen inline: Constant.appType == 93 gives "商城首页", and any other value
        // gives "商品首页". The rest is the standard expand-bar chain.
        titleBar.setTitle(Constant.appType == 93 ? "商城首页" : "商品首页").setLeftIcon(R.drawable.ic_title_back).setRightIcon(R.drawable.ic_title_right).setBackgroundColor(R.color.title_bar_bg_color).setTitleColor(R.color.title_bar_title_color).bindViews();
        return titleBar;
    }

    public static PublicTitleBarBuilder createSecondaryTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, activity.getString(R.string.title_secondary));
    }

    public static PublicTitleBarBuilder createResourceDetailTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, activity.getString(R.string.title_resource_detail));
    }

    public static PublicTitleBarBuilder createResourceSummaryTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, activity.getString(R.string.title_resource_summary));
    }

    public static PublicTitleBarBuilder createDateSelectTitleBar(Activity activity) {
        return createSubmitTitleBar(activity, "选择日期", "确定", R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createReplyTitleBar(Activity activity) {
        return createSubmitTitleBar(activity, "回复楼主", "确定", R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createReviewPublishTitleBar(Activity activity) {
        // Same confirm-style submit bar as createDateSelectTitleBar and createReplyTitleBar; only
        // the title literal differs.
        return createSubmitTitleBar(activity, "晒单发表", "确定", R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createPostContentTitleBar(Activity activity) {
        return createSubmitTitleBar(activity, "发帖内容", "确定", R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createRegisterTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "注册");
    }

    public static PublicTitleBarBuilder initServiceMoreTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "更多服务");
    }

    public static PublicTitleBarBuilder initAddressManagerTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "地址管理");
    }

    public static PublicTitleBarBuilder createEditTitleBar(Activity activity, String center) {
        // Two-argument overload with the caller's title, the right text "保存" and no container. The
        // three-argument createEditTitleBar shows "编辑" instead.
        return createSubmitTitleBar(activity, center, "保存", R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder initChangePasswordTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "修改密码");
    }

    /** 右侧“保存”先隐藏，输入后由调用方显示 */
    public static PublicTitleBarBuilder createHiddenSubmitTitleBar(Activity activity) {
        // setRightVisible(false) is applied after build() has already run inside
        // createSubmitTitleBar, and refreshRightView() is chained right after that visibility
        // change.
        PublicTitleBarBuilder builder = createSubmitTitleBar(activity, "个性签名", "保存", R.color.title_bar_action_color);
        builder.setRightVisible(false).refreshRightView();
        return builder;
    }

    public static PublicTitleBarBuilder createMoreTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "设置");
    }

    public static PublicTitleBarBuilder createPublishSubmitTitleBar(Activity activity) {
        return createSubmitTitleBar(activity, "意见反馈", "提交", R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder createSelfSettingTitleBar(Activity activity) {
        return createSubmitTitleBar(activity, "个人资料", "保存", R.color.title_bar_action_color);
    }

    /** 一元购：晒单列表 */
    public static PublicTitleBarBuilder showCommentListTitle(Activity activity) {
        return createSimpleTextTitleBar(activity, "晒单分享");
    }

    /** 一元购：晒单详情，右侧为更多菜单 */
    public static PublicExpandTitleBar showCommentDetailTitle(Activity activity) {
        PublicExpandTitleBar titleBar = new PublicExpandTitleBar(activity);
        titleBar.setTitle("晒单详情").setLeftIcon(R.drawable.ic_title_back).setRightIcon(R.drawable.ic_title_right).setBackgroundColor(R.color.title_bar_bg_color).setTitleColor(R.color.title_bar_title_color).bindViews();
        return titleBar;
    }

    /** 一元购：商品详情，右侧为更多菜单，第二个图标进入一元购购物车 */
    public static PublicExpandTitleBar createOneShoppingDetailTitleBar(Activity activity) {
        PublicExpandTitleBar titleBar = new PublicExpandTitleBar(activity);
        // Same chain as createExpandTitleBarWithExtraIcon, with the literal title "商品详情". The
        // second right icon is enabled through setShowRightTwo(true) and ic_title_extra.
        titleBar.setTitle("商品详情").setLeftIcon(R.drawable.ic_title_back).setRightIcon(R.drawable.ic_title_right).setBackgroundColor(R.color.title_bar_bg_color).setShowRightTwo(true).setRightTwoIcon(R.drawable.ic_title_extra).setTitleColor(R.color.title_bar_title_color).bindViews();
        return titleBar;
    }

    public static PublicTitleBarBuilder initTopTitleBar(Activity activity, RelativeLayout container) {
        // Container-based plain bar with the fixed literal title "Stripe支付".
        return createPlainTitleBar(activity, container, "Stripe支付");
    }

    public static PublicTitleBarBuilder initOrderQRCodeTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "订单二维码");
    }

    public static PublicTitleBarBuilder createFollowTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "我的优惠券");
    }

    /** 论坛：活动费用设置，右侧“完成”保存返回 */
    public static PublicTitleBarBuilder initCostSetTitleBar(Activity activity, RelativeLayout container) {
        return createActionTitleBar(activity, container, "费用设置", "完成", R.color.title_bar_action_color);
    }

    public static PublicTitleBarBuilder initForumAllTypeTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "全部版块");
    }

    public static PublicTitleBarBuilder createAboutUsTitleBar(Activity activity) {
        return createSimpleTextTitleBar(activity, "关于我们");
    }

    /** 地图页：右侧图标开始导航 */
    public static PublicTitleBarBuilder createIconSelectTitleBar(Activity activity) {
        // The icon resource is referenced through the fully qualified R class. The right side
        // shows map_title_navi and no text.
        return createIconTitleBar(activity, "地图", com.ralnevio.taishanaijiawang.R.drawable.map_title_navi);
    }

    public static PublicTitleBarBuilder initNotificationTitle(Activity activity) {
        return createSimpleTextTitleBar(activity, "通知");
    }

    /** 超市页的标题栏：0 评价，2 商家 */
    public static PublicTitleBarBuilder initTitleBar(Activity activity, int type) {
        // Only type 0 gives "评价"; every other value, not just 2, gives "商家". For example, type 1
        // also produces the "商家" bar.
        return createSimpleTextTitleBar(activity, type == 0 ? "评价" : "商家");
    }
}
