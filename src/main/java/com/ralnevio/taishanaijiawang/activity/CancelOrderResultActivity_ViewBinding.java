/*
 * Looks up each view the activity declares by id in the source, stores it in the matching activity
 * field, and attaches a debounced click listener that calls cancelOrder to the submit view. unbind
 * reverses this: it clears the fields, detaches the listener and drops the target, so a second
 * unbind throws.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;

public class CancelOrderResultActivity_ViewBinding<T extends CancelOrderResultActivity> implements Unbinder {

    protected T target;

    private View submitView;

    public CancelOrderResultActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing, naming both field and method in the
        // message; the view is kept in submitView so unbind can remove its listener.
        target.cancelSubmitTv = finder.castView(view = finder.findRequiredView(source, R.id.cancel_submit_tv, "field 'cancelSubmitTv' and method 'cancelOrder'"), R.id.cancel_submit_tv, "field 'cancelSubmitTv'", TextView.class);
        submitView = view;
        view.setOnClickListener(new SubmitClickListener(this, target));
        // Each remaining view is required and cast to its field type in one lookup.
        target.cancelResultCb = finder.findRequiredViewAsType(source, R.id.cancel_result_cb, "field 'cancelResultCb'", CheckBox.class);
        target.oneTitleTv = finder.findRequiredViewAsType(source, R.id.one_title_tv, "field 'oneTitleTv'", TextView.class);
        target.twoTitleTv = finder.findRequiredViewAsType(source, R.id.two_title_tv, "field 'twoTitleTv'", TextView.class);
        target.threeTitleTv = finder.findRequiredViewAsType(source, R.id.three_title_tv, "field 'threeTitleTv'", TextView.class);
        target.fourTitleTv = finder.findRequiredViewAsType(source, R.id.four_title_tv, "field 'fourTitleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cancelSubmitTv = null;
        target.cancelResultCb = null;
        target.oneTitleTv = null;
        target.twoTitleTv = null;
        target.threeTitleTv = null;
        target.fourTitleTv = null;

        // Removing the listener stops the view from still reaching the activity through it after
        // unbinding.
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }

    /**
     * DebouncingOnClickListener collapses rapid repeated taps, so a burst of clicks calls
     * cancelOrder only once per window.
     */
    static class SubmitClickListener extends DebouncingOnClickListener {
        final CancelOrderResultActivity_ViewBinding binding;
        final CancelOrderResultActivity activity;

        SubmitClickListener(CancelOrderResultActivity_ViewBinding binding, CancelOrderResultActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.cancelOrder();
        }
    }
}
