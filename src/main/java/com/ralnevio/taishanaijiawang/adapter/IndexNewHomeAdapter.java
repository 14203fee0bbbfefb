/*
 * Drives a RecyclerView home feed in which each row is one AppHomeTemplatesEntity. The row's index
 * type is its view type, TemplateType.fromCode maps that code to a section, and the entity's
 * template number picks one of several layouts and holder classes for that section.
 * onCreateViewHolder only receives the view type, so it finds the entity through a map that the
 * constructor builds once. onBindViewHolder reads the entity at the position and then refreshes
 * the holder's inner adapter or hands it lists from the shared HomeResultBean. Some bound holders
 * are kept in fields so that startScrolling and stopScrolling can reach the news and ad rows
 * later, and the adapter offers helpers its holders call back into: forum titles with inline icon
 * spans, the image viewer, a login check and grid padding.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.ShowImageActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.AppHomeTemplatesEntity;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsImagsEntity;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;
import com.ralnevio.taishanaijiawang.data.home.AppRecommendProductEntity;
import com.ralnevio.taishanaijiawang.data.home.AppServiceEntity;
import com.ralnevio.taishanaijiawang.enums.TemplateType;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.widget.VerticalImageSpan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holder classes get this adapter passed into their constructors, so they can use its
 * package-visible members: context, bitmapManager, thumbParam, productClickListener, setBbsTitle,
 * openImageViewer, checkLoggedIn and padListToColumns.
 */
public class IndexNewHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private List<AppHomeTemplatesEntity> templates;

    private LayoutInflater inflater;

    /**
     * Maps an index type to the entity that carries it. With duplicate index types, HashMap.put
     * keeps the last entity in list order, and that entity decides the layout for every row of
     * that type.
     */
    private Map<Integer, AppHomeTemplatesEntity> templatesByType;

    /**
     * Shared data source for sections whose content is not stored in the template entity:
     * panic-buy products, recommended shops, news, one-shopping and used lists, the red packet and
     * the coupon.
     */
    HomeResultBean homeResult;

    /**
     * The steps run in a fixed order: the map is built first, then the 13 dp icon spans, then the
     * pixel sizes and shared listeners. Field initializers such as bitmapManager and titleBuilder
     * have already run before this body starts.
     */
    public IndexNewHomeAdapter(Context context,HomeResultBean homeResultBean,List<AppHomeTemplatesEntity> templates) {
        this.context = context;
        this.templates = templates;
        inflater = LayoutInflater.from(context);
        this.homeResult = homeResultBean;

        buildTemplateMap(templates);
        initIconSpans(context);
        initParams();
    }

    /**
     * A null list leaves the map empty, so getTemplateByType returns null for every type and the
     * template-dependent cases in onCreateViewHolder create no holder.
     */
    private void buildTemplateMap(List<AppHomeTemplatesEntity> templates) {
        templatesByType = new HashMap<>();
        if (templates != null) {
            for (AppHomeTemplatesEntity template : templates) {
                templatesByType.put(template.getIndexType(), template);
            }
        }
    }

    /**
     * The index type is used as the view type as it is, so RecyclerView recycles holders only
     * between rows of the same index type. Holders are not separated by template number.
     */
    @Override
    public int getItemViewType(int position) {
        return templates.get(position).getIndexType();
    }

    @Override
    public int getItemCount() {
        return templates == null ? 0 : templates.size();
    }

    /**
     * Picks the holder's class again from the position's own entity. The cast therefore holds only
     * when this entity has the same template number as the map entity that created the holder, so
     * all entities sharing an index type need to share a template number.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An unknown code returns before any cast. This matches onCreateViewHolder, which gives
        // such codes an EmptyViewHolder.
        TemplateType type = TemplateType.fromCode(templates.get(position).getIndexType());
        if (type == null) {
            return;
        }
        AppHomeTemplatesEntity template = templates.get(position);
        switch (type) {
            case Ad:
                // The ad holder is only stored here, with no rebinding, so that startScrolling and
                // stopScrolling can pause and resume it later.
                adHolder = (IndexNewHomeAdapter$AdViewHolder) holder;
                break;
            case ShortCut:
                shortCutHolder = (IndexNewHomeAdapter$ShortCutViewHolder) holder;
                // The inner adapter was given its data when the holder was created, so binding
                // only asks it to redraw.
                shortCutHolder.shortcutAdapter.notifyDataSetChanged();
                break;
            case OS:
                // Template numbers 1 to 4 each map to their own holder class, and any other number
                // falls back to the class used for template 1. This mirrors the if-chain in
                // onCreateViewHolder exactly.
                switch (template.getTemplate()) {
                    case 1:
                        osServiceHolder1 = (IndexNewHomeAdapter$OsServiceViewHolder1) holder;
                        osServiceHolder1.gridAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        osHolder = (IndexNewHomeAdapter$OsViewHolder) holder;
                        osHolder.gridAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        osServiceHolder3 = (IndexNewHomeAdapter$OsServiceViewHolder3) holder;
                        osServiceHolder3.gridAdapter.notifyDataSetChanged();
                        break;
                    case 4:
                        osHolder4 = (IndexNewHomeAdapter$OsViewHolder4) holder;
                        osHolder4.gridAdapter.notifyDataSetChanged();
                        break;
                    default:
                        osServiceHolder1 = (IndexNewHomeAdapter$OsServiceViewHolder1) holder;
                        osServiceHolder1.gridAdapter.notifyDataSetChanged();
                        break;
                }
                break;

            case PanicBuy:
                switch (template.getTemplate()) {
                    case 1:
                        panicBuyHolder1 = (IndexNewHomeAdapter$PanicBuyViewHolder1) holder;
                        // Each panic-buy variant receives the same product list from homeResult,
                        // so only the holder's layout differs between templates 1, 2 and 3.
                        panicBuyHolder1.bindProducts(homeResult.getmPanicProductList());
                        break;
                    case 2:
                        panicBuyHolder2 = (IndexNewHomeAdapter$PanicBuyViewHolder2) holder;
                        panicBuyHolder2.bindProducts(homeResult.getmPanicProductList());
                        break;
                    case 3:
                        panicBuyViewHolder3 = (IndexNewHomeAdapter$PanicBuyViewHolder3) holder;
                        panicBuyViewHolder3.bindProducts(homeResult.getmPanicProductList());
                        break;
                    default:
                        panicBuyHolder1 = (IndexNewHomeAdapter$PanicBuyViewHolder1) holder;
                        panicBuyHolder1.bindProducts(homeResult.getmPanicProductList());
                        break;
                }
                break;
            case ShopRecommend:
                switch (template.getTemplate()) {
                    case 1:
                        shopRecommendHolder1 = (IndexNewHomeAdapter$ShopRecommendViewHolder1) holder;
                        shopRecommendHolder1.bindShops(homeResult.getmRecommendedShopLists());
                        break;
                    case 2:
                        shopRecommendHolder2 = (IndexNewHomeAdapter$ShopRecommendViewHolder2) holder;
                        shopRecommendHolder2.bindShops(homeResult.getmRecommendedShopLists());
                        break;
                    default:
                        shopRecommendHolder1 = (IndexNewHomeAdapter$ShopRecommendViewHolder1) holder;
                        shopRecommendHolder1.bindShops(homeResult.getmRecommendedShopLists());
                        break;
                }
                break;
            case CityNews:
                switch (template.getTemplate()) {
                    case 1:
                        // Templates 1, 3 and unknown values all create CityNewsViewHolder1
                        // (template 3 with a different layout). They are only stored here so that
                        // the scroll helpers can start and stop its timer.
                        cityNewsHolder = (IndexNewHomeAdapter$CityNewsViewHolder1) holder;
                        break;
                    case 2:
                        // Only template 2 gets fresh data on every bind. It is a local variable,
                        // so the scroll helpers never reach this holder.
                        IndexNewHomeAdapter$CityNewsViewHolder2 holder2 = (IndexNewHomeAdapter$CityNewsViewHolder2) holder;
                        holder2.updateNews(homeResult.getmNewsList());
                        break;
                    case 3:
                        cityNewsHolder = (IndexNewHomeAdapter$CityNewsViewHolder1) holder;
                        break;
                    default:
                        cityNewsHolder = (IndexNewHomeAdapter$CityNewsViewHolder1) holder;
                        break;
                }
                break;
            case OneShopping:
                oneShoppingHolder = (IndexNewHomeAdapter$OneShoppingViewHolder) holder;
                oneShoppingHolder.gridAdapter.setShoppingList(homeResult.getmOneshoppingList());
                oneShoppingHolder.gridAdapter.notifyDataSetChanged();
                break;
            case Used:
                IndexNewHomeAdapter$UsedViewHolder usedHolder = (IndexNewHomeAdapter$UsedViewHolder) holder;
                usedHolder.usedAdapter.setData(homeResult.getmUsedList());
                usedHolder.usedAdapter.notifyDataSetChanged();
                break;
            case House:
                switch (template.getTemplate()) {
                    case 1:
                        houseHolder1 = (IndexNewHomeAdapter$HouseViewHolder1) holder;
                        houseHolder1.houseAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        // HouseViewHolder2 extends HouseViewHolder1, which is why its houseAdapter
                        // field can be read here in the same way.
                        houseHolder2 = (HouseViewHolder2) holder;
                        houseHolder2.houseAdapter.notifyDataSetChanged();
                        break;
                    default:
                        houseHolder1 = (IndexNewHomeAdapter$HouseViewHolder1) holder;
                        houseHolder1.houseAdapter.notifyDataSetChanged();
                        break;
                }
                break;
            case BBS_HD:
                IndexNewHomeAdapter$BBSViewHolder2 holder3 = (IndexNewHomeAdapter$BBSViewHolder2) holder;
                // For the forum row types, the post comes from the entity itself, not from
                // homeResult, so getTempleteData must hold a ForumBBsListBean for these index
                // types.
                holder3.bind((ForumBBsListBean) template.getTempleteData());
                break;
            case BBS_POST:
                IndexNewHomeAdapter$BBSViewHolder1 holder4 = (IndexNewHomeAdapter$BBSViewHolder1) holder;
                holder4.bind((ForumBBsListBean) template.getTempleteData());
                break;
            case BBS:
                IndexNewHomeAdapter$BBSViewHolder bbsHolder = (IndexNewHomeAdapter$BBSViewHolder) holder;
                bbsHolder.topPostAdapter.notifyDataSetChanged();
                break;
            case BBS_HEADER:
                // The forum header is cast but not bound. Whatever it shows is set when it is
                // inflated.
                IndexNewHomeAdapter$BBSTitleViewHolder bbsTitleHolder = (IndexNewHomeAdapter$BBSTitleViewHolder) holder;

                break;
            case GroupBuy:
                // Only template 3 uses its own holder class. Templates 1, 2 and any other number
                // all go through GroupByViewHolder, matching the layouts chosen at creation.
                if(template.getTemplate()==3){
                    IndexNewHomeAdapter$GroupByViewHolder3 groupByViewHolder3 = (IndexNewHomeAdapter$GroupByViewHolder3) holder;
                    groupByViewHolder3.groupBuyAdapter.notifyDataSetChanged();
                }else if(template.getTemplate()==2){
                    IndexNewHomeAdapter$GroupByViewHolder groupByViewHolder = (IndexNewHomeAdapter$GroupByViewHolder) holder;
                    groupByViewHolder.groupBuyAdapter.notifyDataSetChanged();
                }else if(template.getTemplate()==1){
                    IndexNewHomeAdapter$GroupByViewHolder groupByViewHolder = (IndexNewHomeAdapter$GroupByViewHolder) holder;
                    groupByViewHolder.groupBuyAdapter.notifyDataSetChanged();
                }else {
                    IndexNewHomeAdapter$GroupByViewHolder groupByViewHolder = (IndexNewHomeAdapter$GroupByViewHolder) holder;
                    groupByViewHolder.groupBuyAdapter.notifyDataSetChanged();
                }

                break;
            case JFBuy:
                jfBuyHolder = (IndexNewHomeAdapter$JFByViewHolder) holder;
                jfBuyHolder.jfBuyAdapter.notifyDataSetChanged();
                break;
            case ProductListHeader:
                // The product header's only setup happens in its constructor, so binding does
                // nothing here.
                ProductsViewHolder3 productsHolder3 = (ProductsViewHolder3) holder;
                break;

            case ProductList:
                switch (template.getTemplate()) {
                    case 1:
                        productsHolder2 = (IndexNewHomeAdapter$ProductsViewHolder2) holder;
                        // The template number decides the data's shape: template 1 and unknown
                        // values expect a List of AppRecommendProductEntity, while template 2
                        // expects a single entity for a one-product row.
                        List<AppRecommendProductEntity> recommendList = (List<AppRecommendProductEntity>) template.getTempleteData();
                        productsHolder2.bindProducts(recommendList);
                        break;
                    case 2:
                        productsHolder1 = (IndexNewHomeAdapter$ProductsViewHolder1) holder;
                        AppRecommendProductEntity recommend =(AppRecommendProductEntity) template.getTempleteData();
                        productsHolder1.bindProduct(recommend);
                        break;
                    default:
                        productsHolder2 = (IndexNewHomeAdapter$ProductsViewHolder2) holder;
                        List<AppRecommendProductEntity> recommendLists = (List<AppRecommendProductEntity>) template.getTempleteData();
                        productsHolder2.bindProducts(recommendLists);
                        break;
                }
                break;
            case RedPacket:
                redPacketHolder = (IndexNewHomeAdapter$RedPacketViewHolder) holder;
                // The image URL is read from homeResult on each bind, so getRedpacketEntity must
                // not be null whenever a RedPacket row is in the list. Coupon below follows the
                // same rule.
                bitmapManager.loadImage(redPacketHolder.imageView,homeResult.getRedpacketEntity().getImageUrl());
                break;
            case Limittime:
                IndexNewHomeAdapter$LimittimeViewHolder limittimeViewHolder = (IndexNewHomeAdapter$LimittimeViewHolder) holder;
                // The limited-time holder may not have built its adapter, so the refresh is
                // skipped when the adapter is null.
                if(null!=limittimeViewHolder.limitAdapter){
                    limittimeViewHolder.limitAdapter.notifyDataSetChanged();
                }
                break;
            case Coupon:
                couponHolder = (IndexNewHomeAdapter$CouponViewHolder) holder;
                bitmapManager.loadImage(couponHolder.couponImage,homeResult.getCouponEntity().getImageUrl());
                break;
            case Recruit:
                // The cases are ordered 1, 3, 2, but each holder class matches the layout that
                // onCreateViewHolder picked for the same number. Unknown numbers use the template
                // 1 class.
                switch (template.getTemplate()) {
                    case 1:
                        IndexNewHomeAdapter$RecuritViewHolder1 holder5 = (IndexNewHomeAdapter$RecuritViewHolder1) holder;
                        holder5.gridAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        IndexNewHomeAdapter$RecuritViewHolder3 holder6 = (IndexNewHomeAdapter$RecuritViewHolder3) holder;
                        holder6.recruitAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        IndexNewHomeAdapter$RecuritViewHolder2 holder7 = (IndexNewHomeAdapter$RecuritViewHolder2) holder;
                        holder7.listAdapter.notifyDataSetChanged();
                        break;
                    default:
                        IndexNewHomeAdapter$RecuritViewHolder1 holderd = (IndexNewHomeAdapter$RecuritViewHolder1) holder;
                        holderd.gridAdapter.notifyDataSetChanged();
                        break;
                }
                break;

        }
    }


    /**
     * Builds one holder per view type. Because it gets no position, the template number comes from
     * the map entity for this type, and each section's if-chain picks both the layout and the
     * holder class from it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TemplateType type = TemplateType.fromCode(viewType);
        View layout;
        RecyclerView.ViewHolder viewHolder = null;

        // Looked up before the null-type check, so it is null both for unknown codes and for types
        // that no entity carries.
        AppHomeTemplatesEntity template = getTemplateByType(viewType);

        // Unknown codes get a blank spacer row instead of failing, and onBindViewHolder skips
        // these rows.
        if (type == null) {
            // Every layout is inflated with a null parent, so the root's XML layout params are
            // dropped and RecyclerView applies its defaults when it attaches the view.
            layout = inflater.inflate(R.layout.old_item_space_layout, null);
            viewHolder = new EmptyViewHolder(this, context, layout);
        } else {

            switch (type) {
                case Ad:
                    layout = inflater.inflate(R.layout.layout_viewpager_ad, null);
                    viewHolder = new IndexNewHomeAdapter$AdViewHolder(this, context, layout);
                    break;
                case ShortCut:
                    layout = inflater.inflate(R.layout.layout_home_accessgrid, null);
                    viewHolder = new IndexNewHomeAdapter$ShortCutViewHolder(this, context, template, layout);
                    break;

                case OS:
                    // Each template-dependent section is wrapped in a null check. Without an
                    // entity for the type, no branch runs and viewHolder keeps its initial null.
                    if(template != null){
                        if (template.getTemplate() == 1) {
                            layout = inflater.inflate(R.layout.layout_home_services, null);
                            viewHolder = new IndexNewHomeAdapter$OsServiceViewHolder1(this, context,template, layout);
                        } else if (template.getTemplate() == 2) {
                            layout = inflater.inflate(R.layout.layout_home_services, null);
                            viewHolder = new IndexNewHomeAdapter$OsViewHolder(this, context,template, layout);
                        } else if (template.getTemplate() == 3) {
                            layout = inflater.inflate(R.layout.layout_home_services, null);
                            viewHolder = new IndexNewHomeAdapter$OsServiceViewHolder3(this, context, template,layout);
                        }else if (template.getTemplate() == 4) {
                            layout = inflater.inflate(R.layout.layout_home_services, null);
                            viewHolder = new IndexNewHomeAdapter$OsViewHolder4(this, context, template,layout);
                        }else{
                            layout = inflater.inflate(R.layout.layout_home_services, null);
                            viewHolder = new IndexNewHomeAdapter$OsServiceViewHolder1(this, context, template,layout);
                        }
                    }
                    break;

                case PanicBuy:
                    if(template != null){
                        if (template.getTemplate() == 3) {
                            layout = inflater.inflate(R.layout.layout_home_limit_buy_3, null);
                            viewHolder = new IndexNewHomeAdapter$PanicBuyViewHolder3(this, context,template, layout);
                        } else if (template.getTemplate() == 2) {
                            layout = inflater.inflate(R.layout.layout_home_limit_buy_2, null);
                            viewHolder = new IndexNewHomeAdapter$PanicBuyViewHolder2(this, context,template, layout);
                        } else if (template.getTemplate() == 1) {
                            layout = inflater.inflate(R.layout.layout_home_limit_buy_1, null);
                            viewHolder = new IndexNewHomeAdapter$PanicBuyViewHolder1(this, context, template,layout);
                        }else{
                            layout = inflater.inflate(R.layout.layout_home_limit_buy_1, null);
                            viewHolder = new IndexNewHomeAdapter$PanicBuyViewHolder1(this, context, template,layout);
                        }
                    }
                    break;
                case ShopRecommend:
                    if(template != null){
                        if (template.getTemplate() == 2) {
                            layout = inflater.inflate(R.layout.layout_home_shops_2, null);
                            viewHolder = new IndexNewHomeAdapter$ShopRecommendViewHolder2(this, context, layout);
                        } else if (template.getTemplate() == 1) {
                            layout = inflater.inflate(R.layout.layout_home_shops_1, null);
                            viewHolder = new IndexNewHomeAdapter$ShopRecommendViewHolder1(this, context, layout);
                        }else{
                            layout = inflater.inflate(R.layout.layout_home_shops_1, null);
                            viewHolder = new IndexNewHomeAdapter$ShopRecommendViewHolder1(this, context, layout);
                        }
                    }
                    break;
                case CityNews:
                    if(template != null){
                        if (template.getTemplate() == 2) {
                            layout = inflater.inflate(R.layout.layout_home_city_news_2, null);
                            viewHolder = new IndexNewHomeAdapter$CityNewsViewHolder2(this, context, layout);
                        } else if (template.getTemplate() == 1) {
                            layout = inflater.inflate(R.layout.layout_home_city_news_1, null);
                            viewHolder = new IndexNewHomeAdapter$CityNewsViewHolder1(this, context, layout);
                        }else if (template.getTemplate() == 3) {
                            layout = inflater.inflate(R.layout.layout_home_city_news_3, null);
                            // Template 3 gets its own layout but reuses the template 1 holder
                            // class, so the two layouts have to share the view ids that class
                            // looks up.
                            viewHolder = new IndexNewHomeAdapter$CityNewsViewHolder1(this, context, layout);
                        }else{
                            layout = inflater.inflate(R.layout.layout_home_city_news_1, null);
                            viewHolder = new IndexNewHomeAdapter$CityNewsViewHolder1(this, context, layout);
                        }
                    }
                    break;
                case OneShopping:
                    layout = inflater.inflate(R.layout.layout_home_oneshopping, null);
                    viewHolder = new IndexNewHomeAdapter$OneShoppingViewHolder(this, context, template, layout);
                    break;
                case Used:
                    layout = inflater.inflate(R.layout.layout_home_second_hand, null);
                    viewHolder = new IndexNewHomeAdapter$UsedViewHolder(this, context, template, layout);
                    break;
                case House:
                    if(template != null){
                        if (template.getTemplate() == 2) {
                            layout = inflater.inflate(R.layout.layout_home_house_2, null);
                            // HouseViewHolder2 passes a fixed value to the HouseViewHolder1
                            // constructor, so the two house templates share all their binding
                            // logic.
                            viewHolder = new HouseViewHolder2(this, context, layout);
                        } else if (template.getTemplate() == 1) {
                            layout = inflater.inflate(R.layout.layout_home_house_1, null);
                            viewHolder = new IndexNewHomeAdapter$HouseViewHolder1(this, context, layout);
                        }else{
                            layout = inflater.inflate(R.layout.layout_home_house_1, null);
                            viewHolder = new IndexNewHomeAdapter$HouseViewHolder1(this, context, layout);
                        }
                    }

                    break;
                case BBS_HD:
                        layout = inflater.inflate(R.layout.new_layout_bbs_hd, null);
                        viewHolder = new IndexNewHomeAdapter$BBSViewHolder2(this, layout);
                        break;
                case BBS_POST:
                        layout = inflater.inflate(R.layout.new_bbs_post, null);
                        viewHolder = new IndexNewHomeAdapter$BBSViewHolder1(this, layout);
                        break;

                case BBS:
                    layout = inflater.inflate(R.layout.layout_home_bbs, null);
                    viewHolder = new IndexNewHomeAdapter$BBSViewHolder(this, context, template, layout);
                    break;
                case BBS_HEADER:
                    layout = inflater.inflate(R.layout.layout_home_bbs_header, null);
                    viewHolder = new IndexNewHomeAdapter$BBSTitleViewHolder(this, layout);
                    break;
                case GroupBuy:
                    // Unlike the sections around it, GroupBuy reads the template number without a
                    // null check, so the entity for this type has to exist.
                    if(template.getTemplate()==3){
                        layout = inflater.inflate(R.layout.layout_grouop_by_3, null);
                        viewHolder = new IndexNewHomeAdapter$GroupByViewHolder3(this, context, template, layout);
                    }else if(template.getTemplate()==2){
                        layout = inflater.inflate(R.layout.layout_groop_by, null);
                        viewHolder = new IndexNewHomeAdapter$GroupByViewHolder(this, context, template, layout);
                    }else if(template.getTemplate()==1){
                        layout = inflater.inflate(R.layout.layout_groop_by, null);
                        viewHolder = new IndexNewHomeAdapter$GroupByViewHolder(this, context, template, layout);
                    }else{
                        layout = inflater.inflate(R.layout.layout_groop_by, null);
                        viewHolder = new IndexNewHomeAdapter$GroupByViewHolder(this, context, template, layout);
                    }
                    break;
                case JFBuy:
                    layout = inflater.inflate(R.layout.layout_home_jfbuy, null);
                    viewHolder = new IndexNewHomeAdapter$JFByViewHolder(this, context, template, layout);
                    break;
                case ProductListHeader:
                    layout = inflater.inflate(R.layout.layout_home_products_header, null);
                    // ProductsViewHolder3 only sets up its spacer and keeps no data, so one
                    // instance is enough for any header row.
                    viewHolder = new ProductsViewHolder3(this, layout);
                    break;
                case ProductList:
                    if(template != null){
                        if (template.getTemplate() == 2) {
                            layout = inflater.inflate(R.layout.layout_home_products_2, null);
                            viewHolder = new IndexNewHomeAdapter$ProductsViewHolder1(this, layout);
                        } else if (template.getTemplate() == 1) {
                            layout = inflater.inflate(R.layout.layout_home_products, null);
                            viewHolder = new IndexNewHomeAdapter$ProductsViewHolder2(this, layout);
                        }else{
                            layout = inflater.inflate(R.layout.layout_home_products, null);
                            viewHolder = new IndexNewHomeAdapter$ProductsViewHolder2(this, layout);
                        }
                    }
                    break;
                case RedPacket:
                    layout = inflater.inflate(R.layout.layout_home_redpacket, null);
                    viewHolder = new IndexNewHomeAdapter$RedPacketViewHolder(this, context, layout);
                    break;
                case Limittime:
                    layout = inflater.inflate(R.layout.new_layout_limit_buy, null);
                    viewHolder = new IndexNewHomeAdapter$LimittimeViewHolder(this, context, template, layout);
                    break;
                case Coupon:
                    layout = inflater.inflate(R.layout.layout_home_coupon, null);
                    viewHolder = new IndexNewHomeAdapter$CouponViewHolder(this, context, layout);
                    break;

                case Recruit:
                    if(template != null){
                        if(template.getTemplate()==2){
                            layout = inflater.inflate(R.layout.layout_home_recruit_2, null);
                            viewHolder = new IndexNewHomeAdapter$RecuritViewHolder2(this, context,layout);

                        }else if(template.getTemplate()==1){

                            layout = inflater.inflate(R.layout.layout_home_recruit_1, null);
                            viewHolder = new IndexNewHomeAdapter$RecuritViewHolder1(this, context, layout);

                        }else if(template.getTemplate()==3){
                            layout = inflater.inflate(R.layout.layout_home_recruit_3, null);
                            viewHolder = new IndexNewHomeAdapter$RecuritViewHolder3(this, context, layout);
                        }else{
                            layout = inflater.inflate(R.layout.layout_home_recruit_1, null);
                            viewHolder = new IndexNewHomeAdapter$RecuritViewHolder1(this, context, layout);
                        }

                    }

                    break;
                // Known TemplateType values with no case of their own also become blank spacer
                // rows, and onBindViewHolder's switch takes no action for them.
                default:
                    layout = inflater.inflate(R.layout.old_item_space_layout, null);
                    viewHolder = new EmptyViewHolder(this, context, layout);
                    break;
            }
        }

        return viewHolder;
    }
    /**
     * Computes sizes that depend on the display once, so that binds reuse them instead of
     * converting dp to px each time.
     */
    private void initParams() {

        // Height in pixels that setBbsTitle gives to every forum title icon. Each icon's width is
        // scaled from this value.
        spanSize = DensityUtils.dip2px(context, 15);

        // One click listener shared by all product rows. It gets this adapter so that it can reach
        // the adapter's members.
        productClickListener = new IndexNewHomeAdapter$ProductItemClickListen(this);
        // Width of half the screen after an 11 dp gap is removed, with integer division. On a 1080
        // px wide screen where 11 dp is 33 px, this gives (1080 - 33) / 2 = 523 px, used for
        // square thumbnails.
        int thumbWidth = (DensityUtils.getDisplayMetrics(context).widthPixels - DensityUtils.dip2px(context, 11)) / 2;
        thumbParam = new BitmapParam(thumbWidth, thumbWidth);

    }

    /**
     * Each of these fields holds the holder most recently bound for its section, and each new bind
     * overwrites it. Only adHolder and cityNewsHolder are read again, by the scroll helpers.
     */
    private IndexNewHomeAdapter$AdViewHolder adHolder;
    private IndexNewHomeAdapter$ShortCutViewHolder shortCutHolder;
    private IndexNewHomeAdapter$OsViewHolder osHolder;
    private IndexNewHomeAdapter$OsServiceViewHolder1 osServiceHolder1;
    private IndexNewHomeAdapter$OsServiceViewHolder3 osServiceHolder3;
    private IndexNewHomeAdapter$OsViewHolder4 osHolder4;

    private IndexNewHomeAdapter$ShopRecommendViewHolder1 shopRecommendHolder1;
    private IndexNewHomeAdapter$ShopRecommendViewHolder2 shopRecommendHolder2;
    private IndexNewHomeAdapter$OneShoppingViewHolder oneShoppingHolder;
    private IndexNewHomeAdapter$HouseViewHolder1 houseHolder1;
    private HouseViewHolder2 houseHolder2;
    private IndexNewHomeAdapter$JFByViewHolder jfBuyHolder;
    private IndexNewHomeAdapter$RedPacketViewHolder redPacketHolder;
    private IndexNewHomeAdapter$CouponViewHolder couponHolder;

    private IndexNewHomeAdapter$PanicBuyViewHolder1 panicBuyHolder1;
    private IndexNewHomeAdapter$PanicBuyViewHolder2 panicBuyHolder2;
    private IndexNewHomeAdapter$PanicBuyViewHolder3 panicBuyViewHolder3;

    private IndexNewHomeAdapter$CityNewsViewHolder1 cityNewsHolder;


    private IndexNewHomeAdapter$ProductsViewHolder1 productsHolder1;
    private IndexNewHomeAdapter$ProductsViewHolder2 productsHolder2;

    /**
     * Copies full-size and thumbnail URLs into two parallel arrays with the same index order, so
     * that index i in both arrays refers to the same image. An empty list still opens the viewer,
     * with empty arrays.
     */
    void openImageViewer(int position, List<ForumBBsImagsEntity> imags) {
        Intent intent = new Intent(context,ShowImageActivity.class);
        String[] strings = new String[imags.size()];
        String[] smallStrings = new String[imags.size()];
        for (int i = 0; i < imags.size(); i++) {
            strings[i] = imags.get(i).pic;
            smallStrings[i] = imags.get(i).thbpic;
        }

        // ShowImageActivity reads these extra keys, so renaming any of them here breaks the
        // viewer.
        intent.putExtra("imageUrls",strings );
        intent.putExtra("image_position", position);
        intent.putExtra("show_small_img", smallStrings);
        context.startActivity(intent);
    }

    /**
     * Each call is guarded, because neither holder exists until a row of its section has been
     * bound. The calls reach the stored news holder's startTimer and the stored ad holder's
     * restartScroll.
     */
    public void stopScrolling(){
        if(cityNewsHolder != null){
            cityNewsHolder.startTimer();
        }
        if(adHolder != null){
            adHolder.restartScroll();
        }
    }

    /**
     * Counterpart of stopScrolling, with the same null guards. It calls stopTimer on the news
     * holder and stopScroll on the ad holder.
     */
    public void startScrolling(){
        if(cityNewsHolder != null){
            cityNewsHolder.stopTimer();
        }
        if(adHolder != null){
            adHolder.stopScroll();
        }
    }


    /**
     * Builds five icon spans, each a 13 dp square. In order, spans 1 to 5 take the drawables
     * icon_class_a, b, d, c and e.
     */
    private void initIconSpans(Context context) {
        textBuilder = new StringBuilder();
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_class_a);
        int size = DensityUtils.dip2px(context, 13);
        drawable.setBounds(0, 0, size, size);
        iconSpan1 = new VerticalImageSpan(drawable);

        drawable = context.getResources().getDrawable(R.drawable.icon_class_b);
        drawable.setBounds(0, 0, size, size);
        iconSpan2 = new VerticalImageSpan(drawable);

        drawable = context.getResources().getDrawable(R.drawable.icon_class_d);
        drawable.setBounds(0, 0, size, size);
        iconSpan3 = new VerticalImageSpan(drawable);

        drawable = context.getResources().getDrawable(R.drawable.icon_class_c);
        drawable.setBounds(0, 0, size, size);
        iconSpan4 = new VerticalImageSpan(drawable);

        drawable = context.getResources().getDrawable(R.drawable.icon_class_e);
        drawable.setBounds(0, 0, size, size);
        iconSpan5 = new VerticalImageSpan(drawable);


    }


    /**
     * Filled by initIconSpans in the constructor, so these are non-null once the adapter exists.
     */
    StringBuilder textBuilder = null;
    VerticalImageSpan iconSpan1 = null, iconSpan2 = null, iconSpan3 = null, iconSpan4 = null, iconSpan5 = null;


    /**
     * Puts short marker text in front of the title for each flag, then covers each marker with an
     * image span so that it shows as an icon. titleSpannable, spanImage and spanDrawable are
     * fields, so every call overwrites the previous call's objects and the method has to run on
     * one thread.
     */
    void setBbsTitle(ForumBBsListBean bbsListBean, TextView title) {
        // The builder is shared across calls, so it is cleared first to stop the previous post's
        // markers and title from leaking into this one.
        titleBuilder.setLength(0);
        if (bbsListBean.isTop == 1) {
            titleBuilder.append("#D");//置顶图标标识 TOP
        }
        if (bbsListBean.recommend == 1) {
            titleBuilder.append("#R");//推荐图标标识 RECOMMEND
        }

        // The participation and vote markers are 3 characters long, whereas the top and recommend
        // markers are 2, which is why their span ranges below are 3 wide.
        if (bbsListBean.bbs_type == 3) {//固定标识参与图标
            titleBuilder.append("#SS");
        } else if (bbsListBean.bbs_type == 2) {//固定标识投票图标
            titleBuilder.append("#VV");
        }
        // For example, isTop 1, recommend 0, bbs_type 2 and title "Hi" build "#D#VVHi". The top
        // icon covers 0 to 2, the vote icon covers 2 to 5, and "Hi" stays as plain text.
        titleBuilder.append(bbsListBean.title);

        // The four branches cover every combination of isTop and recommend being 0 or 1. Span
        // offsets follow the order in which markers were appended, so changing the order of the
        // appends above means shifting every range here.
        if (bbsListBean.isTop == 1 && bbsListBean.recommend == 1) {
            //双标识（zhiding + tuijian）
            titleSpannable = new SpannableString(titleBuilder.toString());

            spanDrawable = context.getResources().getDrawable(R.drawable.ic_wadka_zd_new);
            // The icon keeps its aspect ratio at a fixed height. For example, with spanSize 45 px
            // and a minimum size of 84 x 36, the width is 45 * 84 / 36 = 105 px. The
            // multiplication comes first so that integer division does not truncate the ratio, and
            // a minimum height of zero would throw ArithmeticException.
            spanDrawable.setBounds(0, 0, spanSize * spanDrawable.getMinimumWidth() / spanDrawable.getMinimumHeight(), spanSize); //参数为新图片的 x, y 坐标和 宽度和高度
            spanImage = new VerticalImageSpan(spanDrawable);
            // 0x21 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
            // marker does not become part of the icon.
            titleSpannable.setSpan(spanImage, 0, 2, 0x21);


            spanDrawable = context.getResources().getDrawable(R.drawable.ic_wakda_tj_new);
            spanDrawable.setBounds(0, 0, spanSize * spanDrawable.getMinimumWidth() / spanDrawable.getMinimumHeight(), spanSize); //参数为新图片的 x, y 坐标和 宽度和高度
            spanImage = new VerticalImageSpan(spanDrawable);
            titleSpannable.setSpan(spanImage, 2, 4, 0x21);

            if (bbsListBean.bbs_type == 3) {
                spanDrawable = context.getResources().getDrawable(R.drawable.ic_wakda_cyz);
                spanDrawable.setBounds(0, 0, spanSize * spanDrawable.getMinimumWidth() / spanDrawable.getMinimumHeight(), spanSize); //参数为新图片的 x, y 坐标和 宽度和高度
                spanImage = new VerticalImageSpan(spanDrawable);
                // After "#D#R", the 3-character participation or vote marker starts at index 4 and
                // ends at 7.
                titleSpannable.setSpan(spanImage, 4, 7, 0x21);
            } else if (bbsListBean.bbs_type == 2) {
                spanDrawable = context.getResources().getDrawable(R.drawable.ic_wakda_tp);
                spanDrawable.setBounds(0, 0, spanSize * spanDrawable.getMinimumWidth() / spanDrawable.getMinimumHeight(), spanSize); //参数为新图片的 x, y 坐标和 宽度和高度
                spanImage = new VerticalImageSpan(spanDrawable);
                titleSpannable.setSpan(spanImage, 4, 7, 0x21);
            }
            title.setText(titleSpannable);

        } else if (bbsListBean.isTop == 1 && bbsListBean.recommend == 0) {
            //单标识（zhiding）
            titleSpannable = new SpannableString(titleBuilder.toString());

            spanDrawable = context.getResources().getDrawable(R.drawable.ic_wadka_zd_new);
            spanDrawable.setBounds(0, 0, spanSize * spanDrawable.getMinimumWidth() / spanDrawable.getMinimumHeight(), spanSize); //参数为新图片的 x, y 坐标和 宽度和高度
            spanImage = new VerticalImageSpan(spanDrawable);
            titleSpannable.setSpan(spanImage, 0, 2, 0x21);

            if (bbsListBean.bbs_type == 3) {
                spanDrawable = context.getResources().getDrawable(R.drawable.ic_wakda_cyz);
                spanDrawable.setBounds(0, 0, spanSize * spanDrawable.getMinimumWidth() / spanDrawable.getMinimumHeight(), spanSize); //参数为新图片的 x, y 坐标和 宽度和高度
                spanImage = new VerticalImageSpan(spanDrawable);
                // With only one 2-character flag marker in front, the type marker moves to the
                // range 2 to 5.
                titleSpannable.setSpan(spanImage, 2, 5, 0x21);
            } else if (bbsListBean.bbs_type == 2) {
                spanDrawable = context.getResources().getDrawable(R.drawable.ic_wakda_tp);
                spanDrawable.setBounds(0, 0, spanSize * spanDrawable.getMinimumWidth() / spanDrawable.getMinimumHeight(), spanSize); //参数为新图片的 x, y 坐标和 宽度和高度
                spanImage = new VerticalImageSpan(spanDrawable);
                titleSpannable.setSpan(spanImage, 2, 5, 0x21);
            }
            title.setText(titleSpannable);

        } else if (bbsListBean.isTop == 0 && bbsListBean.recommend == 1) {

            //单标识（tuijian）
            titleSpannable = new SpannableString(titleBuilder.toString());

            spanDrawable = context.getResources().getDrawable(R.drawable.ic_wakda_tj_new);
            spanDrawable.setBounds(0, 0, spanSize * spanDrawable.getMinimumWidth() / spanDrawable.getMinimumHeight(), spanSize); //参数为新图片的 x, y 坐标和 宽度和高度
            spanImage = new VerticalImageSpan(spanDrawable);
            titleSpannable.setSpan(spanImage, 0, 2, 0x21);

            if (bbsListBean.bbs_type == 3) {
                spanDrawable = context.getResources().getDrawable(R.drawable.ic_wakda_cyz);
                spanDrawable.setBounds(0, 0, spanSize * spanDrawable.getMinimumWidth() / spanDrawable.getMinimumHeight(), spanSize); //参数为新图片的 x, y 坐标和 宽度和高度
                spanImage = new VerticalImageSpan(spanDrawable);
                titleSpannable.setSpan(spanImage, 2, 5, 0x21);
            } else if (bbsListBean.bbs_type == 2) {

                spanDrawable = context.getResources().getDrawable(R.drawable.ic_wakda_tp);
                spanDrawable.setBounds(0, 0, spanSize * spanDrawable.getMinimumWidth() / spanDrawable.getMinimumHeight(), spanSize); //参数为新图片的 x, y 坐标和 宽度和高度
                spanImage = new VerticalImageSpan(spanDrawable);
                titleSpannable.setSpan(spanImage, 2, 5, 0x21);
            }
            title.setText(titleSpannable);


        } else if (bbsListBean.isTop == 0 && bbsListBean.recommend == 0) {
            //没置顶，没推荐
            titleSpannable = new SpannableString(titleBuilder.toString());
            if (bbsListBean.bbs_type == 3) {
                spanDrawable = context.getResources().getDrawable(R.drawable.ic_wakda_cyz);
                spanDrawable.setBounds(0, 0, spanSize * spanDrawable.getMinimumWidth() / spanDrawable.getMinimumHeight(), spanSize); //参数为新图片的 x, y 坐标和 宽度和高度
                spanImage = new VerticalImageSpan(spanDrawable);
                // With no flag markers, the type marker starts the text, at 0 to 3. If bbs_type is
                // neither 2 nor 3, the spannable holds only the title and gets no spans.
                titleSpannable.setSpan(spanImage, 0, 3, 0x21);
            } else if (bbsListBean.bbs_type == 2) {
                spanDrawable = context.getResources().getDrawable(R.drawable.ic_wakda_tp);
                spanDrawable.setBounds(0, 0, spanSize * spanDrawable.getMinimumWidth() / spanDrawable.getMinimumHeight(), spanSize); //参数为新图片的 x, y 坐标和 宽度和高度
                spanImage = new VerticalImageSpan(spanDrawable);
                titleSpannable.setSpan(spanImage, 0, 3, 0x21);
            }
            title.setText(titleSpannable);
        } else {

            // Reached only when isTop or recommend holds a value other than 0 or 1. The raw title
            // is shown, and the markers already in titleBuilder are not used.
            title.setText(bbsListBean.title);
        }

        //追加投票类型图标以及进行中/已结束图标
        if (bbsListBean.bbs_type == 3) {
            if (DateUtils.isExpired(bbsListBean.end_time)) {
                spanDrawable = context.getResources().getDrawable(R.drawable.ic_wakda_yjs);
            } else {
                spanDrawable = context.getResources().getDrawable(R.drawable.ic_wakda_spt);
            }

            spanDrawable.setBounds(0, 0, spanSize * spanDrawable.getMinimumWidth() / spanDrawable.getMinimumHeight(), spanSize); //参数为新图片的 x, y 坐标和 宽度和高度
            spanImage = new VerticalImageSpan(spanDrawable);
            // The status icon is ic_wakda_yjs when DateUtils.isExpired reports end_time as past,
            // and ic_wakda_spt otherwise. The same choice is repeated in both vote branches below.
            titleSpannable = new SpannableString("#SPT");
            titleSpannable.setSpan(spanImage, 0, 4, 0x21);
            title.append(titleSpannable);

        } else if (bbsListBean.bbs_type == 2) {

            // Vote posts get two trailing icons: ic_wakda_dxtp when vote_type is 0 or
            // ic_sport_vote_multiple for any other value, followed by the same status icon.
            if (bbsListBean.vote_type == 0) {
                spanDrawable = context.getResources().getDrawable(R.drawable.ic_wakda_dxtp);
                spanDrawable.setBounds(0, 0, spanSize * spanDrawable.getMinimumWidth() / spanDrawable.getMinimumHeight(), spanSize); //参数为新图片的 x, y 坐标和 宽度和高度
                spanImage = new VerticalImageSpan(spanDrawable);
                titleSpannable = new SpannableString("#O");
                titleSpannable.setSpan(spanImage, 0, 2, 0x21);
                title.append(titleSpannable);

                if (DateUtils.isExpired(bbsListBean.end_time)) {
                    spanDrawable = context.getResources().getDrawable(R.drawable.ic_wakda_yjs);
                } else {
                    spanDrawable = context.getResources().getDrawable(R.drawable.ic_wakda_spt);
                }

                spanDrawable.setBounds(0, 0, spanSize * spanDrawable.getMinimumWidth() / spanDrawable.getMinimumHeight(), spanSize); //参数为新图片的 x, y 坐标和 宽度和高度
                spanImage = new VerticalImageSpan(spanDrawable);
                titleSpannable = new SpannableString("#SPT");
                titleSpannable.setSpan(spanImage, 0, 4, 0x21);
                title.append(titleSpannable);

            } else {
                spanDrawable = context.getResources().getDrawable(R.drawable.ic_sport_vote_multiple);
                spanDrawable.setBounds(0, 0, spanSize * spanDrawable.getMinimumWidth() / spanDrawable.getMinimumHeight(), spanSize); //参数为新图片的 x, y 坐标和 宽度和高度
                spanImage = new VerticalImageSpan(spanDrawable);
                titleSpannable = new SpannableString("#T");
                titleSpannable.setSpan(spanImage, 0, 2, 0x21);
                title.append(titleSpannable);

                if (DateUtils.isExpired(bbsListBean.end_time)) {
                    spanDrawable = context.getResources().getDrawable(R.drawable.ic_wakda_yjs);
                } else {
                    spanDrawable = context.getResources().getDrawable(R.drawable.ic_wakda_spt);
                }

                spanDrawable.setBounds(0, 0, spanSize * spanDrawable.getMinimumWidth() / spanDrawable.getMinimumHeight(), spanSize); //参数为新图片的 x, y 坐标和 宽度和高度
                spanImage = new VerticalImageSpan(spanDrawable);
                titleSpannable = new SpannableString("#SPT");
                titleSpannable.setSpan(spanImage, 0, 4, 0x21);
                title.append(titleSpannable);
            }

        }
    }

    /**
     * Placeholder for codes that are unknown or unhandled. It binds nothing, and its constructor
     * ignores the adapter and context arguments.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(IndexNewHomeAdapter adapter, Context context, View itemView) {
            super(itemView);


        }
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    private int currentPosition;


    IndexNewHomeAdapter$ProductItemClickListen productClickListener;
    /**
     * Created when the field is initialized, so it is ready before the constructor body runs. The
     * RedPacket and Coupon binds and the holders load images through it.
     */
    BitmapManager bitmapManager = new BitmapManager();
    BitmapParam thumbParam;

    private final String groupBuyTag = "[groupbuy]";
    private final String recommendTag = "[recommed]";
    private final String fastBuyTag = "[fastbuy]";
    private final String limitBuyTag = "[limitbuy]";
    private final String newBuyTag = "[newbuy]";
    private SpannableString titleSpannable;
    /**
     * Reused by every setBbsTitle call, which clears it with setLength(0) instead of allocating a
     * new builder each time.
     */
    private StringBuilder titleBuilder = new StringBuilder();
    private VerticalImageSpan spanImage = null;
    private Drawable spanDrawable;
    /**
     * Icon height in pixels for titles. It stays 0 until initParams runs in the constructor.
     */
    private int spanSize;

    /**
     * Reads the stored user object under "APP_USER_KEY". If nothing is stored, it starts
     * LoginActivity from the given context and returns false, so callers should stop their action
     * on false.
     */
    boolean checkLoggedIn(Context context) {
        LoginBean user = (LoginBean) BaseApplication.getInstance()
                .getUserPreference(BaseApplication.getInstance()).getObject("APP_USER_KEY");
        if (user == null) {
            Intent i = new Intent(context, LoginActivity.class);
            context.startActivity(i);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns null for any index type that no entity carries, including every type when the
     * constructor received a null list.
     */
    public AppHomeTemplatesEntity getTemplateByType(int indexType) {
        return templatesByType.containsKey(indexType) ? templatesByType.get(indexType) : null;
    }

    //用空服务项补齐最后一行
    void padListToColumns(List<AppServiceEntity> list, int columns) {
        if(list == null || list.isEmpty()) return;
        // Pads the list in place so that its size becomes a multiple of columns. For example, 7
        // items in 4 columns leave 7 % 4 = 3 in the last row, so 1 empty AppServiceEntity is
        // added, for 8 in total.
        int lastRowColunms = list.size() % columns;
        if(lastRowColunms > 0){
            // A full last row, such as 8 items in 4 columns, skips padding. Columns must be
            // positive, because a 0 makes the modulo above throw ArithmeticException.
            int padCount = columns - lastRowColunms;
            for(int i = 0; i < padCount; i ++){
                list.add(new AppServiceEntity());
            }
        }
    }

    /**
     * 租房view（模板2）：与模板1相同，房源以单列大图显示。
     */
    static class HouseViewHolder2 extends IndexNewHomeAdapter$HouseViewHolder1 {

        /**
         * Only the fixed value passed to the superclass constructor separates this class from
         * template 1, which is why onBindViewHolder can read its houseAdapter through either
         * class.
         */
        public HouseViewHolder2(IndexNewHomeAdapter adapter, Context context, View view) {
            super(adapter, context, view, 1);
        }
    }

    /**
     * Stores a post and the tapped image's index so that a click can open the image viewer at that
     * image in the post's image list.
     */
    public static class PostThremePictureClickListener implements View.OnClickListener {
        final IndexNewHomeAdapter adapter;
        private ForumBBsListBean bbsBean;
        private int position;

        public PostThremePictureClickListener(IndexNewHomeAdapter adapter, ForumBBsListBean bbsBean, int position) {
            this.adapter = adapter;
            this.bbsBean = bbsBean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Passes the post's images list as it stands, so openImageViewer needs it to be
            // non-null.
            this.adapter.openImageViewer(this.position, this.bbsBean.images);
        }
    }

    /**
     * Header row for the product list. It holds no data and only adjusts its spacer view once, at
     * creation.
     */
    static class ProductsViewHolder3
        extends RecyclerView.ViewHolder
    {
        final IndexNewHomeAdapter adapter;
        private View spacer;

        public ProductsViewHolder3(IndexNewHomeAdapter adapter, View view)
        {
            super(view);
            this.adapter = adapter;
            this.spacer = view.findViewById(R.id.spacer);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The spacer fills the row's width and
            // takes its own content height, and the layout_home_products_header layout has to
            // contain a view with id spacer.
            this.spacer.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }
    }
}
