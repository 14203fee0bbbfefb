/*
 * Wraps a single-line EditText and a clear icon in a FrameLayout: the icon stays hidden until the
 * field holds text, and tapping it empties the field. A TextWatcher on the inner field is the only
 * thing that changes the icon's visibility. Typing, text set by code and the clear click therefore
 * all show or hide it the same way. Callers reach the inner field through getEditText for anything
 * this wrapper does not forward.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 带清除按钮的输入框：有内容时右侧显示清除图标，点击清空。
 */
public class ClearEditText extends FrameLayout {

    private final EditText editText;
    private final ImageView clearView;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setSingleLine(true);
        // 布局里给的 android:hint 交给内部输入框
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        // The hint is read from the layout attributes, and the TypedArray is recycled right after,
        // as that class requires.
        editText.setHint(a.getText(0));
        a.recycle();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        clearView = new ImageView(context);
        clearView.setVisibility(View.GONE);
        // Added after the EditText, so within the FrameLayout the icon is drawn over the right end
        // of the field.
        addView(clearView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.RIGHT));
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged with an empty Editable, which hides
                // the icon again.
                editText.setText("");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change to the text, whatever its source, so the icon always
                // matches whether the field is empty.
                clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setClearImageDrawableId(int resId) {
        clearView.setImageResource(resId);
    }

    /** 清除图标距右边的距离(px) */
    public void setClearImageRightPading(int padding) {
        // Call setClearImageDrawableId first, because the right padding adds the intrinsic width
        // of the icon's drawable. With padding 20 px and a 48 px wide icon, the icon sits 20 px
        // from the right edge. The text then gets 68 px of right padding, so it never runs under
        // the icon.
        LayoutParams params = (LayoutParams) clearView.getLayoutParams();
        params.rightMargin = padding;
        clearView.setLayoutParams(params);
        editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(),
                padding + clearView.getDrawable().getIntrinsicWidth(), editText.getPaddingBottom());
    }

    public void setEtBackgroundColor(int color) {
        editText.setBackgroundColor(color);
    }
}
