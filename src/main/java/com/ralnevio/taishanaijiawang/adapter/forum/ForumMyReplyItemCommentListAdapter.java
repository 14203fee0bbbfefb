/*
 * Builds the rows of one thread's inline comment list in "my replies". Each row gets one styled
 * text: the commenter's name, an optional LZ badge for the thread author, an optional " 回复 " reply
 * target with its own badge, and then the comment content. Each row also gets a relative time and
 * an image grid. The four-argument constructor loads the logged-in user and keeps the thread bean.
 * getView uses both to show "我" for the user's own names and to mark the thread author. Taps on
 * names go through clickable spans that read the row entity from the name TextView's tag, so every
 * bind must set that tag.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.forum.ForumSelfActivity;
import com.ralnevio.taishanaijiawang.adapter.ForumImgGridViewAdapter;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.core.utils.Utils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumDetailImagsEntity;
import com.ralnevio.taishanaijiawang.data.forum.FourmMyReplyInfoBean;
import com.ralnevio.taishanaijiawang.data.forum.FourmMyReplyInfoBean.ReplyItemEntity;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.RelativeDateFormat;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;
import com.ralnevio.taishanaijiawang.widget.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的回复，列表中单帖内部的评论的列表adapter，
 * 
 */
public class ForumMyReplyItemCommentListAdapter extends BaseAdapter {
	/**
	 * Span objects are created once in initSpans and reused in every row's text; both colour spans
	 * use the same colour resource.
	 */
	private ForegroundColorSpan nameColorSpan;
	private ForegroundColorSpan replyColorSpan;
	/**
	 * Both badge spans wrap the same drawable instance, which is sized in initSpans.
	 */
	private VerticalImageSpan nameLzSpan;
	private VerticalImageSpan replyLzSpan;
	private AbsoluteSizeSpan smallSizeSpan;
	/**
	 * The thread these comments belong to; its forum id is copied onto each entity, and its user
	 * id decides where the LZ badge goes.
	 */
	private FourmMyReplyInfoBean forumInfo;
	/**
	 * Attached to each row container, which carries the comment entity under tag R.id.layout_1.
	 */
	private View.OnClickListener itemClickListener;
	private List<ReplyItemEntity> replyList;
	/**
	 * Loaded only by the four-argument constructor; getView compares its id with every comment's
	 * user ids.
	 */
	private LoginBean loginUser;
	private BitmapParam imageParam;
	Context context;
	private BitmapManager bitmapManager = new BitmapManager();
	/**
	 * Click target over the commenter's name. The widget is the name TextView whose tag getView
	 * sets to the row entity, and the tap opens that user's ForumSelfActivity page.
	 */
	private ClickableSpan nameSpan = new ClickableSpan(){
		@Override
		public void onClick(View widget) {
			ReplyItemEntity entity = (ReplyItemEntity)widget.getTag();
			ForumSelfActivity.launcher(context,entity.getUserid(),entity.getNickname());
		}
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// Keeps the coloured link look without the default underline.
			ds.setUnderlineText(false);
		}
	};
	
	private ClickableSpan replyNameSpan = new ClickableSpan(){
		@Override
		public void onClick(View widget) {
			ReplyItemEntity entity = (ReplyItemEntity)widget.getTag();
			// Opens the reply target's page only when the entity has a target user id.
			if(!StringUtils.isEmpty(entity.getReuserid()))
					ForumSelfActivity.launcher(context, entity.getReuserid(), entity.getRenickname());
		}
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}
	};
	
	
	
	
	/**
	 * Sets only the application context and the spans; replyList stays null, so getCount returns
	 * 0.
	 */
	public ForumMyReplyItemCommentListAdapter(){
		this.context = BaseApplication.getInstance();
		initSpans();
	}
	
	public ForumMyReplyItemCommentListAdapter(Context context,List<ReplyItemEntity> replyList,FourmMyReplyInfoBean forumInfo,BitmapParam param){
		this.context = context;
		this.replyList = replyList;
		imageParam = param;
		this.forumInfo = forumInfo;
		initSpans();
		// The object stored under APP_USER_KEY is cast to LoginBean; any other stored type would
		// throw ClassCastException here.
		Object loginUserObject = BaseApplication.getInstance().getUserPreference(this.context).getObject("APP_USER_KEY");
		loginUser = (LoginBean) loginUserObject;
	}

	private void initSpans() {
		replyColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.com_main_light));
		nameColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.com_main_light));
		Drawable lzDrawable = context.getResources().getDrawable(R.drawable.forum_lz);
		int size = DensityUtils.dip2px(this.context,20);
		// The badge height keeps a 57:36 width-to-height ratio: if dip2px gives 60 px for 20dp,
		// the height is (int)(60*36/57) = 37 px.
		lzDrawable.setBounds(0, 0, size, (int)(size*36f/57f));
		nameLzSpan = new VerticalImageSpan(lzDrawable);
		replyLzSpan = new VerticalImageSpan(lzDrawable);
		smallSizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(context, 10));
	}
	
	
	
	/**
	 * getView reads this field when it binds a row, so rows bound before the call keep the old
	 * listener.
	 */
	public void setItemClickListener(View.OnClickListener listener){
		this.itemClickListener = listener;
	}
	
	@Override
	public int getCount() {
		return replyList == null?0:replyList.size();
	}

	@Override
	public Object getItem(int position) {
		return replyList == null?null:replyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ReplyItemEntity entity = replyList.get(position);
		// Stamps the thread's forum id onto the entity, so the entity carries it when a click
		// handler reads it back from a tag.
		entity.setForumId(forumInfo.getForumid());
		// Row views are reused, so every text, tag, listener and adapter below is set again on
		// each bind.
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.forum_my_reply_item_comment_item, null);
		} 
		// Parses the server time with pattern yyyy-MM-dd HH:mm:ss and turns it into a relative
		// label.
		String time = RelativeDateFormat.format(DateUtils.parseDate(entity.getTime(),"yyyy-MM-dd HH:mm:ss"));
		TextView nameText = ViewHolder.findViewCached(convertView, R.id.comment_name_text);
		TextView timeText = ViewHolder.findViewCached(convertView, R.id.comment_time_text);
		GridView imageGridView = ViewHolder.findViewCached(convertView, R.id.image_gridview);
		View itemView = ViewHolder.findViewCached(convertView, R.id.comment_item_container);
		//处理名字、回复名拼接
		StringBuffer buffer = new StringBuffer(); 
		String userName = Utils.formatPhoneNumber(entity.getNickname());
		// The logged-in user's own name shows as "我". The clickable name range comes from
		// userName's length, so this swap must happen before the spans are set.
		if(loginUser.id.equals(entity.getUserid())){
			userName = "我";
		}
		buffer.append(userName);
		// String.valueOf turns the commenter id into text so it can be compared with the thread
		// author's id.
		if(String.valueOf(entity.getUserid()).equals(forumInfo.getUserid())){
			buffer.append("[LZ]");
		}
		String reName = entity.getRenickname();
		// The reply target is shown only when a target nickname exists and the target id differs
		// from the commenter id; a reply to oneself reads as a plain comment.
		if(!StringUtils.isEmpty(reName) && !String.valueOf(entity.getUserid()).equals(String.valueOf(entity.getReuserid()))){
			reName = Utils.formatPhoneNumber(reName);
			if(loginUser.id.equals(entity.getReuserid())){
				reName = "我";
			}
			buffer.append(" 回复 "+reName);
			if(String.valueOf(entity.getReuserid()).equals(forumInfo.getUserid())){
				buffer.append("[LZ]");
			}
		}
		// Example: the thread author 张三 replying to the logged-in user builds "张三[LZ] 回复 我: "
		// followed by the content.
		buffer.append(": ");
		buffer.append(entity.getContent());
		SpannableString spanString = new SpannableString(buffer);
		int nameIdx = userName.length();
		spanString.setSpan(nameSpan, 0, nameIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(nameColorSpan, 0, nameIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The first [LZ] in the text gets the commenter's badge image over its four characters; in
		// "张三[LZ] 回复 我: hi", lzIdx is 2 and lzIdxEnd is 6.
		int lzIdx = buffer.indexOf("[LZ]");
		int lzIdxEnd = lzIdx+"[LZ]".length();
		if(lzIdx>=0){
			spanString.setSpan(nameLzSpan, lzIdx,lzIdxEnd, 1 );
		}
		// Repeats the same test as the text-building step, so spans are placed only where the
		// reply part exists.
		if(!StringUtils.isEmpty(reName) && !String.valueOf(entity.getUserid()).equals(String.valueOf(entity.getReuserid()))){
			// The search starts after the commenter's name, so a target with the same nickname is
			// found in the reply part. For "李四 回复 李四: hi", indexOf gives 6, not 0.
			int reIdx = buffer.indexOf(reName,nameIdx);
			int reIdxEnd = reIdx + reName.length();
			spanString.setSpan(replyNameSpan, reIdx, reIdxEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString.setSpan(replyColorSpan, reIdx, reIdxEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The target's badge is searched only after the target name, so the commenter's [LZ]
			// is not matched again.
			int reLzIdx = buffer.indexOf("[LZ]",reIdxEnd);
			int reLzIdxEnd = reLzIdx+"[LZ]".length();
			if(reLzIdx>=0){
				spanString.setSpan(replyLzSpan, reLzIdx,reLzIdxEnd, 1 );
			}
		}
		// nameSpan and replyNameSpan read this tag when they are clicked.
		nameText.setTag(entity);
		nameText.setText(spanString);
		// Without LinkMovementMethod the clickable spans would not receive taps.
		nameText.setMovementMethod(LinkMovementMethod.getInstance());
		itemView.setTag(R.id.layout_1,entity);
		itemView.setOnClickListener(itemClickListener);
		timeText.setText(time);
		
		// Clears the grid's adapter from the recycled row first, so a comment without images does
		// not show a previous row's pictures.
		imageGridView.setAdapter(null);
		if(entity.getImages()!=null&&entity.getImages().size()>0){
			// Thumbnails go to the grid adapter's constructor and originals go through
			// setImageUrls, in the same order.
			List<String> oriPics = new ArrayList<String>();
			List<String> picsLowQuality = new ArrayList<String>();
			for (int i = 0; i < entity.getImages().size(); i++) {
				oriPics.add(entity.getImages().get(i).getPic());
				picsLowQuality.add(entity.getImages().get(i).getThbpic());
			}
			// A single image is sized from its thumbnail dimensions and scaled to between one and
			// three cells wide, keeping its aspect ratio. With a cell width of 200, a 900x600
			// image becomes 600x400 and a 100x50 image becomes 200x100.
			if(entity.getImages().size()==1){
				ForumDetailImagsEntity imagsEntity = entity.getImages().get(0);
				int w = imagsEntity.getTw();
				int h = imagsEntity.getTh();
				if(w>imageParam.getWidth()*3){
					h = (int) (imageParam.getWidth()*3f*h/w);
					w = imageParam.getWidth()*3;
				}else if(w>0&&w<imageParam.getWidth()){
					h = (int) (imageParam.getWidth()*1f*h/w);
					w = imageParam.getWidth();
				}
				// Missing, zero or negative dimensions fall back to a square one cell wide.
				if(w<=0||h<=0){
					w = h = imageParam.getWidth();
				}
				imageGridView.getLayoutParams().width = w;
				imageGridView.getLayoutParams().height = h;
				imageGridView.setNumColumns(1);
				BitmapParam param = new BitmapParam(w, h);
				
				ForumImgGridViewAdapter adapter = new ForumImgGridViewAdapter(context, picsLowQuality, true, param);
				adapter.setImageUrls(oriPics);
				imageGridView.setAdapter(adapter);
			}else{
				// With several images, each cell uses the per-cell size passed in by the caller.
				ForumImgGridViewAdapter adapter = new ForumImgGridViewAdapter(context, picsLowQuality, true, imageParam);
				adapter.setImageUrls(oriPics);
				imageGridView.setAdapter(adapter);
			}
		}
		
		return convertView;
	}

}
