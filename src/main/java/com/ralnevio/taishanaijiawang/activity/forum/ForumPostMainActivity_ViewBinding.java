/*
 * Binds ForumPostMainActivity's view fields to their layout ids through Butter Knife's Finder and
 * wires three click targets to the activity's onClick. The constructor looks up every view as
 * required, casting each one to the field's type. Each clickable view is also kept here so that
 * unbind can detach its listener. unbind clears every field on the activity, detaches the
 * listeners, and then drops the target, which makes a second call fail.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

public class ForumPostMainActivity_ViewBinding<T extends ForumPostMainActivity>
		implements Unbinder {

	/**
	 * Held until unbind; null means the bindings are already cleared.
	 */
	protected T target;

	/**
	 * The next three views are kept only so that unbind can remove their click listeners.
	 */
	private View goToTopView;

	private View bannedLayoutView;

	private View clickView;

	public ForumPostMainActivity_ViewBinding(final T target, Finder finder,
			Object source) {
		this.target = target;

		target.mAutoRefreshLayout = finder.findRequiredViewAsType(source,
				R.id.auto_refresh_layout, "field 'mAutoRefreshLayout'",
				AutoRefreshLayout.class);
		target.postTypeLayout = finder.findRequiredViewAsType(source,
				R.id.forum_post_type_tag_layout, "field 'postTypeLayout'",
				LinearLayout.class);
		// A single lookup serves both the field and the click handler: the view is found once and
		// then cast to ImageView.
		View view = finder.findRequiredView(source, R.id.go_to_top_iv,
				"field 'goToTopIv' and method 'onClick'");
		target.goToTopIv = finder.castView(view, R.id.go_to_top_iv,
				"field 'goToTopIv'", ImageView.class);
		goToTopView = view;
		// The debouncing listener collapses rapid repeated taps into a single onClick call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.forum_newest_tv = finder.findRequiredViewAsType(source,
				R.id.forum_newest_tv, "field 'forum_newest_tv'", TextView.class);
		target.forum_red_tv = finder.findRequiredViewAsType(source,
				R.id.forum_red_tv, "field 'forum_red_tv'", TextView.class);
		target.forum_essence_tv = finder.findRequiredViewAsType(source,
				R.id.forum_essence_tv, "field 'forum_essence_tv'",
				TextView.class);
		target.forum_screen_tv = finder.findRequiredViewAsType(source,
				R.id.forum_screen_tv, "field 'forum_screen_tv'", TextView.class);
		target.rlayout_newest = finder.findRequiredViewAsType(source,
				R.id.rlayout_newest, "field 'rlayout_newest'",
				RelativeLayout.class);
		target.rlayout_red = finder.findRequiredViewAsType(source,
				R.id.rlayout_red, "field 'rlayout_red'", RelativeLayout.class);
		target.rlayout_essence = finder.findRequiredViewAsType(source,
				R.id.rlayout_essence, "field 'rlayout_essence'",
				RelativeLayout.class);
		target.rlayout_screen = finder.findRequiredViewAsType(source,
				R.id.rlayout_screen, "field 'rlayout_screen'",
				RelativeLayout.class);
		// These four are bound as plain View, with no cast.
		target.view_1 = finder.findRequiredView(source, R.id.view_1, "field 'view_1'");
		target.view_2 = finder.findRequiredView(source, R.id.view_2, "field 'view_2'");
		target.view_3 = finder.findRequiredView(source, R.id.view_3, "field 'view_3'");
		target.view_4 = finder.findRequiredView(source, R.id.view_4, "field 'view_4'");

		target.parentTypeLayout = finder.findRequiredViewAsType(source,
				R.id.forum_post_type_tag_layout_parent,
				"field 'parentTypeLayout'", LinearLayout.class);
		target.bannedTv = finder.findRequiredViewAsType(source,
				R.id.content_banned_tv, "field 'bannedTv'", TextView.class);
		View view1 = finder.findRequiredView(source,
				R.id.content_banned_layout,
				"field 'bannedLayout' and method 'onClick'");
		target.bannedLayout = finder.castView(view1,
				R.id.content_banned_layout, "field 'bannedLayout'",
				RelativeLayout.class);
		bannedLayoutView = view1;
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// This layout is bound for clicks only; the activity has no field for it.
		View view2 = finder.findRequiredView(source,
				R.id.forum_newest_layout,
				"method 'onClick'");
		clickView = view2;
		view2.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// The target is nulled at the end of unbind, so calling it twice reaches this throw.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.mAutoRefreshLayout = null;
		target.postTypeLayout = null;
		target.goToTopIv = null;
		target.forum_newest_tv = null;
		target.forum_red_tv = null;
		target.forum_essence_tv = null;
		target.forum_screen_tv = null;
		target.rlayout_newest = null;
		target.rlayout_red = null;
		target.rlayout_essence = null;
		target.rlayout_screen = null;
		target.view_1 = null;
		target.view_2 = null;
		target.view_3 = null;
		target.view_4 = null;
		target.parentTypeLayout = null;
		target.bannedTv = null;
		target.bannedLayout = null;

		// Detaching the listeners stops the views from keeping the activity reachable through
		// their click callbacks.
		goToTopView.setOnClickListener(null);
		goToTopView = null;
		bannedLayoutView.setOnClickListener(null);
		bannedLayoutView = null;
		clickView.setOnClickListener(null);
		clickView = null;
		this.target = null;
	}
}
