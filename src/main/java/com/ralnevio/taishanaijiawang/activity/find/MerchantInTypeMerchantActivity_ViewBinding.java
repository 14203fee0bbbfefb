/*
 * Binds the views of MerchantInTypeMerchantActivity's layout to the activity's fields and sends
 * clicks on seven of them to the activity's single onClick(View) method. unbind undoes all of
 * that. The constructor looks up each view in source through the Finder and stores it on target.
 * For each clickable view it also keeps its own reference, so the listener can be detached later.
 * unbind may run only once after binding; a second call throws.
 */
package com.ralnevio.taishanaijiawang.activity.find;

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

public class MerchantInTypeMerchantActivity_ViewBinding<T extends MerchantInTypeMerchantActivity>
		implements Unbinder {
	/**
	 * The activity whose fields are filled. unbind sets this to null, which is how a repeated
	 * unbind is detected.
	 */
	protected T target;

	/**
	 * Each private View field holds a clickable view found in the constructor, so unbind can still
	 * clear its listener after the target's own field has been nulled.
	 */
	private View leftTvView;

	private View mMoveToTopView;

	private View screenTvView;

	private View recentlyLayoutView;

	private View recommendLayoutView;

	private View discussBestLayoutView;

	private View levelLayoutView;

	/**
	 * Every lookup here is required. The description string passed with each id is used only in
	 * the error raised when that view is absent from source, so a missing id stops binding instead
	 * of leaving a field null.
	 */
	public MerchantInTypeMerchantActivity_ViewBinding(final T target,
													  Finder finder, Object source) {
		this.target = target;

		View view;
		// Clickable views are fetched as a plain View first, so the same object can be cast into
		// the typed field and also kept for listener removal.
		view = finder.findRequiredView(source, R.id.title_iv_back, "field 'leftTv' and method 'onClick'");
		target.leftTv = finder.castView(view, R.id.title_iv_back, "field 'leftTv'",
				ImageView.class);
		this.leftTvView = view;
		// The debouncing listener drops a click that arrives before the previous one has been
		// handled, so a fast double tap does not call onClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// Non-clickable views use findRequiredViewAsType, which does the lookup and the cast in
		// one step.
		target.centerTitleTv = finder.findRequiredViewAsType(source, R.id.center_title_tv, "field 'centerTitleTv'",
				TextView.class);
		target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.sport_auto_refresh_layout, "field 'mAutoRefreshLayout'",
				AutoRefreshLayout.class);
		view = finder.findRequiredView(source, R.id.move_to_top, "field 'mMoveToTop' and method 'onClick'");
		target.mMoveToTop = finder.castView(view, R.id.move_to_top, "field 'mMoveToTop'",
				ImageView.class);
		this.mMoveToTopView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.loadDataView = finder.findRequiredViewAsType(source, R.id.list_load_data_view, "field 'loadDataView'",
				LoadDataView.class);
		target.titleBarLayout = finder.findRequiredViewAsType(source, R.id.merchant_title_bar_layout, "field 'titleBarLayout'",
				RelativeLayout.class);
		target.headLayout = finder.findRequiredViewAsType(source, R.id.merchant_head_layout, "field 'headLayout'",
				LinearLayout.class);
		view = finder.findRequiredView(source, R.id.screen_tv, "field 'screenTv' and method 'onClick'");
		target.screenTv = finder.castView(view, R.id.screen_tv, "field 'screenTv'",
				TextView.class);
		this.screenTvView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// recentlyView, recommendView, discussBestView and levelView are kept as plain View with
		// no cast, so any widget type in the layout is accepted for them.
		target.recentlyView = finder.findRequiredView(source, R.id.recently_view, "field 'recentlyView'");
		view = finder.findRequiredView(source, R.id.recently_layout, "field 'recentlyLayout' and method 'onClick'");
		target.recentlyLayout = finder.castView(view, R.id.recently_layout, "field 'recentlyLayout'",
				RelativeLayout.class);
		this.recentlyLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.recommendView = finder.findRequiredView(source, R.id.recommend_view, "field 'recommendView'");
		view = finder.findRequiredView(source, R.id.recommend_layout, "field 'recommendLayout' and method 'onClick'");
		target.recommendLayout = finder.castView(view, R.id.recommend_layout, "field 'recommendLayout'",
				RelativeLayout.class);
		this.recommendLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.discussBestView = finder.findRequiredView(source, R.id.discuss_best_view, "field 'discussBestView'");
		view = finder.findRequiredView(source, R.id.discuss_best_layout, "field 'discussBestLayout' and method 'onClick'");
		target.discussBestLayout = finder.castView(view, R.id.discuss_best_layout, "field 'discussBestLayout'",
				RelativeLayout.class);
		this.discussBestLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.levelView = finder.findRequiredView(source, R.id.level_view, "field 'levelView'");
		view = finder.findRequiredView(source, R.id.level_layout, "field 'levelLayout' and method 'onClick'");
		target.levelLayout = finder.castView(view, R.id.level_layout, "field 'levelLayout'",
				RelativeLayout.class);
		this.levelLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.recentlyTv = finder.findRequiredViewAsType(source, R.id.recently_tv, "field 'recentlyTv'",
				TextView.class);
		target.recommendTv = finder.findRequiredViewAsType(source, R.id.recommend_tv, "field 'recommendTv'",
				TextView.class);
		target.discussBestTv = finder.findRequiredViewAsType(source, R.id.discuss_best_tv, "field 'discussBestTv'",
				TextView.class);
		target.levelTv = finder.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'",
				TextView.class);
	}

	@Override
	public void unbind() {
		// target is read into a local first, so the null check and all the clearing below work on
		// one reference.
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		// Nulling the fields drops the activity's references to its views. Activity code that
		// touches them after unbind sees null.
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

		// Listeners are removed through the binder's own view references, because the target
		// fields were already nulled above. Removing them also drops each listener's hold on
		// target.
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

		// Nulling target last marks the binder as spent, so the check at the top rejects any
		// further unbind.
		this.target = null;
	}
}
