/*
 * Builds a title-less progress dialog in code: a message line above a horizontal bar with a range
 * of 0 to 100, on a rounded white card. setMessage and setProgress update the views directly.
 * showResult resets the bar to zero and shows the dialog if it is not already up.
 */
package com.ralnevio.taishanaijiawang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 发布(上传图片)进度对话框：提示文字 + 横向进度条(0~100)，界面由代码生成。
 */
public class PostProcessDialog extends Dialog {

    private final TextView messageView;
    private final ProgressBar progressBar;

    public PostProcessDialog(Context context) {
        super(context);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (20 * density);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);
        messageView = new TextView(context);
        messageView.setTextColor(0xFF333333);
        messageView.setText("正在发布...");
        root.addView(messageView);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The bar is 240 dp wide, converted to pixels with the display density.
        root.addView(progressBar, new LinearLayout.LayoutParams((int) (240 * density), LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        if (getWindow() != null) {
            // A transparent window background lets the card's rounded corners show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /** 从头显示上传进度(进度归零并显示对话框) */
    public void showResult() {
        progressBar.setProgress(0);
        // If the dialog is already showing, only the progress is reset.
        if (!isShowing()) {
            show();
        }
    }
}
