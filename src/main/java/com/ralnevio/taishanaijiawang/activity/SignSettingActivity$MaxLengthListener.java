package com.ralnevio.taishanaijiawang.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ralnevio.taishanaijiawang.utils.ResourceFormat;

/**
 * 字数监听器
 */
@SuppressLint("ResourceAsColor")
public class SignSettingActivity$MaxLengthListener implements TextWatcher {
    final SignSettingActivity activity;
    // 最大输入数量
    private int maxLength;

    private EditText editText;

    public SignSettingActivity$MaxLengthListener(SignSettingActivity activity, EditText editText) {
        this.activity = activity;
        // This must match the 30 used in initView, or the counter jumps on the first edit.
        maxLength = 30;
        this.editText = null;
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        Editable editable = editText.getText();
        int len = editable.length();
        // This goes negative briefly, before the text is cut below.
        int num = maxLength - len;

        activity.numberTv.setText(ResourceFormat.getEmptyText(activity, num));
        // The title bar is updated only once, on the first change, while isCheck is still false.
        if (!activity.isCheck) {
            activity.mTitleBar.setRightEnabled(true);
            activity.mTitleBar.setRightTextColor(2131558478);
            activity.mTitleBar.showRightView();
        }
        activity.isCheck = true;

        if (len > maxLength) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            // 截取新字符串
            String newStr = str.substring(0, maxLength);
            // setText fires this watcher again, but the new length is within the limit, so the
            // cutting branch does not run twice.
            editText.setText(newStr);
            editable = editText.getText();

            // 新字符串的长度
            int newLen = editable.length();
            // 旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                // The cursor is clamped so it stays inside the shortened text. For example, 32
                // becomes 30.
                selEndIndex = editable.length();
            }
            // 设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);

        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
