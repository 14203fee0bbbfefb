/*
 * Connects the views of an OneShoppingMainActivity layout to that activity's fields, and later
 * disconnects them. The constructor looks up each view by id through the ButterKnife Finder and
 * stores it in the matching target field. For four clickable views it also keeps the view here and
 * routes its clicks to target.onClick. unbind nulls those target fields, removes the four click
 * listeners and drops the target, so it must come after the constructor and can run only once.
 */
package com.ralnevio.taishanaijiawang.activity.oneshopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

/**
 * T lets subclasses of OneShoppingMainActivity use this same binding. target stays set from
 * construction until unbind, and a null target marks the bindings as cleared.
 */
public class OneShoppingMainActivity_ViewBinding<T extends OneShoppingMainActivity> implements Unbinder {
    protected T target;
    /**
     * These four fields hold only the views that got click listeners, so unbind can detach exactly
     * those listeners after the target fields are cleared.
     */
    private View backIvView;
    private View gzResultIvView;
    private View cartLayoutView;
    private View moveToTopView;

    /**
     * Each findRequired call fails with its quoted description if the id is missing from source,
     * and each AsType or castView call fails if the view is not of the given class. A layout
     * change that drops or retypes one of these ids therefore breaks construction.
     */
    public OneShoppingMainActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.titleBarLayout = finder.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titleBarLayout'", RelativeLayout.class);
        // Clickable views are fetched first as a plain View and then cast, because the same View
        // object is needed both for the typed field and for the copy kept here for unbind.
        View view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
        target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        this.backIvView = view;
        // Clicks pass through the library's debouncing listener into target.onClick, which gets
        // the tapped view and must tell the four clickable views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.titleNameTv = finder.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
        view = finder.findRequiredView(source, R.id.gz_result_iv, "field 'gzResultIv' and method 'onClick'");
        target.gzResultIv = finder.castView(view, R.id.gz_result_iv, "field 'gzResultIv'", ImageView.class);
        this.gzResultIvView = view;
        // Same forwarding as for backIv; onClick receives the gz_result_iv view here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.one_shopping_cart_layout, "field 'oneShoppingCartLayout' and method 'onClick'");
        target.oneShoppingCartLayout = finder.castView(view, R.id.one_shopping_cart_layout, "field 'oneShoppingCartLayout'", RelativeLayout.class);
        this.cartLayoutView = view;
        // The whole cart layout is the click area, not just its icon or count text.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.cartIconIv = finder.findRequiredViewAsType(source, R.id.cart_icon_iv, "field 'cartIconIv'", ImageView.class);
        target.cartNumTv = finder.findRequiredViewAsType(source, R.id.cart_num_tv, "field 'cartNumTv'", TextView.class);
        target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.sport_auto_refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
        target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view, "field 'mLoadDataView'", LoadDataView.class);
        target.floatedScreenTypeLayout = finder.findRequiredViewAsType(source, R.id.floated_screen_type_layout, "field 'floatedScreenTypeLayout'", LinearLayout.class);
        target.floateNewestLayout = finder.findRequiredViewAsType(source, R.id.floate_newest_layout, "field 'floateNewestLayout'", RelativeLayout.class);
        target.floateNewestTv = finder.findRequiredViewAsType(source, R.id.floate_newest_tv, "field 'floateNewestTv'", TextView.class);
        // The floate...View entries are bound as plain View with no cast, so any view class with
        // those ids is accepted.
        target.floateNewestView = finder.findRequiredView(source, R.id.floate_newest_view, "field 'floateNewestView'");
        target.floateReconmandLayout = finder.findRequiredViewAsType(source, R.id.floate_reconmand_layout, "field 'floateReconmandLayout'", RelativeLayout.class);
        target.floateReconmandTv = finder.findRequiredViewAsType(source, R.id.floate_reconmand_tv, "field 'floateReconmandTv'", TextView.class);
        target.floateReconmandView = finder.findRequiredView(source, R.id.floate_reconmand_view, "field 'floateReconmandView'");
        target.floateFastLayout = finder.findRequiredViewAsType(source, R.id.floate_fast_layout, "field 'floateFastLayout'", RelativeLayout.class);
        target.floateFastTv = finder.findRequiredViewAsType(source, R.id.floate_fast_tv, "field 'floateFastTv'", TextView.class);
        target.floateFastView = finder.findRequiredView(source, R.id.floate_fast_view, "field 'floateFastView'");
        target.floatePriceLayout = finder.findRequiredViewAsType(source, R.id.floate_price_layout, "field 'floatePriceLayout'", RelativeLayout.class);
        target.floatePriceTv = finder.findRequiredViewAsType(source, R.id.floate_price_tv, "field 'floatePriceTv'", TextView.class);
        target.floatePriceUpdownIv = finder.findRequiredViewAsType(source, R.id.floate_price_updown_iv, "field 'floatePriceUpdownIv'", ImageView.class);
        target.floatePriceView = finder.findRequiredView(source, R.id.floate_price_view, "field 'floatePriceView'");
        view = finder.findRequiredView(source, R.id.move_to_top, "field 'moveToTop' and method 'onClick'");
        target.moveToTop = finder.castView(view, R.id.move_to_top, "field 'moveToTop'", ImageView.class);
        this.moveToTopView = view;
        // The last clickable view is wired the same way as the other three.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws here instead of failing later on a null target.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        // After unbind the activity holds no references to these views, so activity code that
        // reads these fields afterwards sees null.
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

        // The anonymous listeners capture target, so removing them from the stored views stops the
        // views from keeping the activity reachable.
        this.backIvView.setOnClickListener(null);
        this.backIvView = null;

        this.gzResultIvView.setOnClickListener(null);
        this.gzResultIvView = null;

        this.cartLayoutView.setOnClickListener(null);
        this.cartLayoutView = null;

        this.moveToTopView.setOnClickListener(null);
        this.moveToTopView = null;

        // Nulling target last releases the activity and makes the guard at the top of unbind throw
        // on any later call.
        this.target = null;
    }
}
