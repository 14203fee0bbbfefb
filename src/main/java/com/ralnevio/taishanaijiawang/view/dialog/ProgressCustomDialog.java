/*
 * Builds a title-less loading dialog in code: a spinner above an optional message on a rounded
 * dark card. configure sets the text and whether the dialog can be cancelled, and returns the
 * dialog so show can be chained. A cancel, whether from the user or a call to cancel, posts
 * MSG_CANCELED to the handler given at construction. A plain dismiss does not post it.
 */
package com.ralnevio.taishanaijiawang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈 + 提示文字，界面由代码生成。可取消时被取消会给 handler 发 MSG_CANCELED。
 */
public class ProgressCustomDialog extends Dialog {

    /** 对话框被用户取消时发给 handler 的消息 */
    public static final int MSG_CANCELED = 0x3001;

    private final Handler handler;
    private final TextView messageView;

    public ProgressCustomDialog(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        root.setBackground(background);
        root.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        // A top padding of 10 dp separates the text from the spinner.
        messageView.setPadding(0, (int) (10 * density), 0, 0);
        root.addView(messageView);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A null handler is allowed; in that case the cancel goes unreported.
                if (ProgressCustomDialog.this.handler != null) {
                    ProgressCustomDialog.this.handler.sendEmptyMessage(MSG_CANCELED);
                }
            }
        });
    }

    /** 设置提示文字(为空时不显示文字)和是否可取消 */
    public ProgressCustomDialog configure(String message, boolean cancelable) {
        messageView.setText(message);
        // Null or empty text hides the message view, so the card shrinks to just the spinner.
        messageView.setVisibility(TextUtils.isEmpty(message) ? TextView.GONE : TextView.VISIBLE);
        setCancelable(cancelable);
        // Touches outside never cancel the dialog, even when it is cancelable, so only the back
        // key or a cancel call can.
        setCanceledOnTouchOutside(false);
        return this;
    }
}
