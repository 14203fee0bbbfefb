package com.ralnevio.taishanaijiawang.activity.oneshopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

/**
 * Binds the views of an OneShoppingMainActivity and wires four of them to its onClick; unbind()
 * must be called once when the views go away, since this object and its listeners keep the target
 * reachable.
 */
public class OneShoppingMainActivity_ViewBinding<T extends OneShoppingMainActivity> implements Unbinder {
    protected T target;
    private View backIvView;
    private View gzResultIvView;
    private View cartLayoutView;
    private View moveToTopView;

    public OneShoppingMainActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.titleBarLayout = finder.findRequiredViewAsType(source, 2131624296, "field 'titleBarLayout'", RelativeLayout.class);
        // For views that need both a field and a click handler, the raw View is looked up first so
        // the same instance can be cast for the field and kept for clearing its listener later.
        View view = finder.findRequiredView(source, 2131626600, "field 'backIv' and method 'onClick'");
        target.backIv = finder.castView(view, 2131626600, "field 'backIv'", ImageView.class);
        this.backIvView = view;
        // A debouncing listener drops a second click that arrives before the first one has been
        // handled, so a double tap on back does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.titleNameTv = finder.findRequiredViewAsType(source, 2131626601, "field 'titleNameTv'", TextView.class);
        view = finder.findRequiredView(source, 2131626602, "field 'gzResultIv' and method 'onClick'");
        target.gzResultIv = finder.castView(view, 2131626602, "field 'gzResultIv'", ImageView.class);
        this.gzResultIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, 2131626603, "field 'oneShoppingCartLayout' and method 'onClick'");
        target.oneShoppingCartLayout = finder.castView(view, 2131626603, "field 'oneShoppingCartLayout'", RelativeLayout.class);
        this.cartLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.cartIconIv = finder.findRequiredViewAsType(source, 2131626604, "field 'cartIconIv'", ImageView.class);
        target.cartNumTv = finder.findRequiredViewAsType(source, 2131626605, "field 'cartNumTv'", TextView.class);
        target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, 2131624110, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
        target.mLoadDataView = finder.findRequiredViewAsType(source, 2131624324, "field 'mLoadDataView'", LoadDataView.class);
        target.floatedScreenTypeLayout = finder.findRequiredViewAsType(source, 2131626620, "field 'floatedScreenTypeLayout'", LinearLayout.class);
        target.floateNewestLayout = finder.findRequiredViewAsType(source, 2131626621, "field 'floateNewestLayout'", RelativeLayout.class);
        target.floateNewestTv = finder.findRequiredViewAsType(source, 2131626622, "field 'floateNewestTv'", TextView.class);
        // The underline views under each sort tab are bound as plain View, so no cast is done and
        // any view type in the layout is accepted.
        target.floateNewestView = finder.findRequiredView(source, 2131626623, "field 'floateNewestView'");
        target.floateReconmandLayout = finder.findRequiredViewAsType(source, 2131626624, "field 'floateReconmandLayout'", RelativeLayout.class);
        target.floateReconmandTv = finder.findRequiredViewAsType(source, 2131626625, "field 'floateReconmandTv'", TextView.class);
        target.floateReconmandView = finder.findRequiredView(source, 2131626626, "field 'floateReconmandView'");
        target.floateFastLayout = finder.findRequiredViewAsType(source, 2131626627, "field 'floateFastLayout'", RelativeLayout.class);
        target.floateFastTv = finder.findRequiredViewAsType(source, 2131626628, "field 'floateFastTv'", TextView.class);
        target.floateFastView = finder.findRequiredView(source, 2131626629, "field 'floateFastView'");
        target.floatePriceLayout = finder.findRequiredViewAsType(source, 2131626630, "field 'floatePriceLayout'", RelativeLayout.class);
        // The ids for the price row skip one number after floatePriceLayout; only the ids written
        // here are looked up.
        target.floatePriceTv = finder.findRequiredViewAsType(source, 2131626632, "field 'floatePriceTv'", TextView.class);
        target.floatePriceUpdownIv = finder.findRequiredViewAsType(source, 2131626633, "field 'floatePriceUpdownIv'", ImageView.class);
        target.floatePriceView = finder.findRequiredView(source, 2131626634, "field 'floatePriceView'");
        // A missing view with any required id makes the lookup throw at bind time rather than
        // leaving a null field.
        view = finder.findRequiredView(source, 2131624221, "field 'moveToTop' and method 'onClick'");
        target.moveToTop = finder.castView(view, 2131624221, "field 'moveToTop'", ImageView.class);
        this.moveToTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of passing silently, because target is set to null as the
        // last step.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields lets the activity drop its references to the view tree after it is
        // destroyed.
        this.target.titleBarLayout = null;
        this.target.backIv = null;
        this.target.titleNameTv = null;
        this.target.gzResultIv = null;
        this.target.oneShoppingCartLayout = null;
        this.target.cartIconIv = null;
        this.target.cartNumTv = null;
        this.target.mAutoRefreshLayout = null;
        this.target.mLoadDataView = null;
        this.target.floatedScreenTypeLayout = null;
        this.target.floateNewestLayout = null;
        this.target.floateNewestTv = null;
        this.target.floateNewestView = null;
        this.target.floateReconmandLayout = null;
        this.target.floateReconmandTv = null;
        this.target.floateReconmandView = null;
        this.target.floateFastLayout = null;
        this.target.floateFastTv = null;
        this.target.floateFastView = null;
        this.target.floatePriceLayout = null;
        this.target.floatePriceTv = null;
        this.target.floatePriceUpdownIv = null;
        this.target.floatePriceView = null;
        this.target.moveToTop = null;

        // Listeners are cleared on the kept views because each anonymous listener holds the
        // target; leaving them in place would keep the activity alive through its views.
        this.backIvView.setOnClickListener(null);
        this.backIvView = null;

        this.gzResultIvView.setOnClickListener(null);
        this.gzResultIvView = null;

        this.cartLayoutView.setOnClickListener(null);
        this.cartLayoutView = null;

        this.moveToTopView.setOnClickListener(null);
        this.moveToTopView = null;

        // Nulled last so the guard above only trips once every field and listener has been
        // cleared.
        this.target = null;
    }
}
