/*
 * Renders each comment of a forum post as one TextView whose text is a styled line built by
 * buildContent. The line holds the commenter, a poster tag, the reply target, the comment text, a
 * relative time and, for moderators of the post's board, a delete link. Both constructors call
 * initSpans, which prepares the colour, size and image spans and reads the logged-in user once, so
 * an existing adapter does not see a later login change. The four ClickableSpan fields are shared
 * by all rows; each finds its comment through the TextView's tag, which getView sets before the
 * text. A long press offers to copy the comment text.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.forum.ForumSelfActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.core.utils.Utils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.find.CommentEntity;
import com.ralnevio.taishanaijiawang.data.forum.ForumDetailEntity;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.RelativeDateFormat;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;
import com.ralnevio.taishanaijiawang.widget.VerticalImageSpan;

import java.util.List;

public class ForumCommentDetailListAdapter extends BaseAdapter {
    Context context;

    private ForegroundColorSpan nickColorSpan;
    private ForegroundColorSpan contentColorSpan;
    private ForegroundColorSpan replyNameColorSpan;
    private ForegroundColorSpan dateColorSpan;
    private ForegroundColorSpan deleteColorSpan;
    private VerticalImageSpan lzTagSpan; // 楼主标签
    private VerticalImageSpan replyLzTagSpan; // 回复楼主标签
    private ImageSpan iconSpanFirst;
    private ImageSpan iconSpanSecond;
    private AbsoluteSizeSpan dateSizeSpan;

    private LoginBean loginUser;

    private List<CommentEntity> comments;
    private ForumDetailEntity forumDetail;

    public ForumCommentDetailListAdapter(Context context, List<CommentEntity> comments, ForumDetailEntity forumDetail) {
        this.context = context;
        this.comments = comments;
        this.forumDetail = forumDetail;
        initSpans();
    }

    public ForumCommentDetailListAdapter() {
        this.context = BaseApplication.getInstance();
        initSpans();
    }

    /**
     * Appends each part to one buffer while cursor tracks its length, recording start and end for
     * every part that gets a span; -1 marks an absent part, and that part is skipped when spans
     * are applied. Example, assuming the names format unchanged: Tom replying to Ann with content
     * hi and no time gives "Tom 回复 Ann: hi   ", with name 0–3, reply name 7–10 and content 11–17.
     */
    private SpannableString buildContent(String nick, String nickUserId, String reNick, String reUserId, String content, String time, String lzUserId, LoginBean loginUser) {
        int cursor = 0;
        StringBuffer sb = new StringBuffer();
        int nameStart = -1;
        int nameEnd = -1;
        int lzTagStart = -1;
        int lzTagEnd = -1;
        int replyNameStart = -1;
        int replyNameEnd = -1;
        int replyLzTagStart = -1;
        int replyLzTagEnd = -1;
        int contentStart = -1;
        int contentEnd = -1;
        int dateStart = -1;
        int dateEnd = -1;
        int deleteStart = -1;
        int deleteEnd = -1;

        if (!StringUtils.isNullOrEmpty(nick)) {
            String name = Utils.formatPhoneNumber(nick);
            // When the commenter is the logged-in user, the label 我 (me) replaces the name.
            if (loginUser != null && loginUser.id.equals(nickUserId)) {
                name = "我";
            }
            sb.append(name);

            nameStart = cursor;
            nameEnd = nameStart + name.length();
            cursor = nameEnd;
        }

        // The [LZ] placeholder text is later covered by lzTagSpan, which draws the tag_lz image.
        // It is added whenever the commenter is the post's author, even if the nick was empty.
        if (lzUserId != null && lzUserId.equals(nickUserId)) {
            sb.append("[LZ]");
            lzTagStart = cursor;
            lzTagEnd = lzTagStart + "[LZ]".length();
            cursor = lzTagEnd;
        }

        // The reply part appears only when there is a reply nick and it targets someone other than
        // the commenter, so a reply to oneself renders as a plain comment.
        if (!StringUtils.isNullOrEmpty(reNick) && nickUserId != null && !nickUserId.equals(reUserId)) {
            String name = Utils.formatPhoneNumber(reNick);
            if (loginUser != null && loginUser.id.equals(reUserId)) {
                name = "我";
            }
            sb.append(" ");
            sb.append("回复");
            sb.append(" ");
            // Counts the two spaces around 回复 (reply) plus its two characters, keeping cursor
            // equal to the buffer length.
            cursor += "回复".length() + 2;

            replyNameStart = cursor;
            sb.append(name);
            replyNameEnd = replyNameStart + name.length();
            cursor = replyNameEnd;

            if (lzUserId != null && lzUserId.equals(reUserId)) {
                sb.append("[LZ]");
                replyLzTagStart = cursor;
                replyLzTagEnd = replyLzTagStart + "[LZ]".length();
                cursor = replyLzTagEnd;
            }
        }

        sb.append(":");
        // The content range starts after the colon, so it covers the space, the text and the three
        // trailing spaces; the colon itself stays unstyled and not clickable.
        contentStart = cursor + ":".length();
        cursor = contentStart;

        sb.append(" ");
        cursor += 1;
        // Callers must pass non-null content, because its length is read directly.
        sb.append(content);
        cursor += content.length();
        sb.append("   ");
        cursor += 3;
        contentEnd = cursor;

        // 时间
        if (!StringUtils.isNullOrEmpty(time)) {
            // The time must match yyyy-MM-dd HH:mm:ss. It is turned into a relative label and left
            // out if that label comes back empty.
            String strTime = RelativeDateFormat.format(DateUtils.parseDate(time, "yyyy-MM-dd HH:mm:ss"));
            if (!StringUtils.isNullOrEmpty(strTime)) {
                sb.append(strTime);
                dateStart = cursor;
                dateEnd = dateStart + strTime.length();
                cursor = dateEnd;
            }
        }

        // 删除
        if (loginUser != null && loginUser.bbs_type_id > 0 && loginUser.bbs_type_id == forumDetail.getType_id()) {
            if (loginUser.moderator_type == 1) { // 能删除
                sb.append("  ");
                cursor += 2;
                sb.append("删除");
                deleteStart = cursor;
                deleteEnd = deleteStart + "删除".length();
                cursor = deleteEnd;
            }
        }

        // Spans are applied only to parts whose start was recorded. The name, reply name, delete
        // link and content each get a click span and a colour span over the same range.
        SpannableString span = new SpannableString(sb);
        if (nameStart >= 0) {
            span.setSpan(nickClickSpan, nameStart, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(nickColorSpan, nameStart, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (lzTagStart >= 0) {
            span.setSpan(lzTagSpan, lzTagStart, lzTagEnd, 1);
        }
        if (replyNameStart >= 0) {
            span.setSpan(replyClickSpan, replyNameStart, replyNameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(replyNameColorSpan, replyNameStart, replyNameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (replyLzTagStart >= 0) {
            span.setSpan(replyLzTagSpan, replyLzTagStart, replyLzTagEnd, 1);
        }
        if (dateStart >= 0) {
            span.setSpan(dateSizeSpan, dateStart, dateEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(dateColorSpan, dateStart, dateEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (deleteStart >= 0) {
            span.setSpan(deleteClickSpan, deleteStart, deleteEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(deleteColorSpan, deleteStart, deleteEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (contentStart >= 0) {
            span.setSpan(itemClickSpan, contentStart, contentEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(contentColorSpan, contentStart, contentEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Opens the commenter's ForumSelfActivity page. The comment comes from the tag of the clicked
     * TextView, because one span object serves every row. Each span's updateDrawState turns the
     * underline off, so links look like plain coloured text.
     */
    private ClickableSpan nickClickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            CommentEntity comment = (CommentEntity) widget.getTag();
            ForumSelfActivity.launcher(context, comment.getUserid(), comment.getNickname());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };
    /**
     * Works like the nick span but for the reply target, and does nothing when the comment has no
     * reply user id.
     */
    private ClickableSpan replyClickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            CommentEntity comment = (CommentEntity) widget.getTag();
            if (!StringUtils.isNullOrEmpty(comment.getReuserid())) {
                ForumSelfActivity.launcher(context, comment.getReuserid(), comment.getRenickname());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };
    /**
     * Hands the clicked comment to the delete listener; taps are ignored until setDeleteListener
     * is called.
     */
    private ClickableSpan deleteClickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            CommentEntity comment = (CommentEntity) widget.getTag();
            if (deleteListener != null) {
                deleteListener.onDelete(comment);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };
    /**
     * Covers the comment text and hands the clicked comment to itemClickListener.
     */
    private ClickableSpan itemClickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            CommentEntity comment = (CommentEntity) widget.getTag();
            itemClickListener.onItemClick(comment);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    /**
     * Builds the shared spans from app resources and reads the logged-in user from user
     * preferences under APP_USER_KEY; this runs once per adapter.
     */
    private void initSpans() {
        replyNameColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.ueditor_boder_blue));
        nickColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.ueditor_boder_blue));
        deleteColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.delete));
        dateColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.date));
        contentColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.content));

        Drawable lzDrawable = context.getResources().getDrawable(R.drawable.tag_lz);
        int width = DensityUtils.dip2px(context, 20);
        // Keeps the tag image's 57:36 width-to-height ratio: a width of 40 px gives 40*36/57 =
        // 25.26, truncated to 25.
        int height = (int) ((width * 36.0f) / 57);
        lzDrawable.setBounds(0, 0, width, height);

        Drawable replyDrawable = context.getResources().getDrawable(R.drawable.triangle);
        int size = DensityUtils.dip2px(context, 10);
        replyDrawable.setBounds(0, 0, size, size);

        // Two VerticalImageSpan instances share one drawable, because one span object can mark
        // only one range in a text, and the poster tag may appear both after the commenter and
        // after the reply target.
        lzTagSpan = new VerticalImageSpan(lzDrawable);
        replyLzTagSpan = new VerticalImageSpan(lzDrawable);
        iconSpanFirst = new VerticalImageSpan(replyDrawable);
        iconSpanSecond = new VerticalImageSpan(replyDrawable);
        // The time text is drawn at 12 dp, converted to pixels.
        dateSizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(context, 12));

        loginUser = (LoginBean) BaseApplication.getInstance().getUserPreference(context)
                .readObject("APP_USER_KEY");
    }

    DeleteItemListner deleteListener;

    public void setDeleteListener(DeleteItemListner deleteListener) {
        this.deleteListener = deleteListener;
    }

    ItemCLickListen itemClickListener;

    public void setItemClickListener(ItemCLickListen itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // Returns 0 when no list was given, as with the no-argument constructor.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments == null ? null : comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentEntity comment = comments.get(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the root's layout_ attributes from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.single_comment_item, null);
        }
        final TextView textView = (TextView) ViewHolder.findViewCached(convertView, R.id.post_user_comment_item_TextView_commentContent);
        // The tag must be set before the text, since every clickable span and the copy callback
        // read the comment from it.
        textView.setTag(comment);
        // The post author's user id, turned into a string, decides where the [LZ] tags go.
        textView.setText(buildContent(comment.getNickname(), comment.getUserid(), comment.getRenickname(), comment.getReuserid(),
                comment.getContent(), comment.getTime(), String.valueOf(forumDetail.getUserid()), loginUser));
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(final View v) {
                // Both dialog callbacks, copy and cancel, re-run Linkify and restore
                // LinkMovementMethod. The copy callback first puts the comment's raw content on
                // the clipboard, without name or time.
                DialogUtils.ComfirmDialog.showCopyDialog(context, new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                CommentEntity comment = (CommentEntity) v.getTag();
                                ClipboardManager myClipboard;
                                myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                String text;
                                text = comment.getContent();

                                myClipboard.setText(text);

                                Linkify.addLinks(textView, Linkify.ALL);
                                textView.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                        },
                        new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                Linkify.addLinks(textView, Linkify.ALL);
                                textView.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                        });
                // Span clicks stay disabled until a dialog callback restores the movement method;
                // returning true marks the long press as handled.
                textView.setMovementMethod(null);
                return true;
            }

        });

        return convertView;
    }

    /**
     * Implemented by the owner to act on a comment whose delete link was tapped.
     */
    public interface DeleteItemListner {
        void onDelete(CommentEntity entity);
    }

    public interface ItemCLickListen {
        void onItemClick(CommentEntity entity);
    }
}
