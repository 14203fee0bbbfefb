/*
 * Lists the user's takeaway delivery addresses with contact, mobile and the address text.
 * selectedPosition is read and written by the owner and only decides which row shows the check
 * mark. While binding, each row also writes the result of the range check back into its
 * TakeAwayAddressBean as isRange. As a result, a bean carries a current isRange only after its row
 * has been drawn. Delete and edit taps are reported by position to two separate listeners, each
 * optional.
 */
package com.ralnevio.taishanaijiawang.adapter.takeaway;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;

import java.util.List;

/**
 * 外卖收货地址列表：联系人、电话、地址，选中项打勾，删除和编辑按钮交给各自的监听。
 * 给了店铺时，离店铺超过配送范围 shipping_scope（公里）的地址标为 isRange 并显示“超出配送范围”。
 */
public class TakeAwayAddressManagerAdapter extends BaseAdapter {
    private Context context;
    private List<TakeAwayAddressBean> addressList;
    private TakeAwayOutShopBean shopBean;
    /**
     * -1 matches no row, so nothing is checked until the owner picks a position.
     */
    private int selectedPosition = -1;
    private AddressItemListener addressItemListener;
    private EditAddressItemListener editAddressItemListener;

    /** 删除地址 */
    public interface AddressItemListener {
        /**
         * Receives the bound row's index into the list passed to the constructor.
         */
        void onAddressClick(int position);
    }

    /** 编辑地址 */
    public interface EditAddressItemListener {
        void onEditAddressClick(int position);
    }

    public TakeAwayAddressManagerAdapter(Context context, List<TakeAwayAddressBean> addressList, TakeAwayOutShopBean shopBean) {
        this.context = context;
        this.addressList = addressList;
        this.shopBean = shopBean;
    }

    public void setAddressItemListener(AddressItemListener addressItemListener) {
        this.addressItemListener = addressItemListener;
    }

    public void setEditAddressItemListener(EditAddressItemListener editAddressItemListener) {
        this.editAddressItemListener = editAddressItemListener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; the owner must call notifyDataSetChanged for the check mark to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return addressList == null ? 0 : addressList.size();
    }

    @Override
    public Object getItem(int position) {
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates with the constructor's context; a recycled convertView is reused as is.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_takeaway_address_manager, parent, false);
        }
        TakeAwayAddressBean address = addressList.get(position);
        TextView contact = (TextView) convertView.findViewById(R.id.takeaway_address_contact);
        TextView mobile = (TextView) convertView.findViewById(R.id.takeaway_address_mobile);
        TextView addressTv = (TextView) convertView.findViewById(R.id.takeaway_address_address);
        TextView outRange = (TextView) convertView.findViewById(R.id.takeaway_address_out_range);
        ImageView check = (ImageView) convertView.findViewById(R.id.takeaway_address_check);
        contact.setText(address.contact);
        mobile.setText(address.mobile);
        // A null or empty detailaddr shows address alone; otherwise detailaddr is appended
        // directly after address.
        addressTv.setText(StringUtils.isNullOrEmpty(address.detailaddr) ? address.address
                : address.address + address.detailaddr);
        // The flag is recomputed on every bind, so it always reflects the shopBean given at
        // construction.
        address.isRange = isOutOfRange(address);
        outRange.setVisibility(address.isRange ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the row layout the same whether or not it is checked.
        check.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        // Both listeners are created anew on each bind so a recycled row reports its current
        // position, not the one it was first built for.
        convertView.findViewById(R.id.takeaway_address_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressItemListener != null) {
                    addressItemListener.onAddressClick(position);
                }
            }
        });
        convertView.findViewById(R.id.takeaway_address_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editAddressItemListener != null) {
                    editAddressItemListener.onEditAddressClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Any missing piece counts as in range, so no address is ever flagged without a shop. Missing
     * pieces are a null shop, an empty scope, or an empty shop or address coordinate.
     */
    private boolean isOutOfRange(TakeAwayAddressBean address) {
        if (shopBean == null || StringUtils.isNullOrEmpty(shopBean.shipping_scope)
                || StringUtils.isNullOrEmpty(shopBean.latitude) || StringUtils.isNullOrEmpty(shopBean.longitude)
                || StringUtils.isNullOrEmpty(address.latitude) || StringUtils.isNullOrEmpty(address.longitude)) {
            return false;
        }
        try {
            float[] result = new float[1];
            // distanceBetween writes the distance in metres into result[0], while shipping_scope
            // is in kilometres, hence the factor 1000. For example, a scope of "3" and a distance
            // of 3500 m give 3500 > 3000, so the address is out of range; exactly 3000 m still
            // counts as in range.
            Location.distanceBetween(Double.parseDouble(shopBean.latitude), Double.parseDouble(shopBean.longitude),
                    Double.parseDouble(address.latitude), Double.parseDouble(address.longitude), result);
            return result[0] > Double.parseDouble(shopBean.shipping_scope) * 1000;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
