/*
 * Binds the "my replies" feed: one card for each thread the user replied in, showing the thread
 * title, author info, badges, counts and an inner ListView of the user's comments there. Each bind
 * builds a new ForumMyReplyItemCommentListAdapter from the thread's replylist and passes the
 * thread bean along, so the inner rows can mark the thread author. One click listener is shared by
 * the card body, the reply button, the footer and the inner comment rows. It gets the thread bean
 * as the tag of the first three, and the comment entity under tag R.id.layout_1 on inner rows.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.core.utils.Utils;
import com.ralnevio.taishanaijiawang.data.forum.FourmMyReplyInfoBean;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.RelativeDateFormat;

import java.util.List;

/**
 * 社区中我的回复列表的adapter.
 * 
 */
public class ForumMyReplyListAdapter extends RecyclerView.Adapter {
	
	/**
	 * Kept by reference; getItemCount reads its size on each call.
	 */
	private List<FourmMyReplyInfoBean> dataList;
	/**
	 * Per-cell image size passed on to every inner comment adapter.
	 */
	private BitmapParam imageParam;
	private Context context;
	private View.OnClickListener itemClickListener;
	private BitmapManager bitmapManager = new BitmapManager();
	
	public ForumMyReplyListAdapter(Context context,List<FourmMyReplyInfoBean> dataList,BitmapParam imageParam){
		this.context = context;
		this.dataList = dataList;
		this.imageParam = imageParam;
	}

	@Override
	public int getItemCount() {
		return dataList==null?0:dataList.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder creates only ReplyHolder instances, whatever
		// the view type.
		bindReplyHolder((ReplyHolder)holder, position);
	}

	
	
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createReplyHolder(parent, viewType);
	}
	
	public ReplyHolder createReplyHolder(ViewGroup parent, int viewType){
		// Inflated against the parent with attachToRoot false, so the root gets the RecyclerView's
		// layout params but is not added to the parent here.
		View view = LayoutInflater.from(context).inflate(R.layout.forum_my_reply_item_layout, parent,false);
		return new ReplyHolder(view);
	}


	/**
	 * Read while binding, so cards bound before the call keep the old listener.
	 */
	public void setItemClickListener(View.OnClickListener listener){
		this.itemClickListener = listener;
	}
	
	public void bindReplyHolder(ReplyHolder holder,int idx){
		FourmMyReplyInfoBean entity = dataList.get(idx); 
		// The body, the reply button and the footer all get the same thread bean as tag and the
		// same listener.
		holder.bodyView.setTag(entity);
		holder.bodyView.setOnClickListener(itemClickListener);
		holder.replyButton.setTag(entity);
		holder.replyButton.setOnClickListener(itemClickListener);
		holder.footerLayout.setTag(entity);
		holder.footerLayout.setOnClickListener(itemClickListener);
		
		holder.titleText.setText("原帖 : "+entity.getTitle());
		// Same parse and relative-time format as the inner comment rows.
		String time = RelativeDateFormat.format(DateUtils.parseDate(entity.getCreation_time(),"yyyy-MM-dd HH:mm:ss"));
		holder.timeText.setText(time);
		holder.nameText.setText(Utils.formatPhoneNumber(entity.getNickname()));
		bitmapManager.loadImage(holder.headImage,entity.getHeadimage());
		bitmapManager.loadImage(holder.levelImage,entity.getLevel_pic());
		
		// The medal is hidden with GONE when there is no medal URL, so a recycled card does not
		// keep a previous thread's medal.
		if(!StringUtils.isEmpty(entity.getMedal_pic())){
			holder.medalImage.setVisibility(View.VISIBLE);
			bitmapManager.loadImage(holder.medalImage, entity.getMedal_pic());
		}else{
			holder.medalImage.setVisibility(View.GONE);
		}
		
		// The holder is recycled, so the adapter is cleared and the container made visible first;
		// a thread without replies then hides the whole container.
		holder.commentList.setAdapter(null);
		holder.commentContainer.setVisibility(View.VISIBLE);
		if(entity.getReplylist()!= null&& !entity.getReplylist().isEmpty()){
			// Each bind creates a fresh inner adapter, and its constructor reads the logged-in
			// user from preferences.
			ForumMyReplyItemCommentListAdapter adapter = new ForumMyReplyItemCommentListAdapter(context, entity.getReplylist(),entity, imageParam);
			adapter.setItemClickListener(itemClickListener);
			holder.commentList.setAdapter(adapter);
		}else{
			holder.commentContainer.setVisibility(View.GONE);
		}
		
		holder.typeText.setText(entity.getType_name());
		holder.goodText.setText(String.valueOf(entity.getGood_count()));
		holder.commentCountText.setText(String.valueOf(entity.getComment_count()));
	}
	
	
	/**
	 * Finds every child view once when the card is created, so binds do not search the view tree
	 * again.
	 */
	public class ReplyHolder extends RecyclerView.ViewHolder{
		//列表头部
		ImageView headImage,levelImage,medalImage;//列帖子发帖人头像、用户徽章、论坛徽章
		TextView nameText,timeText;//列表贴子发帖人名字、帖子发帖时间
		//正文头部
		TextView titleText;
		//评论列表
		ListView commentList;
		/**
		 * Wraps commentList and is hidden as a whole when a thread has no replies.
		 */
		View commentContainer;
		//底部
		TextView typeText,goodText,commentCountText;//底部类型、点赞数、评论数
		//回复按钮
		TextView replyButton;
		
		View bodyView;
		RelativeLayout footerLayout;
		
		
		
		public ReplyHolder(View itemView) {
			super(itemView);
			bodyView = itemView.findViewById(R.id.body_layout);
			nameText = (TextView) itemView.findViewById(R.id.user_name_text);
			timeText = (TextView) itemView.findViewById(R.id.update_time_text);
			
			titleText = (TextView) itemView.findViewById(R.id.title_text);
			
			headImage = (ImageView) itemView.findViewById(R.id.head_image);
			levelImage = (ImageView) itemView.findViewById(R.id.level_image);
			
			commentList = (ListView) itemView.findViewById(R.id.comment_list);
			commentContainer = itemView.findViewById(R.id.comment_list_container);
			
			replyButton = (TextView) itemView.findViewById(R.id.reply_button);
			typeText = (TextView) itemView.findViewById(R.id.type_text);
			goodText = (TextView) itemView.findViewById(R.id.good_text);
			commentCountText = (TextView) itemView.findViewById(R.id.comment_text);
			medalImage = (ImageView) itemView.findViewById(R.id.medal_image);
			footerLayout = (RelativeLayout) itemView.findViewById(R.id.forum_list_item_footer_container);
		}
		
		
	}

}
