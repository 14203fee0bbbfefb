/*
 * Renders a mixed "find product" feed in a RecyclerView, one row per ProductIndexEntity, with a
 * different layout and ViewHolder for each index type. The entity's integer index type is used
 * directly as the RecyclerView view type, so onCreateViewHolder and onBindViewHolder both turn it
 * back into a ProductModeType and must agree on which holder class each code gets. Holders read
 * shared sizes, the image loader, title icon spans and click listeners from the outer adapter, so
 * the constructor has to build all of them before any holder is created. Banner, menu-link and
 * product rows open their targets through shared click listeners that read the clicked view's tag,
 * set at bind time. The host calls resumeAdScroll and pauseAdScroll to start and stop the banner's
 * automatic scrolling.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.PublicLinkEntity;
import com.ralnevio.taishanaijiawang.data.PublicTplsEntity;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.data.find.ProdTypeEntity;
import com.ralnevio.taishanaijiawang.data.find.ProductIndexCountEnitity;
import com.ralnevio.taishanaijiawang.data.find.ProductIndexEntity;
import com.ralnevio.taishanaijiawang.data.home.AppAdvEntity;
import com.ralnevio.taishanaijiawang.enums.ProductModeType;
import com.ralnevio.taishanaijiawang.utils.PriceUtil;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.IGridView;
import com.ralnevio.taishanaijiawang.widget.MyImgScroll;
import com.ralnevio.taishanaijiawang.widget.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * A single adapter instance serves every row type. Each nested holder keeps a reference back to it
 * for the context, sizes, spans and listeners it holds.
 */
public class FindProductMainAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    Context context;
    BitmapManager bitmapManager = null;
    /**
     * Count data handed to the shop-cart rows when they bind. It stays null until setIndexCount is
     * called, and is read fresh on every bind.
     */
    ProductIndexCountEnitity indexCount;
    /**
     * Kept by reference rather than copied, so the caller's later changes to this list appear once
     * the caller notifies the adapter.
     */
    private List<ProductIndexEntity> entities;
    /**
     * Width in pixels supplied by the caller. The icon size, the half-height image blocks and the
     * three-picture cell size are all derived from it, while the banner height and product-grid
     * image size use the real screen width instead.
     */
    int width;
    /**
     * The user's position, fixed at construction, is the origin for every product's distance text
     * in list rows.
     */
    double userLongitude;
    double userLatitude;
    /**
     * Passed unchanged to each ProductMenuItemAdapter the shortcut rows create.
     */
    int menuType;
    /**
     * Square side length for the three images in the text-bearing one-big/two-small layouts, and
     * the cell size handed to the two-line eight-picture grids.
     */
    int iconSize;

    /**
     * Holds whichever banner holder was bound most recently, so resumeAdScroll and pauseAdScroll
     * can reach its timer from outside the list.
     */
    private AdViewHolder adViewHolder;
    private ShortCutViewHolder shortCutViewHolder;
    private ShopCartViewHolder shopCartViewHolder;
    private OneBigTwoSmallHolder oneBigTwoSmallHolder;
    private OneBigTwoSmallHolderNoTxt oneBigTwoSmallNoTxtHolder;
    private TwoSmallOneBigHolder twoSmallOneBigHolder;
    private TwoSmallOneBigHolderNoTxt twoSmallOneBigNoTxtHolder;
    private TwoLineEightPicHolder twoLineEightPicHolder;
    private TwoLineEightPicHolderNoTxt twoLineEightPicNoTxtHolder;
    private ThreePicInLineHolder threePicInLineHolder;
    private TxtLeftPicRightHolder txtLeftPicRightHolder;
    private TxtRightPicLeftHolder txtRightPicLeftHolder;
    private ProductListViewHolder productListViewHolder;
    private ProductGridViewHolder productGridViewHolder;
    private int spacing;

    /**
     * Square size used for both images in a product-grid row, computed once in initSizes from the
     * screen width.
     */
    BitmapParam bitmapParam;
    /**
     * One icon span per product flag, created once in initSpans and attached to every product
     * title that carries that flag.
     */
    VerticalImageSpan groupBuySpan = null;
    VerticalImageSpan recommendSpan = null;
    VerticalImageSpan fastBuySpan = null;
    VerticalImageSpan limitBuySpan = null;
    VerticalImageSpan newBuySpan = null;
    /**
     * Placeholder markers appended to a product title in bindTitle. Each marker is covered by its
     * icon span, so only its length and its position in the title matter.
     */
    private final String groupBuyTag = "[groupbuy]";
    private final String recommendTag = "[recommed]";
    private final String fastBuyTag = "[fastbuy]";
    private final String limitBuyTag = "[limitbuy]";
    private final String newBuyTag = "[newbuy]";

    /**
     * Both listeners are single shared instances. They hold no per-row state and find their target
     * from the clicked view's tag.
     */
    ProductItemClickListener productClickListener;
    MenuItemClickListener menuClickListener;
    /**
     * Reused buffer for building product titles. bindTitle clears it on every call, so it carries
     * nothing from one row to the next.
     */
    StringBuilder titleBuilder = null;

    /**
     * Sets up sizes, loader, inflater, listeners and spans in an order the holders depend on,
     * since holder constructors read these fields immediately.
     */
    public FindProductMainAdapter(Context context, List<ProductIndexEntity> entities, int width,
                                  double userLongitude, double userLatitude, int menuType) {
        this.context = context;
        this.entities = entities;
        this.width = width;
        this.userLongitude = userLongitude;
        this.userLatitude = userLatitude;
        this.menuType = menuType;
        // A quarter of the given width plus 10 dp. For example, with a width of 1080 and
        // dpToPx(10) returning 30, iconSize is 270 + 30 = 300 pixels.
        this.iconSize = (int) (width / 4.0f) + DensityUtils.dpToPx(context, 10);

        this.bitmapManager = new BitmapManager();
        this.inflater = LayoutInflater.from(this.context);
        this.menuClickListener = new MenuItemClickListener(this);
        // menuClickListener is created just above and productClickListener inside initSizes, so
        // both exist before RecyclerView asks for the first holder; initSpans then creates
        // titleBuilder, which bindTitle needs.
        this.initSizes();
        this.initSpans(this.context);
    }

    /**
     * Builds the five flag icons used in product titles, all from drawable resources and all drawn
     * at the same size.
     */
    private void initSpans(Context context) {
        this.titleBuilder = new StringBuilder();

        // 如果属于团购
        Drawable groupBuyDrawable = context.getResources().getDrawable(R.drawable.ic_label_group_buy);
        // A single 13 dp size is used for every flag icon, so the icons line up with each other
        // inside a title.
        int spanSize = DensityUtils.dpToPx(context, 13f);
        groupBuyDrawable.setBounds(0, 0, spanSize, spanSize);
        groupBuySpan = new VerticalImageSpan(groupBuyDrawable);

        // 如果属于推荐
        Drawable recommendDrawable = context.getResources().getDrawable(R.drawable.ic_label_recommend);
        recommendDrawable.setBounds(0, 0, spanSize, spanSize);
        recommendSpan = new VerticalImageSpan(recommendDrawable);

        // 如果属于抢先购买
        Drawable fastBuyDrawable = context.getResources().getDrawable(R.drawable.ic_label_fast_order);
        fastBuyDrawable.setBounds(0, 0, spanSize, spanSize);
        fastBuySpan = new VerticalImageSpan(fastBuyDrawable);

        // 如果属于限时购买
        Drawable limitBuyDrawable = context.getResources().getDrawable(R.drawable.ic_label_limit_buy);
        limitBuyDrawable.setBounds(0, 0, spanSize, spanSize);
        limitBuySpan = new VerticalImageSpan(limitBuyDrawable);

        // 如果属于新品上市
        Drawable newBuyDrawable = context.getResources().getDrawable(R.drawable.ic_label_new_buy);
        newBuyDrawable.setBounds(0, 0, spanSize, spanSize);
        newBuySpan = new VerticalImageSpan(newBuyDrawable);
    }

    /**
     * 初始化尺寸
     */
    private void initSizes() {
        this.spacing = DensityUtils.dpToPx(this.context, 15);
        // Created here rather than next to menuClickListener in the constructor, but initSizes
        // still runs before any holder exists.
        this.productClickListener = new ProductItemClickListener(this);
        // Two images sit side by side in a grid row, so the screen width minus 5 dp is split in
        // half. With a 1080 px screen and dpToPx(5) returning 15, each image becomes (1080 - 15) /
        // 2 = 532 pixels square.
        int width = (DensityUtils.getDisplayMetrics(context).widthPixels - DensityUtils.dpToPx(context, 5)) / 2;
        bitmapParam = new BitmapParam(width, width);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return this.entities == null ? 0 : this.entities.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binds the row at this position by giving its entity to the holder type that matches the
        // entity's code.
        ProductIndexEntity indexEntity = entities.get(position);
        // The code is decoded again here instead of asking the holder, so the cast below holds
        // only because onCreateViewHolder built the matching holder class for the same code.
        ProductModeType type = ProductModeType.fromCode(indexEntity.getIndex_type());
        switch (type) {
            case Ad: {
                adViewHolder = (AdViewHolder) holder;
                adViewHolder.bindData(indexEntity);
                break;
            }
            case ShortCut: {
                shortCutViewHolder = (ShortCutViewHolder) holder;
                shortCutViewHolder.bindData(indexEntity);
                break;
            }
            case ShopCart: {
                shopCartViewHolder = (ShopCartViewHolder) holder;
                shopCartViewHolder.bindData(indexEntity);
                break;
            }
            case OneBigTwoSmall: {
                oneBigTwoSmallHolder = (OneBigTwoSmallHolder) holder;
                oneBigTwoSmallHolder.bindData(indexEntity);
                break;
            }
            case OneBigTwoSmallNoTxt: {
                oneBigTwoSmallNoTxtHolder = (OneBigTwoSmallHolderNoTxt) holder;
                oneBigTwoSmallNoTxtHolder.bindData(indexEntity);
                break;
            }
            case TwoSmallOneBig: {
                twoSmallOneBigHolder = (TwoSmallOneBigHolder) holder;
                twoSmallOneBigHolder.bindData(indexEntity);
                break;
            }
            case TwoSmallOneBigNoTxt: {
                twoSmallOneBigNoTxtHolder = (TwoSmallOneBigHolderNoTxt) holder;
                twoSmallOneBigNoTxtHolder.bindData(indexEntity);
                break;
            }
            case TwoLineEightPic: {
                twoLineEightPicHolder = (TwoLineEightPicHolder) holder;
                twoLineEightPicHolder.bindData(indexEntity);
                break;
            }
            case TwoLineEightPicNoTxt: {
                twoLineEightPicNoTxtHolder = (TwoLineEightPicHolderNoTxt) holder;
                twoLineEightPicNoTxtHolder.bindData(indexEntity);
                break;
            }
            case TxtLeftPicRight: {
                txtLeftPicRightHolder = (TxtLeftPicRightHolder) holder;
                txtLeftPicRightHolder.bindData(indexEntity);
                break;
            }
            case TxtRightPicLeft: {
                txtRightPicLeftHolder = (TxtRightPicLeftHolder) holder;
                txtRightPicLeftHolder.bindData(indexEntity);
                break;
            }
            case ThreePicInLine: {
                threePicInLineHolder = (ThreePicInLineHolder) holder;
                threePicInLineHolder.bindData(indexEntity);
                break;
            }
            case ProductList: {
                productListViewHolder = (ProductListViewHolder) holder;
                productListViewHolder.bindData(indexEntity);
                break;
            }
            case ProductGrid: {
                productGridViewHolder = (ProductGridViewHolder) holder;
                productGridViewHolder.bindData(indexEntity);
                break;
            }
        }
    }

    /**
     * Stores count data for shop-cart rows. Rows that are already bound show the new value only
     * when they are bound again.
     */
    public void setIndexCount(ProductIndexCountEnitity indexCount) {
        this.indexCount = indexCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The entity's raw index type is the view type, so rows with the same code share recycled
        // holders and onCreateViewHolder receives this same number.
        return this.entities.get(position).getIndex_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        // Each case inflates one layout and wraps it in the holder class that onBindViewHolder
        // later casts to for the same code.
        ProductModeType type = ProductModeType.fromCode(viewType);
        switch (type) {
            case Ad: {
                // Inflating with a null parent ignores the layout_ attributes of the XML root, so
                // the RecyclerView's layout manager supplies the row's layout params.
                View convertView = inflater.inflate(R.layout.merchant_main_ad_item, null);
                viewHolder = new AdViewHolder(this, convertView);
                break;
            }
            case ShortCut: {
                View convertView = inflater.inflate(R.layout.find_product_main_shortcut_item, null);
                viewHolder = new ShortCutViewHolder(this, convertView);
                break;
            }
            case ShopCart: {
                // The shop-cart row and both text/picture rows use this one layout; their holders
                // differ in the mode they pass to ProductModeShopCartItemAdapter and in whether
                // count data is supplied.
                View convertView = inflater.inflate(R.layout.merchant_main_txt_pic, null);
                viewHolder = new ShopCartViewHolder(this, convertView);
                break;
            }
            case OneBigTwoSmall: {
                View convertView = inflater.inflate(R.layout.merchant_main_one_big_two_small, null);
                viewHolder = new OneBigTwoSmallHolder(this, convertView);
                break;
            }
            case OneBigTwoSmallNoTxt: {
                View convertView = inflater.inflate(R.layout.merchant_main_one_big_two_small_notxt, null);
                viewHolder = new OneBigTwoSmallHolderNoTxt(this, convertView);
                break;
            }
            case TwoSmallOneBig: {
                View convertView = inflater.inflate(R.layout.merchant_main_two_small_one_big, null);
                viewHolder = new TwoSmallOneBigHolder(this, convertView);
                break;
            }
            case TwoSmallOneBigNoTxt: {
                View convertView = inflater.inflate(R.layout.merchant_main_two_small_one_big_notxt, null);
                viewHolder = new TwoSmallOneBigHolderNoTxt(this, convertView);
                break;
            }
            case TwoLineEightPic: {
                View convertView = inflater.inflate(R.layout.merchant_main_two_line_eight_pic, null);
                viewHolder = new TwoLineEightPicHolder(this, convertView);
                break;
            }
            case TwoLineEightPicNoTxt: {
                // Both two-line eight-picture variants inflate the same layout; they differ only
                // in the mode given to FindProductTwoEightAdapter.
                View convertView = inflater.inflate(R.layout.merchant_main_two_line_eight_pic, null);
                viewHolder = new TwoLineEightPicHolderNoTxt(this, convertView);
                break;
            }
            case TxtLeftPicRight: {
                View convertView = inflater.inflate(R.layout.merchant_main_txt_pic, null);
                viewHolder = new TxtLeftPicRightHolder(this, convertView);
                break;
            }
            case TxtRightPicLeft: {
                View convertView = inflater.inflate(R.layout.merchant_main_txt_pic, null);
                viewHolder = new TxtRightPicLeftHolder(this, convertView);
                break;
            }
            case ThreePicInLine: {
                View convertView = inflater.inflate(R.layout.merchant_main_three_pic_in_line, null);
                viewHolder = new ThreePicInLineHolder(this, convertView);
                break;
            }
            case ProductList: {
                View convertView = inflater.inflate(R.layout.product_stair_list_item, null);
                viewHolder = new ProductListViewHolder(this, convertView);
                break;
            }
            case ProductGrid: {
                View convertView = inflater.inflate(R.layout.find_product_main_grid_item, null);
                viewHolder = new ProductGridViewHolder(this, convertView);
                break;
            }
        }
        // The holder created for the decoded code is returned here, and RecyclerView caches it
        // under this view type.
        return viewHolder;
    }

    /**
     * Restarts the banner timer of the most recently bound ad holder; does nothing before any
     * banner row has been bound.
     */
    public void resumeAdScroll() {
        if (this.adViewHolder != null) {
            this.adViewHolder.restartAutoScroll();
        }
    }

    /**
     * Stops the banner timer of the most recently bound ad holder so it does not keep running
     * while the host is paused.
     */
    public void pauseAdScroll() {
        if (this.adViewHolder != null) {
            this.adViewHolder.stopAutoScroll();
        }
    }

    /**
     * Banner row that shows a scrolling image strip with a dot indicator, sized from the screen
     * width when the holder is created.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {
        final FindProductMainAdapter adapter;

        public MyImgScroll imgScroll;
        private LinearLayout indicatorLayout;

        public AdViewHolder(FindProductMainAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;

            this.imgScroll = (MyImgScroll) view.findViewById(R.id.imgscroll);
            // Height follows a 240:640 ratio of the screen width, in integer arithmetic. On a 1080
            // px wide screen that is 240 * 1080 / 640 = 405 pixels. The adapter's context must be
            // an Activity here, or this cast fails.
            int mHeight = 240 * ((Activity) adapter.context).getWindowManager().getDefaultDisplay().getWidth() / 640;
            // This cast requires the scroll view's parent in the ad layout to be a RelativeLayout.
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) this.imgScroll
                    .getLayoutParams();
            layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layout.height = mHeight;
            this.imgScroll.setLayoutParams(layout);

            this.indicatorLayout = (LinearLayout) view.findViewById(R.id.pointgroup);
        }

        public void bindData(ProductIndexEntity indexEntity) {
            // The timer is stopped before new data is set, so a recycled banner does not go on
            // scrolling its previous images while it is rebound.
            this.stopAutoScroll();
            // The data object has to be a List; its elements are treated as AppAdvEntity without
            // being checked one by one.
            if (indexEntity != null && indexEntity.getDataObject() instanceof List) {
                List<AppAdvEntity> linkEntities = (List<AppAdvEntity>) indexEntity.getDataObject();

                // An empty or missing banner list leaves the strip as it was and the timer
                // stopped, since start is never called.
                if (linkEntities != null && linkEntities.size() > 0) {
                    this.imgScroll.start(this.adapter.context, linkEntities, 5000,
                            this.indicatorLayout, R.layout.view_banner_dot, R.id.ad_image,
                            R.drawable.banner_dot_selected, R.drawable.banner_dot_normal);
                }
            }
        }

        /**
         * Always stops the timer before starting it again, so this can be called whether or not
         * the timer is already running.
         */
        public void restartAutoScroll() {
            if (this.imgScroll != null) {
                this.imgScroll.stopTimer();
                this.imgScroll.startTimer();
            }
        }

        public void stopAutoScroll() {
            if (this.imgScroll != null) {
                this.imgScroll.stopTimer();
            }
        }
    }

    /**
     * Shared click handler for the text-bearing image blocks; the link to open is carried in the
     * clicked view's tag.
     */
    static class MenuItemClickListener implements View.OnClickListener {

        final FindProductMainAdapter adapter;

        MenuItemClickListener(FindProductMainAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            // Views without a PublicLinkEntity tag, such as a block that has not been bound yet,
            // ignore the click.
            if (object instanceof PublicLinkEntity) {
                PublicLinkEntity entity = (PublicLinkEntity) object;
                MappingUtils.jumpByPublicMapping(this.adapter.context, entity.getMapping());
            }
        }
    }

    /**
     * Handler created per bind for picture-only blocks; it keeps its own link instead of reading a
     * view tag.
     */
    static class MenuItemPositionClickListener implements View.OnClickListener {

        final FindProductMainAdapter adapter;
        private PublicLinkEntity link;

        public MenuItemPositionClickListener(FindProductMainAdapter adapter, PublicLinkEntity entity) {
            this.adapter = adapter;
            this.link = entity;
        }

        @Override
        public void onClick(View v) {
            MappingUtils.jumpByPublicMapping(this.adapter.context, link.getMapping());
        }
    }


    /**
     * Shortcut menu row showing product categories in a five-column grid fed by a
     * ProductMenuItemAdapter.
     */
    static class ShortCutViewHolder extends RecyclerView.ViewHolder {

        final FindProductMainAdapter adapter;
        private IGridView gridView;
        private ProductMenuItemAdapter menuAdapter;
        private List<ProdTypeEntity> menuItems;

        public ShortCutViewHolder(FindProductMainAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;

            this.gridView = (IGridView) view.findViewById(R.id.ijiangfw_iGridView);
            // Five columns match the divisor used for the horizontal spacing below.
            this.gridView.setNumColumns(5);

            // The same list object is handed to the menu adapter, so bindData refills it in place
            // and only has to notify, rather than building a new adapter.
            this.menuItems = new ArrayList<>();
            this.menuAdapter = new ProductMenuItemAdapter(this.adapter.context,
                    this.menuItems, this.adapter.menuType);
            this.gridView.setAdapter(menuAdapter);
            // A fifth of the screen width, divided by four, becomes the column gap. On a 1080 px
            // screen that is 1080 / 5 / 4 = 54 pixels.
            this.gridView.setHorizontalSpacing((int) (DensityUtils.getScreenWidth(this.adapter.context) / 5.0 / 4.0));
        }

        /**
         * Rebuilds the menu list from the entity's category list; any other data type leaves the
         * grid unchanged.
         */
        private void bindData(ProductIndexEntity indexEntity) {
            if (indexEntity != null && indexEntity.getDataObject() instanceof List) {
                this.menuItems.clear();
                List<ProdTypeEntity> tempEntities = (List<ProdTypeEntity>) indexEntity.getDataObject();
                if (tempEntities != null) {
                    // 满十个时取第二到第十个，再把第一个放到最后；否则跳过第一个
                    if (tempEntities.size() >= 10) {
                        // With 12 entries, indices 1 through 9 are added and then index 0, giving
                        // ten items; entries 10 and 11 are left out.
                        for (int i = 1; i < 10; i++)
                            this.menuItems.add(tempEntities.get(i));
                        this.menuItems.add(tempEntities.get(0));
                    } else {
                        // With 4 entries the menu gets indices 1 to 3; with a single entry it ends
                        // up empty.
                        for (int i = 1; i < tempEntities.size(); i++) {
                            this.menuItems.add(tempEntities.get(i));
                        }
                    }
                }
                // Needed because menuItems was changed in place; the menu adapter is not told of
                // the change any other way.
                menuAdapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * Row with a header image and title above a grid of links, the only row type that also passes
     * the index count data to its grid adapter.
     */
    static class ShopCartViewHolder extends RecyclerView.ViewHolder {

        final FindProductMainAdapter adapter;
        private ImageView headerImage;
        private TextView headerTitle;
        private IGridView gridView;
        private ProductModeShopCartItemAdapter itemAdapter;

        public ShopCartViewHolder(FindProductMainAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;

            this.headerImage = (ImageView) view.findViewById(R.id.product_index_img);
            this.headerTitle = (TextView) view.findViewById(R.id.product_index_title);
            this.gridView = (IGridView) view.findViewById(R.id.find_product_gridview);
            // The second argument is a mode; this holder and TxtRightPicLeftHolder pass 1,
            // TxtLeftPicRightHolder passes 0.
            this.itemAdapter = new ProductModeShopCartItemAdapter(adapter.context, 1);
        }

        private void bindData(ProductIndexEntity entity) {
            if (entity != null && entity.getDataObject() instanceof PublicTplsEntity) {
                PublicTplsEntity tplsEntity = (PublicTplsEntity) entity.getDataObject();
                // The header image, title and optional title colour come from the template entity
                // held as the row's data object.
                this.adapter.bitmapManager.loadImage(this.headerImage, tplsEntity.getPic());

                this.headerTitle.setText(tplsEntity.getName());
                if (!StringUtils.isNullOrEmpty(tplsEntity.getColor())) {
                    // The colour is stored without a leading hash. Color.parseColor accepts six or
                    // eight hex digits after it and throws IllegalArgumentException for anything
                    // else.
                    this.headerTitle.setTextColor(Color.parseColor("#" + tplsEntity.getColor()));
                }

                this.itemAdapter.setEntities(tplsEntity.getLink());
                // Reads indexCount at bind time, so counts set through setIndexCount after this
                // row was bound show only once it is bound again.
                this.itemAdapter.setCountInfo(this.adapter.indexCount);
                // Assigning the adapter again on every bind makes the grid pick up the entities
                // just set, even when this holder was recycled from another row.
                this.gridView.setAdapter(this.itemAdapter);

            }
        }
    }

    /**
     * Header plus up to three linked image blocks, each with title, subtitle and description, for
     * the "one big, two small" arrangement.
     */
    static class OneBigTwoSmallHolder extends RecyclerView.ViewHolder {

        final FindProductMainAdapter adapter;
        private ImageView mainImage;
        private TextView mainTitle;

        private ImageView firstImage;
        private ImageView secondImage;
        private ImageView thirdImage;

        private TextView firstTitle;
        private TextView firstSubtitle;
        private TextView firstDesc;

        private TextView secondTitle;
        private TextView secondSubtitle;
        private TextView secondDesc;

        private TextView thirdTitle;
        private TextView thirdSubtitle;
        private TextView thirdDesc;

        private RelativeLayout firstContainer;
        private RelativeLayout secondContainer;
        private RelativeLayout thirdContainer;

        private LinearLayout imageContainer;

        public OneBigTwoSmallHolder(FindProductMainAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;

            this.mainImage = (ImageView) view.findViewById(R.id.product_index_img);
            this.mainTitle = (TextView) view.findViewById(R.id.product_index_title);
            this.firstImage = (ImageView) view.findViewById(R.id.one_big_image);
            this.secondImage = (ImageView) view.findViewById(R.id.two_small_middle_image);
            this.thirdImage = (ImageView) view.findViewById(R.id.two_small_bottom_image);

            this.firstTitle = (TextView) view.findViewById(R.id.one_big_title);
            this.firstSubtitle = (TextView) view.findViewById(R.id.one_big_subtitle);
            this.firstDesc = (TextView) view.findViewById(R.id.one_big_desc);

            this.secondTitle = (TextView) view.findViewById(R.id.two_small_middle_title);
            this.secondSubtitle = (TextView) view.findViewById(R.id.two_small_middle_subtitle);
            this.secondDesc = (TextView) view.findViewById(R.id.two_small_middle_desc);

            this.thirdTitle = (TextView) view.findViewById(R.id.two_small_bottom_title);
            this.thirdSubtitle = (TextView) view.findViewById(R.id.two_small_bottom_subtitle);
            this.thirdDesc = (TextView) view.findViewById(R.id.two_small_bottom_desc);

            this.firstContainer = (RelativeLayout) view.findViewById(R.id.one_big_container);
            this.secondContainer = (RelativeLayout) view.findViewById(R.id.two_small_middle_container);
            this.thirdContainer = (RelativeLayout) view.findViewById(R.id.two_small_bottom_container);

            // The left block is half the adapter width tall; with a width of 1080 that is 540
            // pixels.
            int imageHeight = (int) ((float) this.adapter.width / 2F);

            this.imageContainer = (LinearLayout) view.findViewById(R.id.left_part_container);
            this.imageContainer.getLayoutParams().height = imageHeight;

            // All three images are squares of iconSize, whatever their position in the layout.
            this.firstImage.getLayoutParams().width = this.adapter.iconSize;
            this.firstImage.getLayoutParams().height = this.adapter.iconSize;
            this.secondImage.getLayoutParams().width = this.adapter.iconSize;
            this.secondImage.getLayoutParams().height = this.adapter.iconSize;
            this.thirdImage.getLayoutParams().width = this.adapter.iconSize;
            this.thirdImage.getLayoutParams().height = this.adapter.iconSize;

            // The shared listener reads the link from each container's tag, which bindData sets,
            // so no per-row listener is needed.
            this.firstContainer.setOnClickListener(this.adapter.menuClickListener);
            this.secondContainer.setOnClickListener(this.adapter.menuClickListener);
            this.thirdContainer.setOnClickListener(this.adapter.menuClickListener);
        }

        /**
         * Fills the header and then as many of the three blocks as there are links.
         */
        private void bindData(ProductIndexEntity entity) {
            if (entity != null && entity.getDataObject() instanceof PublicTplsEntity) {
                PublicTplsEntity tplsEntity = (PublicTplsEntity) entity.getDataObject();
                this.adapter.bitmapManager.loadImage(this.mainImage, tplsEntity.getPic());
                this.mainTitle.setText(tplsEntity.getName());
                if (!StringUtils.isNullOrEmpty(tplsEntity.getColor())) {
                    this.mainTitle.setTextColor(Color.parseColor("#" + tplsEntity.getColor()));
                }

                // All three blocks are hidden first, so a recycled holder never shows links left
                // over from its previous row; INVISIBLE keeps their space in the layout.
                this.firstContainer.setVisibility(View.INVISIBLE);
                this.secondContainer.setVisibility(View.INVISIBLE);
                this.thirdContainer.setVisibility(View.INVISIBLE);
                List<PublicLinkEntity> linkEntities = tplsEntity.getLink();
                if (linkEntities != null && linkEntities.size() > 0) {
                    // Only indices 0, 1 and 2 match a case, so a fourth or later link is ignored.
                    // With two links the third block stays hidden.
                    for (int i = 0; i < linkEntities.size(); i++) {
                        PublicLinkEntity linkEntity = linkEntities.get(i);
                        switch (i) {
                            case 0: {
                                this.adapter.bitmapManager.loadImage(this.firstImage, linkEntity.getPic());
                                this.firstTitle.setText(linkEntity.getTitle());
                                this.firstSubtitle.setText(linkEntity.getSubtitle());
                                this.firstDesc.setText(linkEntity.getDescp());
                                if (!StringUtils.isNullOrEmpty(linkEntity.gettColor())) {
                                    this.firstTitle.setTextColor(Color.parseColor("#" + linkEntity.gettColor()));
                                }
                                if (!StringUtils.isNullOrEmpty(linkEntity.getScolor())) {
                                    this.firstSubtitle.setTextColor(Color.parseColor("#" + linkEntity.getScolor()));
                                }
                                if (!StringUtils.isNullOrEmpty(linkEntity.getDcolor())) {
                                    this.firstDesc.setTextColor(Color.parseColor("#" + linkEntity.getDcolor()));
                                }
                                // The tag is what MenuItemClickListener reads when this block is
                                // tapped.
                                this.firstContainer.setTag(linkEntity);
                                this.firstContainer.setVisibility(View.VISIBLE);
                                break;
                            }
                            case 1: {
                                this.adapter.bitmapManager.loadImage(this.secondImage, linkEntities.get(i).getPic());
                                this.secondTitle.setText(linkEntity.getTitle());
                                this.secondSubtitle.setText(linkEntity.getSubtitle());
                                this.secondDesc.setText(linkEntity.getDescp());
                                if (!StringUtils.isNullOrEmpty(linkEntity.gettColor())) {
                                    this.secondTitle.setTextColor(Color.parseColor("#" + linkEntity.gettColor()));
                                }
                                if (!StringUtils.isNullOrEmpty(linkEntity.getScolor())) {
                                    this.secondSubtitle.setTextColor(Color.parseColor("#" + linkEntity.getScolor()));
                                }
                                if (!StringUtils.isNullOrEmpty(linkEntity.getDcolor())) {
                                    this.secondDesc.setTextColor(Color.parseColor("#" + linkEntity.getDcolor()));
                                }
                                this.secondContainer.setTag(linkEntity);
                                this.secondContainer.setVisibility(View.VISIBLE);
                                break;
                            }
                            case 2: {
                                this.adapter.bitmapManager.loadImage(this.thirdImage, linkEntities.get(i).getPic());
                                this.thirdTitle.setText(linkEntity.getTitle());
                                this.thirdSubtitle.setText(linkEntity.getSubtitle());
                                this.thirdDesc.setText(linkEntity.getDescp());
                                if (!StringUtils.isNullOrEmpty(linkEntity.gettColor())) {
                                    this.thirdTitle.setTextColor(Color.parseColor("#" + linkEntity.gettColor()));
                                }
                                if (!StringUtils.isNullOrEmpty(linkEntity.getScolor())) {
                                    this.thirdSubtitle.setTextColor(Color.parseColor("#" + linkEntity.getScolor()));
                                }
                                if (!StringUtils.isNullOrEmpty(linkEntity.getDcolor())) {
                                    this.thirdDesc.setTextColor(Color.parseColor("#" + linkEntity.getDcolor()));
                                }
                                this.thirdContainer.setTag(linkEntity);
                                this.thirdContainer.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Picture-only version of the one-big/two-small row: the same image ids, with no per-block
     * text and no iconSize resizing.
     */
    static class OneBigTwoSmallHolderNoTxt extends RecyclerView.ViewHolder {

        final FindProductMainAdapter adapter;
        private ImageView mainImage;
        private TextView mainTitle;

        private ImageView firstImage;
        private ImageView secondImage;
        private ImageView thirdImage;

        private LinearLayout imageContainer;

        public OneBigTwoSmallHolderNoTxt(FindProductMainAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            this.mainImage = (ImageView) view.findViewById(R.id.product_index_img);
            this.mainTitle = (TextView) view.findViewById(R.id.product_index_title);
            this.firstImage = (ImageView) view.findViewById(R.id.one_big_image);
            this.secondImage = (ImageView) view.findViewById(R.id.two_small_middle_image);
            this.thirdImage = (ImageView) view.findViewById(R.id.two_small_bottom_image);

            this.imageContainer = (LinearLayout) view.findViewById(R.id.left_part_container);
            // Half the adapter width in integer division, e.g. 1080 / 2 = 540.
            this.imageContainer.getLayoutParams().height = this.adapter.width / 2;
        }

        private void bindData(ProductIndexEntity indexEntity) {
            if (indexEntity != null && indexEntity.getDataObject() instanceof PublicTplsEntity) {
                PublicTplsEntity tplsEntity = (PublicTplsEntity) indexEntity.getDataObject();

                this.adapter.bitmapManager.loadImage(this.mainImage, tplsEntity.getPic());
                this.mainTitle.setText(tplsEntity.getName());
                if (!StringUtils.isNullOrEmpty(tplsEntity.getColor())) {
                    this.mainTitle.setTextColor(Color.parseColor("#" + tplsEntity.getColor()));
                }

                // The images themselves are hidden rather than containers, so missing links leave
                // blank spaces of the same size.
                this.firstImage.setVisibility(View.INVISIBLE);
                this.secondImage.setVisibility(View.INVISIBLE);
                this.thirdImage.setVisibility(View.INVISIBLE);
                List<PublicLinkEntity> linkEntities = tplsEntity.getLink();
                if (linkEntities != null && linkEntities.size() > 0) {
                    for (int i = 0; i < linkEntities.size(); i++) {
                        switch (i) {
                            case 0: {
                                this.firstImage.setVisibility(View.VISIBLE);
                                this.adapter.bitmapManager.loadImage(this.firstImage, linkEntities.get(i).getPic());
                                // A new listener is attached on each bind and replaces the
                                // previous one, so a recycled image opens the link it now shows.
                                this.firstImage.setOnClickListener(new MenuItemPositionClickListener(this.adapter, linkEntities.get(i)));
                                break;
                            }
                            case 1: {
                                this.secondImage.setVisibility(View.VISIBLE);
                                this.adapter.bitmapManager.loadImage(this.secondImage, linkEntities.get(i).getPic());
                                this.secondImage.setOnClickListener(new MenuItemPositionClickListener(this.adapter, linkEntities.get(i)));
                                break;
                            }
                            case 2: {
                                this.thirdImage.setVisibility(View.VISIBLE);
                                this.adapter.bitmapManager.loadImage(this.thirdImage, linkEntities.get(i).getPic());
                                this.thirdImage.setOnClickListener(new MenuItemPositionClickListener(this.adapter, linkEntities.get(i)));
                                break;
                            }
                        }
                    }
                }

            }

        }
    }

    /**
     * Mirror arrangement of OneBigTwoSmallHolder. It looks up the same view ids and binds the same
     * fields, so only the inflated layout places the blocks differently.
     */
    static class TwoSmallOneBigHolder extends RecyclerView.ViewHolder {

        final FindProductMainAdapter adapter;
        private ImageView mainImage;
        private TextView mainTitle;

        private ImageView firstImage;
        private ImageView secondImage;
        private ImageView thirdImage;

        private TextView firstTitle;
        private TextView firstSubtitle;
        private TextView firstDesc;

        private TextView secondTitle;
        private TextView secondSubtitle;
        private TextView secondDesc;

        private TextView thirdTitle;
        private TextView thirdSubtitle;
        private TextView thirdDesc;

        private RelativeLayout firstContainer;
        private RelativeLayout secondContainer;
        private RelativeLayout thirdContainer;

        private LinearLayout imageContainer;

        public TwoSmallOneBigHolder(FindProductMainAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;

            this.mainImage = (ImageView) view.findViewById(R.id.product_index_img);
            this.mainTitle = (TextView) view.findViewById(R.id.product_index_title);
            this.firstImage = (ImageView) view.findViewById(R.id.one_big_image);
            this.secondImage = (ImageView) view.findViewById(R.id.two_small_middle_image);
            this.thirdImage = (ImageView) view.findViewById(R.id.two_small_bottom_image);

            this.firstTitle = (TextView) view.findViewById(R.id.one_big_title);
            this.firstSubtitle = (TextView) view.findViewById(R.id.one_big_subtitle);
            this.firstDesc = (TextView) view.findViewById(R.id.one_big_desc);

            this.secondTitle = (TextView) view.findViewById(R.id.two_small_middle_title);
            this.secondSubtitle = (TextView) view.findViewById(R.id.two_small_middle_subtitle);
            this.secondDesc = (TextView) view.findViewById(R.id.two_small_middle_desc);

            this.thirdTitle = (TextView) view.findViewById(R.id.two_small_bottom_title);
            this.thirdSubtitle = (TextView) view.findViewById(R.id.two_small_bottom_subtitle);
            this.thirdDesc = (TextView) view.findViewById(R.id.two_small_bottom_desc);

            this.firstContainer = (RelativeLayout) view.findViewById(R.id.one_big_container);
            this.secondContainer = (RelativeLayout) view.findViewById(R.id.two_small_middle_container);
            this.thirdContainer = (RelativeLayout) view.findViewById(R.id.two_small_bottom_container);

            // Half the adapter width, truncated to an int; 1080 gives 540 pixels.
            int imageHeight = (int) ((float) this.adapter.width / 2F);
            this.imageContainer = (LinearLayout) view.findViewById(R.id.left_part_container);
            this.imageContainer.getLayoutParams().height = imageHeight;

            this.firstImage.getLayoutParams().width = this.adapter.iconSize;
            this.firstImage.getLayoutParams().height = this.adapter.iconSize;
            this.secondImage.getLayoutParams().width = this.adapter.iconSize;
            this.secondImage.getLayoutParams().height = this.adapter.iconSize;
            this.thirdImage.getLayoutParams().width = this.adapter.iconSize;
            this.thirdImage.getLayoutParams().height = this.adapter.iconSize;

            this.firstContainer.setOnClickListener(this.adapter.menuClickListener);
            this.secondContainer.setOnClickListener(this.adapter.menuClickListener);
            this.thirdContainer.setOnClickListener(this.adapter.menuClickListener);
        }

        private void bindData(ProductIndexEntity indexEntity) {
            if (indexEntity != null && indexEntity.getDataObject() instanceof PublicTplsEntity) {
                PublicTplsEntity tplsEntity = (PublicTplsEntity) indexEntity.getDataObject();

                this.adapter.bitmapManager.loadImage(this.mainImage, tplsEntity.getPic());
                this.mainTitle.setText(tplsEntity.getName());
                if (!StringUtils.isNullOrEmpty(tplsEntity.getColor())) {
                    this.mainTitle.setTextColor(Color.parseColor("#" + tplsEntity.getColor()));
                }

                // Blocks start hidden and are shown one by one as links exist, so fewer than three
                // links leave the rest invisible.
                this.firstContainer.setVisibility(View.INVISIBLE);
                this.secondContainer.setVisibility(View.INVISIBLE);
                this.thirdContainer.setVisibility(View.INVISIBLE);
                List<PublicLinkEntity> linkEntities = tplsEntity.getLink();
                if (linkEntities != null && linkEntities.size() > 0) {
                    for (int i = 0; i < linkEntities.size(); i++) {
                        PublicLinkEntity linkEntity = linkEntities.get(i);
                        switch (i) {
                            case 0: {
                                this.adapter.bitmapManager.loadImage(this.firstImage, linkEntities.get(i).getPic());
                                this.firstTitle.setText(linkEntity.getTitle());
                                this.firstSubtitle.setText(linkEntity.getSubtitle());
                                this.firstDesc.setText(linkEntity.getDescp());
                                this.firstContainer.setTag(linkEntity);
                                if (!StringUtils.isNullOrEmpty(linkEntity.gettColor())) {
                                    this.firstTitle.setTextColor(Color.parseColor("#" + linkEntity.gettColor()));
                                }
                                if (!StringUtils.isNullOrEmpty(linkEntity.getScolor())) {
                                    this.firstSubtitle.setTextColor(Color.parseColor("#" + linkEntity.getScolor()));
                                }
                                if (!StringUtils.isNullOrEmpty(linkEntity.getDcolor())) {
                                    this.firstDesc.setTextColor(Color.parseColor("#" + linkEntity.getDcolor()));
                                }
                                this.firstContainer.setVisibility(View.VISIBLE);
                                break;
                            }
                            case 1: {
                                this.adapter.bitmapManager.loadImage(this.secondImage, linkEntities.get(i).getPic());
                                this.secondTitle.setText(linkEntity.getTitle());
                                this.secondSubtitle.setText(linkEntity.getSubtitle());
                                this.secondDesc.setText(linkEntity.getDescp());
                                if (!StringUtils.isNullOrEmpty(linkEntity.gettColor())) {
                                    this.secondTitle.setTextColor(Color.parseColor("#" + linkEntity.gettColor()));
                                }
                                if (!StringUtils.isNullOrEmpty(linkEntity.getScolor())) {
                                    this.secondSubtitle.setTextColor(Color.parseColor("#" + linkEntity.getScolor()));
                                }
                                if (!StringUtils.isNullOrEmpty(linkEntity.getDcolor())) {
                                    this.secondDesc.setTextColor(Color.parseColor("#" + linkEntity.getDcolor()));
                                }
                                this.secondContainer.setTag(linkEntity);
                                this.secondContainer.setVisibility(View.VISIBLE);
                                break;
                            }
                            case 2: {
                                this.adapter.bitmapManager.loadImage(this.thirdImage, linkEntities.get(i).getPic());
                                this.thirdTitle.setText(linkEntity.getTitle());
                                this.thirdSubtitle.setText(linkEntity.getSubtitle());
                                this.thirdDesc.setText(linkEntity.getDescp());
                                if (!StringUtils.isNullOrEmpty(linkEntity.gettColor())) {
                                    this.thirdTitle.setTextColor(Color.parseColor("#" + linkEntity.gettColor()));
                                }
                                if (!StringUtils.isNullOrEmpty(linkEntity.getScolor())) {
                                    this.thirdSubtitle.setTextColor(Color.parseColor("#" + linkEntity.getScolor()));
                                }
                                if (!StringUtils.isNullOrEmpty(linkEntity.getDcolor())) {
                                    this.thirdDesc.setTextColor(Color.parseColor("#" + linkEntity.getDcolor()));
                                }
                                this.thirdContainer.setTag(linkEntity);
                                this.thirdContainer.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Picture-only mirror of the two-small/one-big row; each shown image carries its own click
     * listener.
     */
    static class TwoSmallOneBigHolderNoTxt extends RecyclerView.ViewHolder {

        final FindProductMainAdapter adapter;
        private ImageView mainImage;
        private TextView mainTitle;

        private ImageView firstImage;
        private ImageView secondImage;
        private ImageView thirdImage;

        private LinearLayout imageContainer;

        public TwoSmallOneBigHolderNoTxt(FindProductMainAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            this.mainImage = (ImageView) view.findViewById(R.id.product_index_img);
            this.mainTitle = (TextView) view.findViewById(R.id.product_index_title);
            this.firstImage = (ImageView) view.findViewById(R.id.one_big_image);
            this.secondImage = (ImageView) view.findViewById(R.id.two_small_middle_image);
            this.thirdImage = (ImageView) view.findViewById(R.id.two_small_bottom_image);

            this.imageContainer = (LinearLayout) view.findViewById(R.id.left_part_container);
            this.imageContainer.getLayoutParams().height = this.adapter.width / 2;
        }

        private void bindData(ProductIndexEntity indexEntity) {
            if (indexEntity != null && indexEntity.getDataObject() instanceof PublicTplsEntity) {
                PublicTplsEntity tplsEntity = (PublicTplsEntity) indexEntity.getDataObject();
                this.adapter.bitmapManager.loadImage(this.mainImage, tplsEntity.getPic());
                this.mainTitle.setText(tplsEntity.getName());
                if (!StringUtils.isNullOrEmpty(tplsEntity.getColor())) {
                    this.mainTitle.setTextColor(Color.parseColor("#" + tplsEntity.getColor()));
                }

                // Reset to INVISIBLE before binding so images from a recycled row never show
                // without a matching link.
                this.firstImage.setVisibility(View.INVISIBLE);
                this.secondImage.setVisibility(View.INVISIBLE);
                this.thirdImage.setVisibility(View.INVISIBLE);
                List<PublicLinkEntity> linkEntities = tplsEntity.getLink();
                if (linkEntities != null && linkEntities.size() > 0) {
                    for (int i = 0; i < linkEntities.size(); i++) {
                        switch (i) {
                            case 0: {
                                this.firstImage.setVisibility(View.VISIBLE);
                                this.adapter.bitmapManager.loadImage(this.firstImage, linkEntities.get(i).getPic());
                                this.firstImage.setOnClickListener(new MenuItemPositionClickListener(this.adapter, linkEntities.get(i)));
                                break;
                            }
                            case 1: {
                                this.secondImage.setVisibility(View.VISIBLE);
                                this.adapter.bitmapManager.loadImage(this.secondImage, linkEntities.get(i).getPic());
                                this.secondImage.setOnClickListener(new MenuItemPositionClickListener(this.adapter, linkEntities.get(i)));
                                break;
                            }
                            case 2: {
                                this.thirdImage.setVisibility(View.VISIBLE);
                                this.adapter.bitmapManager.loadImage(this.thirdImage, linkEntities.get(i).getPic());
                                this.thirdImage.setOnClickListener(new MenuItemPositionClickListener(this.adapter, linkEntities.get(i)));
                                break;
                            }
                        }
                    }
                }

            }

        }
    }

    /**
     * Header plus a grid of linked pictures with text, built by FindProductTwoEightAdapter at
     * iconSize per cell.
     */
    static class TwoLineEightPicHolder extends RecyclerView.ViewHolder {

        final FindProductMainAdapter adapter;
        private ImageView headerImage;
        private TextView headerTitle;
        private IGridView gridView;
        private FindProductTwoEightAdapter gridAdapter;

        public TwoLineEightPicHolder(FindProductMainAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            this.headerImage = (ImageView) view.findViewById(R.id.product_index_img);
            this.headerTitle = (TextView) view.findViewById(R.id.product_index_title);
            this.gridView = (IGridView) view.findViewById(R.id.find_product_main_grid_view);
            // The mode argument here is 1; the no-text variant passes 0 and is otherwise the same.
            this.gridAdapter = new FindProductTwoEightAdapter(adapter.context, 1, this.adapter.iconSize);
        }

        private void bindData(ProductIndexEntity indexEntity) {
            if (indexEntity != null && indexEntity.getDataObject() instanceof PublicTplsEntity) {
                PublicTplsEntity tplsEntity = (PublicTplsEntity) indexEntity.getDataObject();
                this.adapter.bitmapManager.loadImage(this.headerImage, tplsEntity.getPic());
                this.headerTitle.setText(tplsEntity.getName());
                if (!StringUtils.isNullOrEmpty(tplsEntity.getColor())) {
                    this.headerTitle.setTextColor(Color.parseColor("#" + tplsEntity.getColor()));
                }


                // The links are set before the adapter is assigned, so the grid lays out the new
                // data in a single pass.
                this.gridAdapter.setLinks(tplsEntity.getLink());
                this.gridView.setAdapter(this.gridAdapter);
            }

        }
    }

    /**
     * Same layout and binding as TwoLineEightPicHolder, differing only in the adapter mode it
     * passes.
     */
    static class TwoLineEightPicHolderNoTxt extends RecyclerView.ViewHolder {

        final FindProductMainAdapter adapter;
        private ImageView headerImage;
        private TextView headerTitle;
        private IGridView gridView;
        private FindProductTwoEightAdapter gridAdapter;

        public TwoLineEightPicHolderNoTxt(FindProductMainAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            this.headerImage = (ImageView) view.findViewById(R.id.product_index_img);
            this.headerTitle = (TextView) view.findViewById(R.id.product_index_title);
            this.gridView = (IGridView) view.findViewById(R.id.find_product_main_grid_view);
            // Mode 0 is the only difference from the text-bearing holder.
            this.gridAdapter = new FindProductTwoEightAdapter(adapter.context, 0, this.adapter.iconSize);
        }

        private void bindData(ProductIndexEntity indexEntity) {
            if (indexEntity != null && indexEntity.getDataObject() instanceof PublicTplsEntity) {
                PublicTplsEntity tplsEntity = (PublicTplsEntity) indexEntity.getDataObject();
                this.adapter.bitmapManager.loadImage(this.headerImage, tplsEntity.getPic());
                this.headerTitle.setText(tplsEntity.getName());
                if (!StringUtils.isNullOrEmpty(tplsEntity.getColor())) {
                    this.headerTitle.setTextColor(Color.parseColor("#" + tplsEntity.getColor()));
                }


                this.gridAdapter.setLinks(tplsEntity.getLink());
                this.gridView.setAdapter(this.gridAdapter);
            }

        }
    }

    /**
     * Header plus one row of pictures laid out by FindProductThreePicAdapter, with each cell sized
     * to fit three across.
     */
    static class ThreePicInLineHolder extends RecyclerView.ViewHolder {

        final FindProductMainAdapter adapter;
        private ImageView headerImage;
        private TextView headerTitle;
        private IGridView gridView;
        private FindProductThreePicAdapter picAdapter;
        private int itemSize;

        public ThreePicInLineHolder(FindProductMainAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;

            this.headerImage = (ImageView) view.findViewById(R.id.product_index_img);
            this.headerTitle = (TextView) view.findViewById(R.id.product_index_title);
            this.gridView = (IGridView) view.findViewById(R.id.find_product_gridview4);
            // Three 10 dp gaps are removed from the width and the rest split three ways. With a
            // width of 1080 and dpToPx(10) returning 30, itemSize is (1080 - 90) / 3 = 330 pixels.
            this.itemSize = (this.adapter.width - DensityUtils.dpToPx(this.adapter.context, 10) * 3) / 3;

            // The grid is fixed to one cell's height, so it shows a single row of pictures.
            this.gridView.getLayoutParams().height = this.itemSize;

            this.picAdapter = new FindProductThreePicAdapter(adapter.context, this.itemSize);
        }

        private void bindData(ProductIndexEntity indexEntity) {
            if (indexEntity != null && indexEntity.getDataObject() instanceof PublicTplsEntity) {
                PublicTplsEntity tplsEntity = (PublicTplsEntity) indexEntity.getDataObject();

                this.adapter.bitmapManager.loadImage(this.headerImage, tplsEntity.getPic());
                this.headerTitle.setText(tplsEntity.getName());
                if (!StringUtils.isNullOrEmpty(tplsEntity.getColor())) {
                    this.headerTitle.setTextColor(Color.parseColor("#" + tplsEntity.getColor()));
                }

                // Unlike the other grid rows, the adapter is assigned before its links are set, so
                // showing the new links depends on setLinks refreshing the grid itself.
                this.gridView.setAdapter(this.picAdapter);
                this.picAdapter.setLinks(tplsEntity.getLink());
            }

        }
    }

    /**
     * Header plus link grid using the shop-cart item adapter in mode 0; no count data is passed.
     */
    static class TxtLeftPicRightHolder extends RecyclerView.ViewHolder {

        final FindProductMainAdapter adapter;
        private ImageView headerImage;
        private TextView headerTitle;
        private IGridView gridView;
        private ProductModeShopCartItemAdapter itemAdapter;

        public TxtLeftPicRightHolder(FindProductMainAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;

            this.headerImage = (ImageView) view.findViewById(R.id.product_index_img);
            this.headerTitle = (TextView) view.findViewById(R.id.product_index_title);
            this.gridView = (IGridView) view.findViewById(R.id.find_product_gridview);
            // Mode 0 is what sets this row apart from TxtRightPicLeftHolder, which inflates the
            // same layout.
            this.itemAdapter = new ProductModeShopCartItemAdapter(adapter.context, 0);
        }

        private void bindData(ProductIndexEntity entity) {
            if (entity != null && entity.getDataObject() instanceof PublicTplsEntity) {
                PublicTplsEntity tplsEntity = (PublicTplsEntity) entity.getDataObject();
                this.adapter.bitmapManager.loadImage(this.headerImage, tplsEntity.getPic());

                this.headerTitle.setText(tplsEntity.getName());
                if (!StringUtils.isNullOrEmpty(tplsEntity.getColor())) {
                    this.headerTitle.setTextColor(Color.parseColor("#" + tplsEntity.getColor()));
                }

                this.itemAdapter.setEntities(tplsEntity.getLink());
                this.gridView.setAdapter(this.itemAdapter);

            }
        }
    }

    /**
     * Header plus link grid using the shop-cart item adapter in mode 1, like the shop-cart row but
     * without count data.
     */
    static class TxtRightPicLeftHolder extends RecyclerView.ViewHolder {

        final FindProductMainAdapter adapter;
        private ImageView headerImage;
        private TextView headerTitle;
        private IGridView gridView;
        private ProductModeShopCartItemAdapter itemAdapter;

        public TxtRightPicLeftHolder(FindProductMainAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;

            this.headerImage = (ImageView) view.findViewById(R.id.product_index_img);
            this.headerTitle = (TextView) view.findViewById(R.id.product_index_title);
            this.gridView = (IGridView) view.findViewById(R.id.find_product_gridview);
            // Mode 1, the same value ShopCartViewHolder uses.
            this.itemAdapter = new ProductModeShopCartItemAdapter(adapter.context, 1);
        }

        private void bindData(ProductIndexEntity entity) {
            if (entity != null && entity.getDataObject() instanceof PublicTplsEntity) {
                PublicTplsEntity tplsEntity = (PublicTplsEntity) entity.getDataObject();
                this.adapter.bitmapManager.loadImage(this.headerImage, tplsEntity.getPic());

                this.headerTitle.setText(tplsEntity.getName());
                if (!StringUtils.isNullOrEmpty(tplsEntity.getColor())) {
                    this.headerTitle.setTextColor(Color.parseColor("#" + tplsEntity.getColor()));
                }

                this.itemAdapter.setEntities(tplsEntity.getLink());
                this.gridView.setAdapter(this.itemAdapter);

            }
        }
    }

    /**
     * Single-product row showing image, flagged title, shop, sales count, prices, distance from
     * the user and coloured tag chips.
     */
    static class ProductListViewHolder extends RecyclerView.ViewHolder {

        final FindProductMainAdapter adapter;
        LinearLayout itemLayout;
        ImageView productImage;
        TextView productName;
        TextView shopName;
        TextView priceText;
        TextView marketPrice;
        TextView salesCount;
        TextView distance;
        LinearLayout tagLayout;
        private SpannableString spannableTitle = null;

        public ProductListViewHolder(FindProductMainAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;

            this.itemLayout = (LinearLayout) view.findViewById(R.id.layout_item);
            this.productImage = (ImageView) view.findViewById(R.id.product_image);
            this.productName = (TextView) view.findViewById(R.id.product_name);
            this.shopName = (TextView) view.findViewById(R.id.shop_nameTV);
            this.priceText = (TextView) view.findViewById(R.id.product_price);
            this.marketPrice = (TextView) view.findViewById(R.id.product_market_price);
            this.salesCount = (TextView) view.findViewById(R.id.product_sales_count);
            this.distance = (TextView) view.findViewById(R.id.shop_location);
            this.tagLayout = (LinearLayout) view.findViewById(R.id.product_tag);
            // The market price is drawn struck through, and anti-aliasing is enabled on the same
            // paint to keep the text smooth.
            this.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            this.marketPrice.getPaint().setAntiAlias(true);

            // The shared product listener finds the product in this layout's tag, which bindData
            // sets.
            this.itemLayout.setOnClickListener(this.adapter.productClickListener);
        }

        /**
         * Builds the title as name plus one marker for each active flag, then lays each flag's
         * icon span over its marker so the icons replace the marker text.
         */
        private void bindTitle(FindProdListBean prodListBean, String title, TextView productNameTV) {
            // Clears the shared buffer left over from the previous title; without this, titles
            // from different rows would run together.
            this.adapter.titleBuilder.setLength(0);
            this.adapter.titleBuilder.append(title);

            // Markers are appended in a fixed order (group buy, recommended, fast buy, limited
            // time, new), each after a single space, and only for flags equal to 1.
            if (prodListBean.group_buy == 1) {
                this.adapter.titleBuilder.append(" ");
                this.adapter.titleBuilder.append(this.adapter.groupBuyTag);
            }

            if (prodListBean.recommended == 1) {
                this.adapter.titleBuilder.append(" ");
                this.adapter.titleBuilder.append(this.adapter.recommendTag);
            }

            if (prodListBean.panic_buy == 1) {
                this.adapter.titleBuilder.append(" ");
                this.adapter.titleBuilder.append(this.adapter.fastBuyTag);
            }

            if (prodListBean.time_buy == 1) {
                this.adapter.titleBuilder.append(" ");
                this.adapter.titleBuilder.append(this.adapter.limitBuyTag);
            }

            if (prodListBean.new_buy == 1) {
                this.adapter.titleBuilder.append(" ");
                this.adapter.titleBuilder.append(this.adapter.newBuyTag);
            }

            // SpannableString copies the text, so the shared builder can be cleared for the next
            // row without changing this title.
            this.spannableTitle = new SpannableString(this.adapter.titleBuilder);
            // For the name "Tea" with group_buy and new_buy set, the text is "Tea [groupbuy]
            // [newbuy]", so the group-buy span covers 4 to 14 and the new-buy span 15 to 23. A
            // missing marker gives -1, which the check below skips.
            int groupBuyIndex = this.adapter.titleBuilder.indexOf(this.adapter.groupBuyTag);
            int groupBuyNextIndex = groupBuyIndex + this.adapter.groupBuyTag.length();
            if (groupBuyIndex >= 0)
                spannableTitle.setSpan(this.adapter.groupBuySpan, groupBuyIndex, groupBuyNextIndex, 1);

            int recommendIndex = this.adapter.titleBuilder.indexOf(this.adapter.recommendTag);
            int recommendNextIndex = recommendIndex + this.adapter.recommendTag.length();
            if (recommendIndex >= 0)
                spannableTitle.setSpan(this.adapter.recommendSpan, recommendIndex, recommendNextIndex, 1);

            int fastBuyIndex = this.adapter.titleBuilder.indexOf(this.adapter.fastBuyTag);
            int fastBuyNextIndex = fastBuyIndex + this.adapter.fastBuyTag.length();
            if (fastBuyIndex >= 0)
                spannableTitle.setSpan(this.adapter.fastBuySpan, fastBuyIndex, fastBuyNextIndex, 1);

            int limitBuyIndex = this.adapter.titleBuilder.indexOf(this.adapter.limitBuyTag);
            int limitBuyNextIndex = limitBuyIndex + this.adapter.limitBuyTag.length();
            if (limitBuyIndex >= 0)
                spannableTitle.setSpan(this.adapter.limitBuySpan, limitBuyIndex, limitBuyNextIndex, 1);

            int newBuyIndex = this.adapter.titleBuilder.indexOf(this.adapter.newBuyTag);
            int newBuyNextIndex = newBuyIndex + this.adapter.newBuyTag.length();
            if (newBuyIndex >= 0)
                spannableTitle.setSpan(this.adapter.newBuySpan, newBuyIndex, newBuyNextIndex, 1);

            productNameTV.setText(spannableTitle);
        }

        /**
         * Fills the row from a FindProdListBean; any other data type leaves the views as they
         * were.
         */
        public void bindData(ProductIndexEntity indexEntity) {
            if (indexEntity != null && indexEntity.getDataObject() instanceof FindProdListBean) {
                FindProdListBean prodListBean = (FindProdListBean) indexEntity.getDataObject();
                // The tag is what ProductItemClickListener reads to open this product's details.
                this.itemLayout.setTag(prodListBean);
                this.adapter.bitmapManager.loadImage(this.productImage, prodListBean.image);
                bindTitle(prodListBean, prodListBean.name, productName);

                this.shopName.setText(prodListBean.shopname);
                // The sales count is turned into a string and inserted into the format_sale_count
                // resource text.
                this.salesCount.setText(String.format(this.adapter.context.getResources().getString(R.string.format_sale_count), prodListBean.sale_count + ""));
                // The struck-through market price comes from price after PriceUtil trims it and
                // ResourceFormat wraps it for display.
                String price = PriceUtil.trimPriceValue(prodListBean.price);
                String marketPriceStr = ResourceFormat.getMessage(this.adapter.context, price);
                this.marketPrice.setText(marketPriceStr);

                // Point-based items show jfcount through formatUnitPrice; other items show
                // discount_price.
                if (prodListBean.jfbuy_type == 1) {
                    this.priceText.setText(PriceUtil.formatUnitPrice(this.adapter.context, prodListBean.jfcount + ""));
                } else {
                    this.priceText.setText(PriceUtil.formatPrice(this.adapter.context, prodListBean.discount_price));
                }

                // A limited-time product that is not also a fast-buy product shows time_price
                // instead.
                if (1 == prodListBean.time_buy && 1 != prodListBean.panic_buy) {
                    this.priceText.setText(PriceUtil.formatPrice(this.adapter.context, prodListBean.time_price));
                }

                // A fast-buy product that is not also limited-time shows panic_buy_price. When
                // both flags are set, neither override runs and the price chosen above stays.
                if (1 == prodListBean.panic_buy && 1 != prodListBean.time_buy) {
                    this.priceText.setText(PriceUtil.formatPrice(this.adapter.context, prodListBean.panic_buy_price));
                }

                // A distance appears only when both coordinates are non-empty; otherwise the text
                // is cleared so a recycled row shows no old value. A coordinate that is not a
                // number makes Double.valueOf throw NumberFormatException.
                if (!StringUtils.isNullOrEmpty(prodListBean.longitude)
                        && !StringUtils.isNullOrEmpty(prodListBean.latitude)) {
                    String dis = Util.formatDistance(
                            this.adapter.userLongitude, this.adapter.userLatitude,
                            Double.valueOf(prodListBean.longitude), Double.valueOf(prodListBean.latitude));
                    this.distance.setText(dis);
                } else {
                    this.distance.setText("");
                }

                // A null tag list hides the chip area; a non-null list, even an empty one, shows
                // it.
                if (prodListBean.tag != null) {
                    // Old chips are removed first because recycled holders would otherwise keep
                    // adding chips from earlier rows.
                    this.tagLayout.removeAllViews();
                    this.tagLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < prodListBean.tag.size(); i++) {
                        TextView tageText = new TextView(this.adapter.context);
                        LinearLayout.LayoutParams tagLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (i != prodListBean.tag.size()) {
                            tagLayoutParams.rightMargin = 5;
                        }
                        tageText.setText(prodListBean.tag.get(i).getN());
                        tageText.setGravity(Gravity.CENTER);
                        tageText.setBackgroundResource(R.drawable.bg_product_tag);
                        if (!StringUtils.isNullOrEmpty(prodListBean.tag.get(i).getB())) {
                            // mutate gives this chip its own copy of the background, so changing
                            // its colour does not tint other views using the same drawable. The
                            // cast requires bg_product_tag to be a GradientDrawable.
                            GradientDrawable drawable = (GradientDrawable) tageText.getBackground().mutate();
                            drawable.setColor(Color.parseColor("#" + prodListBean.tag.get(i).getB()));
                        }
                        tageText.setTextColor(this.adapter.context.getResources().getColor(android.R.color.white));
                        if (!StringUtils.isNullOrEmpty(prodListBean.tag.get(i).getC())) {
                            tageText.setTextColor(Color.parseColor("#" + prodListBean.tag.get(i).getC()));
                        }
                        // 10 dp is converted to pixels and then to sp, the unit
                        // TextView.setTextSize(float) takes.
                        tageText.setTextSize(DensityUtils.pxToSp(this.adapter.context, DensityUtils.dpToPx(this.adapter.context, 10)));
                        tageText.setLayoutParams(tagLayoutParams);
                        this.tagLayout.addView(tageText);
                    }
                } else {
                    // INVISIBLE keeps the chip row's height, so rows with and without tags stay
                    // aligned.
                    this.tagLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Grid row that shows two products side by side, each with its own tag, image, title, sales
     * count, prices and chips.
     */
    static class ProductGridViewHolder extends RecyclerView.ViewHolder {

        final FindProductMainAdapter adapter;
        private View containerView;
        private ImageView productImage;
        private TextView productName;
        private TextView salesCount;
        private TextView originalPrice;
        private TextView price;
        private LinearLayout tagLayout;

        private View secondContainer;
        private ImageView secondImage;
        private TextView secondName;
        private TextView secondSalesCount;
        private TextView secondOriginalPrice;
        private TextView secondPrice;
        private LinearLayout secondTagLayout;

        private SpannableString spannableTitle = null;

        public ProductGridViewHolder(FindProductMainAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;

            this.containerView = view.findViewById(R.id.product_container);
            this.productImage = (ImageView) view.findViewById(R.id.image_left);
            // Both images take the square size computed in initSizes, half the screen width less 5
            // dp.
            if (adapter.bitmapParam != null) {
                this.productImage.getLayoutParams().width = adapter.bitmapParam.getWidth();
                this.productImage.getLayoutParams().height = adapter.bitmapParam.getHeight();
            }

            this.productName = (TextView) view.findViewById(R.id.name_left);
            this.salesCount = (TextView) view.findViewById(R.id.sales_count);
            this.price = (TextView) view.findViewById(R.id.price_left);
            this.originalPrice = (TextView) view.findViewById(R.id.product_original_price);
            this.tagLayout = (LinearLayout) view.findViewById(R.id.layout_tag);

            this.secondContainer = view.findViewById(R.id.second_product_container);
            // Both halves use the shared product listener; each half's tag, set in bindFirstItem
            // or bindSecondItem, picks the product that opens.
            this.secondContainer.setOnClickListener(adapter.productClickListener);
            this.containerView.setOnClickListener(adapter.productClickListener);
            this.secondImage = (ImageView) view.findViewById(R.id.second_product_image);
            if (adapter.bitmapParam != null) {
                this.secondImage.getLayoutParams().width = adapter.bitmapParam.getWidth();
                this.secondImage.getLayoutParams().height = adapter.bitmapParam.getHeight();
            }
            this.secondName = (TextView) view.findViewById(R.id.second_product_name);
            this.secondSalesCount = (TextView) view.findViewById(R.id.second_sales_count);
            this.secondPrice = (TextView) view.findViewById(R.id.second_product_price);
            this.secondOriginalPrice = (TextView) view.findViewById(R.id.second_product_original_price);
            this.secondTagLayout = (LinearLayout) view.findViewById(R.id.second_layout_tag);

            // Both chip rows are fixed at 15 dp tall, so chips cannot change the height of the
            // cells.
            this.tagLayout.getLayoutParams().height = DensityUtils.dpToPx(this.adapter.context, 15);
            this.secondTagLayout.getLayoutParams().height = DensityUtils.dpToPx(this.adapter.context, 15);
        }

        /**
         * Binds the left cell and makes it visible; a null product leaves it hidden as bindData
         * left it.
         */
        private void bindFirstItem(FindProdListBean prodListBean) {
            if (prodListBean != null) {
                this.containerView.setTag(prodListBean);
                this.containerView.setVisibility(View.VISIBLE);

                // Grid cells load middle_image, while list rows use image.
                this.adapter.bitmapManager.loadImage(this.productImage, prodListBean.middle_image);
                bindTitle(prodListBean, prodListBean.name, productName);

                String salesCountStr = this.adapter.context.getResources().getString(R.string.format_sale_count);
                this.salesCount.setText(String.format(salesCountStr, prodListBean.sale_count + ""));
                if (prodListBean.jfbuy_type == 1) {
                    this.price.setText(PriceUtil.formatUnitPrice(this.adapter.context, prodListBean.jfcount + ""));
                } else {
                    this.price.setText(PriceUtil.formatPrice(this.adapter.context, prodListBean.discount_price));
                }

                // Here time_buy alone replaces the price with time_price, whether or not panic_buy
                // is set, unlike the list row.
                if (prodListBean.time_buy == 1) {
                    this.price.setText(PriceUtil.formatPrice(this.adapter.context, prodListBean.time_price + ""));
                }

                if (prodListBean.tag != null) {
                    this.tagLayout.removeAllViews();
                    this.tagLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < prodListBean.tag.size(); i++) {
                        TextView tageText = new TextView(this.adapter.context);
                        LinearLayout.LayoutParams tagLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (i != prodListBean.tag.size()) {
                            tagLayoutParams.rightMargin = 5;
                        }
                        tageText.setText(prodListBean.tag.get(i).getN());
                        tageText.setGravity(Gravity.CENTER);
                        tageText.setBackgroundResource(R.drawable.bg_product_tag);
                        if (!StringUtils.isNullOrEmpty(prodListBean.tag.get(i).getB())) {
                            GradientDrawable drawable = (GradientDrawable) tageText.getBackground().mutate();
                            drawable.setColor(Color.parseColor("#" + prodListBean.tag.get(i).getB()));
                        }
                        tageText.setTextColor(this.adapter.context.getResources().getColor(android.R.color.white));
                        if (!StringUtils.isNullOrEmpty(prodListBean.tag.get(i).getC())) {
                            tageText.setTextColor(Color.parseColor("#" + prodListBean.tag.get(i).getC()));
                        }
                        // Grid chips use 9 dp text, one less than the 10 dp used in list rows.
                        tageText.setTextSize(DensityUtils.pxToSp(this.adapter.context, DensityUtils.dpToPx(this.adapter.context, 9)));
                        tageText.setLayoutParams(tagLayoutParams);
                        this.tagLayout.addView(tageText);
                    }
                } else {
                    this.tagLayout.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Same marker-and-span title building as ProductListViewHolder.bindTitle, writing into
         * whichever text view is passed, so it serves both grid cells.
         */
        private void bindTitle(FindProdListBean prodListBean, String title, TextView productNameTV) {
            this.adapter.titleBuilder.setLength(0);
            this.adapter.titleBuilder.append(title);

            if (prodListBean.group_buy == 1) {
                this.adapter.titleBuilder.append(" ");
                this.adapter.titleBuilder.append(this.adapter.groupBuyTag);
            }

            if (prodListBean.recommended == 1) {
                this.adapter.titleBuilder.append(" ");
                this.adapter.titleBuilder.append(this.adapter.recommendTag);
            }

            if (prodListBean.panic_buy == 1) {
                this.adapter.titleBuilder.append(" ");
                this.adapter.titleBuilder.append(this.adapter.fastBuyTag);
            }

            if (prodListBean.time_buy == 1) {
                this.adapter.titleBuilder.append(" ");
                this.adapter.titleBuilder.append(this.adapter.limitBuyTag);
            }

            if (prodListBean.new_buy == 1) {
                this.adapter.titleBuilder.append(" ");
                this.adapter.titleBuilder.append(this.adapter.newBuyTag);
            }

            this.spannableTitle = new SpannableString(this.adapter.titleBuilder);
            int groupBuyIndex = this.adapter.titleBuilder.indexOf(this.adapter.groupBuyTag);
            int groupBuyNextIndex = groupBuyIndex + this.adapter.groupBuyTag.length();
            if (groupBuyIndex >= 0)
                spannableTitle.setSpan(this.adapter.groupBuySpan, groupBuyIndex, groupBuyNextIndex, 1);

            int recommendIndex = this.adapter.titleBuilder.indexOf(this.adapter.recommendTag);
            int recommendNextIndex = recommendIndex + this.adapter.recommendTag.length();
            if (recommendIndex >= 0)
                spannableTitle.setSpan(this.adapter.recommendSpan, recommendIndex, recommendNextIndex, 1);

            int fastBuyIndex = this.adapter.titleBuilder.indexOf(this.adapter.fastBuyTag);
            int fastBuyNextIndex = fastBuyIndex + this.adapter.fastBuyTag.length();
            if (fastBuyIndex >= 0)
                spannableTitle.setSpan(this.adapter.fastBuySpan, fastBuyIndex, fastBuyNextIndex, 1);

            int limitBuyIndex = this.adapter.titleBuilder.indexOf(this.adapter.limitBuyTag);
            int limitBuyNextIndex = limitBuyIndex + this.adapter.limitBuyTag.length();
            if (limitBuyIndex >= 0)
                spannableTitle.setSpan(this.adapter.limitBuySpan, limitBuyIndex, limitBuyNextIndex, 1);

            int newBuyIndex = this.adapter.titleBuilder.indexOf(this.adapter.newBuyTag);
            int newBuyNextIndex = newBuyIndex + this.adapter.newBuyTag.length();
            if (newBuyIndex >= 0)
                spannableTitle.setSpan(this.adapter.newBuySpan, newBuyIndex, newBuyNextIndex, 1);

            productNameTV.setText(spannableTitle);
        }

        /**
         * Binds the right cell the same way as the left, writing into the second set of views and
         * its own chip row.
         */
        private void bindSecondItem(FindProdListBean prodListBean) {
            if (prodListBean != null) {
                this.secondContainer.setTag(prodListBean);
                this.secondContainer.setVisibility(View.VISIBLE);

                this.adapter.bitmapManager.loadImage(this.secondImage, prodListBean.middle_image);
                bindTitle(prodListBean, prodListBean.name, this.secondName);

                String salesCountStr = this.adapter.context.getResources().getString(R.string.format_sale_count);
                this.secondSalesCount.setText(String.format(salesCountStr, prodListBean.sale_count + ""));
                if (prodListBean.jfbuy_type == 1) {
                    this.secondPrice.setText(PriceUtil.formatUnitPrice(this.adapter.context, prodListBean.jfcount + ""));
                } else {
                    this.secondPrice.setText(PriceUtil.formatPrice(this.adapter.context, prodListBean.discount_price));
                }

                if (prodListBean.time_buy == 1) {
                    this.secondPrice.setText(PriceUtil.formatPrice(this.adapter.context, prodListBean.time_price + ""));
                }

                if (prodListBean.tag != null) {
                    this.secondTagLayout.removeAllViews();
                    this.secondTagLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < prodListBean.tag.size(); i++) {
                        TextView tageText = new TextView(this.adapter.context);
                        LinearLayout.LayoutParams tagLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (i != prodListBean.tag.size()) {
                            tagLayoutParams.rightMargin = 5;
                        }
                        tageText.setText(prodListBean.tag.get(i).getN());
                        tageText.setGravity(Gravity.CENTER);
                        tageText.setBackgroundResource(R.drawable.bg_product_tag);
                        if (!StringUtils.isNullOrEmpty(prodListBean.tag.get(i).getB())) {
                            GradientDrawable drawable = (GradientDrawable) tageText.getBackground().mutate();
                            drawable.setColor(Color.parseColor("#" + prodListBean.tag.get(i).getB()));
                        }
                        tageText.setTextColor(this.adapter.context.getResources().getColor(android.R.color.white));
                        if (!StringUtils.isNullOrEmpty(prodListBean.tag.get(i).getC())) {
                            tageText.setTextColor(Color.parseColor("#" + prodListBean.tag.get(i).getC()));
                        }
                        tageText.setTextSize(DensityUtils.pxToSp(this.adapter.context, DensityUtils.dpToPx(this.adapter.context, 9)));
                        tageText.setLayoutParams(tagLayoutParams);
                        this.secondTagLayout.addView(tageText);
                    }
                } else {
                    this.secondTagLayout.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Resets both cells and binds the first one or two products from the list in the data
         * object.
         */
        public void bindData(ProductIndexEntity indexEntity) {
            if (indexEntity != null && indexEntity.getDataObject() instanceof List) {
                List<FindProdListBean> prdList = (List<FindProdListBean>) indexEntity.getDataObject();

                // Placeholder images and hidden cells are applied first, so a recycled row never
                // shows an old product where this row has none.
                this.productImage.setImageResource(R.drawable.img_default_loading);
                this.secondImage.setImageResource(R.drawable.img_default_loading);
                this.containerView.setVisibility(View.INVISIBLE);
                this.secondContainer.setVisibility(View.INVISIBLE);

                if (prdList != null) {
                    // Exactly two products fill both cells and exactly one fills only the left; an
                    // empty list, or one with more than two entries, leaves both cells hidden.
                    if (prdList.size() == 2) {
                        bindFirstItem(prdList.get(0));
                        bindSecondItem(prdList.get(1));
                    } else if (prdList.size() == 1) {
                        bindFirstItem(prdList.get(0));
                    }
                }
            }
        }
    }

    /**
     * Opens the product details screen for whichever product is stored in the clicked view's tag.
     */
    static class ProductItemClickListener implements View.OnClickListener {

        final FindProductMainAdapter adapter;

        ProductItemClickListener(FindProductMainAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // The tag must be a FindProdListBean or null; a view that was never bound has a null
            // tag and the click is ignored.
            FindProdListBean product = (FindProdListBean) v.getTag();
            if (product != null) {
                ProductDetailsActivity.laucnher(this.adapter.context, product.id);
            }
        }
    }

}
