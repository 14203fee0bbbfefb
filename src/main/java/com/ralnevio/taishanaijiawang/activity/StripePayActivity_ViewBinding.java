/*
 * Looks up each required view through the Finder and stores it in the activity's package-visible
 * fields, then wires the submit button to submit(). The target field doubles as the bound flag: it
 * is set in the constructor and nulled by unbind.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;

public class StripePayActivity_ViewBinding<T extends StripePayActivity> implements Unbinder {
    protected T target;

    private View submitView;

    public StripePayActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mCardNumET = finder.findRequiredViewAsType(source, R.id.et_card_number, "field 'mCardNumET'", EditText.class);
        target.mMonthET = finder.findRequiredViewAsType(source, R.id.et_month, "field 'mMonthET'", EditText.class);
        target.mYearET = finder.findRequiredViewAsType(source, R.id.et_year, "field 'mYearET'", EditText.class);
        target.mCVCET = finder.findRequiredViewAsType(source, R.id.et_cvc, "field 'mCVCET'", EditText.class);
        target.moneyTv = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'moneyTv'", TextView.class);
        View view;
        // The button is found once and used both for the submit field and for the click listener;
        // keeping it in submitView lets unbind remove that listener.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'submit' and method 'submit'");
        target.submit = finder.castView(view, R.id.btn_submit, "field 'submit'", TextView.class);
        submitView = view;
        // The debouncing listener drops repeat taps that arrive before the previous click has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
        target.topTitleLayout = finder.findRequiredViewAsType(source, R.id.rl_top_title, "field 'topTitleLayout'", RelativeLayout.class);
    }

    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCardNumET = null;
        target.mMonthET = null;
        target.mYearET = null;
        target.mCVCET = null;
        target.moneyTv = null;
        target.submit = null;
        target.topTitleLayout = null;

        // Clearing the listener keeps the button from holding the activity after unbinding.
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
