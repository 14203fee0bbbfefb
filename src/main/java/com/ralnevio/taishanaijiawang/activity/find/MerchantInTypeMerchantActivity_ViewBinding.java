package com.ralnevio.taishanaijiawang.activity.find;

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
 * Binds the activity's views and click handlers from a source through the given finder, and clears
 * them again in unbind.
 */
public class MerchantInTypeMerchantActivity_ViewBinding<T extends MerchantInTypeMerchantActivity>
		implements Unbinder {
	/**
	 * Non-null from construction until unbind; unbind uses null here to refuse a second call.
	 */
	protected T target;

	/**
	 * Each clickable view is kept here as well as on the target, so unbind can still detach its
	 * listener after the target's fields are nulled.
	 */
	private View leftTvView;

	private View mMoveToTopView;

	private View screenTvView;

	private View recentlyLayoutView;

	private View recommendLayoutView;

	private View discussBestLayoutView;

	private View levelLayoutView;

	public MerchantInTypeMerchantActivity_ViewBinding(final T target,
													  Finder finder, Object source) {
		this.target = target;

		View view;
		// The required lookup throws if the id is absent; the message string names the field and
		// method so the failure points at the binding that broke.
		view = finder.findRequiredView(source, 2131624368, "field 'leftTv' and method 'onClick'");
		target.leftTv = finder.castView(view, 2131624368, "field 'leftTv'",
				ImageView.class);
		this.leftTvView = view;
		// The debouncing listener drops clicks that arrive too close to one another, so a double
		// tap does not run onClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.centerTitleTv = finder.findRequiredViewAsType(source, 2131624367, "field 'centerTitleTv'",
				TextView.class);
		target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, 2131624110, "field 'mAutoRefreshLayout'",
				AutoRefreshLayout.class);
		view = finder.findRequiredView(source, 2131624221, "field 'mMoveToTop' and method 'onClick'");
		target.mMoveToTop = finder.castView(view, 2131624221, "field 'mMoveToTop'",
				ImageView.class);
		this.mMoveToTopView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.loadDataView = finder.findRequiredViewAsType(source, 2131625650, "field 'loadDataView'",
				LoadDataView.class);
		target.titleBarLayout = finder.findRequiredViewAsType(source, 2131625637, "field 'titleBarLayout'",
				RelativeLayout.class);
		target.headLayout = finder.findRequiredViewAsType(source, 2131624366, "field 'headLayout'",
				LinearLayout.class);
		view = finder.findRequiredView(source, 2131625638, "field 'screenTv' and method 'onClick'");
		target.screenTv = finder.castView(view, 2131625638, "field 'screenTv'",
				TextView.class);
		this.screenTvView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// Plain view fields are looked up without a cast because their declared type is View.
		target.recentlyView = finder.findRequiredView(source, 2131626411, "field 'recentlyView'");
		view = finder.findRequiredView(source, 2131626410, "field 'recentlyLayout' and method 'onClick'");
		target.recentlyLayout = finder.castView(view, 2131626410, "field 'recentlyLayout'",
				RelativeLayout.class);
		this.recentlyLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.recommendView = finder.findRequiredView(source, 2131625640, "field 'recommendView'");
		view = finder.findRequiredView(source, 2131625639, "field 'recommendLayout' and method 'onClick'");
		target.recommendLayout = finder.castView(view, 2131625639, "field 'recommendLayout'",
				RelativeLayout.class);
		this.recommendLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.discussBestView = finder.findRequiredView(source, 2131626414, "field 'discussBestView'");
		view = finder.findRequiredView(source, 2131626413, "field 'discussBestLayout' and method 'onClick'");
		target.discussBestLayout = finder.castView(view, 2131626413, "field 'discussBestLayout'",
				RelativeLayout.class);
		this.discussBestLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.levelView = finder.findRequiredView(source, 2131626417, "field 'levelView'");
		view = finder.findRequiredView(source, 2131626416, "field 'levelLayout' and method 'onClick'");
		target.levelLayout = finder.castView(view, 2131626416, "field 'levelLayout'",
				RelativeLayout.class);
		this.levelLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The label fields are bound after the layouts they sit in; order among the lookups does
		// not matter because each one is independent.
		target.recentlyTv = finder.findRequiredViewAsType(source, 2131626412, "field 'recentlyTv'",
				TextView.class);
		target.recommendTv = finder.findRequiredViewAsType(source, 2131625641, "field 'recommendTv'",
				TextView.class);
		target.discussBestTv = finder.findRequiredViewAsType(source, 2131626415, "field 'discussBestTv'",
				TextView.class);
		target.levelTv = finder.findRequiredViewAsType(source, 2131626418, "field 'levelTv'",
				TextView.class);
	}

	@Override
	public void unbind() {
		// Read into a local so the null check and the clearing below work on the same reference.
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		// The target's fields are cleared first so the activity holds no view references after
		// unbinding.
		target.leftTv = null;
		target.centerTitleTv = null;
		target.mAutoRefreshLayout = null;
		target.mMoveToTop = null;
		target.loadDataView = null;
		target.titleBarLayout = null;
		target.headLayout = null;
		target.screenTv = null;
		target.recentlyView = null;
		target.recentlyLayout = null;
		target.recommendView = null;
		target.recommendLayout = null;
		target.discussBestView = null;
		target.discussBestLayout = null;
		target.levelView = null;
		target.levelLayout = null;
		target.recentlyTv = null;
		target.recommendTv = null;
		target.discussBestTv = null;
		target.levelTv = null;

		// Listeners are detached before the stored views are dropped; each anonymous listener
		// holds the target, so leaving one attached would keep the activity reachable from the
		// view.
		this.leftTvView.setOnClickListener(null);
		this.leftTvView = null;
		this.mMoveToTopView.setOnClickListener(null);
		this.mMoveToTopView = null;
		this.screenTvView.setOnClickListener(null);
		this.screenTvView = null;
		this.recentlyLayoutView.setOnClickListener(null);
		this.recentlyLayoutView = null;
		this.recommendLayoutView.setOnClickListener(null);
		this.recommendLayoutView = null;
		this.discussBestLayoutView.setOnClickListener(null);
		this.discussBestLayoutView = null;
		this.levelLayoutView.setOnClickListener(null);
		this.levelLayoutView = null;

		// Cleared last; a second unbind call then throws instead of touching null views.
		this.target = null;
	}
}
