/*
 * By default onClick runs all five hooks in a fixed order: onConfirm, onCallBack, before,
 * confirmDial, callMobile. Each hook is empty by default, so whichever ones an implementer
 * overrides run on click. Overriding onClick itself replaces the whole chain.
 */
package com.ralnevio.taishanaijiawang.callback;

/**
 * 对话框按钮回调。对话框(ODialog)点击按钮时调用 onClick。代码中实现方用了不同的名字重写它
 * (onClick、onConfirm、onCallBack、before、confirmDial、callMobile), 各重写其一;
 * onClick 默认依次调用其余几个, 它们默认什么都不做。
 */
public interface DialogCallBack {

    default void onClick() {
        onConfirm();
        onCallBack();
        before();
        confirmDial();
        callMobile();
    }

    default void onConfirm() {
    }

    default void onCallBack() {
    }

    default void before() {
    }

    default void confirmDial() {
    }

    default void callMobile() {
    }
}
