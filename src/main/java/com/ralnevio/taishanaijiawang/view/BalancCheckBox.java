/*
 * A CheckBox whose clicks can be blocked. While setIsCheck(true) is in effect, performClick shows
 * a toast and returns false without toggling, and getClick reports that flag.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.ralnevio.taishanaijiawang.core.ui.ViewInject;

public class BalancCheckBox extends CheckBox{

    private   boolean noBalancePay;

    public BalancCheckBox(Context context) {
        super(context);
    }

    public BalancCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BalancCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsCheck(boolean noBalancePay){
         this.noBalancePay=noBalancePay;
    }

    @Override
    public boolean performClick() {
        // Returning before super.performClick skips both the checked-state change and any click
        // listener.
        if (noBalancePay){
            ViewInject.toast(getContext(),"不需要使用余额支付了");
            return false;
        }
        return  super.performClick();
    }

    public boolean getClick(){
        return noBalancePay;
    }

}
