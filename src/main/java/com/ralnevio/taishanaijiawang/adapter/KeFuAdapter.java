/*
 * Lists customer-service contacts from KeFuBean entries, each row showing a round avatar, a
 * nickname and a chat button. Avatars are loaded through BitmapManager at the square size given to
 * the constructor. One click listener set by the caller serves every chat button, and each button
 * carries its bean as a tag so the listener can tell which contact was chosen.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.KeFuBean;
import com.ralnevio.taishanaijiawang.view.CircleImageView;

import java.util.List;

/**
 * 客服adapter
 */
public class KeFuAdapter extends BaseAdapter {

    private List<KeFuBean> keFuList;
    private BitmapManager bitmapManager = null;
    private Context context;
    /**
     * Shared by all chat buttons; it is read during each bind, so a listener set later applies to
     * rows bound after the call.
     */
    private View.OnClickListener clickListener = null;

    public KeFuAdapter(List<KeFuBean> keFuList, int imageSize) {
        this.keFuList = keFuList;
        this.bitmapManager = new BitmapManager();
        this.imageSize = imageSize;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Width and height in the units loadResizedImage expects; avatars are requested as squares of
     * this size.
     */
    private int imageSize;

    @Override
    public int getCount() {
        return keFuList == null ? 0 : keFuList.size();
    }

    @Override
    public Object getItem(int position) {
        return keFuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;

        if (view == null) {
            // The context is taken from the parent on the first inflate; it is used only for
            // inflation here.
            context = parent.getContext();
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.message_chat_list_item, parent, false);
            holder.avatar = (CircleImageView) view.findViewById(R.id.chat_list_item_avatar_img);
            holder.nickname = (TextView) view.findViewById(R.id.chat_list_item_nickname_tv);
            holder.chatButton = (TextView) view.findViewById(R.id.chat_btn_tv);
            // The holder is stored on the row so recycled rows skip findViewById.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        KeFuBean bean = keFuList.get(position);
        holder.nickname.setText(bean.nickname);
        // Requested at the fixed square size on every bind, replacing any avatar a recycled row
        // showed.
        bitmapManager.loadResizedImage(holder.avatar, bean.headimg, imageSize, imageSize);
        // The bean is stored on the button so the shared listener can read which contact was
        // tapped.
        holder.chatButton.setTag(bean);
        holder.chatButton.setOnClickListener(clickListener);

        return view;
    }

    class ViewHolder {
        public CircleImageView avatar;
        public TextView nickname;
        public TextView chatButton;
    }
}
