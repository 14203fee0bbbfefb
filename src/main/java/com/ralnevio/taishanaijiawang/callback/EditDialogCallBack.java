/*
 * Confirm callback for a text-input dialog: the dialog calls onConfirm, which by default forwards
 * to onInputConfirmed, so an implementer overrides either one.
 */
package com.ralnevio.taishanaijiawang.callback;

import android.app.Dialog;

/**
 * 输入对话框确认回调: 输入的文字与对话框本身(由回调决定是否关闭)。
 * 对话框调用 onConfirm; 实现方重写 onConfirm 或 onInputConfirmed, onConfirm 默认调用 onInputConfirmed。
 */
public interface EditDialogCallBack {

    default void onConfirm(String text, Dialog dialog) {
        onInputConfirmed(text, dialog);
    }

    default void onInputConfirmed(String text, Dialog dialog) {
    }
}
