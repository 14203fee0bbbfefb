/*
 * Binds forum comments into a RecyclerView, one forum_detail_comment_item row per CommentEntity.
 * Each row shows author details, text that can be copied with a long press, a nested list of
 * replies and a grid of images. The constructor works out the content width and a one-third grid
 * cell from the screen width, and creates one AdapterClickListen that every clickable view in
 * every row shares. That listener tells views apart by id and reads the comment from the tags that
 * bindCommentHolder sets. setForumDetail must be called before rows are bound, because binding
 * compares each comment's user id with the post's.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.forum.ForumSelfActivity;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumSubCommentListAdapter;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.core.utils.Utils;
import com.ralnevio.taishanaijiawang.data.find.CommentEntity;
import com.ralnevio.taishanaijiawang.data.forum.ForumDetailEntity;
import com.ralnevio.taishanaijiawang.data.forum.ForumDetailImagsEntity;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.RelativeDateFormat;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;

import java.util.ArrayList;
import java.util.List;

public class ForumCommentListAdapter extends RecyclerView.Adapter
{
    /**
     * Used for inflating, image sizing and dialogs, and read directly by AdapterClickListen to
     * launch activities.
     */
    Context context;
    private List<CommentEntity> comments;

    private BitmapParam         bitmapParam;
    /**
     * Cell size for grids of several images: a square one third of contentWidth wide, set in
     * initLayout.
     */
    private BitmapParam         imageParam;
    private BitmapManager       bitmapManager = new BitmapManager();

    /**
     * Read only at bind time, so a change reaches only the rows bound afterwards.
     */
    private boolean             showDelete;
    
    /**
     * The post these comments belong to. Its user id marks comments written by the post's author,
     * and it is handed to every nested reply adapter.
     */
    private ForumDetailEntity   forumDetail;
    
    /**
     * The widest a single comment image may be drawn, in pixels.
     */
    private int contentWidth;
    

    public ForumCommentListAdapter(Context context, List<CommentEntity> comments, BitmapParam bitmapParam)
    {
        this.context = context;
        this.comments = comments;
        this.bitmapParam = bitmapParam;
        initLayout();
    }

    private void initLayout()
    {
        int screenWidth = DensityUtils.getScreenWidth(context);
        
        // Screen width minus 72 dp. For example, on a 1080 px screen where 72 dp converts to 216
        // px, this gives 864.
        contentWidth = screenWidth - DensityUtils.dip2px(context, 72);
        
        // The same width split into three columns, e.g. 864 / 3 = 288 px square cells.
        int width = (screenWidth - DensityUtils.dip2px(context, 72)) / 3;
        imageParam = new BitmapParam(width, width);

        // The listener is created inside the constructor, so it already exists when
        // onCreateViewHolder builds any CommentHolder. The holder's constructor attaches it to the
        // row root only when it is non-null.
        adapterClickListener = new AdapterClickListen(this);
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as zero rows, so the adapter can be created before data arrives and
        // filled later through setComments.
        return comments == null ? 0: comments.size();
    }

    public CommentHolder createCommentHolder(ViewGroup parent, int viewType)
    {
        // Inflated against the parent with attachToRoot false, because RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.forum_detail_comment_item, parent, false);
        return new CommentHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder only ever returns a CommentHolder.
        bindCommentHolder((CommentHolder) holder, position);
    }

    /**
     * Holders are recycled. That is why each visibility below is set in both directions, and why
     * the adapters and sizes are reset: otherwise a row would keep the state left by the comment
     * it showed before.
     */
    public void bindCommentHolder(final CommentHolder holder, final int position)
    {
        final CommentEntity entity = comments.get(position);
        
        if(StringUtils.isNullOrEmpty(entity.getId()))
        {
            holder.idContainer.setVisibility(View.GONE);
        }
        else
        {
            holder.idContainer.setVisibility(View.VISIBLE);
        }
        
        // The R.id.info tag on the root is what the default branch of AdapterClickListen reads
        // when the row itself is clicked.
        holder.rootLayout.setTag(R.id.info, entity);

        if (showDelete)
        {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.deleteButton.setVisibility(View.GONE);
        }
        
        // The delete button carries the comment as its plain tag, which the R.id.delete case
        // reads.
        holder.deleteButton.setTag(entity);
        holder.deleteButton.setOnClickListener(adapterClickListener);

        // This throws if setForumDetail has not been called. String.valueOf lets the post's user
        // id be compared with the comment's String user id.
        if (String.valueOf(forumDetail.getUserid()).equals(entity.getUserid()))
        {
            holder.ownerMark.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.ownerMark.setVisibility(View.GONE);
        }

        // The server time is parsed with the pattern yyyy-MM-dd HH:mm:ss and then shown in
        // relative form by RelativeDateFormat.
        String timeStr = RelativeDateFormat.format(DateUtils.parseDate(entity.getTime(), "yyyy-MM-dd HH:mm:ss"));
        holder.timeText.setText(timeStr);
        holder.nicknameText.setText(Utils.formatPhoneNumber(entity.getNickname()));
        int floor = entity.getFloor();
        String floorText = ResourceFormat.getErrorText(context, floor);
        holder.floorText.setText(floorText);
        
        if(StringUtils.isNullOrEmpty(entity.getContent()))
        {
            holder.contentText.setVisibility(View.GONE);
        }
        else
        {
            holder.contentText.setVisibility(View.VISIBLE);
        }
        
        // Text is set even when the view is hidden. The content view is tagged with the comment
        // for the copy callback. Linkify turns web addresses, email addresses and phone numbers
        // into links, and LinkMovementMethod makes them tappable.
        holder.contentText.setText(entity.getContent());
        holder.contentText.setTag(entity);
        Linkify.addLinks(holder.contentText, Linkify.ALL);
        holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        
        holder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
            
            @Override
            public boolean onLongClick(final View view)
            {
                // The copy dialog takes two callbacks. The first copies the text; both restore
                // link handling when the dialog ends.
                DialogUtils.ComfirmDialog.showCopyDialog(
                        context, new DialogCallBack() {
                    
                    @Override
                    public void onCallBack()
                    {
                        // The comment is read from the view's tag at callback time, not from the
                        // entity captured when the listener was made.
                        CommentEntity entity = (CommentEntity) view.getTag();
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(
                                Context.CLIPBOARD_SERVICE);
                        cmb.setText(entity.getContent());
                        
                        // Links are re-enabled here and in the second callback, because the
                        // long-press handler cleared the movement method before returning.
                        Linkify.addLinks(holder.contentText, Linkify.ALL);
                        holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }, new DialogCallBack() {
                    
                    @Override
                    public void onCallBack()
                    {
                        Linkify.addLinks(holder.contentText, Linkify.ALL);
                        holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                });
                
                // Link handling is turned off while the dialog is open. Returning true consumes
                // the long press, so no click is delivered after it.
                holder.contentText.setMovementMethod(null);
                return true;
            }
        });
        
        bitmapManager.displayImage(holder.avatarImage, entity.getHeadimage());
        // The avatar uses the R.id.info tag, matching what the R.id.avatar case reads.
        holder.avatarImage.setTag(R.id.info, entity);
        holder.avatarImage.setOnClickListener(adapterClickListener);
        
        // The reply view uses the plain tag, read by the R.id.reply case.
        holder.replyButton.setTag(entity);
        holder.replyButton.setOnClickListener(adapterClickListener);
        
        
        bitmapManager.displayImage(holder.levelImage, entity.getLevel_pic());

        // Visibility is restored first so that a recycled row hidden for an earlier comment can
        // show a medal again.
        holder.medalImage.setVisibility(View.VISIBLE);
        
        if(!StringUtils.isNullOrEmpty(entity.getMedal_pic()))
        {
            bitmapManager.displayImage(holder.medalImage, entity.getMedal_pic());
        }
        else
        {
            holder.medalImage.setVisibility(View.GONE);
        }
        
        holder.moreRepliesText.setVisibility(View.GONE);
        // The extra-replies label appears only when there are more than two replies. A count of 5
        // shows it with 5 in the text; a count of 2 leaves it hidden.
        if(entity.getReply_count()>2)
        {
            holder.moreRepliesText.setVisibility(View.VISIBLE);
            holder.moreRepliesText.setText("更多"+entity.getReply_count()+"条回复");
        }
        
        holder.subCommentsLayout.setVisibility(View.VISIBLE);
        // Clearing the adapter first keeps a recycled row from showing the previous comment's
        // replies. A new ForumSubCommentListAdapter is built on every bind.
        holder.subCommentList.setAdapter(null);
        if(entity.getComments()==null||entity.getComments().isEmpty())
        {
            holder.subCommentsLayout.setVisibility(View.GONE);
        }
        else
        {
            ForumSubCommentListAdapter adapter = new ForumSubCommentListAdapter(context, entity.getComments(), forumDetail);
            // The same delete listener is passed down, so deleting a nested reply reaches the same
            // callback as deleting a top-level comment.
            adapter.setDeleteItemListener(deleteItemListener);
            holder.subCommentList.setAdapter(adapter);
        }
        
        holder.imageGrid.setAdapter(null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. They are reset because the single-image
        // branch overwrites the size of this recycled grid.
        holder.imageGrid.getLayoutParams().width = -1;
        holder.imageGrid.getLayoutParams().height = -2;
        
        if (entity.getImages() != null && entity.getImages().size() > 0)
        {
            // The two lists are parallel: index i in each comes from the same image entity.
            // Thumbnails feed the grid, and the full URLs go to the viewer.
            List<String> thumbUrls = new ArrayList<String>();
            List<String> imageUrls = new ArrayList<String>();
            for (int i = 0; i < entity.getImages().size(); i++)
            {
                ForumDetailImagsEntity imgEntity = entity.getImages().get(i);
                imageUrls.add(imgEntity.getPic());
                thumbUrls.add(imgEntity.getThbpic());
            }

            // A single image is sized from its thumbnail dimensions, tw and th, instead of using
            // the fixed grid cell.
            if (entity.getImages().size() == 1)
            {
                ForumDetailImagsEntity imgEntity = entity.getImages().get(0);
                int width = imgEntity.getTw();
                int height = imgEntity.getTh();

                if (width > contentWidth)
                {
                    // Too wide: scale down to contentWidth and keep the aspect ratio. With
                    // contentWidth 864, tw 1728 and th 1000, height becomes 500 and width 864. The
                    // float cast keeps the fraction until the final truncation.
                    height = (int) ((float) height * contentWidth / width);
                    width = contentWidth;
                }
                
                else if(width>0 && width<contentWidth/3)
                {
                    // Narrower than a third of contentWidth: widen to that third and scale the
                    // height by the same factor. With contentWidth 864, tw 100 and th 60, width
                    // becomes 288 and height 172, since 172.8 is truncated.
                    width = contentWidth/3;
                    height = (int) ((float) height * width / imgEntity.getTw());
                }

                // A missing width (0 skips both branches above) or a missing or negative height
                // falls back to a square of one grid cell.
                if (width <= 0 || height <= 0)
                {
                    width = height = imageParam.getWidth();
                }

                // The grid takes exactly the image's size and one column. The image adapter gets
                // the same size, so the cell fills the grid.
                holder.imageGrid.getLayoutParams().width = width;
                holder.imageGrid.getLayoutParams().height = height;
                holder.imageGrid.setNumColumns(1);
                BitmapParam activityParam = new BitmapParam(width, height);
                ForumImgGridViewAdapter imgAdapter = new ForumImgGridViewAdapter(context, thumbUrls, true, activityParam);
                imgAdapter.setImageUrls(imageUrls);
                holder.imageGrid.setAdapter(imgAdapter);
            }
            else
            {
                // With several images, the grid spans the full width in three columns of
                // imageParam cells. Passing true for showAll means every image is listed, not just
                // the first three.
                holder.imageGrid.getLayoutParams().width = -1;
                holder.imageGrid.getLayoutParams().height = -2;
                holder.imageGrid.setNumColumns(3);
                
                ForumImgGridViewAdapter imgAdapter = new ForumImgGridViewAdapter(context, thumbUrls, true, imageParam);
                imgAdapter.setImageUrls(imageUrls);
                holder.imageGrid.setAdapter(imgAdapter);
            }
        }
        
    }

    /**
     * Notified with the row's comment when the row root is clicked. It may be null, in which case
     * row clicks do nothing.
     */
    private ItemCLickListen itemClickListener;
    
    public void setItemClickListener(ItemCLickListen itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }
    
    public interface ItemCLickListen
    {
        void onItemClick(CommentEntity comment);
    }
    
    
    /**
     * Receives delete taps from this adapter's delete buttons and, through bind, from nested reply
     * adapters. A listener set after rows are bound reaches their nested adapters only once those
     * rows are bound again.
     */
    private ForumSubCommentListAdapter.DeleteItemListner deleteItemListener;
    
    public void setDeleteItemListener(ForumSubCommentListAdapter.DeleteItemListner deleteItemListener)
    {
        this.deleteItemListener = deleteItemListener;
    }
    
    public void setForumDetail(ForumDetailEntity forumDetail)
    {
        // Must be called before the first bind, because bindCommentHolder dereferences forumDetail
        // for every row.
        this.forumDetail = forumDetail;
    }
    
    private AdapterClickListen adapterClickListener;

    /**
     * Being static, it holds the adapter explicitly. It reads the adapter's context and listeners
     * at click time, so listeners set after construction are still used.
     */
    static class AdapterClickListen implements View.OnClickListener
    {

        final ForumCommentListAdapter adapter;

        AdapterClickListen(ForumCommentListAdapter adapter)
        {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v)
        {
            // The avatar, delete and reply ids are the ones CommentHolder looks up. Any other id,
            // which here is the row root, falls through to default.
            switch (v.getId())
            {
                case R.id.avatar:
                    // The avatar reads the R.id.info tag, while delete and reply read the plain
                    // tag, matching how bindCommentHolder tagged each view.
                    CommentEntity comment = (CommentEntity)v.getTag(R.id.info);
                    ForumSelfActivity.launcher(
                            adapter.context, comment.getUserid(), comment.getNickname());
                    break;
                    
                case R.id.delete:
                    if (adapter.deleteItemListener != null)
                    {
                        adapter.deleteItemListener.onDelete((CommentEntity)v.getTag());
                    }
                    break;
                    
                case R.id.reply:
                    comment = (CommentEntity)v.getTag();
                    // Reply opens the same ForumSelfActivity as the avatar, with the comment
                    // author's user id and nickname.
                    ForumSelfActivity.launcher(
                            adapter.context, comment.getUserid(), comment.getNickname());
                    break;
                    
                default:
                    if (adapter.itemClickListener != null)
                    {
                        // The row root carries its comment under R.id.info, set in
                        // bindCommentHolder.
                        adapter.itemClickListener.onItemClick((CommentEntity)v.getTag(R.id.info));
                    }
                    break;
            }

        }

    }

    public void setComments(List<CommentEntity> comments)
    {
        // Replaces the list reference and redraws every row.
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void setShowDelete(boolean showDelete)
    {
        // Only stores the flag. Rows already on screen keep their state until they are bound
        // again.
        this.showDelete = showDelete;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createCommentHolder(parent, viewType);
    }

    /**
     * Caches a row's views once per inflated row, for bindCommentHolder to fill.
     */
    public static class CommentHolder extends RecyclerView.ViewHolder
    {
        LinearLayout rootLayout;
        View idContainer;
        
        ImageView avatarImage;
        TextView nicknameText,deleteButton;
        View replyButton;
        
        ImageView levelImage;
        ImageView medalImage;
        ImageView ownerMark;
        TextView floorText;
        TextView timeText;
        TextView contentText;
        TextView moreRepliesText;
        GridView imageGrid;
        View subCommentsLayout;
        ListView subCommentList;
        
        final ForumCommentListAdapter adapter;

        public CommentHolder(ForumCommentListAdapter adapter, View itemView)
        {
            super(itemView);
            this.adapter = adapter;
            
            idContainer = itemView.findViewById(R.id.id_container);
            nicknameText = (TextView) itemView.findViewById(R.id.nickname);
            floorText = (TextView) itemView.findViewById(R.id.floor);
            timeText = (TextView) itemView.findViewById(R.id.time);
            contentText = (TextView) itemView.findViewById(R.id.content);
            avatarImage = (ImageView) itemView.findViewById(R.id.avatar);
            levelImage = (ImageView) itemView.findViewById(R.id.level_image);
            medalImage = (ImageView) itemView.findViewById(R.id.medal_image);
            ownerMark = (ImageView) itemView.findViewById(R.id.owner_mark);
            imageGrid = (GridView) itemView.findViewById(R.id.image);
            subCommentList = (ListView) itemView.findViewById(R.id.reply_list);
            subCommentsLayout = itemView.findViewById(R.id.reply_layout);
            deleteButton = (TextView) itemView.findViewById(R.id.delete);
            replyButton = itemView.findViewById(R.id.reply);
            moreRepliesText = (TextView) itemView.findViewById(R.id.more_reply);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.comment_layout);
            
            // Only the root gets the shared listener here. The avatar, reply and delete views get
            // it on every bind.
            if (adapter.adapterClickListener != null)
            {
                rootLayout.setOnClickListener(adapter.adapterClickListener);
            }
        }

    }
}
