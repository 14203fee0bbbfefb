/*
 * Fills the address management list rows and hands user actions back to the owner through three
 * callback interfaces. getView recycles row views through a ViewHolder and fills contact, mobile
 * and the formatted address. It shows the default marker when default_flag is "1". It wires the
 * set-default, delete and edit controls to the listeners set beforehand. Those listeners must be
 * set before rows are clicked, because the click handlers call them without checking for null.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.AddressBean;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {
    private List<AddressBean> addressList;

    private Context context;
    private LayoutInflater inflater;

    public DeleteAddressListener deleteListener;
    public UpdateAddressListener updateListener;
    public CheckDefault checkDefaultListener;

    public void setCheckDefaultListener(CheckDefault checkDefaultListener) {
        this.checkDefaultListener = checkDefaultListener;
    }

    public void setDeleteListener(DeleteAddressListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setUpdateListener(UpdateAddressListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Replacing the list refreshes the rows right away. The constructor's list is used without a
     * refresh.
     */
    public void setAddressList(List<AddressBean> addressList) {
        this.addressList = addressList;
        notifyDataSetChanged();
    }

    public AddressListAdapter(Context context, List<AddressBean> addressList) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.addressList = addressList;
    }

    @Override
    public int getCount() {
        return addressList.size();
    }

    @Override
    public Object getItem(int position) {
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Listeners are attached again on every call, so a recycled row always acts on the bean and
     * position it currently shows.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final AddressBean bean = addressList.get(position);
        // A new row is inflated only when no recycled view is offered. Otherwise the holder stored
        // in the view's tag saves repeated findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_address_manager, null);
            holder.contactTv = (TextView) convertView.findViewById(R.id.contact_tv);
            holder.mobileTv = (TextView) convertView.findViewById(R.id.mobile_tv);
            holder.addressTv = (TextView) convertView.findViewById(R.id.address_tv);
            holder.defaultIv = (ImageView) convertView.findViewById(R.id.default_iv);
            holder.deleteIv = (ImageView) convertView.findViewById(R.id.delete_iv);
            holder.editIv = (ImageView) convertView.findViewById(R.id.edit_iv);
            holder.defaultCheckIv = (ImageView) convertView.findViewById(R.id.default_check_iv);
            holder.setDefaultTv = (TextView) convertView.findViewById(R.id.set_default_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.contactTv.setText(bean.getContact());
        holder.mobileTv.setText(bean.getMobile());
        String addressStr = ResourceFormat.getString2(context, R.string.address_manager_address_str,
                bean.getProvince(), bean.getCity(), bean.getDistrict(), bean.getAddress());
        holder.addressTv.setText(addressStr);
        // Only the exact string "1" counts as default. Any other value shows the unchecked icon
        // and hides the marker.
        if (bean.getDefault_flag().equals("1")) {
            holder.defaultIv.setVisibility(View.VISIBLE);
            holder.defaultCheckIv.setBackgroundResource(R.drawable.my_address_list_default_icon);
        } else {
            holder.defaultCheckIv.setBackgroundResource(R.drawable.my_address_list_default_icon0);
            holder.defaultIv.setVisibility(View.GONE);
        }
        holder.defaultCheckIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both the check icon and the set-default text ask for the change only when
                // default_flag is "0". Tapping the current default does nothing. address_id must
                // parse as an int, or parseInt throws.
                if (bean.getDefault_flag().equals("0")) {
                    checkDefaultListener.checkDefault(Integer.parseInt(bean.getAddress_id()));
                }
            }
        });

        holder.setDefaultTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bean.getDefault_flag().equals("0")) {
                    checkDefaultListener.checkDefault(Integer.parseInt(bean.getAddress_id()));
                }
            }
        });

        holder.deleteIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The delete callback gets both the parsed id and the row position captured when
                // the row was bound, so the owner can remove that entry locally.
                deleteListener.deleteAddress(Integer.parseInt(bean.getAddress_id()), position);
            }
        });
        holder.editIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateListener.updateAddress(bean);
            }
        });
        return convertView;
    }

    /**
     * Caches one row's child views. It is stored as the row view's tag, which lets recycled rows
     * reuse it.
     */
    static class ViewHolder {
        TextView contactTv;
        TextView mobileTv;
        TextView addressTv;
        // 默认图标
        ImageView defaultIv;
        // 选择默认图标
        ImageView defaultCheckIv;
        TextView setDefaultTv;

        ImageView deleteIv;
        ImageView editIv;
    }

    // 设置默认地址接口
    public interface CheckDefault {
        void checkDefault(int address_id);
    }

    // 删除接口
    public interface DeleteAddressListener {
        void deleteAddress(int addressId, int position);
    }

    // 修改接口
    public interface UpdateAddressListener {
        void updateAddress(AddressBean bean);
    }
}
