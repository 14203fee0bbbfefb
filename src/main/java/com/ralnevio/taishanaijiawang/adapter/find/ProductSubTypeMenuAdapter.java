/*
 * Shows product sub-type menu entries led by banner rows: an entity whose type is 1 becomes an
 * auto-scrolling banner header, and every other entity becomes a menu item with an icon or, when
 * it has no picture, the first character of its title. The adapter itself is the click listener
 * for every menu item. Each item's ProdTypeEntity rides on its container's tag and is passed to
 * the listener set with setOnMenuItemClickListener. The context is taken from the parent in
 * onCreateViewHolder and later used by the banner. The last bound header is what startHeadTimer
 * and stopHeadTimer act on.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.find.MerchantTypeMenuEntity;
import com.ralnevio.taishanaijiawang.data.find.ProdTypeEntity;
import com.ralnevio.taishanaijiawang.widget.MyImgScroll;

import java.util.List;

public class ProductSubTypeMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    /**
     * Receives the ProdTypeEntity of a tapped menu item.
     */
    public interface MenuItemClickListener {
        void onItemClick(ProdTypeEntity shortCut);
    }

    private List<MerchantTypeMenuEntity> entities;

    Context context;

    private BitmapManager bitmapManager = null;

    /**
     * Most recently bound header; startHeadTimer and stopHeadTimer reach only this one.
     */
    private HeadHolder headHolder = null;

    /**
     * Pixel height applied to each menu icon and divider, and the base for the size of the initial
     * letter; headHeight below is the banner container's pixel height.
     */
    int imageHeight;

    int headHeight;

    private MenuItemClickListener clickListener;
    public ProductSubTypeMenuAdapter(List<MerchantTypeMenuEntity> entities, int imageHeight, int headHeight) {
        this.entities = entities;
        this.imageHeight = imageHeight;
        this.headHeight = headHeight;
        bitmapManager = new BitmapManager();
    }
    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        MerchantTypeMenuEntity entity = entities.get(position);
        switch (type) {
            case 0:{
                MenuHolder menuHolder = (MenuHolder) holder;
                if(entity.getDataObject() instanceof ProdTypeEntity) {
                    ProdTypeEntity shortCut = (ProdTypeEntity) entity.getDataObject();

                    // Both views are hidden first so that a recycled holder shows only the one
                    // chosen below.
                    menuHolder.icon.setVisibility(View.GONE);
                    menuHolder.divider.setVisibility(View.GONE);
                    if(!StringUtils.isNullOrEmpty(shortCut.getPic())) {
                        menuHolder.icon.setVisibility(View.VISIBLE);
                        bitmapManager.loadImage(menuHolder.icon, shortCut.getPic());
                    } else {
                        menuHolder.divider.setVisibility(View.VISIBLE);
                        // The letter size is two fifths of the icon height in pixels; for example,
                        // imageHeight 96 gives (int) 38.4 = 38.
                        menuHolder.initialText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(imageHeight * 2.0 / 5.0));
                        if(shortCut.getTitle().length() > 0) {
                            // Without a picture, only the first character of the title stands in
                            // for the icon.
                            String name = shortCut.getTitle().substring(0, 1);
                            menuHolder.initialText.setText(name);
                        }
                    }

                    menuHolder.titleText.setText(shortCut.getTitle());
                    // The tag lets onClick recover which entry was tapped without keeping a
                    // position.
                    menuHolder.container.setOnClickListener(this);
                    menuHolder.container.setTag(shortCut);
                }
                break;
            }
            case 1:{
                headHolder = (HeadHolder) holder;
                headHolder.bind(entity);
                break;
            }
        }
    }

    public void setOnMenuItemClickListener(MenuItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // 1: banner header, 0: menu item
    @Override
    public int getItemViewType(int position) {
        // Any type other than 1 is treated as a menu item, so onCreateViewHolder's else branch
        // covers every other value.
        return entities.get(position).getType() == 1 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Context is captured here, so it is set before any bind that uses it, such as the banner
        // start.
        context = parent.getContext();
        if(viewType == 1) {
            // Inflating against the parent without attaching it lets the root keep its XML layout
            // params; RecyclerView adds the view itself.
            View convertView = LayoutInflater.from(context).inflate(R.layout.merchant_main_ad_item, parent, false);
            holder = new HeadHolder(convertView);
        } else {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_product_sub_type_menu, parent, false);
            holder = new MenuHolder(convertView);
        }
        return holder;
    }

    public class MenuHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView initialText;
        View divider;
        TextView titleText;
        LinearLayout container;
        public MenuHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            // Heights are set in pixels from the constructor arguments, so every icon and divider
            // cell has the same height.
            icon.getLayoutParams().height = imageHeight;
            initialText = (TextView) itemView.findViewById(R.id.initial_text);
            divider = itemView.findViewById(R.id.divider);
            divider.getLayoutParams().height = imageHeight;
            titleText = (TextView) itemView.findViewById(R.id.title);
            container = (LinearLayout) itemView.findViewById(R.id.ll_simple_txt_img_group_item_root_container);
        }
    }

    public class HeadHolder extends RecyclerView.ViewHolder {

        MyImgScroll imgScroll;
        LinearLayout indicatorLayout;
        RelativeLayout container;

        public HeadHolder(View itemView) {
            super(itemView);
            container =(RelativeLayout) itemView.findViewById(R.id.rl_channel_mainTab_container);
            imgScroll = (MyImgScroll) itemView.findViewById(R.id.image_channel_mainTab_scroll);
            container.getLayoutParams().height = headHeight;
            indicatorLayout = (LinearLayout) itemView.findViewById(R.id.ll_channel_mainTab_dot);
        }

        public void bind(MerchantTypeMenuEntity entity) {
            // Stops any carousel left running from the holder's earlier row before starting one
            // for this entity; a missing or empty list leaves it stopped.
            stopTimer();
            if (null != entity) {
                if(entity.getDataObject() instanceof List) {
                    List entitys = (List) entity.getDataObject();

                    if (null != entitys && entitys.size() > 0) {
                        // dot item layout, its view id, and the normal / selected dot drawables
                        imgScroll.start(context, entitys, 5000, indicatorLayout, R.layout.view_banner_dot, R.id.banner_circle_normal,
                                R.drawable.banner_dot_selected, R.drawable.banner_dot_normal
                        );
                    }
                }
            }
        }

        public void restartTimer() {
            if(imgScroll != null) {
                imgScroll.stopTimer();
                imgScroll.startTimer();
            }
        }

        public void stopTimer() {
            if(imgScroll != null) {
                imgScroll.stopTimer();
            }
        }

    }

    public void startHeadTimer() {
        if(headHolder != null) {
            headHolder.restartTimer();
        }
    }

    public void stopHeadTimer() {
        if(headHolder != null) {
            headHolder.stopTimer();
        }
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a ProdTypeEntity trigger the callback, and that means only the
        // menu containers; nothing happens until a listener has been set.
        if(v.getTag() instanceof ProdTypeEntity) {
            ProdTypeEntity type = (ProdTypeEntity) v.getTag();
            if(clickListener != null) {
                clickListener.onItemClick(type);
            }
        }
    }
}
