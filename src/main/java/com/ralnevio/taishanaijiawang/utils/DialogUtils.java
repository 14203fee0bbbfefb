/*
 * Builds and shows app dialogs by filling the title, message and button labels from string
 * resources and handing them to ODialog. Most methods show a two-choice dialog of width
 * getDialogWidth. The left label carries the confirming callback, and the right side gets either
 * null or a second callback. Adapters convert the interfaces declared here into the callback
 * package's DialogCallBack. showCustomDialog is the shared phone-dialog builder behind the
 * permission, phone and text dialogs, and it supplies defaults for any empty label.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.callback.EditDialogCallBack;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.view.dialog.ODialog;
import com.ralnevio.taishanaijiawang.view.dialog.ProgressCustomDialog;

/**
 * Dialog 内容工具类
 */
public class DialogUtils {
    /*
    * 调用拨号权限
    * */
    public static void showPhonePermissionDialog(final BaseActivity activity, final String phone, String title, String tip, String passed, String cancel) {
        // The phone number becomes the message, and the four labels override showCustomDialog's
        // defaults. Confirming asks the activity for call permission with the same number; the
        // right button gets no callback.
        ComfirmDialog.showCustomDialog(activity, phone, new DialogCallBack() {
            @Override
            public void onConfirm() {
                activity.requestPhonePerssion(phone);
            }
        }, title, tip, passed, cancel);
    }

    public static int getDialogWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Screen width in pixels minus 100 pixels (not dp), so a 1080 px wide screen gives 980 px.
        return context.getResources().getDisplayMetrics().widthPixels - 100;
    }

    /** 拨号确认回调(确定/取消) */
    public interface IDialogCallBack {
        /**
         * showPhoneDialog calls overlabSure on confirm and passes no callback for the right
         * button.
         */
        void overlabSure();

        void overlabCancle();
    }

    public static class DialogWithYesOrNoUtils {
        public interface DialogCallBack {
            /**
             * Inside ComfirmDialog an unqualified DialogCallBack means the imported callback type,
             * not this one, so code there names this interface through its outer class.
             */
            void exectEvent();
        }
    }

    public static class CustomProgressDialog {
        /**
         * Configures the dialog with the message and the flag true, shows it at once and returns
         * it, so the caller keeps a handle to it.
         */
        public static ProgressCustomDialog showProgress(Context context, String message, Handler handler) {
            ProgressCustomDialog progress = new ProgressCustomDialog(context, handler).configure(message, true);
            progress.show();
            return progress;
        }
    }

    public static class ComfirmDialog {
        /** UIDialogInterface 收到的"确定" */
        public static final int POSITIVENUM = 1;

        public interface UIDialogInterface {
            void uiDialogCallBack(int positiveOrCannal);
        }

        public static Dialog showThirdDialog(Context context, final UIDialogInterface callBack) {
            // Resolves to the DialogCallBack overload further down, so confirming reports
            // POSITIVENUM. The right button sends no value.
            return showThirdDialog(context, new DialogCallBack() {
                @Override
                public void onConfirm() {
                    callBack.uiDialogCallBack(POSITIVENUM);
                }
            });
        }

        public static Dialog showPhoneDialog(Context context, String phone, final IDialogCallBack callBack) {
            // Null labels make showCustomDialog fall back to its resource defaults for the title,
            // message, dial and cancel texts.
            return showCustomDialog(context, phone, new DialogCallBack() {
                @Override
                public void onConfirm() {
                    callBack.overlabSure();
                }
            }, null, null, null, null);
        }

        public static Dialog showTextDialog(Context context, String content, final DialogWithYesOrNoUtils.DialogCallBack callBack) {
            // Adapts the nested one-method interface to the callback type, so exectEvent runs on
            // confirm.
            return showTextDialog(context, content, new DialogCallBack() {
                @Override
                public void onConfirm() {
                    callBack.exectEvent();
                }
            });
        }

        /**
         * 显示自定义文本
         */
        public static Dialog showTextDialog(Context context, String content, DialogCallBack callBack) {
            // Sends plain text through the phone dialog builder. content fills the phone slot, so
            // with no tip it is formatted into the text_content_first resource.
            return showCustomDialog(context, content, callBack, null, null, null,null);
        }

        public static Dialog showSuccessMessage(Context context, String content, DialogCallBack callBack) {
            // A single-button dialog with a fixed literal title and button label; only the content
            // varies.
            return ODialog.showSingleButtonDialog(context, "成功!", "确定", content, callBack);
        }

        public static Dialog showReceivedSuccessDialog(Context context, String content, DialogCallBack callBack) {
            // Same single-button shape as showSuccessMessage; only the literal title differs.
            return ODialog.showSingleButtonDialog(context, "签收成功!", "确定", content, callBack);
        }

        public static Dialog showPasswordInputDialog(Context context, EditDialogCallBack callBack) {
            // The input type combines the text class with the password variation, so typed
            // characters are masked.
            return ODialog.showEditDialog(context, "请输入登录密码", null, "取消", null, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, callBack);
        }

        public static Dialog showCopyDialog(Context context, DialogCallBack callBack1, DialogCallBack callBack2) {
            // The width is BaseApplication.screenWidth minus 30 dp converted through DensityUtils,
            // not getDialogWidth. callBack1 and callBack2 take the first and third callback slots,
            // with null between them.
            return ODialog.showMultiButtonDialog(context, BaseApplication.screenWidth - DensityUtils.dip2px(context, 30.0F), true, true, context.getString(R.string.text_confirm), "是否要复制该内容", context.getString(R.string.text_confirm_call_phone), context.getString(R.string.text_cancel), -1, -1, callBack1, null, callBack2);
        }

        public static Dialog showCountDialog(Context context, int count, DialogCallBack callBack1, DialogCallBack callBack2) {
            String title = context.getString(R.string.count_title);
            // The count fills the format specifier of text_content_eight, so a count of 3 puts 3
            // into the message.
            String content = String.format(context.getString(R.string.text_content_eight), count);
            String left = context.getString(R.string.orders_cart_delete);
            String right = context.getString(R.string.text_cancel);
            // callBack1 goes with the delete label, callBack2 with cancel.
            return ODialog.showTwoChoiceDialog(context, getDialogWidth(context), true, true, title, content, left, right, -1, -1, callBack1, callBack2);
        }

        public static Dialog showSimpleDialog(Context context, DialogCallBack callBack) {
            String title = context.getString(R.string.text_confirm);
            String content = context.getString(R.string.text_content_seven);
            String left = context.getString(R.string.text_confirm_call_phone);
            String right = context.getString(R.string.text_cancel);
            // The confirm label on the left runs callBack; the cancel side gets null.
            return ODialog.showTwoChoiceDialog(context, getDialogWidth(context), true, true, title, content, left, right, -1, -1, callBack, null);
        }

        public static Dialog showMessageDialog(Context context, String content, DialogCallBack callBack) {
            String title = context.getString(R.string.text_confirm);
            String left = context.getString(R.string.text_confirm_call_phone);
            String right = context.getString(R.string.text_cancel);
            // Same layout as showSimpleDialog, with content from the caller instead of a resource.
            return ODialog.showTwoChoiceDialog(context, getDialogWidth(context), true, true, title, content, left, right, -1, -1, callBack, null);
        }

        public static Dialog showSecondDialog(Context context, DialogCallBack callBack) {
            String title = context.getString(R.string.text_confirm);
            String content = context.getString(R.string.text_content_second);
            String left = context.getString(R.string.text_confirm_call_phone);
            String right = context.getString(R.string.text_cancel);
            // Single-callback confirm layout like showSimpleDialog, using text_content_second.
            return ODialog.showTwoChoiceDialog(context, getDialogWidth(context), true, true, title, content, left, right, -1, -1, callBack, null);
        }

        /**
         * 显示电话对话框
         */
        public static Dialog showCustomDialog(Context context, String phone, DialogCallBack callBack,String tip_title,String tip_phone,String passed,String cancel) {
            // Each null or empty argument falls back to a resource: the title to text_contact_us,
            // the left label to to_dial and the right label to text_cancel.
            String title = StringUtils.isNullOrEmpty(tip_title)?context.getString(R.string.text_contact_us):tip_title;
            // With a tip, the message is the tip, a colon, a space and the phone, so tip "Tel" and
            // phone "12345" give "Tel: 12345". Without a tip, the phone fills text_content_first.
            String content = StringUtils.isNullOrEmpty(tip_phone)?ResourceFormat.getString2(context, R.string.text_content_first, phone):tip_phone+": "+ phone;
            String left = StringUtils.isNullOrEmpty(passed)?context.getString(R.string.to_dial):passed;
            String right = StringUtils.isNullOrEmpty(cancel)?context.getString(R.string.text_cancel):cancel;
            // Only the dial label carries a callback; the cancel side passes null.
            return ODialog.showTwoChoiceDialog(context, getDialogWidth(context), true, true, title, content, left, right, -1, -1, callBack, null);
        }

        public static Dialog showDualChoiceDialog(Context context, DialogCallBack callBack1, DialogCallBack callBack2) {
            String title = context.getString(R.string.text_confirm);
            String content = context.getString(R.string.profile_save_ask);
            String left = context.getString(R.string.profile_save);
            String right = context.getString(R.string.profile_discard);
            // callBack1 pairs with save, callBack2 with leaving unsaved.
            return ODialog.showTwoChoiceDialog(context, getDialogWidth(context), true, true, title, content, left, right, -1, -1, callBack1, callBack2);
        }

        public static Dialog showThirdDialog(Context context, DialogCallBack callBack) {
            String title = context.getString(R.string.text_confirm);
            String content = context.getString(R.string.text_content_third);
            String left = context.getString(R.string.text_confirm_call_phone);
            String right = context.getString(R.string.text_cancel);
            // Target of the UIDialogInterface overload above; confirming on the left runs
            // callBack.
            return ODialog.showTwoChoiceDialog(context, getDialogWidth(context), true, true, title, content, left, right, -1, -1, callBack, null);
        }

        public static Dialog showFourthDialog(Context context, DialogCallBack callBack1, DialogCallBack callBack2) {
            String title = context.getString(R.string.text_confirm);
            String content = context.getString(R.string.text_content_fourth);
            String left = context.getString(R.string.text_timeout_share_left);
            String right = context.getString(R.string.text_timeout_share_right);
            // Both sides carry callbacks here: callBack1 goes with the left timeout-share label
            // and callBack2 with the right one.
            return ODialog.showTwoChoiceDialog(context, getDialogWidth(context), true, true, title, content, left, right, -1, -1, callBack1, callBack2);
        }

        public static Dialog showFifthDialog(Context context, DialogCallBack callBack) {
            String title = context.getString(R.string.text_confirm);
            String content = context.getString(R.string.text_content_fifth);
            String left = context.getString(R.string.text_confirm_call_phone);
            String right = context.getString(R.string.text_cancel);
            // Same single-callback confirm layout as showSimpleDialog, with text_content_fifth.
            return ODialog.showTwoChoiceDialog(context, getDialogWidth(context), true, true, title, content, left, right, -1, -1, callBack, null);
        }

        public static Dialog showSixthDialog(Context context, DialogCallBack callBack) {
            String title = context.getString(R.string.text_confirm);
            String content = context.getString(R.string.text_content_sixth);
            String left = context.getString(R.string.text_confirm_call_phone);
            String right = context.getString(R.string.text_cancel);
            // Same layout again; only text_content_sixth differs.
            return ODialog.showTwoChoiceDialog(context, getDialogWidth(context), true, true, title, content, left, right, -1, -1, callBack, null);
        }

        public static Dialog showSeventhDialog(Context context, DialogCallBack callBack1, DialogCallBack callBack2) {
            String title = context.getString(R.string.text_confirm);
            String content = context.getString(R.string.text_content_seventh);
            String left = context.getString(R.string.to_recharge);
            String right = context.getString(R.string.later_talk);
            // callBack1 goes with to_recharge on the left, callBack2 with later_talk on the right.
            return ODialog.showTwoChoiceDialog(context, getDialogWidth(context), true, true, title, content, left, right, -1, -1, callBack1, callBack2);
        }

        public static Dialog showEighthDialog(Context context, DialogCallBack callBack1, DialogCallBack callBack2) {
            String title = context.getString(R.string.text_confirm);
            String content = context.getString(R.string.text_content_eighth);
            String left = context.getString(R.string.text_timeout_share_left);
            String right = context.getString(R.string.text_timeout_share_right);
            // Same labels and callback pairing as showFourthDialog, with text_content_eighth as
            // the message.
            return ODialog.showTwoChoiceDialog(context, getDialogWidth(context), true, true, title, content, left, right, -1, -1, callBack1, callBack2);
        }

        /**
         * 显示不可取消的对话框
         */
        public static Dialog showNonCancelableDialog(Context context, DialogCallBack callBack1, DialogCallBack callBack2) {
            String title = context.getString(R.string.text_confirm);
            String content = context.getString(R.string.text_non_cancelable_dialog);
            String left = context.getString(R.string.text_to_pay);
            String right = context.getString(R.string.text_after_pay);
            // Unlike the two-choice dialogs, this calls showActionDialog and passes false for both
            // boolean flags. callBack1 pairs with the pay-now label and callBack2 with pay-later.
            return ODialog.showActionDialog(context, getDialogWidth(context), false, false, title, content, left, right, -1, -1, callBack1, callBack2);
        }

        public static Dialog showNinthDialog(Context context, DialogCallBack callBack) {
            String title = context.getString(R.string.about_us);
            String content = context.getString(R.string.text_content_ninth);
            String left = context.getString(R.string.text_confirm_call_phone);
            String right = context.getString(R.string.text_cancel);
            // Uses about_us as the title instead of text_confirm; otherwise it is the
            // single-callback layout.
            return ODialog.showTwoChoiceDialog(context, getDialogWidth(context), true, true, title, content, left, right, -1, -1, callBack, null);
        }

        public static Dialog showTenthDialog(Context context, DialogCallBack callBack1, DialogCallBack callBack2) {
            String title = context.getString(R.string.text_confirm);
            String content = context.getString(R.string.text_content_tenth);
            String left = context.getString(R.string.text_delete);
            String right = context.getString(R.string.text_edit);
            // The delete label on the left goes with callBack1, the edit label on the right with
            // callBack2.
            return ODialog.showTwoChoiceDialog(context, getDialogWidth(context), true, true, title, content, left, right, -1, -1, callBack1, callBack2);
        }

        public static Dialog showEleventhDialog(Context context, DialogCallBack callBack) {
            String title = context.getString(R.string.text_confirm);
            String content = context.getString(R.string.text_content_eleventh);
            String left = context.getString(R.string.text_confirm_call_phone);
            String right = context.getString(R.string.text_cancel);
            // Single-callback layout with text_content_eleventh as the message.
            return ODialog.showTwoChoiceDialog(context, getDialogWidth(context), true, true, title, content, left, right, -1, -1, callBack, null);
        }

        public static Dialog showTitledDialog(Context context, String content, DialogCallBack callBack) {
            // Shares count_title with showCountDialog, but takes its message from the caller and
            // labels the left button with clear_cache_confirm.
            String title = context.getString(R.string.count_title);
            String right = context.getString(R.string.text_cancel);
            String left = context.getString(R.string.clear_cache_confirm);
            // The confirm label is on the left and cancel on the right, matching the other
            // dialogs.
            return ODialog.showTwoChoiceDialog(context, getDialogWidth(context), true, true, title, content, left, right, -1, -1, callBack, null);
        }

        public static Dialog showNoButtonDialog(Context context, DialogCallBack callBack) {
            String title = context.getString(R.string.text_confirm);
            String content = context.getString(R.string.text_content_last);
            String left = context.getString(R.string.text_confirm_call_phone);
            String right = "";
            // The right label is empty, and the second boolean flag is false where the other
            // dialogs pass true. Only the left button has a callback.
            return ODialog.showTwoChoiceDialog(context, getDialogWidth(context), true, false, title, content, left, right, -1, -1, callBack, null);
        }

        public static Dialog showConfirmReceiptDialog(Context context, DialogCallBack callBack) {
            // All texts are literals rather than resources. callBack runs on the left sign-now
            // label; the right later label has none.
            return ODialog.showTwoChoiceDialog(context, getDialogWidth(context), true, true, "温馨提示!", "您确定签收该订单?", "即刻签收", "稍后再说", -1, -1, callBack, null);
        }
    }
}
