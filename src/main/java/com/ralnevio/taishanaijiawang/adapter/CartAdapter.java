/*
 * Shows a cart as an expandable list. Each group is one CartOrderBean with its shop name, and each
 * child is one of its CartOrderDetailBean items. Check state lives on the beans themselves.
 * Tapping a group row sets every child to the group's new state. Tapping a child's checkbox area
 * marks the group checked only when all its children are checked. After either change the adapter
 * calls notifyDataSetChanged so every visible checkbox is redrawn from the beans, then reports
 * through OnGroupCheckListener or OnChildrenListener; other taps on a child row go to
 * GroupChildItemClickListener.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.CartOrderBean;
import com.ralnevio.taishanaijiawang.data.CartOrderDetailBean;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopCarAttrNodeEntity;

import java.util.List;

/**
 * 购物车
 */
public class CartAdapter extends BaseExpandableListAdapter
{

    /**
     * Called from the group row click with no null check, so setListeners must run before the list
     * can be tapped.
     */
    public OnGroupCheckListener groupCheckListener;
    /**
     * Called from the child checkbox click with no null check; it is set together with
     * groupCheckListener through setListeners.
     */
    public OnChildrenListener childrenListener;

    /**
     * One loader shared by every child row for product pictures.
     */
    private final BitmapManager bitmapManager = new BitmapManager();

    public void setGroupChildItemClickListener(GroupChildItemClickListener groupChildItemClickListener)
    {
        this.groupChildItemClickListener = groupChildItemClickListener;
    }

    /**
     * Optional: while it is null, taps on a child row outside the checkbox area do nothing.
     */
    public GroupChildItemClickListener groupChildItemClickListener;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is kept as is and read by index, so changes to it appear after
     * notifyDataSetChanged.
     */
    List<CartOrderBean> cartOrders;

    public CartAdapter(Context context, List<CartOrderBean> cartOrders)
    {
        this.context = context;
        this.cartOrders = cartOrders;

        this.inflater = LayoutInflater.from(context);
    }

    public void setListeners(OnGroupCheckListener groupCheckListener, OnChildrenListener childrenListener)
    {
        this.groupCheckListener = groupCheckListener;
        this.childrenListener = childrenListener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // Would fail on a null cartlist, but getChildrenCount reports 0 children in that case, so
        // no child position exists to ask for.
        return cartOrders.get(groupPosition).getCartlist().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parentView)
    {
        final CartOrderDetailBean detail = (CartOrderDetailBean) getChild(groupPosition, childPosition);

        final childViewHolder vh;

        // A new row is inflated and its views looked up once; a recycled row gets its holder back
        // from the view's tag.
        if (convertView == null)
        {
            vh = new childViewHolder();
            // Inflated with a null parent, so layout params declared on the cell's root are not
            // applied.
            convertView = inflater.inflate(R.layout.cart_child_cell, null);

            vh.goodsNameText = (TextView) convertView.findViewById(R.id.cart_child_cell_goods_name_text);
            vh.attrsText = (TextView) convertView.findViewById(R.id.cart_child_cell_attrs_text);
            vh.priceText = (TextView) convertView.findViewById(R.id.cart_child_cell_price_text);
            vh.numberText = (TextView) convertView.findViewById(R.id.product_detail_price_text);
            vh.pictureImage = (ImageView) convertView.findViewById(R.id.cart_child_cell_goods_image);
            vh.checkBox = (CheckBox) convertView.findViewById(R.id.parent_checkBox);
            vh.sendTypeText = (TextView) convertView.findViewById(R.id.prod_send_type_text);

            vh.container = (RelativeLayout) convertView.findViewById(R.id.parent_checkBox_container);

            convertView.setTag(vh);
        }
        else
        {
            vh = (childViewHolder) convertView.getTag();
        }

        vh.goodsNameText.setText(detail.getGoods_name());
        // Builds "name: value  " pairs; for example, attributes color=red and size=L give "color:
        // red  size: L  ".
        StringBuffer attrsb = new StringBuffer();
        List<FindProdShopCarAttrNodeEntity> goods_attr = detail.getGoods_attr();
        if (goods_attr != null)
        {
            for (FindProdShopCarAttrNodeEntity attrNode : goods_attr)
            {
                attrsb.append(attrNode.getName() + ": " + attrNode.getValue() + "  ");
            }
        }
        // INVISIBLE rather than GONE keeps the attribute line's space, so a row's layout does not
        // shift when an item has no attributes.
        if (!StringUtils.isBlankSequence(attrsb))
        {
            vh.attrsText.setVisibility(View.VISIBLE);
            vh.attrsText.setText(attrsb);
        }
        else
        {
            vh.attrsText.setVisibility(View.INVISIBLE);
        }


        // The price is the money_flag string followed by the raw getGoods_price() value, with no
        // number formatting.
        vh.priceText.setText(context.getString(R.string.money_flag) + detail.getGoods_price());
        vh.numberText.setText("" + detail.getGoods_number());

        // Assumes the background is a GradientDrawable. It is mutated, so the color set here
        // stays on this row instead of every view sharing that drawable's state.
        GradientDrawable sendTypeDrawable = (GradientDrawable) vh.sendTypeText.getBackground().mutate();
        // Only send type 1 gets 到店体验 and its color; every other value, 0 included, gets 送货上门.
        if (detail.getSend_type() == 1)
        {
            vh.sendTypeText.setText("到店体验");
            sendTypeDrawable.setColor(Color.parseColor("#FD9509"));
        }
        else
        {
            vh.sendTypeText.setText("送货上门");
            sendTypeDrawable.setColor(Color.parseColor("#32B16C"));
        }

        //加载商品展示图片
        bitmapManager.loadImage(vh.pictureImage, detail.getPicture());

        // Every view is set again on each bind because the row may be recycled from another item.
        vh.checkBox.setChecked(detail.isCheck());
        // The tap is taken on the checkbox's container, not the CheckBox. The new state reaches
        // the CheckBox only when notifyDataSetChanged redraws it from detail.isCheck().
        // groupPosition and detail are captured here, so each bind replaces the listener with one
        // for the current item.
        vh.container.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                //切换当前子项的check状态
                detail.setCheck(!detail.isCheck());

                //根据子项的状态更改父项的状态
                CartOrderBean cartOrderBean = cartOrders.get(groupPosition);

                // Starts true, so a group whose cartlist is null or empty counts as fully checked.
                // The loop stops at the first unchecked child; for example, children checked,
                // unchecked, checked give false.
                boolean check = true;
                List<CartOrderDetailBean> cartlist = cartOrderBean.getCartlist();
                if (cartlist != null)
                {
                    for (CartOrderDetailBean cartOrderDetailBean : cartlist)
                    {
                        if (!cartOrderDetailBean.isCheck())
                        {
                            check = false;
                            break;
                        }
                    }
                }

                cartOrderBean.setCheck(check);

                // Redraws first, so the child's and the group's checkboxes both match the updated
                // beans before the listener runs.
                notifyDataSetChanged();

                //通知外面的回调接口
                childrenListener.onChildChecked(cartOrderBean, detail);
            }
        });

        // Taps on the row outside the checkbox container land here, since the container handles
        // its own clicks. This handler passes the group bean and this detail to the optional item
        // listener.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (groupChildItemClickListener != null)
                    groupChildItemClickListener.onItemClick(cartOrders.get(groupPosition), detail);
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // A null cartlist counts as zero children.
        return cartOrders.get(groupPosition).getCartlist() == null ? 0 : cartOrders.get(groupPosition).getCartlist().size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return cartOrders.get(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
        return cartOrders.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parentView)
    {
        final CartOrderBean cartOrder = cartOrders.get(groupPosition);

        final ParentViewHolder vh;
        if (convertView == null)
        {

            vh = new ParentViewHolder();
            convertView = inflater.inflate(R.layout.cart_parent_cell, null);

            vh.shopNameText = (TextView) convertView.findViewById(R.id.cart_parent_cell_shop_name_text);
            vh.checkBox = (CheckBox) convertView.findViewById(R.id.parent_checkBox);

            vh.container = (RelativeLayout) convertView.findViewById(R.id.parent_checkBox_container);

            convertView.setTag(vh);
        }
        else
        {
            vh = (ParentViewHolder) convertView.getTag();
        }

        vh.shopNameText.setText(cartOrder.getShopName());
        vh.checkBox.setChecked(cartOrder.isCheck());
        // The bean goes under a keyed tag because the plain tag slot already holds the
        // ParentViewHolder. The click handler reads the bean back from the view, so it always acts
        // on the group most recently bound to that row.
        convertView.setTag(R.id.find_agent_destination_item_root, cartOrder);
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 改变当前的check状态

                CartOrderBean tempCartOrder = (CartOrderBean) v.getTag(R.id.find_agent_destination_item_root);
                // Flips the group first, then copies that new state onto every child. For example,
                // an unchecked group with one checked child becomes checked, and all its children
                // become checked.
                tempCartOrder.setCheck(!tempCartOrder.isCheck());

                List<CartOrderDetailBean> cartlist = tempCartOrder.getCartlist();

                // 统一商家下的所有商品确认状态和父项一致
                if (cartlist != null)
                {
                    for (CartOrderDetailBean detail : cartlist)
                    {
                        detail.setCheck(tempCartOrder.isCheck());
                    }
                }

                notifyDataSetChanged();

                // 通知商家全选状态发生改变
                groupCheckListener.onGroupCheck(tempCartOrder);
            }
        });

        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }



    //--------------------------------------------------------------------
    public interface OnChildrenListener
    {
        /**
         * 选择子项之后更改父项状态
         *
         * @param cartOrder 子项对应的父项
         */
        public void onChildChecked(CartOrderBean cartOrder, CartOrderDetailBean detail);
    }

    /**
     * 选择父项之后更改相应的子项
     */
    public interface OnGroupCheckListener
    {
        public void onGroupCheck(CartOrderBean detail);
    }

    public interface GroupChildItemClickListener
    {
        /**
         * Receives the group bean and the tapped child bean when a child row is tapped outside its
         * checkbox container.
         */
        public void onItemClick(CartOrderBean cartOrderBean, CartOrderDetailBean groupItemDetail);
    }

    /**
     * 父项缓存类
     */
    static class ParentViewHolder
    {
        TextView shopNameText;
        CheckBox checkBox;

        RelativeLayout container;
    }

    /**
     * 子项缓存类
     */
    static class childViewHolder
    {
        TextView goodsNameText;
        TextView attrsText;
        TextView priceText;
        TextView numberText;
        TextView sendTypeText;
        ImageView pictureImage;
        CheckBox checkBox;

        RelativeLayout container;
    }
}
