/*
 * Connects YellowPageDiscussActivity's three bound views and its send-button click handler, and
 * undoes this on unbind. The constructor looks up each view by id through the Finder and assigns
 * it to the activity's package-visible field. The send button's view is kept in clickView so its
 * listener can be removed later.
 */
package com.ralnevio.taishanaijiawang.activity.yellowpage;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

public class YellowPageDiscussActivity_ViewBinding<T extends YellowPageDiscussActivity> implements Unbinder {
    protected T target;
    private View clickView;

    public YellowPageDiscussActivity_ViewBinding(T t, Finder finder, Object obj) {
        this.target = t;
        t.mAutoRefreshLayout = finder.findRequiredViewAsType(obj, R.id.autoRefreshLayout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
        View findRequiredView = finder.findRequiredView(obj, R.id.discuss_commit_tv, "field 'discussCommitTv' and method 'onClick'");
        t.discussCommitTv = finder.castView(findRequiredView, R.id.discuss_commit_tv, "field 'discussCommitTv'", TextView.class);
        this.clickView = findRequiredView;
        // Taps go through SendClickListener to the activity's onClick, which runs submit.
        findRequiredView.setOnClickListener(new SendClickListener(this, t));
        t.discussInputEt = finder.findRequiredViewAsType(obj, R.id.discuss_input_et, "field 'discussInputEt'", EditText.class);
    }

    public void unbind() {
        // A second unbind throws, because the first one clears target at its end.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target.mAutoRefreshLayout = null;
        this.target.discussCommitTv = null;
        this.target.discussInputEt = null;
        // Removing the listener stops the retained view from calling back into the activity after
        // unbinding.
        this.clickView.setOnClickListener(null);
        this.clickView = null;
        this.target = null;
    }

    /**
     * The debouncing base class drops further clicks until the main thread has processed the first
     * one, and then calls doClick.
     */
    static class SendClickListener extends DebouncingOnClickListener {
        final YellowPageDiscussActivity_ViewBinding binding;
        final YellowPageDiscussActivity target;

        SendClickListener(YellowPageDiscussActivity_ViewBinding yellowPageDiscussActivity_ViewBinding, YellowPageDiscussActivity yellowPageDiscussActivity) {
            this.binding = yellowPageDiscussActivity_ViewBinding;
            this.target = yellowPageDiscussActivity;
        }

        public void doClick(View view) {
            this.target.onClick();
        }
    }
}
