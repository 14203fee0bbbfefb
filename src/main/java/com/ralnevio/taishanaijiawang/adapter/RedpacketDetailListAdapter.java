/*
 * Shows the list of people who received a red packet. For each row it fills in an avatar, a masked
 * nickname, a relative receive time, an amount with a currency unit, level and medal icons, and up
 * to two text labels chosen from the row's is_largest and is_earliest flags. RecyclerView drives
 * the adapter through onCreateViewHolder and onBindViewHolder, which hand off to createHolder and
 * bindHolder. A tap on the avatar or the nickname reads the bean stored on that view and opens
 * that user's ForumSelfActivity page.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.forum.ForumSelfActivity;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.red.GetRedPacketPepoleBean;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.view.CircleImageView;

import java.util.List;

/**
 * The adapter is itself the click listener for every row's avatar and nickname. onClick gets the
 * row's bean from the view tag rather than from a position, so a tap still resolves to the right
 * person after views are recycled.
 */
public class RedpacketDetailListAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private Context context;
    private List<GetRedPacketPepoleBean> redPacketPeopleList;
    /**
     * One BitmapManager serves all image loads in this adapter: medal, level and avatar.
     */
    private BitmapManager bitmapManager=new BitmapManager();
    public RedpacketDetailListAdapter(Context context, List<GetRedPacketPepoleBean> redPacketPeopleList){
        this.context=context;
        this.redPacketPeopleList=redPacketPeopleList;

    }
    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be created before data arrives.
        // bindHolder reads the list with no null check, so it only runs for positions inside a
        // non-null list.
        return redPacketPeopleList==null?0:redPacketPeopleList.size();
    }
    public RedpacketHolder createHolder(ViewGroup parent, int viewType){
        // The row is inflated against the parent with attachToRoot false, so the parent's layout
        // params apply but RecyclerView adds the view itself.
        View view= LayoutInflater.from(context).inflate(R.layout.itme_redpacket_detail,parent,false);
        return new RedpacketHolder(this, view);
    }
    public void bindHolder(RedpacketHolder holder,int position){
        GetRedPacketPepoleBean packetPeopleBean=redPacketPeopleList.get(position);
        // Both branches set the medal's visibility because a recycled holder keeps whatever the
        // previous row left there.
        if(!StringUtils.isNullOrEmpty(packetPeopleBean.getMedal_pic())){
            holder.medalIcon.setVisibility(View.VISIBLE);
            bitmapManager.loadImage(holder.medalIcon,packetPeopleBean.getMedal_pic());
        }else {
            holder.medalIcon.setVisibility(View.GONE);
        }
        bitmapManager.loadImage(holder.levelIcon,packetPeopleBean.getLevel_pic());
        // Only the displayed name is masked; onClick passes the bean's unmasked nickname to the
        // profile screen.
        holder.nickname.setText(PhoneUtils.maskPhone(packetPeopleBean.getNickname()));
        holder.time.setText(StringUtils.formatRelativeTime(packetPeopleBean.getGet_time()));
        holder. money.setText(packetPeopleBean.getMoney()+context.getString(R.string.rmb_text_unit));
        // There are four cases. If both flags are 1, both labels are shown. If only is_largest is
        // 1, only the first label is shown. If only is_earliest is 1, its text goes into the first
        // label. If neither flag is 1, the first label is blanked and the second is hidden.
        if(packetPeopleBean.getIs_largest()==1&&packetPeopleBean.getIs_earliest()==1){
            holder.earliestLabel.setVisibility(View.VISIBLE);
            holder.largestLabel.setText(context.getString(R.string.red_packet_ninjia));
            holder.earliestLabel.setText(context.getString(R.string.red_packet_xianshou));
            Drawable drawable=context.getResources().getDrawable(R.mipmap.redpacket_label_ninjia_btn);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first. Without this the icon would have zero size.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            holder.largestLabel.setCompoundDrawables(drawable,null,null,null);
             Drawable drawable1=context.getResources().getDrawable(R.mipmap.redpacket_label_xianshou_btn);
            drawable1.setBounds(0,0,drawable1.getMinimumWidth(),drawable1.getMinimumHeight());
            holder.earliestLabel.setCompoundDrawables(drawable1,null,null,null);
            holder.largestLabel.setTextColor(context.getResources().getColor(R.color.redpacket_stoken_text_color));
            holder.earliestLabel.setTextColor(context.getResources().getColor(R.color.redpacket_fill_text_color_red));
        }else if (packetPeopleBean.getIs_largest()==1&&packetPeopleBean.getIs_earliest()!=1){
            Drawable drawable=context.getResources().getDrawable(R.mipmap.redpacket_label_ninjia_btn);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            holder.largestLabel.setText(context.getString(R.string.red_packet_ninjia));
            holder.largestLabel.setCompoundDrawables(drawable,null,null,null);
            holder.largestLabel.setTextColor(context.getResources().getColor(R.color.redpacket_stoken_text_color));
            holder.earliestLabel.setText("");
            holder.earliestLabel.setCompoundDrawables(null,null,null,null);
            holder.earliestLabel.setVisibility(View.GONE);
        }else if (packetPeopleBean.getIs_earliest()==1&&packetPeopleBean.getIs_largest()!=1){
            Drawable drawable1=context.getResources().getDrawable(R.mipmap.redpacket_label_xianshou_btn);
            drawable1.setBounds(0,0,drawable1.getMinimumWidth(),drawable1.getMinimumHeight());
            holder.largestLabel.setText(context.getString(R.string.red_packet_xianshou));
            holder.largestLabel.setCompoundDrawables(drawable1,null,null,null);
            holder.largestLabel.setTextColor(context.getResources().getColor(R.color.redpacket_fill_text_color_red));
            holder.earliestLabel.setText("");
            holder.earliestLabel.setCompoundDrawables(null,null,null,null);
            holder.earliestLabel.setVisibility(View.GONE);
        }else {
            holder.largestLabel.setText(" ");
            holder.largestLabel.setCompoundDrawables(null,null,null,null);
            holder.earliestLabel.setVisibility(View.GONE);
        }
        bitmapManager.loadImage(holder.headImage, packetPeopleBean.getHeadimage());
        // Both clickable views carry the same bean under R.id.tag_id, so tapping either one opens
        // the same profile.
        holder.headImage.setTag(R.id.tag_id,packetPeopleBean);
        holder.nickname.setTag(R.id.tag_id,packetPeopleBean);
        holder.headImage.setOnClickListener(this);
        holder.nickname.setOnClickListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because createHolder only ever returns RedpacketHolder.
        bindHolder((RedpacketHolder) holder,position);
    }

    @Override
    public void onClick(View v) {
        // The bean comes from the tag that bindHolder stored under R.id.tag_id.
        GetRedPacketPepoleBean peopleBean= (GetRedPacketPepoleBean) v.getTag(R.id.tag_id);
        ForumSelfActivity.launcher(context,peopleBean.getUserid(),peopleBean.getNickname());
    }

    /**
     * Looks up each row's child views once when the row is inflated, so binding does no
     * findViewById calls.
     */
    public static class RedpacketHolder extends RecyclerView.ViewHolder {
        final RedpacketDetailListAdapter adapter;
        CircleImageView headImage;
        TextView nickname;
        TextView time;
        TextView money;
        TextView largestLabel;
        TextView earliestLabel;
        ImageView levelIcon;
        ImageView medalIcon;
        public RedpacketHolder(RedpacketDetailListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter=adapter;
            headImage= (CircleImageView) itemView.findViewById(R.id.iv_dotted_line_more_head_image);
            nickname= (TextView) itemView.findViewById(R.id.tv_item_fans_nick_name);
            time=(TextView)itemView.findViewById(R.id.iv_dotted_line_more_redpacket_time);
            money=(TextView)itemView.findViewById(R.id.iv_dotted_line_more_redpacket_text);
            largestLabel= (TextView) itemView.findViewById(R.id.tv_dotted_line_more_redpacket_ransom);
            earliestLabel=(TextView)itemView.findViewById(R.id.tv_dotted_line_more_redpacket_early);
            levelIcon=(ImageView)itemView.findViewById(R.id.imgIcon);
            medalIcon=(ImageView)itemView.findViewById(R.id.img_medalIcon);
        }
    }
}
