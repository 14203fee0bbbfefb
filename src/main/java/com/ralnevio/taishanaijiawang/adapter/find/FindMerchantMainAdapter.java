/*
 * Feeds a RecyclerView with a mixed list of ProductIndexEntity rows. Each row's index_type code is
 * the view type, and ProductModeType.fromCode maps it to a layout in onCreateViewHolder and to the
 * matching holder cast in onBindViewHolder. Holders look up their views in their constructors and
 * size them from the width given to the adapter. Their bindData casts the row's data object to the
 * type it expects and skips binding when it does not match. Template rows read a PublicTplsEntity
 * with a header image and links, ad rows drive an image scroller, and merchant rows fill a shop
 * card from a FindMerchantBean. Clicks read a link or merchant bean at click time and navigate
 * through MappingUtils or IntentUtils.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.find.FindMerchantMainActivity;
import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.PublicLinkEntity;
import com.ralnevio.taishanaijiawang.data.PublicTplsEntity;
import com.ralnevio.taishanaijiawang.data.find.FindMerchantBean;
import com.ralnevio.taishanaijiawang.data.find.GiveEntity;
import com.ralnevio.taishanaijiawang.data.find.ProductIndexEntity;
import com.ralnevio.taishanaijiawang.data.find.ReturnEntity;
import com.ralnevio.taishanaijiawang.enums.ProductModeType;
import com.ralnevio.taishanaijiawang.mode.MerchantTypeItemMode;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.IGridView;
import com.ralnevio.taishanaijiawang.widget.MyImgScroll;
import com.ralnevio.taishanaijiawang.widget.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * The view type handed to RecyclerView is the raw index_type integer, so onCreateViewHolder and
 * onBindViewHolder both decode it with ProductModeType.fromCode and must agree on which holder
 * class belongs to each enum value; a mismatch surfaces as a ClassCastException at the bind cast.
 */
public class FindMerchantMainAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Width in pixels supplied by the caller; row heights and image sizes of several holders are
     * derived from it, so it must be set before any holder is created, which the constructor does.
     */
    int width;
    FragmentManager fragmentManager;
    /**
     * The user's position, passed to Util.formatDistance together with each merchant's coordinates
     * when a merchant row is bound; the pair is fixed at construction.
     */
    double latitude;
    double longitude;

    private LayoutInflater inflater;
    /**
     * Backing list owned by the caller and read by position; with a null list getItemCount reports
     * zero, so RecyclerView never asks for a position in it.
     */
    private List<ProductIndexEntity> items;

    /**
     * Each of these fields is overwritten with whichever holder of that kind was bound most
     * recently; of them only adViewHolder is read again, by startAdScroll and stopAdScroll.
     */
    private AdViewHolder adViewHolder;
    private ShortCutViewHolder shortCutViewHolder;
    private OneBigTwoSmallHolder oneBigTwoSmallHolder;
    private OneBigTwoSmallHolderNoTxt oneBigTwoSmallNoTxtHolder;
    private TwoSmallOneBigHolder twoSmallOneBigHolder;
    private TwoSmallOneBigHolderNoTxt twoSmallOneBigNoTxtHolder;
    private TwoLineEightPicHolder twoLineEightPicHolder;
    private TwoLineEightPicHolderNoTxt twoLineEightPicNoTxtHolder;
    private TxtLeftPicRightHolder txtLeftPicRightHolder;
    private TxtRightPicLeftHolder txtRightPicLeftHolder;
    private ThreePicInLineHolder threePicInLineHolder;
    private MerchantListViewHolder merchantListViewHolder;

    /**
     * One listener instance is shared by every sub-item layout of the text-bearing template
     * holders; it decides what to open from the clicked view's tag, so rebinding a row only has to
     * replace the tag.
     */
    MenuItemClickListener menuItemClickListener;

    /**
     * Square edge in pixels for the small link images, also handed to FindProductTwoEightAdapter;
     * it is a quarter of width plus 10dp, computed once in the constructor.
     */
    int itemImageSize;
    /**
     * Literal markers that bindShopName searches for inside a shop name and covers with the
     * matching VerticalImageSpan; the marker characters stay in the string underneath the span.
     */
    private final String groupBuyTag = "[groupbuy]";
    private final String recommendTag = "[recommed]";
    private final String fastBuyTag = "[fastbuy]";
    private final String limitBuyTag = "[limitbuy]";
    /**
     * Created once by initTagSpans and reused for every merchant row, so all shop names share the
     * same span objects and drawables.
     */
    VerticalImageSpan groupBuySpan = null;
    VerticalImageSpan recommendSpan = null;
    VerticalImageSpan fastBuySpan = null;
    private VerticalImageSpan limitBuySpan = null;
    /**
     * Scratch objects reused by bindShopName across rows; it clears textBuilder and replaces
     * spannedText on every call, so neither carries text from one row into the next.
     */
    StringBuilder textBuilder = null;
    SpannableString spannedText = null;
    /**
     * One image loader shared by every holder of this adapter for all picture loads.
     */
    BitmapManager bitmapManager = null;

    /**
     * Stores the inputs, then derives the values that depend on them; context must be an Activity
     * because AdViewHolder casts it to reach the window manager.
     */
    public FindMerchantMainAdapter(Context context, List<ProductIndexEntity> items, int width,
                                   FragmentManager fragmentManager,
                                   double latitude, double longitude) {
        this.context = context;
        this.items = items;
        this.width = width;
        this.fragmentManager = fragmentManager;
        this.latitude = latitude;
        this.longitude = longitude;

        bitmapManager = new BitmapManager();
        inflater = LayoutInflater.from(this.context);
        // For a 1080px width this is 270 plus the pixel value DensityUtils returns for 10dp; the
        // cast applies only to width / 4f, so an odd width such as 1081 gives 270.25 truncated to
        // 270 before the margin is added.
        itemImageSize = (int) (width / 4f) + DensityUtils.dip2px(context, 10);
        menuItemClickListener = new MenuItemClickListener();
        // Runs last so the tag spans exist before the first merchant row calls bindShopName.
        initTagSpans(context);
    }

    /**
     * Builds one VerticalImageSpan per label drawable, giving each drawable bounds of a d by d
     * square, where d is the pixel size for 13dp; a drawable's bounds start empty, so they must be
     * set before the span draws it.
     */
    private void initTagSpans(Context context) {
        textBuilder = new StringBuilder();
        Drawable groupBuybmp = context.getResources().getDrawable(R.drawable.ic_label_group_buy);
        int d = DensityUtils.dip2px(context, 13);
        groupBuybmp.setBounds(0, 0, d, d);
        groupBuySpan = new VerticalImageSpan(groupBuybmp);

        // 推荐
        Drawable recommendbmp = context.getResources().getDrawable(R.drawable.ic_label_recommend);
        recommendbmp.setBounds(0, 0, d, d);
        recommendSpan = new VerticalImageSpan(recommendbmp);

        // 快速下单
        Drawable fastOrderbmp = context.getResources().getDrawable(R.drawable.ic_label_fast_order);
        fastOrderbmp.setBounds(0, 0, d, d);
        fastBuySpan = new VerticalImageSpan(fastOrderbmp);
        // 限时抢购
        Drawable limitBuybmp = context.getResources().getDrawable(R.drawable.ic_label_limit_buy);
        limitBuybmp.setBounds(0, 0, d, d);
        limitBuySpan = new VerticalImageSpan(limitBuybmp);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return null == items ? 0 : items.size();
    }

    /**
     * Decodes the row's type again and casts the recycled holder to the class onCreateViewHolder
     * built for that code; TakeAwayMerchantHead and any unlisted value fall to default, so those
     * rows show their layout without any binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductIndexEntity entity = items.get(position);
        ProductModeType type = ProductModeType.fromCode(entity.getIndex_type());
        switch (type) {
            case Ad:
                // Keeping this holder lets startAdScroll and stopAdScroll reach the ad scroller
                // later without looking up a position.
                adViewHolder = (AdViewHolder) holder;
                adViewHolder.bindData(entity);
                break;
            case ShortCut:
                shortCutViewHolder = (ShortCutViewHolder) holder;
                shortCutViewHolder.bindData(entity);
                break;
            case OneBigTwoSmall:
                oneBigTwoSmallHolder = (OneBigTwoSmallHolder) holder;
                oneBigTwoSmallHolder.bindData(entity);
                break;
            case OneBigTwoSmallNoTxt:
                oneBigTwoSmallNoTxtHolder = (OneBigTwoSmallHolderNoTxt) holder;
                oneBigTwoSmallNoTxtHolder.bindData(entity);
                break;
            case TwoSmallOneBig:
                twoSmallOneBigHolder = (TwoSmallOneBigHolder) holder;
                twoSmallOneBigHolder.bindData(entity);
                break;
            case TwoSmallOneBigNoTxt:
                twoSmallOneBigNoTxtHolder = (TwoSmallOneBigHolderNoTxt) holder;
                twoSmallOneBigNoTxtHolder.bindData(entity);
                break;
            case TwoLineEightPic:
                twoLineEightPicHolder = (TwoLineEightPicHolder) holder;
                twoLineEightPicHolder.bindData(entity);
                break;
            case TwoLineEightPicNoTxt:
                twoLineEightPicNoTxtHolder = (TwoLineEightPicHolderNoTxt) holder;
                twoLineEightPicNoTxtHolder.bindData(entity);
                break;
            case TxtLeftPicRight:
                txtLeftPicRightHolder = (TxtLeftPicRightHolder) holder;
                txtLeftPicRightHolder.bindData(entity);
                break;
            case TxtRightPicLeft:
                txtRightPicLeftHolder = (TxtRightPicLeftHolder) holder;
                txtRightPicLeftHolder.bindData(entity);
                break;
            case ThreePicInLine:
                threePicInLineHolder = (ThreePicInLineHolder) holder;
                threePicInLineHolder.bindData(entity);
                break;
            case ProductList:
                merchantListViewHolder = (MerchantListViewHolder) holder;
                merchantListViewHolder.bindData(entity);
                break;
            default:
                break;
        }

    }

    /**
     * Returns the row's index_type unchanged; RecyclerView pools recycled holders by this value,
     * so rows with the same code share holders and a code must map to one holder class.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getIndex_type();
    }

    /**
     * Inflates with a null parent, so the XML root's layout parameters are dropped and
     * RecyclerView assigns its defaults to the root; the holders resize only child views, whose
     * parameters are kept.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        ProductModeType type = ProductModeType.fromCode(viewType);
        switch (type) {
            case Ad:
                View adView = inflater.inflate(R.layout.merchant_main_ad_item, null);
                holder = new AdViewHolder(adView);
                break;
            case ShortCut:
                View shortCutView = inflater.inflate(R.layout.merchant_main_shortcut_item, null);
                holder = new ShortCutViewHolder(shortCutView);
                break;
            case OneBigTwoSmall:
                View oneBigTwoSmallView = inflater.inflate(R.layout.merchant_main_one_big_two_small, null);
                holder = new OneBigTwoSmallHolder(oneBigTwoSmallView);
                break;
            case OneBigTwoSmallNoTxt:
                View oneBigTwoSmallNoTxtView = inflater.inflate(R.layout.merchant_main_one_big_two_small_notxt, null);
                holder = new OneBigTwoSmallHolderNoTxt(oneBigTwoSmallNoTxtView);
                break;
            case TwoSmallOneBig:
                View twoSmallOneBigView = inflater.inflate(R.layout.merchant_main_two_small_one_big, null);
                holder = new TwoSmallOneBigHolder(twoSmallOneBigView);
                break;
            case TwoSmallOneBigNoTxt:
                View twoSmallOneBigNoTxtView = inflater.inflate(R.layout.merchant_main_two_small_one_big_notxt, null);
                holder = new TwoSmallOneBigHolderNoTxt(twoSmallOneBigNoTxtView);
                break;
            case TwoLineEightPic:
                View twoLineEightPicView = inflater.inflate(R.layout.merchant_main_two_line_eight_pic, null);
                holder = new TwoLineEightPicHolder(twoLineEightPicView);
                break;
            case TwoLineEightPicNoTxt:
                // 复用此布局
                View twoLineEightPicNoTxtView = inflater.inflate(R.layout.merchant_main_two_line_eight_pic, null);
                holder = new TwoLineEightPicHolderNoTxt(twoLineEightPicNoTxtView);
                break;
            case TxtLeftPicRight:
                // 复用此布局
                View txtLeftPicRightView = inflater.inflate(R.layout.merchant_main_txt_pic, null);
                holder = new TxtLeftPicRightHolder(txtLeftPicRightView);
                break;
            case TxtRightPicLeft:
                // 复用此布局
                View txtRightPicLeftView = inflater.inflate(R.layout.merchant_main_txt_pic, null);
                holder = new TxtRightPicLeftHolder(txtRightPicLeftView);
                break;
            case ThreePicInLine:
                View threePicInLineView = inflater.inflate(R.layout.merchant_main_three_pic_in_line, null);
                holder = new ThreePicInLineHolder(threePicInLineView);
                break;
            case TakeAwayMerchantHead:
                // The head row's holder carries no bind logic, so its content is whatever the
                // layout itself defines.
                View headView = inflater.inflate(R.layout.merchant_main_head, null);
                holder = new TakeAwayHeadHolder(headView);
                break;
            case ProductList:
                View listView = inflater.inflate(R.layout.merchant_main_list_item, null);
                holder = new MerchantListViewHolder(listView);
                break;

        }
        return holder;
    }

    /**
     * Resumes auto-scroll on the most recently bound ad holder; it does nothing until an ad row
     * has been bound at least once.
     */
    public void startAdScroll() {
        if (null != adViewHolder)
            adViewHolder.resumeAutoScroll();
    }

    /**
     * Stops the scroller timer of the last bound ad holder, with the same null guard as
     * startAdScroll.
     */
    public void stopAdScroll() {
        if (null != adViewHolder)
            adViewHolder.pauseAutoScroll();
    }

    /**
     * Holder for the banner row: a MyImgScroll given a fixed aspect ratio, plus the layout passed
     * to the scroller for its indicator dots.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout indicatorLayout;
        public MyImgScroll imgScroll;

        public AdViewHolder(View itemView) {
            super(itemView);
            imgScroll = (MyImgScroll) itemView.findViewById(R.id.merchant_head_ad_viewpager);
            // Height keeps a 240:640 ratio to the screen width; multiplying before dividing keeps
            // integer precision, e.g. a 1080px screen gives 240 * 1080 / 640 = 405. The cast
            // requires context to be an Activity.
            int height = 240 * ((Activity)context).getWindowManager().getDefaultDisplay().getWidth() / 640;
            // The cast assumes the scroller's parent in this layout is a RelativeLayout; the width
            // is forced to match that parent.
            RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) imgScroll.getLayoutParams();
            lps.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lps.height = height;
            imgScroll.setLayoutParams(lps);
            indicatorLayout = (LinearLayout) itemView.findViewById(R.id.merchant_head_ad_contral_layout);
        }

        public void bindData(ProductIndexEntity entity) {
            // Stops any running timer first so a recycled holder does not keep scrolling while new
            // ads load; when the data is not a non-empty List, bindData itself does not start the
            // timer again.
            pauseAutoScroll();
            if (null != entity && entity.getDataObject() instanceof List) {
                List adList = (List) entity.getDataObject();
                if (adList != null && adList.size() > 0) {
                    // Only List-ness and size are checked above, so the elements must already be
                    // of the type MyImgScroll expects.
                    imgScroll.start(context, adList, 5000, indicatorLayout, R.layout.view_banner_dot,
                            R.id.merchant_main_head_item_imgview, R.drawable.banner_dot_selected, R.drawable.banner_dot_normal);
                }
            }
        }

        /**
         * Calls stopTimer before startTimer so each resume begins from a stopped scroller; the
         * null check guards a failed findViewById in the constructor.
         */
        public void resumeAutoScroll() {
            if (null != imgScroll) {
                imgScroll.stopTimer();
                imgScroll.startTimer();
            }
        }

        /**
         * Needs only the scroller view, so it can run before any data has been bound.
         */
        public void pauseAutoScroll() {
            if (null != imgScroll) {
                imgScroll.stopTimer();
            }
        }
    }

    /**
     * Holder for the shortcut pager: the first bind with a non-empty list builds a
     * MerchantTypeItemMode that is handed the ViewPager, the indicator layout and the slider view.
     */
    class ShortCutViewHolder extends RecyclerView.ViewHolder {

        private ViewPager viewPager;
        private LinearLayout indicatorLayout;
        private View indicatorView;
        private MerchantTypeItemMode typeItemMode;

        public ShortCutViewHolder(View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.page_view);
            indicatorLayout = (LinearLayout) itemView.findViewById(R.id.ll_guide);
            indicatorView = itemView.findViewById(R.id.iv_slide);
        }

        public void bindData(ProductIndexEntity entity) {
            // typeItemMode doubles as a built-once flag for this holder instance.
            if (null == typeItemMode) {
                if (null != entity && entity.getDataObject() instanceof List) {
                    List types = (List) entity.getDataObject();
                    // A list with a single entry still builds the mode with an empty remainder,
                    // because subList(1, 1) is an empty list rather than an error.
                    if (null != types && types.size() > 0) {
                        // The first entry is skipped by handing a copy of the rest of the entity's
                        // list to MerchantTypeItemMode, so the list stored in items is not changed.
                        // This branch runs only while typeItemMode is null. A later bind of
                        // the same holder only refreshes the pager's existing adapter and never
                        // re-reads the entity.
                        List rest = new ArrayList(types.subList(1, types.size()));
                        typeItemMode = new MerchantTypeItemMode(context, viewPager, indicatorLayout,
                                indicatorView, width, fragmentManager, rest);
                    }
                }
            } else {
                // The pager may still have no adapter at this point, so the refresh is guarded.
                if (null != viewPager.getAdapter()) {
                    viewPager.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Holder for a template row with one large image and title plus three link slots, each slot
     * showing an image, title, subtitle and description with optional server-supplied colors.
     */
    class OneBigTwoSmallHolder extends RecyclerView.ViewHolder {

        private ImageView bigImage;
        private TextView bigTitle;

        private ImageView pic1;
        private TextView title1;
        private TextView subtitle1;
        private TextView desc1;

        private ImageView pic2;
        private TextView title2;
        private TextView subtitle2;
        private TextView desc2;

        private ImageView pic3;
        private TextView title3;
        private TextView subtitle3;
        private TextView desc3;

        private LinearLayout container;
        private RelativeLayout item1Layout;
        private RelativeLayout item2Layout;
        private RelativeLayout item3Layout;

        public OneBigTwoSmallHolder(View itemView) {
            super(itemView);

            bigImage = (ImageView) itemView.findViewById(R.id.product_one_img);
            bigTitle = (TextView) itemView.findViewById(R.id.product_one_title);

            pic1 = (ImageView) itemView.findViewById(R.id.product_sub_item1_img);
            pic2 = (ImageView) itemView.findViewById(R.id.product_sub_item2_img);
            pic3 = (ImageView) itemView.findViewById(R.id.product_sub_item3_img);

            title1 = (TextView) itemView.findViewById(R.id.product_title1);
            subtitle1 = (TextView) itemView.findViewById(R.id.product_subtitle1);
            desc1 = (TextView) itemView.findViewById(R.id.product_desc1);
            title2 = (TextView) itemView.findViewById(R.id.product_title2);
            subtitle2 = (TextView) itemView.findViewById(R.id.product_subtitle2);
            desc2 = (TextView) itemView.findViewById(R.id.product_desc2);
            title3 = (TextView) itemView.findViewById(R.id.product_title3);
            subtitle3 = (TextView) itemView.findViewById(R.id.product_subtitle3);
            desc3 = (TextView) itemView.findViewById(R.id.product_desc3);

            item1Layout = (RelativeLayout) itemView.findViewById(R.id.product_sub_item1_layout);
            item2Layout = (RelativeLayout) itemView.findViewById(R.id.product_sub_item2_layout);
            item3Layout = (RelativeLayout) itemView.findViewById(R.id.product_sub_item3_layout);

            // The big block takes half of width, e.g. 540px for 1080px; the float division
            // followed by the cast truncates odd widths, so 1081 also gives 540.
            int height = (int) (width / 2f);
            container = (LinearLayout) itemView.findViewById(R.id.product_one_big_layout);
            container.getLayoutParams().height = height;

            // 设置图标尺寸
            pic1.getLayoutParams().width = itemImageSize;
            pic1.getLayoutParams().height = itemImageSize;
            pic2.getLayoutParams().width = itemImageSize;
            pic2.getLayoutParams().height = itemImageSize;
            pic3.getLayoutParams().width = itemImageSize;
            pic3.getLayoutParams().height = itemImageSize;

            // 队对应图标设置点击监听
            item1Layout.setOnClickListener(menuItemClickListener);
            item2Layout.setOnClickListener(menuItemClickListener);
            item3Layout.setOnClickListener(menuItemClickListener);
        }

        /**
         * Returns without touching any view when the data object is not a PublicTplsEntity,
         * leaving the views as they were.
         */
        private void bindData(ProductIndexEntity entity) {
            if (null == entity || !(entity.getDataObject() instanceof
                    PublicTplsEntity)) {
                return;
            }
            PublicTplsEntity entities = (PublicTplsEntity) entity.getDataObject();
            bitmapManager.loadImage(bigImage, entities.getPic());
            bigTitle.setText(entities.getName());
            // A color is applied only when non-empty and is prefixed with # for Color.parseColor,
            // which throws IllegalArgumentException for anything that is not a valid color, so
            // values like ff6600 or 80ff6600 are expected; an empty color leaves the view's
            // current color.
            if (!StringUtils.isEmpty(entities.getColor())) {
                bigTitle.setTextColor(Color.parseColor("#" + entities.getColor()));
            }

            // All three slots are hidden before the loop and only those with a link are shown
            // again; INVISIBLE keeps their space, so two links leave a blank gap where the third
            // slot sits, and links past the third match no case and are ignored.
            item1Layout.setVisibility(View.INVISIBLE);
            item2Layout.setVisibility(View.INVISIBLE);
            item3Layout.setVisibility(View.INVISIBLE);

            List<PublicLinkEntity> tplsEntitys = entities.getLink();
            if (null != tplsEntitys && tplsEntitys.size() > 0) {
                for (int index = 0; index < tplsEntitys.size(); index++) {
                    // Each link is fetched once per index and used for its texts, colors and tag.
                    PublicLinkEntity item = tplsEntitys.get(index);
                    switch (index) {
                        case 0:
                            bitmapManager.loadImage(pic1, item.getPic());
                            title1.setText(item.getTitle());
                            subtitle1.setText(item.getSubtitle());
                            desc1.setText(item.getDescp());
                            // 设置颜色
                            if (!StringUtils.isEmpty(item.gettColor())) {
                                title1.setTextColor(Color.parseColor("#" + item.gettColor()));
                            }
                            if (!StringUtils.isEmpty(item.getScolor())) {
                                subtitle1.setTextColor(Color.parseColor("#" + item.getScolor()));
                            }
                            if (!StringUtils.isEmpty(item.getDcolor())) {
                                desc1.setTextColor(Color.parseColor("#" + item.getDcolor()));
                            }
                            // MenuItemClickListener reads this tag on click, so tapping the slot
                            // opens this link's mapping.
                            item1Layout.setTag(item);
                            item1Layout.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            bitmapManager.loadImage(pic2, tplsEntitys.get(index).getPic());
                            title2.setText(item.getTitle());
                            subtitle2.setText(item.getSubtitle());
                            desc2.setText(item.getDescp());
                            // 设置颜色
                            if (!StringUtils.isEmpty(item.gettColor())) {
                                title2.setTextColor(Color.parseColor("#" + item.gettColor()));
                            }
                            if (!StringUtils.isEmpty(item.getScolor())) {
                                subtitle2.setTextColor(Color.parseColor("#" + item.getScolor()));
                            }
                            if (!StringUtils.isEmpty(item.getDcolor())) {
                                desc2.setTextColor(Color.parseColor("#" + item.getDcolor()));
                            }
                            item2Layout.setTag(item);
                            item2Layout.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            bitmapManager.loadImage(pic3, tplsEntitys.get(index).getPic());
                            title3.setText(item.getTitle());
                            subtitle3.setText(item.getSubtitle());
                            desc3.setText(item.getDescp());
                            // 设置颜色
                            if (!StringUtils.isEmpty(item.gettColor())) {
                                title3.setTextColor(Color.parseColor("#" + item.gettColor()));
                            }
                            if (!StringUtils.isEmpty(item.getScolor())) {
                                subtitle3.setTextColor(Color.parseColor("#" + item.getScolor()));
                            }
                            if (!StringUtils.isEmpty(item.getDcolor())) {
                                desc3.setTextColor(Color.parseColor("#" + item.getDcolor()));
                            }
                            item3Layout.setTag(item);
                            item3Layout.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Image-only variant: the same big image and title, but the three small images are themselves
     * the click targets, each with its own listener bound to its link.
     */
    class OneBigTwoSmallHolderNoTxt extends RecyclerView.ViewHolder {

        private ImageView bigImage;
        private TextView bigTitle;

        private ImageView pic1;
        private ImageView pic2;
        private ImageView pic3;

        private LinearLayout container;
        public OneBigTwoSmallHolderNoTxt(View itemView) {
            super(itemView);

            bigImage = (ImageView) itemView.findViewById(R.id.product_one_img);
            bigTitle = (TextView) itemView.findViewById(R.id.product_one_title);

            pic1 = (ImageView) itemView.findViewById(R.id.product_sub_item1_img);
            pic2 = (ImageView) itemView.findViewById(R.id.product_sub_item2_img);
            pic3 = (ImageView) itemView.findViewById(R.id.product_sub_item3_img);

            // 针对这种情况,布局使用一半
            container = (LinearLayout) itemView.findViewById(R.id.product_one_big_layout);
            // Integer division, so 1081 gives 540, the same as the float-then-cast height of the
            // text variant.
            container.getLayoutParams().height = width / 2;
        }

        private void bindData(ProductIndexEntity entity) {
            if (null == entity || !(entity.getDataObject() instanceof
                    PublicTplsEntity)) {
                return;
            }
            PublicTplsEntity entities = (PublicTplsEntity) entity.getDataObject();
            bitmapManager.loadImage(bigImage, entities.getPic());
            bigTitle.setText(entities.getName());
            if (!StringUtils.isEmpty(entities.getColor())) {
                bigTitle.setTextColor(Color.parseColor("#" + entities.getColor()));
            }

            // All three images are hidden first so a recycled holder shows no image in a slot the
            // new row has no link for.
            pic1.setVisibility(View.INVISIBLE);
            pic2.setVisibility(View.INVISIBLE);
            pic3.setVisibility(View.INVISIBLE);

            List<PublicLinkEntity> tplsEntitys = entities.getLink();
            if (null != tplsEntitys && tplsEntitys.size() > 0) {
                for (int index = 0; index < tplsEntitys.size(); index++) {
                    switch (index) {
                        case 0:
                            pic1.setVisibility(View.VISIBLE);

                            bitmapManager.loadImage(pic1, tplsEntitys.get(index).getPic());
                            // A new listener per bind captures this link directly, unlike the text
                            // variants, which share one listener and use tags.
                            pic1.setOnClickListener(new MenuItemPositionClickListener(tplsEntitys
                                    .get(index)));
                            break;
                        case 1:
                            pic2.setVisibility(View.VISIBLE);

                            bitmapManager.loadImage(pic2, tplsEntitys.get(index).getPic());
                            pic2.setOnClickListener(new MenuItemPositionClickListener(tplsEntitys
                                    .get(index)));
                            break;
                        case 2:
                            pic3.setVisibility(View.VISIBLE);

                            bitmapManager.loadImage(pic3, tplsEntitys.get(index).getPic());
                            pic3.setOnClickListener(new MenuItemPositionClickListener(tplsEntitys
                                    .get(index)));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Same fields, sizing and binding as OneBigTwoSmallHolder; only the inflated layout differs,
     * so a change to one bind usually needs the same change here.
     */
    class TwoSmallOneBigHolder extends RecyclerView.ViewHolder {

        private ImageView bigImage;
        private TextView bigTitle;

        private ImageView pic1;
        private TextView title1;
        private TextView subtitle1;
        private TextView desc1;

        private ImageView pic2;
        private TextView title2;
        private TextView subtitle2;
        private TextView desc2;

        private ImageView pic3;
        private TextView title3;
        private TextView subtitle3;
        private TextView desc3;

        private LinearLayout container;
        private RelativeLayout item1Layout;
        private RelativeLayout item2Layout;
        private RelativeLayout item3Layout;

        public TwoSmallOneBigHolder(View itemView) {
            super(itemView);

            bigImage = (ImageView) itemView.findViewById(R.id.product_one_img);
            bigTitle = (TextView) itemView.findViewById(R.id.product_one_title);

            pic1 = (ImageView) itemView.findViewById(R.id.product_sub_item1_img);
            pic2 = (ImageView) itemView.findViewById(R.id.product_sub_item2_img);
            pic3 = (ImageView) itemView.findViewById(R.id.product_sub_item3_img);

            title1 = (TextView) itemView.findViewById(R.id.product_title1);
            subtitle1 = (TextView) itemView.findViewById(R.id.product_subtitle1);
            desc1 = (TextView) itemView.findViewById(R.id.product_desc1);
            title2 = (TextView) itemView.findViewById(R.id.product_title2);
            subtitle2 = (TextView) itemView.findViewById(R.id.product_subtitle2);
            desc2 = (TextView) itemView.findViewById(R.id.product_desc2);
            title3 = (TextView) itemView.findViewById(R.id.product_title3);
            subtitle3 = (TextView) itemView.findViewById(R.id.product_subtitle3);
            desc3 = (TextView) itemView.findViewById(R.id.product_desc3);

            item1Layout = (RelativeLayout) itemView.findViewById(R.id.product_sub_item1_layout);
            item2Layout = (RelativeLayout) itemView.findViewById(R.id.product_sub_item2_layout);
            item3Layout = (RelativeLayout) itemView.findViewById(R.id.product_sub_item3_layout);

            // Half the width, as in OneBigTwoSmallHolder, e.g. 540px for 1080px.
            int height = (int) (width / 2f);
            container = (LinearLayout) itemView.findViewById(R.id.product_one_big_layout);
            container.getLayoutParams().height = height;

            // 设置图标尺寸
            pic1.getLayoutParams().width = itemImageSize;
            pic1.getLayoutParams().height = itemImageSize;
            pic2.getLayoutParams().width = itemImageSize;
            pic2.getLayoutParams().height = itemImageSize;
            pic3.getLayoutParams().width = itemImageSize;
            pic3.getLayoutParams().height = itemImageSize;

            // 队对应图标设置点击监听
            item1Layout.setOnClickListener(menuItemClickListener);
            item2Layout.setOnClickListener(menuItemClickListener);
            item3Layout.setOnClickListener(menuItemClickListener);
        }

        private void bindData(ProductIndexEntity entity) {
            if (null == entity || !(entity.getDataObject() instanceof
                    PublicTplsEntity)) {
                return;
            }
            PublicTplsEntity entities = (PublicTplsEntity) entity.getDataObject();
            bitmapManager.loadImage(bigImage, entities.getPic());
            bigTitle.setText(entities.getName());
            if (!StringUtils.isEmpty(entities.getColor())) {
                bigTitle.setTextColor(Color.parseColor("#" + entities.getColor()));
            }

            // Same hide-then-reveal pattern: with one link only slot 1 becomes visible, while
            // slots 2 and 3 keep their space.
            item1Layout.setVisibility(View.INVISIBLE);
            item2Layout.setVisibility(View.INVISIBLE);
            item3Layout.setVisibility(View.INVISIBLE);

            List<PublicLinkEntity> tplsEntitys = entities.getLink();
            if (null != tplsEntitys && tplsEntitys.size() > 0) {
                for (int inex = 0; inex < tplsEntitys.size(); inex++) {
                    PublicLinkEntity item = tplsEntitys.get(inex);
                    switch (inex) {
                        case 0:
                            bitmapManager.loadImage(pic1, tplsEntitys.get(inex).getPic());
                            title1.setText(item.getTitle());
                            subtitle1.setText(item.getSubtitle());
                            desc1.setText(item.getDescp());
                            if (!StringUtils.isEmpty(item.gettColor())) {
                                title1.setTextColor(Color.parseColor("#" + item.gettColor()));
                            }
                            if (!StringUtils.isEmpty(item.getScolor())) {
                                subtitle1.setTextColor(Color.parseColor("#" + item.getScolor()));
                            }
                            if (!StringUtils.isEmpty(item.getDcolor())) {
                                desc1.setTextColor(Color.parseColor("#" + item.getDcolor()));
                            }
                            item1Layout.setTag(item);
                            item1Layout.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            bitmapManager.loadImage(pic2, tplsEntitys.get(inex).getPic());
                            title2.setText(item.getTitle());
                            subtitle2.setText(item.getSubtitle());
                            desc2.setText(item.getDescp());
                            if (!StringUtils.isEmpty(item.gettColor())) {
                                title2.setTextColor(Color.parseColor("#" + item.gettColor()));
                            }
                            if (!StringUtils.isEmpty(item.getScolor())) {
                                subtitle2.setTextColor(Color.parseColor("#" + item.getScolor()));
                            }
                            if (!StringUtils.isEmpty(item.getDcolor())) {
                                desc2.setTextColor(Color.parseColor("#" + item.getDcolor()));
                            }
                            item2Layout.setTag(item);
                            item2Layout.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            bitmapManager.loadImage(pic3, tplsEntitys.get(inex).getPic());
                            title3.setText(item.getTitle());
                            subtitle3.setText(item.getSubtitle());
                            desc3.setText(item.getDescp());
                            if (!StringUtils.isEmpty(item.gettColor())) {
                                title3.setTextColor(Color.parseColor("#" + item.gettColor()));
                            }
                            if (!StringUtils.isEmpty(item.getScolor())) {
                                subtitle3.setTextColor(Color.parseColor("#" + item.getScolor()));
                            }
                            if (!StringUtils.isEmpty(item.getDcolor())) {
                                desc3.setTextColor(Color.parseColor("#" + item.getDcolor()));
                            }
                            item3Layout.setTag(item);
                            item3Layout.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Image-only counterpart of TwoSmallOneBigHolder; its binding matches
     * OneBigTwoSmallHolderNoTxt but runs on its own layout.
     */
    class TwoSmallOneBigHolderNoTxt extends RecyclerView.ViewHolder {

        private ImageView bigImage;
        private TextView bigTitle;

        private ImageView pic1;
        private ImageView pic2;
        private ImageView pic3;

        private LinearLayout container;

        public TwoSmallOneBigHolderNoTxt(View itemView) {
            super(itemView);

            bigImage = (ImageView) itemView.findViewById(R.id.product_one_img);
            bigTitle = (TextView) itemView.findViewById(R.id.product_one_title);

            pic1 = (ImageView) itemView.findViewById(R.id.product_sub_item1_img);
            pic2 = (ImageView) itemView.findViewById(R.id.product_sub_item2_img);
            pic3 = (ImageView) itemView.findViewById(R.id.product_sub_item3_img);

            // 针对这种情况,布局使用一半
            container = (LinearLayout) itemView.findViewById(R.id.product_one_big_layout);
            container.getLayoutParams().height = width / 2;
        }

        private void bindData(ProductIndexEntity entity) {
            if (null == entity || !(entity.getDataObject() instanceof
                    PublicTplsEntity)) {
                return;
            }
            PublicTplsEntity entities = (PublicTplsEntity) entity.getDataObject();
            bitmapManager.loadImage(bigImage, entities.getPic());
            bigTitle.setText(entities.getName());
            if (!StringUtils.isEmpty(entities.getColor())) {
                bigTitle.setTextColor(Color.parseColor("#" + entities.getColor()));
            }

            // Reset before the loop so slots without a link stay hidden on a recycled holder.
            pic1.setVisibility(View.INVISIBLE);
            pic2.setVisibility(View.INVISIBLE);
            pic3.setVisibility(View.INVISIBLE);

            List<PublicLinkEntity> tplsEntitys = entities.getLink();
            if (null != tplsEntitys && tplsEntitys.size() > 0) {
                for (int inex = 0; inex < tplsEntitys.size(); inex++) {
                    switch (inex) {
                        case 0:
                            pic1.setVisibility(View.VISIBLE);

                            bitmapManager.loadImage(pic1, tplsEntitys.get(inex).getPic());
                            pic1.setOnClickListener(new MenuItemPositionClickListener(tplsEntitys
                                    .get(inex)));
                            break;
                        case 1:
                            pic2.setVisibility(View.VISIBLE);

                            bitmapManager.loadImage(pic2, tplsEntitys.get(inex).getPic());
                            pic2.setOnClickListener(new MenuItemPositionClickListener(tplsEntitys
                                    .get(inex)));
                            break;
                        case 2:
                            pic3.setVisibility(View.VISIBLE);

                            bitmapManager.loadImage(pic3, tplsEntitys.get(inex).getPic());
                            pic3.setOnClickListener(new MenuItemPositionClickListener(tplsEntitys
                                    .get(inex)));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Header image and title above a grid whose cells come from FindProductTwoEightAdapter; the
     * adapter is created once per holder and reused on every bind.
     */
    class TwoLineEightPicHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;
        private IGridView gridView;
        private FindProductTwoEightAdapter picAdapter;

        public TwoLineEightPicHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.product_one_img);
            title = (TextView) itemView.findViewById(R.id.product_one_title);
            gridView = (IGridView) itemView.findViewById(R.id.product_list_grid_view);
            // Mode 1 here and 0 in the NoTxt holder; the adapter also receives itemImageSize for
            // its cells.
            picAdapter = new FindProductTwoEightAdapter(context, 1,itemImageSize);
        }

        private void bindData(ProductIndexEntity entity) {
            if (null == entity || !(entity.getDataObject() instanceof
                    PublicTplsEntity)) {
                return;
            }
            PublicTplsEntity entities = (PublicTplsEntity) entity.getDataObject();
            bitmapManager.loadImage(image, entities.getPic());
            title.setText(entities.getName());
            if (!StringUtils.isEmpty(entities.getColor())) {
                title.setTextColor(Color.parseColor("#" + entities.getColor()));
            }

            // setAdapter runs on every bind, which hands the grid the new link list even though
            // the adapter object is the same one.
            picAdapter.setLinks(entities.getLink());
            gridView.setAdapter(picAdapter);
        }

    }

    /**
     * Identical to TwoLineEightPicHolder apart from the adapter mode; it also inflates the same
     * layout.
     */
    class TwoLineEightPicHolderNoTxt extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;
        private IGridView gridView;
        private FindProductTwoEightAdapter picAdapter;

        public TwoLineEightPicHolderNoTxt(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.product_one_img);
            title = (TextView) itemView.findViewById(R.id.product_one_title);
            gridView = (IGridView) itemView.findViewById(R.id.product_list_grid_view);
            picAdapter = new FindProductTwoEightAdapter(context,0,itemImageSize);
        }

        private void bindData(ProductIndexEntity entity) {
            if (null == entity || !(entity.getDataObject() instanceof
                    PublicTplsEntity)) {
                return;
            }
            PublicTplsEntity entities = (PublicTplsEntity) entity.getDataObject();
            bitmapManager.loadImage(image, entities.getPic());
            title.setText(entities.getName());
            if (!StringUtils.isEmpty(entities.getColor())) {
                title.setTextColor(Color.parseColor("#" + entities.getColor()));
            }

            picAdapter.setLinks(entities.getLink());
            gridView.setAdapter(picAdapter);
        }
    }

    /**
     * Header image and title with a grid of links rendered by a ProductModeShopCartItemAdapter
     * created with 0; TxtRightPicLeftHolder differs only by passing 1.
     */
    class TxtLeftPicRightHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;
        private IGridView gridView;
        private ProductModeShopCartItemAdapter picAdapter;

        public TxtLeftPicRightHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.product_one_img);
            title = (TextView) itemView.findViewById(R.id.product_one_title);
            gridView = (IGridView) itemView.findViewById(R.id.product_shop_cart_gridview);
            picAdapter = new ProductModeShopCartItemAdapter(context, 0);
        }

        private void bindData(ProductIndexEntity entity) {
            if (null == entity || !(entity.getDataObject() instanceof
                    PublicTplsEntity)) {
                return;
            }
            PublicTplsEntity entities = (PublicTplsEntity) entity.getDataObject();
            bitmapManager.loadImage(image, entities.getPic());
            title.setText(entities.getName());
            if (!StringUtils.isEmpty(entities.getColor())) {
                title.setTextColor(Color.parseColor("#" + entities.getColor()));
            }

            // As with the other grid holders, the links are set first and the adapter is then
            // reattached to the grid.
            picAdapter.setEntities(entities.getLink());
            gridView.setAdapter(picAdapter);
        }
    }

    /**
     * Mirror of TxtLeftPicRightHolder on the same layout; the adapter is created with 1 instead of
     * 0.
     */
    class TxtRightPicLeftHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;
        private IGridView gridView;
        private ProductModeShopCartItemAdapter picAdapter;

        public TxtRightPicLeftHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.product_one_img);
            title = (TextView) itemView.findViewById(R.id.product_one_title);
            gridView = (IGridView) itemView.findViewById(R.id.product_shop_cart_gridview);
            picAdapter = new ProductModeShopCartItemAdapter(context, 1);
        }

        private void bindData(ProductIndexEntity entity) {
            if (null == entity || !(entity.getDataObject() instanceof
                    PublicTplsEntity)) {
                return;
            }
            PublicTplsEntity entities = (PublicTplsEntity) entity.getDataObject();
            bitmapManager.loadImage(image, entities.getPic());
            title.setText(entities.getName());
            if (!StringUtils.isEmpty(entities.getColor())) {
                title.setTextColor(Color.parseColor("#" + entities.getColor()));
            }

            picAdapter.setEntities(entities.getLink());
            gridView.setAdapter(picAdapter);
        }

    }

    /**
     * Header image and title above a grid whose height equals one square cell.
     */
    class ThreePicInLineHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;
        private IGridView gridView;
        private FindProductThreePicAdapter picAdapter;
        private int itemSize;

        public ThreePicInLineHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.product_one_img);
            title = (TextView) itemView.findViewById(R.id.product_one_title);
            gridView = (IGridView) itemView.findViewById(R.id.merchant_three_pic_in_line_gridview);

            // Cell edge = (width - 3 * 10dp) / 3; with width 1080 and 10dp = 30px this is (1080 -
            // 90) / 3 = 330. The grid's height is set to one cell edge, and the adapter gets the
            // same size.
            itemSize = (width - DensityUtils.dip2px(context, 10) * 3) / 3;
            gridView.getLayoutParams().height = itemSize;
            picAdapter = new FindProductThreePicAdapter(context, itemSize);
        }

        private void bindData(ProductIndexEntity entity) {
            if (null == entity || !(entity.getDataObject() instanceof
                    PublicTplsEntity)) {
                return;
            }
            PublicTplsEntity entities = (PublicTplsEntity) entity.getDataObject();
            bitmapManager.loadImage(image, entities.getPic());
            title.setText(entities.getName());
            if (!StringUtils.isEmpty(entities.getColor())) {
                title.setTextColor(Color.parseColor("#" + entities.getColor()));
            }

            gridView.setAdapter(picAdapter);
            picAdapter.setLinks(entities.getLink());
        }
    }

    /**
     * Shared click handler for merchant cards: it reads the FindMerchantBean that bindData stored
     * as the tag and opens FindMerchantMainActivity with the shop id under the key merchant_id;
     * views without such a tag are ignored.
     */
    OnClickListener merchantClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof FindMerchantBean) {
                FindMerchantBean bean = (FindMerchantBean) v.getTag();
                Bundle extras = new Bundle();
                extras.putString("merchant_id", bean.shopid);
                IntentUtils.startActivityWithExtras(context, FindMerchantMainActivity.class, extras);
            }
        }
    };

    // 产品列表项
    class MerchantListViewHolder extends RecyclerView.ViewHolder {

        private View divider;
        private LinearLayout clickLayout;
        private ImageView logoImage;
        private ImageView levelImage;
        private TextView shopNameText;
        private TextView discountText;
        private TextView perCostText;
        private RatingBar ratingBar;
        private TextView addressText;
        private TextView distanceText;
        private ImageView closeImage;
        private LinearLayout tagsLayout;
        private LinearLayout deductLayout;
        private LinearLayout giveLayout;
        private LinearLayout returnLayout;
        private TextView deductText;
        private TextView giveText;
        private TextView returnText;


        /**
         * Looks up every view of the merchant card once; the click listener is attached here
         * rather than in bindData because it works from the tag set at bind time.
         */
        public MerchantListViewHolder(View itemView) {
            super(itemView);
            logoImage = (ImageView) itemView.findViewById(R.id.find_merchant_logo);
            levelImage = (ImageView) itemView.findViewById(R.id.find_merchant_level);
            shopNameText = (TextView) itemView.findViewById(R.id.find_merchant_name);
            discountText = (TextView) itemView.findViewById(R.id.find_merchant_discount);
            perCostText = (TextView) itemView.findViewById(R.id.find_merchant_percost);
            ratingBar = (RatingBar) itemView.findViewById(R.id.find_merchant_ratingbar);
            addressText = (TextView) itemView.findViewById(R.id.find_merchant_address);
            distanceText = (TextView) itemView.findViewById(R.id.find_merchant_distance);

            closeImage = (ImageView) itemView.findViewById(R.id.find_merchant_is_close_flag);
            tagsLayout = (LinearLayout) itemView.findViewById(R.id.find_merchant_tags_layout);
            deductLayout = (LinearLayout) itemView.findViewById(R.id.find_merchant_item_deduct_layout);
            giveLayout = (LinearLayout) itemView.findViewById(R.id.find_merchant_item_give_layout);
            returnLayout = (LinearLayout) itemView.findViewById(R.id.find_merchant_item_return_layout);
            deductText = (TextView) itemView.findViewById(R.id.find_merchant_item_deduct_text);
            giveText = (TextView) itemView.findViewById(R.id.find_merchant_item_give_text);
            returnText = (TextView) itemView.findViewById(R.id.find_merchant_item_return_text);
            clickLayout = (LinearLayout) itemView.findViewById(R.id.cti_app_find_shop_click);
            clickLayout.setOnClickListener(merchantClickListener);
            divider = itemView.findViewById(R.id.find_merchant_divider_layout);
        }

        /**
         * Fills the card from a FindMerchantBean; rows whose data object is anything else are left
         * untouched. Each optional part is explicitly shown or hidden on every bind.
         */
        public void bindData(ProductIndexEntity entity) {
            if (null != entity && entity.getDataObject() instanceof FindMerchantBean) {
                FindMerchantBean bean = (FindMerchantBean) entity.getDataObject();
                // The bean stored here is what merchantClickListener reads to get the shop id.
                clickLayout.setTag(bean);
                bitmapManager.loadImage(logoImage, bean.logoImage);
                // The level badge is GONE, not INVISIBLE, when there is no picture, so it takes no
                // space.
                if (!StringUtils.isEmpty(bean.levelpic)) {
                    levelImage.setVisibility(View.VISIBLE);
                    bitmapManager.loadImage(levelImage, bean.levelpic);
                } else {
                    levelImage.setVisibility(View.GONE);
                }
                bindShopName(bean, bean.shopname, shopNameText);
                addressText.setText(bean.address);
                // 计算距离
                if (!StringUtils.isEmpty(bean.longitude) && !StringUtils.isEmpty(bean.latitude)) {
                    distanceText.setText(Util.formatDistance(longitude, latitude,
                            Double.valueOf(bean.longitude), Double.valueOf(bean.latitude)));
                } else {
                    // Cleared explicitly so a recycled card does not keep another shop's distance.
                    distanceText.setText("");
                }

                // The average cost shows only when above zero; the text is a fixed prefix, the
                // value formatted by MathExtendUtil from its string form, and the unit_yuan
                // resource string.
                if (bean.percost > 0d) {
                    perCostText.setVisibility(View.VISIBLE);
                    perCostText.setText("\u4eba\u5747" + MathExtendUtil.formatNumber(bean.percost + "") +
                            context.getResources().getString(R.string.unit_yuan));
                } else {
                    perCostText.setVisibility(View.GONE);
                }

                // Same rule for the discount: zero or a negative value hides the view, otherwise
                // it shows the formatted value followed by the unit_discount string.
                if (bean.discount > 0d) {
                    discountText.setVisibility(View.VISIBLE);
                    discountText.setText(MathExtendUtil.formatNumber(bean.discount + "") +
                            context.getResources().getString(R.string.unit_discount));
                } else {
                    discountText.setVisibility(View.GONE);
                }

                // 是否歇业
                if (bean.isClose == 1) {
                    closeImage.setVisibility(View.VISIBLE);
                } else {
                    closeImage.setVisibility(View.GONE);
                }

                // 满减
                if (null != bean.deduct && bean.deduct.size() > 0) {
                    deductLayout.setVisibility(View.VISIBLE);
                    StringBuilder dSb = new StringBuilder();
                    for (int i = 0; i < bean.deduct.size(); i++) {
                        dSb.append("\u6ee1" + MathExtendUtil.formatNumber(bean.deduct.get(i).getCost() + "") + "\u51cf" +
                                MathExtendUtil.formatNumber(bean.deduct.get(i).getMoney() + ""));
                        if (i < bean.deduct.size() - 1) {
                            dSb.append(",\t");
                        }
                    }
                    deductText.setText(dSb.toString());
                } else {
                    deductLayout.setVisibility(View.GONE);
                }

                // 满送
                if (null != bean.give && bean.give.size() > 0) {
                    giveLayout.setVisibility(View.VISIBLE);
                    // Only the first give entry is shown, even when the list holds more; the text
                    // combines its formatted cost, its name and its count with fixed wording
                    // between them.
                    GiveEntity giveEntity = bean.give.get(0);
                    StringBuilder gSb = new StringBuilder();
                    gSb.append("\u6ee1" + MathExtendUtil.formatNumber(giveEntity.getCost() + ""))
                            .append("\u8d60\u9001" + giveEntity.getName())
                            .append(giveEntity.getCount() + "\u4efd");
                    giveText.setText(gSb.toString());
                } else {
                    giveLayout.setVisibility(View.GONE);
                }

                // 满返
                if (null != bean.retrunArr && bean.retrunArr.size() > 0) {
                    returnLayout.setVisibility(View.VISIBLE);
                    // Likewise only the first return entry is used, combining its cost, money and
                    // max_money, each passed through MathExtendUtil.formatNumber.
                    ReturnEntity returnEntity = bean.retrunArr.get(0);
                    StringBuilder rSb = new StringBuilder();
                    rSb.append("\u6bcf\u6ee1" + MathExtendUtil.formatNumber(returnEntity.getCost() + ""))
                            .append("\u5143\u8fd4" + MathExtendUtil.formatNumber(returnEntity.getMoney() + ""))
                            .append("\u5143\u4f18\u60e0\u5238, " + MathExtendUtil.formatNumber(returnEntity.getMax_money() + "") + "\u5143\u5c01\u9876");
                    returnText.setText(rSb.toString());
                } else {
                    returnLayout.setVisibility(View.GONE);
                }

                // The score is halved and rounded half up by Math.round, e.g. 7 gives 3.5, which
                // rounds to 4, and 8 gives exactly 4; the long result widens to the float that
                // setRating takes.
                ratingBar.setRating(Math.round(bean.score / 2.0));
                // Must run after the three blocks above because it reads the visibilities they
                // just set: the divider and tag area disappear only when deduct, give and return
                // are all GONE.
                if (deductLayout.getVisibility() == View.GONE && giveLayout.getVisibility() == View.GONE && returnLayout.getVisibility() == View.GONE) {
                    divider.setVisibility(View.GONE);
                    tagsLayout.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                    tagsLayout.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Writes the shop name into textView with label images: when recommended is 1, a space and the
     * recommend marker are appended, then the first occurrence of the group buy, recommend and
     * fast buy markers each gets its span. Group buy and fast buy spans appear only if the name
     * itself already contains those markers.
     */
    private void bindShopName(FindMerchantBean mchant, String changeValue, TextView textView) {
        // Clears the shared builder, which still holds the previous row's name, before appending.
        textBuilder.setLength(0);
        textBuilder.append(changeValue);
        // 显示推荐
        if (mchant.recommended == 1) {
            textBuilder.append(" ");
            textBuilder.append(recommendTag);
        }
        // The SpannableString takes the builder's text at this point, so every append must come
        // before it; the indexOf searches below still run on textBuilder, which holds the same
        // text.
        spannedText = new SpannableString(textBuilder);
        int gIndex = textBuilder.indexOf(groupBuyTag);
        // The end index is computed before the check; when the marker is absent, indexOf gives -1,
        // the span is skipped and this value goes unused.
        int gIndexLength = gIndex + groupBuyTag.length();
        if(gIndex >= 0){
            spannedText.setSpan(groupBuySpan, gIndex, gIndexLength, 1);
        }
        int rIndex = textBuilder.indexOf(recommendTag);
        int rIndexLength = rIndex + recommendTag.length();
        // Spans cover the marker's exact characters, e.g. name Shop with recommended 1 becomes
        // "Shop [recommed]" and the span runs from 5 to 15.
        if(rIndex >= 0){
            spannedText.setSpan(recommendSpan, rIndex, rIndexLength, 1);
        }
        int kIndex = textBuilder.indexOf(fastBuyTag);
        int kIndexLength = kIndex + fastBuyTag.length();
        if(kIndex >= 0){
            spannedText.setSpan(fastBuySpan, kIndex, kIndexLength, 1);
        }
        textView.setText(spannedText);
    }

    /**
     * Holder for the TakeAwayMerchantHead row; it keeps only the inflated view, and
     * onBindViewHolder has no case for it.
     */
    class TakeAwayHeadHolder extends RecyclerView.ViewHolder {

        public TakeAwayHeadHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Click handler bound to one link when it is created; the image-only holders create a new one
     * for each image on each bind.
     */
    class MenuItemPositionClickListener implements OnClickListener {

        private PublicLinkEntity link;

        public MenuItemPositionClickListener(PublicLinkEntity link) {
            this.link = link;
        }

        @Override
        public void onClick(View v) {
            // Hands the captured link's mapping to MappingUtils, which performs the navigation for
            // it.
            MappingUtils.jumpByPublicMapping(context, link.getMapping());
        }
    }

    /**
     * Tag-driven counterpart shared by the text-bearing holders; a click on a view whose tag is
     * not a PublicLinkEntity, such as a slot that was never bound, does nothing.
     */
    class MenuItemClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof PublicLinkEntity) {
                PublicLinkEntity item = (PublicLinkEntity) v.getTag();
                MappingUtils.jumpByPublicMapping(context, item.getMapping());
            }
        }
    }

}
