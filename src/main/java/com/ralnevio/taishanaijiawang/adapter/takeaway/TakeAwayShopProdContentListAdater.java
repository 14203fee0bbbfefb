/*
 * Binds a shop's product list to a RecyclerView and groups the rows under sticky category headers
 * through StickyHeaderAdapter. getHeaderId gives each row its bean's category id, and
 * bindHeaderHolder builds the header text from the bean at that position. Each product row shows
 * name, price, sales, a thumbnail, and either a sold-out mark or cart controls. Its row, add and
 * reduce views share one click listener and store the bean in their tags, so the listener can tell
 * which product was tapped. The list is held by reference and exposed through getBeans and
 * getBean.
 */
package com.ralnevio.taishanaijiawang.adapter.takeaway;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayShopProdBean;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.widget.recyleview.StickyHeaderAdapter;

import java.util.List;

public class TakeAwayShopProdContentListAdater extends RecyclerView.Adapter<TakeAwayShopProdContentListAdater.ViewHolder>
        implements StickyHeaderAdapter<TakeAwayShopProdContentListAdater.HeaderHolder> {


    private BitmapManager bitmapManager = new BitmapManager();
    private BitmapManager imageManager = new BitmapManager();
    private LayoutInflater inflater;
    private List<TakeawayShopProdBean> beans;
    /**
     * Shared by itemLayout, addButton and reduceButton of every row. It is applied at bind time,
     * so setItemClickListener must be called before rows are bound; otherwise those rows keep
     * whatever listener was current, possibly null.
     */
    private View.OnClickListener clickListener;
    private Context context;

    public TakeAwayShopProdContentListAdater(Context context, List<TakeawayShopProdBean> data) {
        this.beans = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public HeaderHolder createHeaderHolder(ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_take_away_shop_prod_content_header, viewGroup, false);
        return new HeaderHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = inflater.inflate(R.layout.item_take_away_shop_prod_content, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void bindHeaderHolder(HeaderHolder holder, int position) {

        TakeawayShopProdBean bean = beans.get(position);
        // Header text is the category name followed by the count in parentheses, e.g. name Drinks
        // and count 5 give Drinks(5).
        holder.titleView.setText(bean.getCategoryName() + "(" + bean.getCount() + ")");
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TakeawayShopProdBean bean = beans.get(position);
        holder.nameView.setText(bean.getN());

        String format = context.getString(R.string.price_format);
        // The price value getC() goes through String.valueOf and MathExtendUtil.trimTrailingZeros
        // before it is placed into the price_format resource string.
        String text = String.format(format, MathExtendUtil.trimTrailingZeros(String.valueOf(bean.getC())));
        holder.priceView.setText(text);
        holder.salesView.setText("销量 " + bean.getS());
        // Storing the bean as the tag lets the shared listener read the product from the clicked
        // view.
        holder.itemLayout.setTag(bean);
        holder.itemLayout.setOnClickListener(clickListener);

        holder.reduceButton.setTag(bean);
        holder.reduceButton.setOnClickListener(clickListener);
        holder.addButton.setOnClickListener(clickListener);
        holder.addButton.setTag(bean);
        // Resetting to default_icon first keeps a recycled holder from showing the previous
        // product's picture until the new thumbnail is displayed.
        holder.imageView.setImageResource(R.drawable.default_icon);
        // The thumbnail address is the product path with .thumb.jpg appended, e.g. p1 becomes
        // p1.thumb.jpg.
        imageManager.display(holder.imageView, bean.getP() + ".thumb.jpg");

        // Both areas are hidden first and then exactly one is shown, so a recycled holder never
        // shows both.
        holder.soldOutView.setVisibility(View.GONE);
        holder.cartControls.setVisibility(View.GONE);

        if (bean.getF() == 1) {
            holder.soldOutView.setVisibility(View.VISIBLE);
        } else {
            holder.cartControls.setVisibility(View.VISIBLE);
            // Inside the cart controls the add button stays as bound. Reduce and the count field
            // appear only when the product is already in the cart, e.g. a count of 2 shows reduce
            // and 2, while a count of 0 hides both.
            if (bean.getShopcartCount() > 0) {
                holder.reduceButton.setVisibility(View.VISIBLE);
                holder.countEdit.setVisibility(View.VISIBLE);
                holder.countEdit.setText(String.valueOf(bean.getShopcartCount()));
            } else {
                holder.reduceButton.setVisibility(View.GONE);
                holder.countEdit.setVisibility(View.GONE);
            }
        }
    }

    public List<TakeawayShopProdBean> getBeans() {
        return beans;
    }

    public TakeawayShopProdBean getBean(int position) {
        return beans.get(position);
    }

    @Override
    public long getHeaderId(int position) {

        // Rows whose beans share a category id return the same header id.
        return beans.get(position).getCategoryId();
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_take_away_prod_category_name);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View itemLayout;
        public TextView nameView;
        public TextView salesView;
        public TextView priceView;
        public ImageView imageView;
        public View addButton;
        public View reduceButton;
        public EditText countEdit;
        public View cartControls;
        public View soldOutView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_item_take_away_shop_prod_frag);
            nameView = (TextView) itemView.findViewById(R.id.tv_take_away_shop_prod_name);
            salesView = (TextView) itemView.findViewById(R.id.tv_take_away_shop_prod_sell);
            priceView = (TextView) itemView.findViewById(R.id.tv_take_away_shop_prod_gogle_price);
            addButton = itemView.findViewById(R.id.img_take_away_shop_prod_frag);
            imageView = (ImageView) itemView.findViewById(R.id.img_take_away_shop_prod_logo);
            reduceButton = itemView.findViewById(R.id.img_add_product_reduce);
            countEdit = (EditText) itemView.findViewById(R.id.edit_add_product_count);
            cartControls = itemView.findViewById(R.id.ll_shop_cart_controls);
            soldOutView = itemView.findViewById(R.id.tv_take_away_shop_product_own_sale);
        }
    }
}
