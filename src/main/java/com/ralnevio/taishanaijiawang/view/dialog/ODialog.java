/*
 * Static helpers that build, size and immediately show centred dialogs in the custom_dialog style.
 * They cover a confirm dialog with title and text, dialogs that switch between a two-button and a
 * one-button row, an always-two-button dialog, a one-button notice and a text-entry dialog. Each
 * builder swaps empty button labels for string resources, inflates its layout, sets the window
 * width (and, in showCustomDialog, the height) and wires the click listeners. It then shows the
 * Dialog and returns it. Buttons close the dialog through dismissDialog, but several do so only
 * when no callback is given, which leaves the closing to the callback.
 */
package com.ralnevio.taishanaijiawang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.callback.EditDialogCallBack;

/**
 * Holds no state: every method is static and each call creates a new Dialog, so several can be
 * open at once, and the caller keeps the returned instance if it needs to close it later.
 */
public class ODialog {

    /** 按钮点击回调(带按钮资源 id、附带对象、位置和是否长按) */
    public interface OnCustomDialogListener {
        void onClick(int resourceId, Object object, int position, boolean isLongClick);
    }

    /** 同下面的 showCustomDialog，回调为 OnCustomDialogListener(收到 0, null, 0, false) */
    public static Dialog showCustomDialog(Context cdContext, int cdWidth, boolean cdOutTouchCloseble, boolean cdCloseble, String cdTitle, String cdContent, String cdLeftText, String cdRightText, int cdLeftColorValue, int cdRightColorValue, final OnCustomDialogListener sure, final OnCustomDialogListener cancel) {
        // Each non-null listener is wrapped in a DialogCallBack, while a null one is passed on as
        // null. The main overload's null handling therefore still applies: cancel == null makes
        // the right button simply close the dialog.
        return showCustomDialog(cdContext, cdWidth, cdOutTouchCloseble, cdCloseble, cdTitle, cdContent, cdLeftText, cdRightText, cdLeftColorValue, cdRightColorValue,
                sure == null ? null : new DialogCallBack() {
                    @Override
                    public void onClick() {
                        sure.onClick(0, null, 0, false);
                    }
                }, cancel == null ? null : new DialogCallBack() {
                    @Override
                    public void onClick() {
                        cancel.onClick(0, null, 0, false);
                    }
                });
    }


    /**
     * 可自定义的dialog
     *
     * @param cdContext          上下文
     * @param cdWidth            参考宽度 小于等于零为屏幕宽度，dialog宽为其3/4，高为其1/2
     * @param cdOutTouchCloseble 外面触摸是否推出
     * @param cdCloseble         是否存在取消按钮
     * @param cdTitle            标题内容
     * @param cdContent          内容
     * @param cdLeftText         左按钮文本
     * @param cdRightText        右按钮文本
     * @param cdLeftColorValue   左按钮文字颜色
     * @param cdRightColorValue  右按钮文字颜色
     * @param cdCallBackSure     左按钮点击回调
     * @param cdCallBackCancel   右按钮点击回调，为空时关闭dialog
     * @return 返回dialog实例
     */

    public static Dialog showCustomDialog(final Context cdContext, int cdWidth, boolean cdOutTouchCloseble, boolean cdCloseble, String cdTitle, String cdContent, String cdLeftText, String cdRightText, int cdLeftColorValue, int cdRightColorValue, final DialogCallBack cdCallBackSure, final DialogCallBack cdCallBackCancel) {
        // Worked example: cdWidth 0 on a 1080-pixel screen becomes 1080, giving lp.width 810 and
        // lp.height 540. With cdWidth 1001, integer division gives 750 and 500.
        cdWidth = (cdWidth <= 0) ? BaseApplication.screenWidth : cdWidth;
        // TextUtils.isEmpty covers both null and "", so either one gets the sure or cancle string
        // resource.
        cdLeftText = TextUtils.isEmpty(cdLeftText) ? cdContext.getString(R.string.sure) : cdLeftText;
        cdRightText = TextUtils.isEmpty(cdRightText) ? cdContext.getString(R.string.cancle) : cdRightText;

        // Inflated with a null parent, so the root view's own layout size attributes are not
        // applied; the window size set below decides how large the dialog is.
        View contentView = LayoutInflater.from(cdContext).inflate(R.layout.custom_dialog_cd, null);
        final Dialog customDialog = new Dialog(cdContext, R.style.custom_dialog);
        customDialog.setContentView(contentView);

        // The size is written into the window's LayoutParams and pushed back with setAttributes;
        // editing lp alone would not resize the window.
        Window dialogWindow = customDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = cdWidth * 3 / 4;
        lp.height = cdWidth / 2;
        dialogWindow.setAttributes(lp);

        // In the platform Dialog, setCanceledOnTouchOutside(true) also turns cancelability on, so
        // the setCancelable call after it has the final say. With cdCloseble false, neither the
        // back key nor an outside touch closes the dialog.
        customDialog.setCanceledOnTouchOutside(cdOutTouchCloseble);
        customDialog.setCancelable(cdCloseble);

        TextView dialogTitle = (TextView) contentView.findViewById(R.id.tv_title_cd);
        TextView dialogContent = (TextView) contentView.findViewById(R.id.tv_content_cd);

        // A null title or content shows as empty text; no view is hidden here, unlike in
        // showSingleButtonDialog.
        dialogTitle.setText(cdTitle);
        dialogContent.setText(cdContent);

        // tv_continue is the left button and is always visible, so a dialog with cdCloseble false
        // can still be closed through it.
        TextView tvLeft = (TextView) contentView.findViewById(R.id.tv_continue);
        tvLeft.setText(cdLeftText);
        // -1 means keep the layout's colour; any other value, opaque ARGB colours included, is
        // applied.
        if (cdLeftColorValue != -1) {
            tvLeft.setTextColor(cdLeftColorValue);
        }

        // cdCloseble both hides this right-hand button and, through setCancelable above, blocks
        // the back key. A non-cancelable dialog can then be closed only by the left button or by
        // code.
        TextView tvCenter = (TextView) contentView.findViewById(R.id.tv_cancel);
        if (cdCloseble) {
            tvCenter.setVisibility(View.VISIBLE);
            tvCenter.setText(cdRightText);
            if (cdRightColorValue != -1) {
                tvCenter.setTextColor(cdRightColorValue);
            }
            tvCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a cancel callback the dialog stays open and the callback must close it,
                    // for example by passing the returned Dialog to dismissDialog. Only a null
                    // callback closes it here.
                    if (cdCallBackCancel != null)
                        cdCallBackCancel.onClick();
                    else ODialog.dismissDialog(customDialog);

                }
            });
        } else tvCenter.setVisibility(View.GONE);

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sure callback runs before the dialog closes, so it can still read the
                // dialog's views. The dialog then closes whatever the callback did, unless the
                // callback throws.
                if (cdCallBackSure != null)
                    cdCallBackSure.onClick();
                ODialog.dismissDialog(customDialog);
            }
        });
        // Shown before returning, so the caller receives a visible dialog and needs the return
        // value only to close it.
        customDialog.show();
        return customDialog;
    }



    /**
     * 可自定义的dialog，可取消时显示两个按钮，否则只显示一个按钮
     *
     * @param sbdContext      上下文
     * @param sbdWidth        宽度 小于等于零为屏幕宽度
     * @param co              是否可以外部点击关闭
     * @param cd              是否可以取消，同时决定是否显示取消按钮
     * @param sbdTitle        标题内容
     * @param sbdContent      内容
     * @param contText        确定按钮文本
     * @param cancelBtnText   取消按钮文本
     * @param contTxtColor    确定按钮文字颜色
     * @param cancelTxtColor  取消按钮文字颜色
     * @param cbSure          确定点击回调
     * @param cbCancel        取消点击回调，为空时关闭dialog
     * @param callBackDismiss dialog关闭回调（仅两个按钮时）
     * @return 返回dialog实例
     */

    public static Dialog showMultiButtonDialog(final Context sbdContext, int sbdWidth, boolean co, boolean cd,
                                               String sbdTitle, String sbdContent, String contText, String cancelBtnText,
                                               int contTxtColor, int cancelTxtColor, final DialogCallBack cbSure,
                                               final DialogCallBack cbCancel, final DialogCallBack callBackDismiss) {

        // Unlike showCustomDialog, the width is used in full and no height is set. With sbdWidth 0
        // on a 1080-pixel screen the dialog is 1080 wide and its height comes from the layout.
        sbdWidth = sbdWidth <= 0 ? BaseApplication.screenWidth : sbdWidth;
        if (TextUtils.isEmpty(contText)) contText = sbdContext.getString(R.string.sure);
        if (TextUtils.isEmpty(cancelBtnText))
            cancelBtnText = sbdContext.getString(R.string.cancle);

        // custom_dialog_cd_no_title holds both a two-button row and a one-button row; cd picks
        // which one is visible.
        View contentView = LayoutInflater.from(sbdContext).inflate(R.layout.custom_dialog_cd_no_title, null);
        final Dialog customDialog = new Dialog(sbdContext, R.style.custom_dialog);
        customDialog.setContentView(contentView);

        Window dialogWindow = customDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = sbdWidth;
        dialogWindow.setAttributes(lp);

        // co and cd follow the same cancel rules as in showCustomDialog, and cd also chooses the
        // button row below.
        customDialog.setCanceledOnTouchOutside(co);
        customDialog.setCancelable(cd);

        TextView dialogTitle = (TextView) contentView.findViewById(R.id.tv_title_cd);
        TextView dialogContent = (TextView) contentView.findViewById(R.id.tv_content_cd);
        dialogTitle.setText(sbdTitle);
        dialogContent.setText(sbdContent);

        // All three button views exist in the layout; which ones the user sees depends on the row
        // made visible below.
        TextView tvContinue = (TextView) contentView.findViewById(R.id.tv_continue);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvOnlyContinue = (TextView) contentView.findViewById(R.id.tv_only_continue);

        LinearLayout llBtn2 = (LinearLayout) contentView.findViewById(R.id.ll_double_btn);
        LinearLayout llBtn1 = (LinearLayout) contentView.findViewById(R.id.ll_signle_btn);
        if (cd) {
            llBtn2.setVisibility(View.VISIBLE); //两个按钮的布局
            llBtn1.setVisibility(View.GONE);

            // cancelBtnText and cancelTxtColor are used only in this branch; the one-button branch
            // ignores them.
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(cancelBtnText);
            if (cancelTxtColor != -1)
                tvCancel.setTextColor(cancelTxtColor);
            tvContinue.setText(contText);
            if (contTxtColor != -1)
                tvContinue.setTextColor(contTxtColor);
            // As in showCustomDialog, a non-null cbCancel must close the dialog itself, while
            // tvContinue always closes it after cbSure.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cbCancel != null) cbCancel.onClick();
                    else ODialog.dismissDialog(customDialog);
                }
            });
            tvContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cbSure != null) cbSure.onClick();
                    ODialog.dismissDialog(customDialog);
                }
            });

            // Fires on every dismissal, whether from a button, the back key or an outside touch,
            // so callBackDismiss can run right after cbSure or cbCancel. It is attached only in
            // the two-button branch.
            customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (callBackDismiss != null) callBackDismiss.onClick();
                }
            });

        } else {
            // One-button mode wires only tv_only_continue, so cbCancel and callBackDismiss are
            // never called.
            llBtn2.setVisibility(View.GONE);
            llBtn1.setVisibility(View.VISIBLE);

            tvOnlyContinue.setText(contText);
            if (contTxtColor != -1)
                tvOnlyContinue.setTextColor(contTxtColor);
            tvOnlyContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cbSure != null) cbSure.onClick();
                    ODialog.dismissDialog(customDialog);
                }
            });
        }

        customDialog.show();
        return customDialog;
    }

    /**
     * 显示只有一个按钮的dialog
     * @param sbdContext 上下文
     * @param sbdTitle 标题
     * @param sbdBtnText 按钮文本
     * @param sbdContent 内容，为空时隐藏
     * @param cbSee  点击回调
     * @return 返回dialog实例
     */
    public static Dialog showSingleButtonDialog(final Context sbdContext, String sbdTitle, String sbdBtnText, String sbdContent, final DialogCallBack cbSee) {

        // Only the button label gets a default; a null title shows as empty.
        sbdBtnText = TextUtils.isEmpty(sbdBtnText) ? sbdContext.getString(R.string.sure) : sbdBtnText;

        View contentView = LayoutInflater.from(sbdContext).inflate(R.layout.custom_dialog_cd_single_btn, null);
        final Dialog customDialog = new Dialog(sbdContext, R.style.custom_dialog);
        customDialog.setContentView(contentView);

        Window dialogWindow = customDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // The width is fixed at 3/4 of the screen (810 on a 1080-pixel screen) and callers cannot
        // override it.
        lp.width = BaseApplication.screenWidth * 3 / 4;
        dialogWindow.setAttributes(lp);

        // Because setCancelable(false) comes last, the dialog ends up non-cancelable: neither the
        // back key nor an outside touch closes it, and the button is the only way out.
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(false);  //不可以触发取消按钮

        TextView dialogTitle = (TextView) contentView.findViewById(R.id.tv_title_cd);
        TextView dialogContent = (TextView) contentView.findViewById(R.id.tv_content_cd);
        dialogTitle.setText(sbdTitle);
        dialogContent.setText(sbdContent);
        // Empty content hides its view entirely, so the dialog shrinks to title and button; the
        // title is never hidden.
        if(TextUtils.isEmpty(sbdContent)){
            dialogContent.setVisibility(View.GONE);
        }

        TextView tvBtn = (TextView) contentView.findViewById(R.id.tv_single_btn_cd);
        tvBtn.setText(sbdBtnText);

        // The dialog always closes after cbSee, so the callback need not dismiss it.
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbSee != null) cbSee.onClick();
                ODialog.dismissDialog(customDialog);
            }
        });
        customDialog.show();
        return customDialog;
    }

    /**
     * Uses the same layout and branching as showMultiButtonDialog, without a dismiss listener.
     * With cdCloseble true it shows tv_cancel (cdRightText, cdCallBack2) and tv_continue
     * (cdLeftText, cdCallBack). With false it shows only tv_only_continue with cdLeftText and
     * cdCallBack, and ignores the right-button arguments.
     */
    public static Dialog showTwoChoiceDialog(final Context cdContext, int cdWidth, boolean cdOutTouchCloseble, boolean cdCloseble,
                                              String cdTitle, String cdContent, String cdLeftText, String cdRightText, int cdLeftColorValue,
                                              int cdRightColorValue, final DialogCallBack cdCallBack, final DialogCallBack cdCallBack2) {

        // The width is used whole: cdWidth 0 becomes the full screen width, not a fraction of it.
        cdWidth = cdWidth <= 0 ? BaseApplication.screenWidth : cdWidth;
        if (TextUtils.isEmpty(cdLeftText)) cdLeftText = cdContext.getString(R.string.sure);
        if (TextUtils.isEmpty(cdRightText))
            cdRightText = cdContext.getString(R.string.cancle);

        View contentView = LayoutInflater.from(cdContext).inflate(R.layout.custom_dialog_cd_no_title, null);
        final Dialog customDialog = new Dialog(cdContext, R.style.custom_dialog);
        customDialog.setContentView(contentView);

        Window dialogWindow = customDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = cdWidth;
        dialogWindow.setAttributes(lp);

        customDialog.setCanceledOnTouchOutside(cdOutTouchCloseble);
        customDialog.setCancelable(cdCloseble);

        TextView dialogTitle = (TextView) contentView.findViewById(R.id.tv_title_cd);
        TextView dialogContent = (TextView) contentView.findViewById(R.id.tv_content_cd);
        dialogTitle.setText(cdTitle);
        dialogContent.setText(cdContent);

        TextView tvCont = (TextView) contentView.findViewById(R.id.tv_continue);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvOnly = (TextView) contentView.findViewById(R.id.tv_only_continue);

        LinearLayout llDouble = (LinearLayout) contentView.findViewById(R.id.ll_double_btn);
        LinearLayout llSingle = (LinearLayout) contentView.findViewById(R.id.ll_signle_btn);
        if (cdCloseble) {
            llDouble.setVisibility(View.VISIBLE);
            llSingle.setVisibility(View.GONE);

            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(cdRightText);
            if (cdRightColorValue != -1)
                tvCancel.setTextColor(cdRightColorValue);
            tvCont.setText(cdLeftText);
            if (cdLeftColorValue != -1)
                tvCont.setTextColor(cdLeftColorValue);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cdCallBack2 != null) cdCallBack2.onClick();
                    else ODialog.dismissDialog(customDialog);
                }
            });
            tvCont.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cdCallBack runs and then the dialog closes, whereas a non-null cdCallBack2
                    // above must close the dialog itself.
                    if (cdCallBack != null) cdCallBack.onClick();
                    ODialog.dismissDialog(customDialog);
                }
            });
        } else {
            llDouble.setVisibility(View.GONE);
            llSingle.setVisibility(View.VISIBLE);

            tvOnly.setText(cdLeftText);
            if (cdLeftColorValue != -1)
                tvOnly.setTextColor(cdLeftColorValue);
            tvOnly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cdCallBack != null) cdCallBack.onClick();
                    ODialog.dismissDialog(customDialog);
                }
            });
        }

        customDialog.show();
        return customDialog;
    }

    //显示一个总有两个按钮的dialog，回调为空时点击关闭dialog
    public static Dialog showActionDialog(final Context cdContext, int cdWidth, boolean cdOutTouchCloseble, boolean cdCloseble,
                                           String cdTitle, String cdContent, String cdLeftText, String cdRightText, int cdLeftColorValue,
                                           int cdRightColorValue, final DialogCallBack cdCallBack, final DialogCallBack cdCallBack2) {

        // Same defaults and sizing as showTwoChoiceDialog, but here cdCloseble only sets
        // cancelability; both buttons are shown whatever its value.
        cdWidth = (cdWidth <= 0) ? BaseApplication.screenWidth : cdWidth;
        if (TextUtils.isEmpty(cdLeftText)) cdLeftText = cdContext.getString(R.string.sure);

        if (TextUtils.isEmpty(cdRightText)) cdRightText = cdContext.getString(R.string.cancle);

        View contentView = LayoutInflater.from(cdContext).inflate(R.layout.custom_dialog_cd_no_title, null);
        final Dialog customDialog = new Dialog(cdContext, R.style.custom_dialog);
        customDialog.setContentView(contentView);

        Window dialogWindow = customDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = cdWidth;
        dialogWindow.setAttributes(lp);

        customDialog.setCanceledOnTouchOutside(cdOutTouchCloseble);
        customDialog.setCancelable(cdCloseble);

        TextView dialogTitle = (TextView) contentView.findViewById(R.id.tv_title_cd);
        TextView dialogContent = (TextView) contentView.findViewById(R.id.tv_content_cd);

        dialogTitle.setText(cdTitle);
        dialogContent.setText(cdContent);

        // tvRight holds tv_continue and shows cdLeftText with cdCallBack, while tvLeft holds
        // tv_cancel and shows cdRightText with cdCallBack2. The variable names and the argument
        // names therefore cross over, and this pairing must be kept when labels change.
        TextView tvRight = (TextView) contentView.findViewById(R.id.tv_continue);
        TextView tvLeft = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvOnly = (TextView) contentView.findViewById(R.id.tv_only_continue);

        final LinearLayout llDouble = (LinearLayout) contentView.findViewById(R.id.ll_double_btn);
        LinearLayout llSingle = (LinearLayout) contentView.findViewById(R.id.ll_signle_btn);

        llDouble.setVisibility(View.VISIBLE);
        llSingle.setVisibility(View.GONE);

        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText(cdRightText);
        if (cdRightColorValue != -1)
            tvLeft.setTextColor(cdRightColorValue);
        tvRight.setText(cdLeftText);
        if (cdLeftColorValue != -1)
            tvRight.setTextColor(cdLeftColorValue);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cdCallBack2 != null) cdCallBack2.onClick();
                else ODialog.dismissDialog(customDialog);
            }
        });
        // Unlike the other builders, neither button closes the dialog after a non-null callback,
        // so every callback given to showActionDialog must dismiss the returned Dialog itself.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cdCallBack != null) cdCallBack.onClick();
                else ODialog.dismissDialog(customDialog);
            }
        });

        customDialog.show();

        return customDialog;
    }

    //显示编辑框dialog
    public static Dialog showEditDialog(Context edContext, String edTitle, String edLeftText, String edRightText, String edContent, int ed_editType, final EditDialogCallBack ed_callback) {
        // str_title holds the confirm-button label, not the title; edTitle is applied as given.
        String str_title = TextUtils.isEmpty(edLeftText) ? edContext.getString(R.string.sure) : edLeftText;

        if (TextUtils.isEmpty(edRightText)) edRightText = edContext.getString(R.string.cancle);

        View contentView = LayoutInflater.from(edContext).inflate(R.layout.custom_dialog_ed, null);
        final Dialog customDialog = new Dialog(edContext, R.style.custom_dialog);
        customDialog.setContentView(contentView);

        Window dialogWindow = customDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = BaseApplication.screenWidth * 3 / 4;
        dialogWindow.setAttributes(lp);

        // Both flags are on, so the back key or an outside touch closes the dialog without calling
        // ed_callback.
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);

        TextView dialogTitle = (TextView) contentView.findViewById(R.id.tv_title_cd);
        dialogTitle.setText(edTitle);
        final EditText editContent = (EditText) contentView.findViewById(R.id.et_content);
        // ed_editType goes to setInputType unchanged, so callers pass android.text.InputType flag
        // values.
        editContent.setInputType(ed_editType);

        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) contentView.findViewById(R.id.tv_continue);
        tvCancel.setText(edRightText);
        tvSure.setText(str_title);
        // A non-empty prefill gets the cursor after its last character, so "abc" gives selection
        // 3. An empty one leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(edContent)) {
            editContent.setText(edContent);
            editContent.setSelection(edContent.length());
        }

        // Cancel always just closes the dialog; EditDialogCallBack is never told about it.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(customDialog);
            }
        });

        // With a callback the dialog stays open and is passed to onConfirm along with the current
        // text, so the callback decides whether and when to close it.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ed_callback == null)
                    dismissDialog(customDialog);
                else ed_callback.onConfirm(editContent.getText().toString(), customDialog);
            }
        });

        customDialog.show();
        return customDialog;
    }

    /**
     * 关闭当前显示的dialog
     *
     * @param scDialog 要关闭的dialog，为空或未显示时不做处理
     */
    public static void dismissDialog(Dialog scDialog) {
        // isShowing skips a dialog that was never shown or is already closed. Every dismiss made
        // by the buttons in this class goes through here.
        if (scDialog != null && scDialog.isShowing()) scDialog.dismiss();
    }

}
