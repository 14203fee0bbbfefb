/*
 * Feeds a RecyclerView screen from a list of ProductIndexEntity rows, where each row's index_type
 * code picks both the layout and the ViewHolder subclass. getItemViewType returns the raw code,
 * onCreateViewHolder maps it through ProductModeType.fromCode to inflate a layout and build a
 * holder, and onBindViewHolder maps it again and casts the holder to the matching class, so the
 * two switch statements must stay in step. Template holders read a PublicTplsEntity with a header
 * picture, a name and a list of PublicLinkEntity links; the shortcut and banner holders read a
 * plain List, and the shop-row holder reads a TakeAwayOutShopBean. Holders draw on the adapter's
 * context, sizes computed from the screen width, one shared BitmapManager and two shared click
 * listeners that act on the View tag set during binding. The last bound banner holder is
 * remembered so the host can pause and resume its auto-scroll.
 */
package com.ralnevio.taishanaijiawang.adapter.takeaway;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.adapter.find.FindProductThreePicAdapter;
import com.ralnevio.taishanaijiawang.adapter.find.FindProductTwoEightAdapter;
import com.ralnevio.taishanaijiawang.adapter.find.MerchantTypeVpAdapter;
import com.ralnevio.taishanaijiawang.adapter.find.ProductModeShopCartItemAdapter;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.PublicLinkEntity;
import com.ralnevio.taishanaijiawang.data.PublicTplsEntity;
import com.ralnevio.taishanaijiawang.data.find.ProductIndexEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayMainMenuBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.enums.ProductModeType;
import com.ralnevio.taishanaijiawang.mode.TakeAwayMainTypeMode;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.IGridView;
import com.ralnevio.taishanaijiawang.widget.MyImgScroll;

import java.util.List;

public class TakeAwayMainAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, not copied, so ShortCutViewHolder.bind removing an entry from
     * a row's inner menu list changes the caller's data too. getItemCount tolerates null, but
     * getItemViewType and onBindViewHolder index the list directly.
     */
    private List<ProductIndexEntity> products;

    //屏幕宽度
    int screenWidth;
    /**
     * User position given at construction; TakeAwayListHolder treats latitude and longitude both
     * equal to 0 as no position and hides the distance text.
     */
    double userLatitude;
    double userLongitude;
    //小图尺寸
    int imageSize;
    //上下文
    Context context;

    /**
     * Handed to the MerchantTypeVpAdapter that each ShortCutViewHolder builds in its constructor,
     * one pager adapter per created holder.
     */
    FragmentManager fragmentManager;
    /**
     * Each holder field below is overwritten in onBindViewHolder with the most recently bound
     * holder of its type. Only adViewHolder is read again, by resumeAdScroll and pauseAdScroll, so
     * those act on the last bound banner only.
     */
    private AdViewHolder adViewHolder;
    private ShortCutViewHolder shortCutViewHolder;
    private TakeAwayListHolder takeAwayListHolder;

    private OneBigTwoSmallHolderNoTxt oneBigTwoSmallNoTxtHolder;
    private OneBigTwoSmallHolder oneBigTwoSmallHolder;
    private TwoSmallOneBigHolder twoSmallOneBigHolder;
    private TwoSmallOneBigHolderNoTxt twoSmallOneBigNoTxtHolder;
    private TwoLineEightPicHolder twoLineEightPicHolder;
    private TwoLineEightPicHolderNoTxt twoLineEightPicNoTxtHolder;
    private TxtLeftPicRightHolder txtLeftPicRightHolder;
    private TxtRightPicLeftHolder txtRightPicLeftHolder;
    private ThreePicInLineHolder threePicInLineHolder;

    /**
     * One loader shared by every holder for header, tile and shop pictures.
     */
    BitmapManager bitmapManager = new BitmapManager();

    /**
     * Shared listeners: productClickListener opens a shop from a TakeAwayOutShopBean tag,
     * menuClickListener follows a PublicLinkEntity tag. Holders register them once in their
     * constructors and bind only changes the tag, so no listener is allocated per bind.
     */
    ProductItemClickListener productClickListener;
    MenuItemClickListener menuClickListener;


    /**
     * AdViewHolder later casts this context to Activity, so a banner row needs an Activity here.
     * screenWidth is in pixels and every derived size in the holders starts from it.
     */
    public TakeAwayMainAdapter(Context context, List<ProductIndexEntity> products,
                               int screenWidth, FragmentManager fragmentManager,
                               double userLatitude, double userLongitude) {
        this.context = context;
        this.products = products;
        this.screenWidth = screenWidth;
        this.fragmentManager = fragmentManager;
        this.userLatitude = userLatitude;
        this.userLongitude = userLongitude;

        // Small tile edge: a quarter of the screen width plus 10dp. With screenWidth 1080 and a
        // density where 10dp is 30px this gives 270 + 30 = 300px; the int cast drops any fraction
        // of the quarter first.
        imageSize = (int) ((float) screenWidth / 4) + DensityUtils.dip2px(this.context, 10);

        inflater = LayoutInflater.from(this.context);

        //item点击事件
        productClickListener = new ProductItemClickListener();
        menuClickListener = new MenuItemClickListener();
    }

    /**
     * A null list counts as empty, so the adapter can be attached before data arrives.
     */
    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    /**
     * The holder passed in was built by onCreateViewHolder for the same index_type, so each cast
     * here holds only while both switches map a code to the same holder class.
     * TakeAwayMerchantHead rows get a holder but fall to default here, so nothing is bound to
     * them, and any other unmatched type is skipped as well.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes products directly, so the list must not change size without the adapter
        // being notified.
        ProductIndexEntity entity = products.get(position);
        ProductModeType modeType = ProductModeType.fromCode(entity.getIndex_type());
        switch (modeType) {
            case Ad:
                adViewHolder = (AdViewHolder) holder;
                adViewHolder.bind(entity);
                break;
            case ShortCut:
                shortCutViewHolder = (ShortCutViewHolder) holder;
                shortCutViewHolder.bind(entity);
                break;
            case OneBigTwoSmall:
                oneBigTwoSmallHolder = (OneBigTwoSmallHolder) holder;
                oneBigTwoSmallHolder.bind(entity);
                break;
            case OneBigTwoSmallNoTxt:
                oneBigTwoSmallNoTxtHolder = (OneBigTwoSmallHolderNoTxt) holder;
                oneBigTwoSmallNoTxtHolder.bind(entity);
                break;
            case TwoSmallOneBig:
                twoSmallOneBigHolder = (TwoSmallOneBigHolder) holder;
                twoSmallOneBigHolder.bind(entity);
                break;
            case TwoSmallOneBigNoTxt:
                twoSmallOneBigNoTxtHolder = (TwoSmallOneBigHolderNoTxt) holder;
                twoSmallOneBigNoTxtHolder.bind(entity);
                break;
            case TwoLineEightPic:
                twoLineEightPicHolder = (TwoLineEightPicHolder) holder;
                twoLineEightPicHolder.bind(entity);
                break;
            case TwoLineEightPicNoTxt:
                twoLineEightPicNoTxtHolder = (TwoLineEightPicHolderNoTxt) holder;
                twoLineEightPicNoTxtHolder.bind(entity);
                break;
            case TxtLeftPicRight:
                txtLeftPicRightHolder = (TxtLeftPicRightHolder) holder;
                txtLeftPicRightHolder.bind(entity);
                break;
            case TxtRightPicLeft:
                txtRightPicLeftHolder = (TxtRightPicLeftHolder) holder;
                txtRightPicLeftHolder.bind(entity);
                break;
            case ThreePicInLine:
                threePicInLineHolder = (ThreePicInLineHolder) holder;
                threePicInLineHolder.bind(entity);
                break;
            case ProductList:
                takeAwayListHolder = (TakeAwayListHolder) holder;
                takeAwayListHolder.bind(entity);
                break;
            default:
                break;
        }
    }

    /**
     * The view type is the raw index_type code; onCreateViewHolder receives this same int and
     * converts it back with ProductModeType.fromCode, and RecyclerView reuses a holder only for
     * rows with an equal code.
     */
    @Override
    public int getItemViewType(int position) {
        return products.get(position).getIndex_type();
    }

    /**
     * Inflates one layout per template type and wraps it in the holder that knows its view ids.
     * Several types share a layout and differ only in holder class or in the flag the holder gives
     * its grid adapter. For a code with no case, holder stays null and null is returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int modeType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        ProductModeType type = ProductModeType.fromCode(modeType);
        switch (type) {
            case Ad:
                view = inflater.inflate(R.layout.vw_view_ad, null);
                holder = new AdViewHolder(view);
                break;
            case ShortCut:
                view = inflater.inflate(R.layout.vw_merchant_main_item_short_cut, null);
                holder = new ShortCutViewHolder(view);
                break;
            case OneBigTwoSmall:
                view = inflater.inflate(R.layout.vw_find_product_one_big_two_small, null);
                holder = new OneBigTwoSmallHolder(view);
                break;
            case OneBigTwoSmallNoTxt:
                view = inflater.inflate(R.layout.vw_find_merchant_item_no_txt_onebig_twosmall, null);
                holder = new OneBigTwoSmallHolderNoTxt(view);
                break;
            case TwoSmallOneBig:
                view = inflater.inflate(R.layout.vw_find_product_two_small_one_big, null);
                holder = new TwoSmallOneBigHolder(view);
                break;
            case TwoSmallOneBigNoTxt:
                view = inflater.inflate(R.layout.vw_find_merchant_item_no_txt_twosmall_onebig, null);
                holder = new TwoSmallOneBigHolderNoTxt(view);
                break;
            case TwoLineEightPic:
                view = inflater.inflate(R.layout.vw_find_product_two_line_eight_pic, null);
                holder = new TwoLineEightPicHolder(view);
                break;
            case TwoLineEightPicNoTxt:
                // Same layout as TwoLineEightPic; the text and no-text variants differ only by the
                // flag their holders pass to FindProductTwoEightAdapter.
                view = inflater.inflate(R.layout.vw_find_product_two_line_eight_pic, null);
                holder = new TwoLineEightPicHolderNoTxt(view);
                break;
            case TxtLeftPicRight:
                view = inflater.inflate(R.layout.vw_find_product_txt_left_pic_right, null);
                holder = new TxtLeftPicRightHolder(view);
                break;
            case TxtRightPicLeft:
                // Same layout as TxtLeftPicRight; the mirrored placement comes from the flag
                // TxtRightPicLeftHolder passes to ProductModeShopCartItemAdapter.
                view = inflater.inflate(R.layout.vw_find_product_txt_left_pic_right, null);
                holder = new TxtRightPicLeftHolder(view);
                break;
            case ThreePicInLine:
                view = inflater.inflate(R.layout.vw_find_product_three_pic_in_line, null);
                holder = new ThreePicInLineHolder(view);
                break;
            // Header rows get a holder with no bound content, so the layout is shown as inflated.
            case TakeAwayMerchantHead:
                view = inflater.inflate(R.layout.vw_view_takeaway_merchant_head, null);
                holder = new TakeAwayHeadHolder(view);
                break;
            case ProductList:
                view = inflater.inflate(R.layout.vw_product_mode_merchant_list_item_layout, null);
                holder = new TakeAwayListHolder(view);
                break;
            default:
                break;
        }

        return holder;
    }

    /**
     * 恢复广告滚动
     */
    public void resumeAdScroll() {
        // Does nothing until a banner row has been bound; otherwise restarts the timer of the last
        // bound banner.
        if (adViewHolder != null) {
            adViewHolder.resumeScroll();
        }
    }

    /**
     * 暂停广告滚动
     */
    public void pauseAdScroll() {
        // A no-op before any banner has been bound; otherwise stops the last bound banner's timer.
        if (adViewHolder != null) {
            adViewHolder.pauseScroll();
        }
    }

    /**
     * Shop row click handler. The tag is set by TakeAwayListHolder.bind; a row clicked before any
     * successful bind has a null tag and is ignored.
     */
    class ProductItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            TakeAwayOutShopBean bean = (TakeAwayOutShopBean) v.getTag();
            if (bean != null) {
                // Opens the shop page with the bean, its product count and a fixed 0 as last
                // argument.
                IntentUtils.openShopMain(context, bean, bean.prod_count, 0);
            }
        }
    }

    /**
     * Click handler for the text template tiles, which carry their PublicLinkEntity as the view
     * tag.
     */
    class MenuItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // instanceof also rejects a null tag, so a tile that was never filled does nothing.
            if (v.getTag() instanceof PublicLinkEntity) {
                PublicLinkEntity link = (PublicLinkEntity) v.getTag();
                MappingUtils.jumpByPublicMapping(context, link.getMapping());
            }
        }
    }

    /**
     * Used by the no-text templates instead of a tag: each bind creates a new instance holding the
     * link for one image, replacing that image's previous listener.
     */
    class MenuItemPositionClickListener implements View.OnClickListener {
        private PublicLinkEntity link;

        public MenuItemPositionClickListener(PublicLinkEntity link) {
            this.link = link;
        }

        @Override
        public void onClick(View v) {
            // Follows the link captured at construction, whatever the view shows later.
            MappingUtils.jumpByPublicMapping(context, link.getMapping());
        }
    }

    /**
     * Pager of menu shortcuts with a page indicator. The pager adapter is created once per holder
     * and reused across binds, while each bind builds a fresh TakeAwayMainTypeMode around it.
     */
    class ShortCutViewHolder extends RecyclerView.ViewHolder {
        private TakeAwayMainTypeMode typeMode;
        private ViewPager viewPager;
        private LinearLayout indicatorBar;
        private LinearLayout indicatorContainer;
        private MerchantTypeVpAdapter pagerAdapter;


        public ShortCutViewHolder(View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.lazy_scroll_vp);
            indicatorContainer = (LinearLayout) itemView.findViewById(R.id.ll_shop_main_point);
            indicatorBar = (LinearLayout) itemView.findViewById(R.id.lazy_scroll_indicator);

            // The pager adapter is attached before any data exists; bind later hands it to
            // TakeAwayMainTypeMode together with the pager and indicator views.
            pagerAdapter = new MerchantTypeVpAdapter(fragmentManager);
            viewPager.setAdapter(pagerAdapter);
        }

        /**
         * Expects the row's data object to be a non-empty List of TakeAwayMainMenuBean; null,
         * other data or an empty list return early and leave the pager as last built.
         */
        public void bind(ProductIndexEntity entity) {
            if (entity == null || !(entity.getDataObject() instanceof List)) {
                return;
            }
            List tmp = (List) entity.getDataObject();
            if (tmp == null || tmp.size() <= 0) {
                return;
            }

            //去掉第一个id为0的菜单项
            List<TakeAwayMainMenuBean> list = tmp;
            // Removes only the first menu item whose id is 0 and stops, working on the entity's
            // own list. Example: ids [0, 5, 7] become [5, 7]; binding the same row again removes
            // nothing more unless another id 0 remains. Elements of another type fail the
            // unchecked cast at getId with a ClassCastException.
            for (int i = 0; i < list.size(); i++) {
                int id = list.get(i).getId();
                if (id == 0) {
                    list.remove(i);
                    break;
                }
            }

            // Replaces the previous mode object; pager, indicator views, screen width, filtered
            // list and the reused pager adapter are handed over together.
            typeMode = new TakeAwayMainTypeMode(context, viewPager, indicatorContainer, indicatorBar,
                    screenWidth, list, pagerAdapter);
        }
    }

    //头部布局
    class TakeAwayHeadHolder extends RecyclerView.ViewHolder {

        /**
         * No views are looked up; the header layout is displayed exactly as inflated.
         */
        public TakeAwayHeadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 广告视图
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * Banner that cycles the ad pictures; resumeScroll and pauseScroll drive its timer.
         */
        public MyImgScroll banner;
        private LinearLayout indicatorLayout;

        public AdViewHolder(View view) {
            super(view);
            banner = (MyImgScroll) view.findViewById(R.id.imgs_item_product_top_ad);

            // Requires context to be an Activity, since the width is read from its window manager.
            int screen_width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            // Height keeps a 640:240 ratio to the screen width: for 1080px, 1080 * 240 / 640 =
            // 405px. Multiplying before dividing keeps integer precision.
            int screen_height = screen_width * 240 / 640;
            // The cast requires the banner's parent in vw_view_ad to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = screen_height;
            banner.setLayoutParams(params);

            indicatorLayout = (LinearLayout) view.findViewById(R.id.ll_item_product_top_indicator);
        }

        /**
         * Stopping the timer first means a recycled holder does not keep cycling an earlier list
         * when the new row has no valid data and the method returns early.
         */
        public void bind(ProductIndexEntity entity) {
            pauseScroll();

            if (entity == null || !(entity.getDataObject() instanceof List)) {
                return;
            }

            List list = (List) entity.getDataObject();
            if (list == null || list.size() <= 0) {
                return;
            }

            // Starts the banner with the list, 5000 as the timing argument, the indicator
            // container, the item layout and its image id, and two indicator drawables.
            banner.start(context, list, 5000, indicatorLayout,
                    R.layout.vw_item_banner, R.id.imgv_item_banner,
                    R.drawable.one_indicator, R.drawable.two_indicator);
        }

        /**
         * Stopping before starting means resume always begins from a stopped timer, whatever state
         * the banner was in.
         */
        public void resumeScroll() {
            if (banner != null) {
                banner.stopTimer();
                banner.startTimer();
            }
        }

        public void pauseScroll() {
            if (banner != null) {
                banner.stopTimer();
            }
        }
    }

    /**
     * 一大两小模板，带文字
     */
    class OneBigTwoSmallHolder extends RecyclerView.ViewHolder {
        //标题
        private TextView title;
        //大图
        private ImageView image;
        //容器
        private LinearLayout container;
        //小图一布局
        private RelativeLayout firstItem;
        //小图一图片
        private ImageView firstImage;
        //小图一标题
        private TextView firstTitle;
        //小图一副标题
        private TextView firstSubtitle;
        //小图一描述信息
        private TextView firstDescp;
        //小图二布局
        private RelativeLayout secondItem;
        //小图二图片
        private ImageView secondImage;
        //小图二标题
        private TextView secondTitle;
        //小图二副标题
        private TextView secondSubtitle;
        //小图二描述信息
        private TextView secondDescp;
        //小图三布局
        private RelativeLayout thirdItem;
        //小图三图片
        private ImageView thirdImage;
        //小图三标题
        private TextView thirdTitle;
        //小图三副标题
        private TextView thirdSubtitle;
        //小图三描述信息
        private TextView thirdDescp;

        //连接集合
        private List<PublicLinkEntity> links;

        /**
         * Finds the header and three tile views, sizes them and attaches the shared menu listener
         * once; bind only changes tags, texts, colors and visibility.
         */
        public OneBigTwoSmallHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.vw_bigimg_title_left);
            title = (TextView) itemView.findViewById(R.id.vw_bigimg_title);
            // 小图
            firstImage = (ImageView) itemView.findViewById(R.id.vw_item_small_img_big_right_left);
            secondImage = (ImageView) itemView.findViewById(R.id.vw_item_small_img_big_right_right_top);
            thirdImage = (ImageView) itemView.findViewById(R.id.vw_item_small_img_big_right_right_bottom);
            firstTitle = (TextView) itemView.findViewById(R.id.vw_item_small_img_big_right_text_title_left);
            firstSubtitle = (TextView) itemView.findViewById(R.id.vw_item_small_img_big_right_text_subtitle_left);
            firstDescp = (TextView) itemView.findViewById(R.id.vw_item_small_img_big_right_text_descp_left);
            secondTitle = (TextView) itemView.findViewById(R.id.vw_item_small_img_big_right_text_title_top);
            secondSubtitle = (TextView) itemView.findViewById(R.id.vw_item_small_img_big_right_text_subtitle_top);
            secondDescp = (TextView) itemView.findViewById(R.id.vw_item_small_img_big_right_text_descp_top);
            thirdTitle = (TextView) itemView.findViewById(R.id.vw_item_small_img_big_right_text_title_bottom);
            thirdSubtitle = (TextView) itemView.findViewById(R.id.vw_item_small_img_big_right_text_subtitle_bottom);
            thirdDescp = (TextView) itemView.findViewById(R.id.vw_item_small_img_big_right_text_descp_bottom);
            firstItem = (RelativeLayout) itemView.findViewById(R.id.vw_item_small_img_big_right_left_layout);
            secondItem = (RelativeLayout) itemView.findViewById(R.id.vw_item_small_img_big_right_right_top_layout);
            thirdItem = (RelativeLayout) itemView.findViewById(R.id.vw_item_small_img_big_right_right_bottom_layout);

            //设置大的高度
            int layoutHeight = (int) ((float) screenWidth / 2);
            container = (LinearLayout) itemView.findViewById(R.id.vw_bigimg_title_container);
            // Container height is half the screen width, e.g. 540px on a 1080px screen.
            container.getLayoutParams().height = layoutHeight;

            // Each of the three small images becomes a square imageSize pixels on a side.
            int width = imageSize;
            firstImage.getLayoutParams().width = width;
            firstImage.getLayoutParams().height = width;
            secondImage.getLayoutParams().width = width;
            secondImage.getLayoutParams().height = width;
            thirdImage.getLayoutParams().width = width;
            thirdImage.getLayoutParams().height = width;

            // Listeners sit on the whole tile layouts, so a click anywhere in a tile reaches
            // menuClickListener, which reads the link from the layout's tag.
            firstItem.setOnClickListener(menuClickListener);
            secondItem.setOnClickListener(menuClickListener);
            thirdItem.setOnClickListener(menuClickListener);
        }

        /**
         * Requires a PublicTplsEntity; any other data leaves the previous content on screen.
         */
        private void bind(ProductIndexEntity entity) {
            if (entity == null || !(entity.getDataObject() instanceof PublicTplsEntity)) {
                return;
            }

            PublicTplsEntity tpls = (PublicTplsEntity) entity.getDataObject();
            // Header picture and name are set before the link check, so they update even when the
            // row has no links.
            bitmapManager.loadImage(image, tpls.getPic());
            title.setText(tpls.getName());
            // Colors arrive without a leading '#': a value such as FF3300 becomes #FF3300, and
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. With
            // no color the title keeps whatever color it had, including one set by an earlier bind
            // of a recycled holder.
            if (!StringUtils.isNullOrEmpty(tpls.getColor())) {
                title.setTextColor(Color.parseColor("#" + tpls.getColor()));
            }

            // All tiles start hidden and only those with a matching link are shown; INVISIBLE
            // rather than GONE keeps their space so the layout does not shift.
            firstItem.setVisibility(View.INVISIBLE);
            secondItem.setVisibility(View.INVISIBLE);
            thirdItem.setVisibility(View.INVISIBLE);

            // Tiles are filled by position: link 0 to the first tile, 1 to the second, 2 to the
            // third. With two links the third stays invisible, and links after the third are
            // ignored.
            links = tpls.getLink();
            if (links == null || links.size() <= 0) {
                return;
            }

            for (int i = 0; i < links.size(); i++) {
                PublicLinkEntity link = links.get(i);
                switch (i) {
                    case 0:
                        bitmapManager.loadImage(firstImage, link.getPic());
                        firstTitle.setText(link.getTitle());
                        firstSubtitle.setText(link.getSubtitle());
                        firstDescp.setText(link.getDescp());
                        // This tag is what menuClickListener reads, so a tile navigates only once
                        // it is set.
                        firstItem.setTag(link);

                        // Title, subtitle and description colors are optional and independent;
                        // each absent one keeps its earlier color.
                        if (!StringUtils.isNullOrEmpty(link.gettColor())) {
                            firstTitle.setTextColor(Color.parseColor("#" + link.gettColor()));
                        }
                        if (!StringUtils.isNullOrEmpty(link.getScolor())) {
                            firstSubtitle.setTextColor(Color.parseColor("#" + link.getScolor()));
                        }
                        if (!StringUtils.isNullOrEmpty(link.getDcolor())) {
                            firstDescp.setTextColor(Color.parseColor("#" + link.getDcolor()));
                        }
                        firstItem.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        bitmapManager.loadImage(secondImage, links.get(i).getPic());
                        secondTitle.setText(link.getTitle());
                        secondSubtitle.setText(link.getSubtitle());
                        secondDescp.setText(link.getDescp());
                        secondItem.setTag(link);

                        if (!StringUtils.isNullOrEmpty(link.gettColor())) {
                            secondTitle.setTextColor(Color.parseColor("#" + link.gettColor()));
                        }
                        if (!StringUtils.isNullOrEmpty(link.getScolor())) {
                            secondSubtitle.setTextColor(Color.parseColor("#" + link.getScolor()));
                        }
                        if (!StringUtils.isNullOrEmpty(link.getDcolor())) {
                            secondDescp.setTextColor(Color.parseColor("#" + link.getDcolor()));
                        }
                        secondItem.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        bitmapManager.loadImage(thirdImage, links.get(i).getPic());
                        thirdTitle.setText(link.getTitle());
                        thirdSubtitle.setText(link.getSubtitle());
                        thirdDescp.setText(link.getDescp());
                        thirdItem.setTag(link);

                        if (!StringUtils.isNullOrEmpty(link.gettColor())) {
                            thirdTitle.setTextColor(Color.parseColor("#" + link.gettColor()));
                        }
                        if (!StringUtils.isNullOrEmpty(link.getScolor())) {
                            thirdSubtitle.setTextColor(Color.parseColor("#" + link.getScolor()));
                        }
                        if (!StringUtils.isNullOrEmpty(link.getDcolor())) {
                            thirdDescp.setTextColor(Color.parseColor("#" + link.getDcolor()));
                        }
                        thirdItem.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * 一大两小模板，无文字
     */
    class OneBigTwoSmallHolderNoTxt extends RecyclerView.ViewHolder {
        //标题
        private TextView title;
        //大图
        private ImageView image;
        //容器
        private LinearLayout container;
        //小图一图片
        private ImageView firstImage;
        //小图二图片
        private ImageView secondImage;
        //小图三图片
        private ImageView thirdImage;

        //连接集合
        private List<PublicLinkEntity> links;

        /**
         * No text views or tile layouts here; each image is made clickable in bind with its own
         * listener.
         */
        public OneBigTwoSmallHolderNoTxt(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.vw_bigimg_title_left);
            title = (TextView) itemView.findViewById(R.id.vw_bigimg_title);
            // 小图
            firstImage = (ImageView) itemView.findViewById(R.id.vw_item_small_img_big_right_left);
            secondImage = (ImageView) itemView.findViewById(R.id.vw_item_small_img_big_right_right_top);
            thirdImage = (ImageView) itemView.findViewById(R.id.vw_item_small_img_big_right_right_bottom);

            //设置大的高度
            int layoutHeight = screenWidth / 2;
            container = (LinearLayout) itemView.findViewById(R.id.vw_bigimg_title_container);
            // Integer half of the screen width, e.g. 1081 gives 540.
            container.getLayoutParams().height = layoutHeight;
        }

        private void bind(ProductIndexEntity entity) {
            if (entity == null || !(entity.getDataObject() instanceof PublicTplsEntity)) {
                return;
            }

            PublicTplsEntity tpls = (PublicTplsEntity) entity.getDataObject();
            // Header picture and name are filled even when the row has no links.
            bitmapManager.loadImage(image, tpls.getPic());
            title.setText(tpls.getName());
            if (!StringUtils.isNullOrEmpty(tpls.getColor())) {
                title.setTextColor(Color.parseColor("#" + tpls.getColor()));
            }

            // Reset first so images with no link in the new data stay hidden after recycling,
            // keeping their space.
            firstImage.setVisibility(View.INVISIBLE);
            secondImage.setVisibility(View.INVISIBLE);
            thirdImage.setVisibility(View.INVISIBLE);

            links = tpls.getLink();
            if (links == null || links.size() <= 0) {
                return;
            }

            // Shows and fills one image per link by position, up to three; each gets a new
            // MenuItemPositionClickListener holding its link, so no tag is involved.
            for (int i = 0; i < links.size(); i++) {
                switch (i) {
                    case 0:
                        firstImage.setVisibility(View.VISIBLE);
                        bitmapManager.loadImage(firstImage, links.get(i).getPic());
                        firstImage.setOnClickListener(new MenuItemPositionClickListener(links.get(i)));
                        break;
                    case 1:
                        secondImage.setVisibility(View.VISIBLE);
                        bitmapManager.loadImage(secondImage, links.get(i).getPic());
                        secondImage.setOnClickListener(new MenuItemPositionClickListener(links.get(i)));
                        break;
                    case 2:
                        thirdImage.setVisibility(View.VISIBLE);
                        bitmapManager.loadImage(thirdImage, links.get(i).getPic());
                        thirdImage.setOnClickListener(new MenuItemPositionClickListener(links.get(i)));
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * 两小一大模板，带文字
     */
    class TwoSmallOneBigHolder extends RecyclerView.ViewHolder {
        //标题
        private TextView title;
        //大图
        private ImageView image;
        //容器
        private LinearLayout container;
        //小图一布局
        private RelativeLayout firstItem;
        //小图一图片
        private ImageView firstImage;
        //小图一标题
        private TextView firstTitle;
        //小图一副标题
        private TextView firstSubtitle;
        //小图一描述信息
        private TextView firstDescp;
        //小图二布局
        private RelativeLayout secondItem;
        //小图二图片
        private ImageView secondImage;
        //小图二标题
        private TextView secondTitle;
        //小图二副标题
        private TextView secondSubtitle;
        //小图二描述信息
        private TextView secondDescp;
        //小图三布局
        private RelativeLayout thirdItem;
        //小图三图片
        private ImageView thirdImage;
        //小图三标题
        private TextView thirdTitle;
        //小图三副标题
        private TextView thirdSubtitle;
        //小图三描述信息
        private TextView thirdDescp;

        //连接集合
        private List<PublicLinkEntity> links;

        /**
         * Same view ids, sizing and listeners as OneBigTwoSmallHolder; only the inflated layout
         * arranges the big picture and tiles differently.
         */
        public TwoSmallOneBigHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.vw_bigimg_title_left);
            title = (TextView) itemView.findViewById(R.id.vw_bigimg_title);
            // 小图
            firstImage = (ImageView) itemView.findViewById(R.id.vw_item_small_img_big_right_left);
            secondImage = (ImageView) itemView.findViewById(R.id.vw_item_small_img_big_right_right_top);
            thirdImage = (ImageView) itemView.findViewById(R.id.vw_item_small_img_big_right_right_bottom);
            firstTitle = (TextView) itemView.findViewById(R.id.vw_item_small_img_big_right_text_title_left);
            firstSubtitle = (TextView) itemView.findViewById(R.id.vw_item_small_img_big_right_text_subtitle_left);
            firstDescp = (TextView) itemView.findViewById(R.id.vw_item_small_img_big_right_text_descp_left);
            secondTitle = (TextView) itemView.findViewById(R.id.vw_item_small_img_big_right_text_title_top);
            secondSubtitle = (TextView) itemView.findViewById(R.id.vw_item_small_img_big_right_text_subtitle_top);
            secondDescp = (TextView) itemView.findViewById(R.id.vw_item_small_img_big_right_text_descp_top);
            thirdTitle = (TextView) itemView.findViewById(R.id.vw_item_small_img_big_right_text_title_bottom);
            thirdSubtitle = (TextView) itemView.findViewById(R.id.vw_item_small_img_big_right_text_subtitle_bottom);
            thirdDescp = (TextView) itemView.findViewById(R.id.vw_item_small_img_big_right_text_descp_bottom);
            firstItem = (RelativeLayout) itemView.findViewById(R.id.vw_item_small_img_big_right_left_layout);
            secondItem = (RelativeLayout) itemView.findViewById(R.id.vw_item_small_img_big_right_right_top_layout);
            thirdItem = (RelativeLayout) itemView.findViewById(R.id.vw_item_small_img_big_right_right_bottom_layout);

            //设置大的高度
            int layoutHeight = (int) ((float) screenWidth / 2);
            container = (LinearLayout) itemView.findViewById(R.id.vw_bigimg_title_container);
            // Half the screen width, e.g. 540px on a 1080px screen.
            container.getLayoutParams().height = layoutHeight;

            // Square small images, imageSize pixels on a side.
            int width = imageSize;
            firstImage.getLayoutParams().width = width;
            firstImage.getLayoutParams().height = width;
            secondImage.getLayoutParams().width = width;
            secondImage.getLayoutParams().height = width;
            thirdImage.getLayoutParams().width = width;
            thirdImage.getLayoutParams().height = width;

            // Listeners on the tile layouts read each tile's tag on click, so bind never
            // reattaches them.
            firstItem.setOnClickListener(menuClickListener);
            secondItem.setOnClickListener(menuClickListener);
            thirdItem.setOnClickListener(menuClickListener);
        }

        /**
         * Same flow as OneBigTwoSmallHolder.bind: header first, tiles hidden, then up to three
         * links placed by index.
         */
        private void bind(ProductIndexEntity entity) {
            if (entity == null || !(entity.getDataObject() instanceof PublicTplsEntity)) {
                return;
            }

            PublicTplsEntity tpls = (PublicTplsEntity) entity.getDataObject();
            bitmapManager.loadImage(image, tpls.getPic());
            title.setText(tpls.getName());
            if (!StringUtils.isNullOrEmpty(tpls.getColor())) {
                title.setTextColor(Color.parseColor("#" + tpls.getColor()));
            }
            // Reset before reading links so a recycled holder hides tiles the new data does not
            // fill.
            firstItem.setVisibility(View.INVISIBLE);
            secondItem.setVisibility(View.INVISIBLE);
            thirdItem.setVisibility(View.INVISIBLE);

            links = tpls.getLink();
            if (links == null || links.size() <= 0) {
                return;
            }

            // Index 0, 1 or 2 selects the tile; later links fall to default and are not shown.
            for (int i = 0; i < links.size(); i++) {
                PublicLinkEntity link = links.get(i);
                switch (i) {
                    case 0:
                        bitmapManager.loadImage(firstImage, links.get(i).getPic());
                        firstTitle.setText(link.getTitle());
                        firstSubtitle.setText(link.getSubtitle());
                        firstDescp.setText(link.getDescp());
                        // Tag read by menuClickListener on click.
                        firstItem.setTag(link);

                        if (!StringUtils.isNullOrEmpty(link.gettColor())) {
                            firstTitle.setTextColor(Color.parseColor("#" + link.gettColor()));
                        }
                        if (!StringUtils.isNullOrEmpty(link.getScolor())) {
                            firstSubtitle.setTextColor(Color.parseColor("#" + link.getScolor()));
                        }
                        if (!StringUtils.isNullOrEmpty(link.getDcolor())) {
                            firstDescp.setTextColor(Color.parseColor("#" + link.getDcolor()));
                        }
                        firstItem.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        bitmapManager.loadImage(secondImage, links.get(i).getPic());
                        secondTitle.setText(link.getTitle());
                        secondSubtitle.setText(link.getSubtitle());
                        secondDescp.setText(link.getDescp());
                        secondItem.setTag(link);

                        if (!StringUtils.isNullOrEmpty(link.gettColor())) {
                            secondTitle.setTextColor(Color.parseColor("#" + link.gettColor()));
                        }
                        if (!StringUtils.isNullOrEmpty(link.getScolor())) {
                            secondSubtitle.setTextColor(Color.parseColor("#" + link.getScolor()));
                        }
                        if (!StringUtils.isNullOrEmpty(link.getDcolor())) {
                            secondDescp.setTextColor(Color.parseColor("#" + link.getDcolor()));
                        }
                        secondItem.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        bitmapManager.loadImage(thirdImage, links.get(i).getPic());
                        thirdTitle.setText(link.getTitle());
                        thirdSubtitle.setText(link.getSubtitle());
                        thirdDescp.setText(link.getDescp());
                        thirdItem.setTag(link);

                        if (!StringUtils.isNullOrEmpty(link.gettColor())) {
                            thirdTitle.setTextColor(Color.parseColor("#" + link.gettColor()));
                        }
                        if (!StringUtils.isNullOrEmpty(link.getScolor())) {
                            thirdSubtitle.setTextColor(Color.parseColor("#" + link.getScolor()));
                        }
                        if (!StringUtils.isNullOrEmpty(link.getDcolor())) {
                            thirdDescp.setTextColor(Color.parseColor("#" + link.getDcolor()));
                        }
                        thirdItem.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * 两小一大模板，无文字
     */
    class TwoSmallOneBigHolderNoTxt extends RecyclerView.ViewHolder {
        //标题
        private TextView title;
        //大图
        private ImageView image;
        //容器
        private LinearLayout container;
        //小图一图片
        private ImageView firstImage;
        //小图二图片
        private ImageView secondImage;
        //小图三图片
        private ImageView thirdImage;

        //链接集合
        private List<PublicLinkEntity> links;

        /**
         * Image-only variant over the two-small-one-big layout; only the header and the three
         * images are used.
         */
        public TwoSmallOneBigHolderNoTxt(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.vw_bigimg_title_left);
            title = (TextView) itemView.findViewById(R.id.vw_bigimg_title);
            // 小图
            firstImage = (ImageView) itemView.findViewById(R.id.vw_item_small_img_big_right_left);
            secondImage = (ImageView) itemView.findViewById(R.id.vw_item_small_img_big_right_right_top);
            thirdImage = (ImageView) itemView.findViewById(R.id.vw_item_small_img_big_right_right_bottom);

            //设置大的高度
            int layoutHeight = screenWidth / 2;
            container = (LinearLayout) itemView.findViewById(R.id.vw_bigimg_title_container);
            container.getLayoutParams().height = layoutHeight;
        }

        /**
         * Requires a PublicTplsEntity; other data leaves the holder untouched.
         */
        private void bind(ProductIndexEntity entity) {
            if (entity == null || !(entity.getDataObject() instanceof PublicTplsEntity)) {
                return;
            }

            PublicTplsEntity tpls = (PublicTplsEntity) entity.getDataObject();
            bitmapManager.loadImage(image, tpls.getPic());
            title.setText(tpls.getName());
            if (!StringUtils.isNullOrEmpty(tpls.getColor())) {
                title.setTextColor(Color.parseColor("#" + tpls.getColor()));
            }

            // Reset first so images for missing links stay hidden after recycling.
            firstImage.setVisibility(View.INVISIBLE);
            secondImage.setVisibility(View.INVISIBLE);
            thirdImage.setVisibility(View.INVISIBLE);

            links = tpls.getLink();
            if (links == null || links.size() <= 0) {
                return;
            }

            // Up to three links placed by index; each image gets a fresh listener carrying its own
            // link.
            for (int i = 0; i < links.size(); i++) {
                switch (i) {
                    case 0:
                        firstImage.setVisibility(View.VISIBLE);
                        bitmapManager.loadImage(firstImage, links.get(i).getPic());
                        firstImage.setOnClickListener(new MenuItemPositionClickListener(links.get(i)));
                        break;
                    case 1:
                        secondImage.setVisibility(View.VISIBLE);
                        bitmapManager.loadImage(secondImage, links.get(i).getPic());
                        secondImage.setOnClickListener(new MenuItemPositionClickListener(links.get(i)));
                        break;
                    case 2:
                        thirdImage.setVisibility(View.VISIBLE);
                        bitmapManager.loadImage(thirdImage, links.get(i).getPic());
                        thirdImage.setOnClickListener(new MenuItemPositionClickListener(links.get(i)));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 两行八图模板，带文字
     */
    class TwoLineEightPicHolder extends RecyclerView.ViewHolder {
        //标题
        private TextView title;
        //大图
        private ImageView image;
        //九宫格布局
        private IGridView grid;
        //九宫格适配器
        private FindProductTwoEightAdapter gridAdapter;

        /**
         * Header plus a grid of link tiles in the shared two-line layout.
         */
        public TwoLineEightPicHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.vw_bigimg_title_left);
            title = (TextView) itemView.findViewById(R.id.vw_bigimg_title);
            //九宫格
            grid = (IGridView) itemView.findViewById(R.id.grid_find_product_two_line_eight_pic);
            // Flag 1 here versus 0 in TwoLineEightPicHolderNoTxt is the only difference between
            // the two holders; imageSize is passed along as well.
            gridAdapter = new FindProductTwoEightAdapter(context, 1, imageSize);
        }

        /**
         * Requires a PublicTplsEntity; otherwise the grid keeps its previous links.
         */
        private void bind(ProductIndexEntity entity) {
            if (entity == null || !(entity.getDataObject() instanceof PublicTplsEntity)) {
                return;
            }

            PublicTplsEntity tpls = (PublicTplsEntity) entity.getDataObject();
            bitmapManager.loadImage(image, tpls.getPic());
            title.setText(tpls.getName());
            if (!StringUtils.isNullOrEmpty(tpls.getColor())) {
                title.setTextColor(Color.parseColor("#" + tpls.getColor()));
            }

            // Links go into the adapter before it is attached, so the grid reads the new list when
            // setAdapter runs.
            gridAdapter.setLinks(tpls.getLink());
            grid.setAdapter(gridAdapter);

        }
    }

    /**
     * 两行八图模板，无文字
     */
    class TwoLineEightPicHolderNoTxt extends RecyclerView.ViewHolder {
        //标题
        private TextView title;
        //大图
        private ImageView image;
        //九宫格布局
        private IGridView grid;
        //九宫格适配器
        private FindProductTwoEightAdapter gridAdapter;

        /**
         * Same layout and views as TwoLineEightPicHolder.
         */
        public TwoLineEightPicHolderNoTxt(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.vw_bigimg_title_left);
            title = (TextView) itemView.findViewById(R.id.vw_bigimg_title);
            //九宫格
            grid = (IGridView) itemView.findViewById(R.id.grid_find_product_two_line_eight_pic);
            // Flag 0 sets this adapter apart from the text variant's flag 1.
            gridAdapter = new FindProductTwoEightAdapter(context, 0, imageSize);
        }

        private void bind(ProductIndexEntity entity) {
            if (entity == null || !(entity.getDataObject() instanceof PublicTplsEntity)) {
                return;
            }

            PublicTplsEntity tpls = (PublicTplsEntity) entity.getDataObject();
            bitmapManager.loadImage(image, tpls.getPic());
            title.setText(tpls.getName());
            if (!StringUtils.isNullOrEmpty(tpls.getColor())) {
                title.setTextColor(Color.parseColor("#" + tpls.getColor()));
            }

            // Replaces the links, then reattaches the adapter so the grid rebuilds from them.
            gridAdapter.setLinks(tpls.getLink());
            grid.setAdapter(gridAdapter);

        }
    }

    /**
     * 左边文字块，右侧图片块
     */
    class TxtLeftPicRightHolder extends RecyclerView.ViewHolder {
        //标题
        private TextView title;
        //大图
        private ImageView image;
        //九宫格布局
        private IGridView grid;
        //九宫格适配器
        private ProductModeShopCartItemAdapter gridAdapter;

        /**
         * Header plus a grid fed with the row's links through ProductModeShopCartItemAdapter.
         */
        public TxtLeftPicRightHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.vw_bigimg_title_left);
            title = (TextView) itemView.findViewById(R.id.vw_bigimg_title);
            //九宫格
            grid = (IGridView) itemView.findViewById(R.id.shop_cart_item_gridview);
            // Flag 0 here and 1 in TxtRightPicLeftHolder is what separates the two holders, which
            // share a layout.
            gridAdapter = new ProductModeShopCartItemAdapter(context, 0);
        }

        private void bind(ProductIndexEntity entity) {
            if (entity == null || !(entity.getDataObject() instanceof PublicTplsEntity)) {
                return;
            }

            PublicTplsEntity tpls = (PublicTplsEntity) entity.getDataObject();
            bitmapManager.loadImage(image, tpls.getPic());
            title.setText(tpls.getName());
            if (!StringUtils.isNullOrEmpty(tpls.getColor())) {
                title.setTextColor(Color.parseColor("#" + tpls.getColor()));
            }

            // The link list is given to the adapter as its entities before the adapter is
            // attached.
            gridAdapter.setEntities(tpls.getLink());
            grid.setAdapter(gridAdapter);

        }
    }

    /**
     * 左边图片块，右侧文字块
     */
    class TxtRightPicLeftHolder extends RecyclerView.ViewHolder {
        //标题
        private TextView title;
        //大图
        private ImageView image;
        //九宫格布局
        private IGridView grid;
        //九宫格适配器
        private ProductModeShopCartItemAdapter gridAdapter;

        /**
         * Mirror of TxtLeftPicRightHolder over the same layout.
         */
        public TxtRightPicLeftHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.vw_bigimg_title_left);
            title = (TextView) itemView.findViewById(R.id.vw_bigimg_title);
            //九宫格
            grid = (IGridView) itemView.findViewById(R.id.shop_cart_item_gridview);
            // Flag 1 versus 0 in TxtLeftPicRightHolder.
            gridAdapter = new ProductModeShopCartItemAdapter(context, 1);
        }

        private void bind(ProductIndexEntity entity) {
            if (entity == null || !(entity.getDataObject() instanceof PublicTplsEntity)) {
                return;
            }

            PublicTplsEntity tpls = (PublicTplsEntity) entity.getDataObject();

            bitmapManager.loadImage(image, tpls.getPic());
            title.setText(tpls.getName());
            if (!StringUtils.isNullOrEmpty(tpls.getColor())) {
                title.setTextColor(Color.parseColor("#" + tpls.getColor()));
            }

            // Links are set before the adapter is attached, as in the left-text variant.
            gridAdapter.setEntities(tpls.getLink());
            grid.setAdapter(gridAdapter);

        }
    }

    /**
     * 三图汇
     */
    class ThreePicInLineHolder extends RecyclerView.ViewHolder {
        //标题
        private TextView title;
        //大图
        private ImageView image;
        //一行3图
        private IGridView grid;
        //一行3图适配器
        private FindProductThreePicAdapter gridAdapter;
        //图片大小
        private int itemSize;

        /**
         * Header plus one grid row of three link pictures sized from the screen width.
         */
        public ThreePicInLineHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.vw_bigimg_title_left);
            title = (TextView) itemView.findViewById(R.id.vw_bigimg_title);
            //一行3图
            grid = (IGridView) itemView.findViewById(R.id.grid_find_product_three_in_line);

            //设置图片大小
            itemSize = (screenWidth - DensityUtils.dip2px(context, 10) * 3) / 3;
            // Three cells with three 10dp gaps taken from the width: with screenWidth 1080 and
            // 10dp = 30px, (1080 - 90) / 3 = 330px, which also becomes the grid's height and is
            // passed to the adapter.
            grid.getLayoutParams().height = itemSize;

            gridAdapter = new FindProductThreePicAdapter(context, itemSize);
        }

        /**
         * Requires a PublicTplsEntity; otherwise the previous header and links stay.
         */
        private void bind(ProductIndexEntity entity) {
            if (entity == null || !(entity.getDataObject() instanceof PublicTplsEntity)) {
                return;
            }

            PublicTplsEntity tpls = (PublicTplsEntity) entity.getDataObject();
            bitmapManager.loadImage(image, tpls.getPic());
            title.setText(tpls.getName());
            if (!StringUtils.isNullOrEmpty(tpls.getColor())) {
                title.setTextColor(Color.parseColor("#" + tpls.getColor()));
            }

            grid.setAdapter(gridAdapter);
            gridAdapter.setLinks(tpls.getLink());

        }
    }

    /**
     * One shop row: picture, name, rating, sales, fee summary, delivery time, distance and
     * promotion tags. Clicking the row opens the shop through productClickListener, using the bean
     * stored as the row layout's tag.
     */
    class TakeAwayListHolder extends RecyclerView.ViewHolder {

        ImageView shopImage;
        TextView nameText;
        RatingBar ratingBar;
        TextView salesText;
        TextView distanceText;
        TextView feeText;
        /**
         * Shown only when at least one promotion tag is added in bind.
         */
        View divider;
        LinearLayout promotionContainer;
        ImageView closedIcon;
        ImageView freeShippingIcon;
        TextView transitText;

        RelativeLayout itemLayout;

        /**
         * Reused for each promotion tag built in bind; afterwards they reference only the last tag
         * and icon, while the container holds all tag views.
         */
        TextView tagView;
        Drawable icon;

        public TakeAwayListHolder(View itemView) {
            super(itemView);
            shopImage = (ImageView) itemView.findViewById(R.id.riv_merchant_item_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_merchant_item_name);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingbar_item_merchant_list);
            salesText = (TextView) itemView.findViewById(R.id.tv_merchant_item_sales);
            distanceText = (TextView) itemView.findViewById(R.id.tv_merchant_item_distance);
            feeText = (TextView) itemView.findViewById(R.id.tv_merchant_item_fee);
            divider = itemView.findViewById(R.id.tv_merchant_item_default);
            promotionContainer = (LinearLayout) itemView.findViewById(R.id.ll_merchant_item_promotion_container);
            closedIcon = (ImageView) itemView.findViewById(R.id.iv_merchant_item_rest);
            freeShippingIcon = (ImageView) itemView.findViewById(R.id.iv_item_merchant_list_icon);
            transitText = (TextView) itemView.findViewById(R.id.tv_item_merchant_list_time);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.merchant_item_layout);
            // Registered once; the bean to open changes through the layout tag on each bind.
            itemLayout.setOnClickListener(productClickListener);
        }

        //查看商户是否营业
        private boolean isClosed(TakeAwayOutShopBean bean) {
            // A shop counts as closed when isClose is 1, or when DateUtils.isInTimeRange returns
            // false for from_time and to_time; either check alone is enough.
            if (bean.isClose == 1) {
                return true;
            }
            if (!DateUtils.isInTimeRange(bean.from_time,
                    bean.to_time)) {
                return true;
            }

            return false;
        }

        /**
         * Fills the row from a TakeAwayOutShopBean; with null or other data nothing changes, so a
         * recycled row keeps its earlier shop. Otherwise every icon, text and promotion view is
         * reset or recomputed, so no state carries over between shops.
         */
        public void bind(ProductIndexEntity entity) {
            TakeAwayOutShopBean bean = null;
            if (entity != null && entity.getDataObject() instanceof TakeAwayOutShopBean) {
                bean = (TakeAwayOutShopBean) entity.getDataObject();
                // The tag is what productClickListener reads to open this shop.
                itemLayout.setTag(bean);
                if (isClosed(bean)) {
                    closedIcon.setVisibility(View.VISIBLE);
                } else {
                    closedIcon.setVisibility(View.GONE);
                }
                // send_flag 0 shows the free-shipping icon; any other value hides it.
                if (bean.send_flag == 0) {
                    freeShippingIcon.setVisibility(View.VISIBLE);
                } else {
                    freeShippingIcon.setVisibility(View.GONE);
                }
                // Builds the fee line: minimum order, then " | ", then either a flat shipping fee
                // or the lowest tiered fee.
                StringBuilder builder = new StringBuilder();
                nameText.setText(bean.name);
                // score is halved and rounded to whole stars: 9 gives 4.5, rounded to 5; 7 gives
                // 3.5, rounded to 4; 6 gives 3.
                ratingBar.setRating(Math.round(bean.score / 2.0F));
                salesText.setText("销量 " + bean.sale_count);
                // Minimum order amount with the currency string resource and trimTrailingZeros
                // applied to the number's text; the " | " separator is always appended before the
                // fee part.
                builder.append("起送价" + context.getResources().getString(R.string.rmb) + MathExtendUtil.trimTrailingZeros("" + bean.least_money) + " | ");
                //判断是否有分段配送费
                if (bean.send_fee == null || bean.send_fee.size() <= 0) {
                    //判断是否免配送费
                    if (bean.shipping_fee == 0) {
                        // No tiered fees and a shipping_fee of 0 means free delivery.
                        builder.append("配送免费");
                    } else {
                        // Flat fee with the amount before the currency string, while the tiered
                        // text below puts the currency first.
                        builder.append(MathExtendUtil.trimTrailingZeros("" + bean.shipping_fee) + context.getResources().getString(R.string.rmb) + "配送费");
                    }

                } else {
                    //拿到第一个值作为基准值
                    double money = bean.send_fee.get(0).fee;
                    //遍历求最小值
                    for (int j = 1; j < bean.send_fee.size(); j++) {
                        // Keeps the smallest fee across tiers: fees 5, 3, 4 leave money at 3,
                        // shown as the starting fee ending in 起. A single tier is used as is.
                        if (money > bean.send_fee.get(j).fee) {
                            money = bean.send_fee.get(j).fee;
                        }
                    }
                    //设置给配送费
                    builder.append("配送费" + context.getResources().getString(R.string.rmb) + MathExtendUtil.trimTrailingZeros("" + money) + "起");
                }
                // For example, least_money 20 with no tiers and shipping_fee 0 gives 起送价, the
                // currency string, the trimmed 20, then " | 配送免费".
                feeText.setText(builder.toString());

                // The transit text is only set when a time is present. Otherwise it is cleared.
                if (!TextUtils.isEmpty(bean.transit_time)) {
                    // transit_time is shown in minutes with 分钟 appended, e.g. 30 becomes 30分钟.
                    transitText.setText(bean.transit_time + "分钟");
                } else {
                    transitText.setText("");
                }

                // (0, 0) for both user coordinates means no position; INVISIBLE keeps the text's
                // space in the row.
                if (userLatitude == 0 && userLongitude == 0) {
                    distanceText.setVisibility(View.INVISIBLE);
                } else {
                    distanceText.setVisibility(View.VISIBLE);
                    // Shop coordinates are strings parsed here, so a null or non-numeric value
                    // makes Double.parseDouble throw before the distance is formatted.
                    distanceText.setText(Util.formatDistance(userLatitude, userLongitude, Double.parseDouble(bean.longitude), Double.parseDouble(bean.latitude)));
                }

                // Clears earlier tags so a recycled row does not accumulate promotions; the
                // divider stays hidden unless a tag is added below.
                promotionContainer.removeAllViews();
                divider.setVisibility(View.GONE);
                // All deduct entries share one tag; e.g. cost 30 money 5 and cost 50 money 10
                // become 满30减5, a comma and tab, then 满50减10, if trimming drops the decimal zeros.
                if (bean.deduct != null && bean.deduct.size() > 0) {
                    tagView = new TextView(context);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < bean.deduct.size(); i++) {
                        sb.append("满" + MathExtendUtil.trimTrailingZeros("" + bean.deduct.get(i).cost) + "减"
                                + MathExtendUtil.trimTrailingZeros("" + bean.deduct.get(i).money));
                        // The comma and tab go between entries only, never after the last one.
                        if (i < bean.deduct.size() - 1) {
                            sb.append(",\t");
                        }
                    }
                    tagView.setText(sb.toString());
                    //初始化图片显示的大小
                    icon = context.getResources().getDrawable(R.mipmap.jian);
                    // setCompoundDrawables draws nothing for a drawable without bounds, so bounds
                    // are set to its minimum size first.
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    tagView.setCompoundDrawables(icon, null, null, null);
                    tagView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
                    // Converts 13dp to pixels and then to the sp unit that setTextSize(float)
                    // expects.
                    tagView.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(context, 13)));

                    tagView.setTextColor(context.getResources().getColor(R.color._434343));
                    // Tags stack in the container in this order: reduction, gift, return coupon.
                    promotionContainer.addView(tagView);
                    divider.setVisibility(View.VISIBLE);
                }

                if (bean.giveEntity != null && bean.giveEntity.size() > 0) {
                    // Only the first gift entry is shown: 满 cost, 赠送 name, count 份; e.g. cost 50,
                    // name X, count 1 gives 满50赠送X1份 once trimmed.
                    TakeAwayOutShopBean.GiveEntity giveEntity = bean.giveEntity.get(0);
                    tagView = new TextView(context);
                    StringBuilder sb = new StringBuilder();
                    sb.append("满" + MathExtendUtil.trimTrailingZeros("" + giveEntity.cost)).append(
                            "赠送" + giveEntity.name).append(giveEntity.count + "份");
                    tagView.setText(sb.toString());
                    //初始化图片显示的大小
                    icon = context.getResources().getDrawable(R.mipmap.mian);
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    tagView.setCompoundDrawables(icon, null, null, null);
                    tagView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
                    tagView.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(context, 13)));

                    tagView.setTextColor(context.getResources().getColor(R.color._434343));
                    promotionContainer.addView(tagView);
                    divider.setVisibility(View.VISIBLE);
                }

                // Only the first return entry is shown, stating the coupon earned per threshold
                // and its cap.
                if (bean.returnEntity != null && bean.returnEntity.size() > 0) {
                    TakeAwayOutShopBean.ReturnEntity returnEntity = bean.returnEntity.get(0);
                    tagView = new TextView(context);
                    StringBuilder sb = new StringBuilder();
                    // E.g. cost 100, money 10 and max_money 30 read 每满100元返10元优惠券, 30元封顶 once
                    // trimmed.
                    sb.append("每满" + MathExtendUtil.trimTrailingZeros("" + returnEntity.cost) + "元返" +
                            MathExtendUtil.trimTrailingZeros("" + returnEntity.money) + "元优惠券, " +
                            MathExtendUtil.trimTrailingZeros("" + returnEntity.max_money) + "元封顶");
                    tagView.setText(sb.toString());
                    //初始化图片显示的大小
                    icon = context.getResources().getDrawable(R.mipmap.cu);
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    tagView.setCompoundDrawables(icon, null, null, null);
                    tagView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
                    tagView.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(context, 13)));

                    tagView.setTextColor(context.getResources().getColor(R.color._434343));
                    promotionContainer.addView(tagView);
                    divider.setVisibility(View.VISIBLE);
                }

                // The shop picture is requested last, after all texts and tags are set.
                bitmapManager.loadImage(shopImage, bean.picture);
            }

        }

    }

}
