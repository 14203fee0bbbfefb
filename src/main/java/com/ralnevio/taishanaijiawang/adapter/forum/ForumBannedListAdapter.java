/*
 * Binds banned forum members to rows of item_forum_banned, showing avatar, nickname, ban time,
 * level badge and a gender icon. Tapping the avatar or nickname opens that member's
 * ForumSelfActivity page through the shared onClick, which reads the bean stored under tag_data.
 * Tapping the restore label reports the row's position to a FourmBannedItemListener supplied by
 * the owner through setItemListener.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.forum.ForumSelfActivity;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.widget.AdapterHolder;
import com.ralnevio.taishanaijiawang.core.widget.OAdapter;
import com.ralnevio.taishanaijiawang.data.forum.FourmBannedListBean;
import com.ralnevio.taishanaijiawang.listener.FourmBannedItemListener;
import com.ralnevio.taishanaijiawang.view.CircleImageView;

import java.util.List;

public class ForumBannedListAdapter extends OAdapter<FourmBannedListBean> implements View.OnClickListener {
    private BitmapManager bitmapManager = new BitmapManager();

    public ForumBannedListAdapter(AbsListView listView, List<FourmBannedListBean> data) {
        super(listView, data, R.layout.item_forum_banned);
    }

    @Override
    public void convert(AdapterHolder holder, FourmBannedListBean bean, boolean scrolling) {
        CircleImageView iconView = (CircleImageView) holder.findView(R.id.iv_head);
        TextView restoreView = (TextView) holder.findView(R.id.tv_restore);
        TextView timeView = (TextView) holder.findView(R.id.tv_ban_time);
        TextView nick = (TextView) holder.findView(R.id.iv_nickname);
        ImageView sexImage = (ImageView) holder.findView(R.id.iv_sex);
        ImageView levelImage = (ImageView) holder.findView(R.id.iv_level);// 等级

        timeView.setText(bean.time);
        nick.setText(bean.nickname);
        bitmapManager.display(levelImage, bean.level_pic);
        // Sex code 1 shows the man icon and 2 the woman icon; any other value hides the icon.
        // Every branch sets visibility explicitly, so the result never depends on the view's
        // earlier state.
        if (bean.sex == 1) {
            sexImage.setVisibility(View.VISIBLE);
            sexImage.setImageDrawable(context.getResources().getDrawable(R.drawable.forum_icon_man));
        } else if (bean.sex == 2) {
            sexImage.setVisibility(View.VISIBLE);
            sexImage.setImageDrawable(context.getResources().getDrawable(R.drawable.forum_icon_woman));
        } else {
            sexImage.setVisibility(View.GONE);
        }

        // The avatar uses displayWithDefault with default_head while the list scrolls, and plain
        // display once it is idle.
        if (scrolling) {
            this.bitmapManager.displayWithDefault(iconView, bean.headimage, R.drawable.default_head);
        } else {
            this.bitmapManager.display(iconView, bean.headimage);
        }
        // The value of getPosition() is read at bind time into a final local, so a later click
        // reports the row this view was bound for. With no listener set, the click does nothing.
        final int position = getPosition();
        restoreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onBannedItemSelected(position);
                }
            }
        });

        // Both views carry the bean under tag_data, so the one adapter-level onClick can tell
        // which member was tapped.
        iconView.setTag(R.id.tag_data, bean);
        nick.setTag(R.id.tag_data, bean);
        iconView.setOnClickListener(this);
        nick.setOnClickListener(this);
    }

    FourmBannedItemListener itemListener;

    public void setItemListener(FourmBannedItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onClick(View v) {
        FourmBannedListBean bean = (FourmBannedListBean) v.getTag(R.id.tag_data);
        ForumSelfActivity.launcher(context, bean.userid, bean.nickname);
    }
}
