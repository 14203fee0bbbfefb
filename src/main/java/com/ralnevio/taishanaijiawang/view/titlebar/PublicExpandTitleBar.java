/*
 * Sets up a title bar with a left icon, a right icon, an optional second right icon and a plain
 * text title. The setters store the title, icons, colors and visibility choice and return the same
 * object for chaining. bindViews reads these values once, pushes them into the views and attaches
 * click handlers, so a setter called after bindViews shows only after bindViews runs again. Left
 * and right clicks fall back to finishing the activity when no listener is set.
 * setRightButtonVisible acts on a separate text button right away.
 */
package com.ralnevio.taishanaijiawang.view.titlebar;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;

public class PublicExpandTitleBar {

	Activity activity;

	OnRightTwoClickLstener rightTwoClickListener;
	OnRightClickListener rightClickListener;
	OnLeftClickListener leftClickListener;

	private RelativeLayout titleBar;
	private String title = " ";
	private int leftIconRes = -1;
	private int rightIconRes = -1;
	private int backgroundColorRes = -1;
	private int backgroundRes = -1;
	private int titleColorRes = -1;
	private int rightTwoIconRes = -1;
	private boolean showRightTwo = false;

	public PublicExpandTitleBar(Activity activity,
			RelativeLayout titleBar) {
		this.activity = activity;
		this.titleBar = titleBar;
		title = this.activity.getResources().getString(R.string.app_name);
	}

	/**
	 * Finds the bar by public_title_bar_layout in the activity's view hierarchy, so the activity's
	 * content view must already be set.
	 */
	public PublicExpandTitleBar(Activity activity) {
		this(activity, (RelativeLayout) activity
				.findViewById(R.id.public_title_bar_layout));
		this.activity = activity;
	}

	public PublicExpandTitleBar setTitleColor(int colorRes) {
		this.titleColorRes = colorRes;
		return this;
	}

	public PublicExpandTitleBar setOnRightClickListener(
			OnRightClickListener listener) {
		this.rightClickListener = listener;
		return this;
	}

	public PublicExpandTitleBar setOnRightTwoClickListener(
			OnRightTwoClickLstener listener) {
		this.rightTwoClickListener = listener;
		return this;
	}

	public PublicExpandTitleBar setTitle(String title) {
		// When StringUtils.isEmpty reports the input empty, the title becomes a single space
		// rather than keeping the app name.
		if (!StringUtils.isEmpty(title)) {
			this.title = title;
		} else {
			this.title = " ";
		}
		return this;
	}

	public PublicExpandTitleBar setShowRightTwo(boolean showRightTwo) {
		this.showRightTwo = showRightTwo;
		return this;
	}

	public void bindViews() {

		ImageView leftIcon = (ImageView) titleBar
				.findViewById(R.id.top_return_icon);
		ImageView rightOneIcon = (ImageView) titleBar
				.findViewById(R.id.top_refresh_icon);
		// The text goes to the plain title view top_center_layout1, not to the home-style center
		// title.
		TextView title = (TextView) titleBar.findViewById(R.id.top_center_layout1);
		final ImageView rightTwoIcon = (ImageView) titleBar
				.findViewById(R.id.top_search_icon);
		title.setText(this.title);
		// The second right icon gets its image and click handler only when it is shown; with no
		// icon resource stored it keeps whatever image the layout already gives it.
		if (showRightTwo) {
			rightTwoIcon.setVisibility(View.VISIBLE);
			if (rightTwoIconRes > -1) {
				rightTwoIcon.setImageDrawable(activity.getResources()
						.getDrawable(rightTwoIconRes));
			}
			rightTwoIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (rightTwoClickListener != null) {
						rightTwoClickListener.onRightTwoClick(v);
					}
				}
			});
		} else {
			rightTwoIcon.setVisibility(View.GONE);
		}

		if (leftIconRes > -1) {
			leftIcon.setImageDrawable(activity.getResources().getDrawable(
					leftIconRes));
		}
		if (rightIconRes > -1) {
			rightOneIcon.setImageDrawable(activity.getResources().getDrawable(
					rightIconRes));
		}
		// A background drawable wins over a background color, so the color is used only when no
		// drawable resource is stored.
		if (backgroundRes > -1) {
			titleBar.setBackgroundResource(backgroundRes);
		} else if (backgroundColorRes > -1 && backgroundRes == -1) {
			titleBar.setBackgroundColor(activity.getResources().getColor(
					backgroundColorRes));
		}
		if (titleColorRes > -1) {
			// getColorStateList lets the title color resource vary by view state, for example
			// pressed or enabled.
			title.setTextColor(activity.getResources().getColorStateList(
					titleColorRes));
		}
		// Without a listener, the left and right icons close the activity
		leftIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (leftClickListener != null) {
					leftClickListener.onLeftClick(v);
				} else {
					activity.finish();
				}
			}
		});

		// With no right listener, this icon also finishes the activity, just like the left icon.
		rightOneIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightClickListener != null) {
					rightClickListener.onRightClick(v);
				} else {
					activity.finish();
				}
			}
		});
	}

	public PublicExpandTitleBar setBackgroundColor(int colorRes) {
		this.backgroundColorRes = colorRes;
		return this;
	}

	/**
	 * Changes the text button's visibility at once, independently of bindViews and the stored
	 * settings.
	 */
	public void setRightButtonVisible(boolean isShow) {
		Button button = (Button) titleBar.findViewById(R.id.top_right_btn_text);
		if (isShow) {
			button.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.GONE);
		}
	}

	public PublicExpandTitleBar setRightTwoIcon(int rightTwoIconRes) {
		this.rightTwoIconRes = rightTwoIconRes;
		return this;
	}

	public PublicExpandTitleBar setLeftIcon(int leftIconRes) {
		this.leftIconRes = leftIconRes;
		return this;
	}

	public PublicExpandTitleBar setRightIcon(int rightIconRes) {
		this.rightIconRes = rightIconRes;
		return this;
	}

	public interface OnLeftClickListener {
		public void onLeftClick(View view, Object... obj);
	}

	public interface OnRightClickListener {
		public void onRightClick(View view, Object... obj);
	}

	public interface OnRightTwoClickLstener {
		public void onRightTwoClick(View view, Object... obj);
	}
}
