/*
 * Configures a title bar layout that holds two sets of views for the same slots: home-style left
 * icon, right icon and center title, and a plain set with their own icons and title text. The
 * setters store a mode and click listeners and return the builder for chaining.
 * applyLayout(subMode) then chooses one view set, applies any stored icon, background, color and
 * title settings, and wires the left, right and center areas to the listeners. The title starts as
 * the app name, and in home style it is replaced by the keyword of the application's stored home
 * result when one exists. updateButtons and hideButtons separately toggle two text buttons in the
 * same bar.
 */
package com.ralnevio.taishanaijiawang.view.titlebar;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;

public class HomeTitleBarBuilder {

	private Activity activity;

	/**
	 * A value of -1 means "not set": each resource field is applied in applyLayout only when it is
	 * greater than -1.
	 */
	private int leftIconRes = -1;
	private int rightIconRes = -1;
	private int titleIconRes = -1;
	OnLeftClickListener leftClickListener;
	OnRightClickListener rightClickListener;
	OnCenterClickListener centerClickListener;

	private RelativeLayout titleBar;
	private String title = " ";

	private int backgroundColorRes = -1;
	private int backgroundRes = -1;
	private int centerBackgroundRes = -1;
	private int titleColorRes = -1;
	/**
	 * Defaults to 1, which applyLayout treats as home style and updateButtons treats as showing
	 * the left button.
	 */
	private int mode = 1;

	public HomeTitleBarBuilder(Activity activity, RelativeLayout titleBar) {
		this.activity = activity;
		this.titleBar = titleBar;
		// Starts from the app name so applyLayout has non-empty text to show even when no keyword
		// is available.
		title = this.activity.getResources().getString(R.string.app_name);
	}

	public HomeTitleBarBuilder setMode(int mode) {
		this.mode = mode;
		return this;
	}

	public HomeTitleBarBuilder setOnCenterClickListener(
			OnCenterClickListener listener) {
		this.centerClickListener = listener;
		return this;
	}

	public HomeTitleBarBuilder setOnLeftClickListener(OnLeftClickListener listener) {
		this.leftClickListener = listener;
		return this;
	}

	public HomeTitleBarBuilder setOnRightClickListener(OnRightClickListener listener) {
		this.rightClickListener = listener;
		return this;
	}

	public void hideButtons() {
		Button button1 = (Button) titleBar.findViewById(R.id.top_left_btn);
		Button button2 = (Button) titleBar.findViewById(R.id.top_right_btn);
		button1.setVisibility(View.GONE);
		button2.setVisibility(View.GONE);
	}

	/**
	 * Does nothing when canGoBack is false, so the buttons keep their current visibility; for a
	 * mode other than 1 or 2 neither button changes and no text is set.
	 */
	public void updateButtons(boolean canGoBack, int position) {
		if (canGoBack) {
			Button button1 = (Button) titleBar.findViewById(R.id.top_left_btn);
			Button button2 = (Button) titleBar.findViewById(R.id.top_right_btn);
			Button button = null;
			// mode 1 shows the left button, mode 2 the right one
			if (mode == 1) {
				button1.setVisibility(View.VISIBLE);
				button2.setVisibility(View.GONE);
				button = button1;
			} else if (mode == 2) {
				button1.setVisibility(View.GONE);
				button2.setVisibility(View.VISIBLE);
				button = button2;
			}
			if (button != null) {
				// Only the chosen button's text is blanked to a single space.
				button.setText(" ");
			}
		}
	}

	/**
	 * subMode is a second mode value that also selects home style: with mode 3 and subMode 3 the
	 * home views are used, while mode 3 with subMode 2 falls to the plain views.
	 */
	public void applyLayout(int subMode) {
		RelativeLayout topLeftBtn = (RelativeLayout) titleBar
				.findViewById(R.id.top_lefticon_layout);
		ImageView leftIcon = (ImageView) titleBar
				.findViewById(R.id.top_return_icon);
		ImageView leftIcon1 = (ImageView) titleBar
				.findViewById(R.id.top_return_icon1);
		RelativeLayout topRightBtn = (RelativeLayout) titleBar
				.findViewById(R.id.top_righticon_layout);
		ImageView rightIcon = (ImageView) titleBar
				.findViewById(R.id.top_refresh_icon);
		ImageView rightIcon1 = (ImageView) titleBar
				.findViewById(R.id.top_refresh_icon1);
		RelativeLayout centerTitle = (RelativeLayout) titleBar
				.findViewById(R.id.top_center_layout);
		TextView title = (TextView) titleBar.findViewById(R.id.top_center_btn);
		TextView title1 = (TextView) titleBar
				.findViewById(R.id.top_center_layout1);

		// mode 1 or the given mode uses the home-style views, others the plain ones
		if (mode == 1
				|| mode == subMode) {
			leftIcon.setVisibility(View.VISIBLE);
			leftIcon1.setVisibility(View.GONE);
			rightIcon.setVisibility(View.VISIBLE);
			rightIcon1.setVisibility(View.GONE);
			centerTitle.setVisibility(View.VISIBLE);
			title.setVisibility(View.VISIBLE);
			title1.setVisibility(View.GONE);
		} else {
			leftIcon.setVisibility(View.GONE);
			leftIcon1.setVisibility(View.VISIBLE);
			rightIcon.setVisibility(View.GONE);
			rightIcon1.setVisibility(View.VISIBLE);
			centerTitle.setVisibility(View.GONE);
			title.setVisibility(View.GONE);
			title1.setVisibility(View.VISIBLE);
		}

		if (leftIconRes > -1) {
			if (mode == 1
					|| mode == subMode) {
				leftIcon.setImageResource(leftIconRes);
			} else {
				leftIcon1.setImageResource(leftIconRes);
			}
		}

		if (rightIconRes > -1) {
			if (mode == 1
					|| mode == subMode) {
				rightIcon.setImageResource(rightIconRes);
			} else {
				rightIcon1.setImageResource(rightIconRes);
			}
		}

		// Applied only in home style, since the plain branch hides the center layout.
		if (centerBackgroundRes > -1) {
			if (mode == 1
					|| mode == subMode) {
				centerTitle.setBackgroundResource(centerBackgroundRes);
			}
		}

		// A background drawable takes precedence over a background color, so the color is used
		// only when no drawable resource is stored.
		if (backgroundRes > -1) {
			titleBar.setBackgroundResource(backgroundRes);
		} else if (backgroundColorRes > -1 && backgroundRes == -1) {
			titleBar.setBackgroundColor(activity.getResources().getColor(
					backgroundColorRes));
		}

		if (titleIconRes > -1) {
			if (mode == 1
					|| mode == subMode) {
				Drawable drawable = activity.getResources().getDrawable(
						titleIconRes);
				// setCompoundDrawables draws nothing unless the drawable already has bounds, so
				// its intrinsic minimum size is set first.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				title.setCompoundDrawables(drawable, null, null, null);
			}
		}

		// this.title is the stored string, not the local TextView named title that shadows it
		// inside this method.
		if (!StringUtils.isNullOrEmpty(this.title)) {
			if (mode == 1
					|| mode == subMode) {
				HomeResultBean bean = BaseApplication.getInstance().getHomeResult();
				if (bean != null && !StringUtils.isNullOrEmpty(bean.getKeyword())) {
					// Overwrites the field, so a keyword once found is kept for later calls even
					// if a later home result has none.
					this.title = bean.getKeyword();
				}
				title.setText(this.title);
			} else {
				title1.setText(this.title);
			}
		}

		if (titleColorRes > -1) {
			if (mode == 1
					|| mode == subMode) {
				title.setTextColor(activity.getResources().getColor(
						titleColorRes));
			} else {
				title1.setTextColor(activity.getResources().getColor(
						titleColorRes));
			}
		}

		// The listener fields are read when a click happens, so a listener set after applyLayout
		// still takes effect; with no listener the click is ignored.
		topLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (leftClickListener != null) {
					leftClickListener.onLeftClick(v);
				}
			}
		});

		topRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightClickListener != null) {
					rightClickListener.onRightClick(v);
				}
			}
		});

		centerTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (centerClickListener != null) {
					centerClickListener.onCenterClick(v);
				}
			}
		});
	}

	public interface OnCenterClickListener {
		public void onCenterClick(View view, Object... obj);
	}

	public interface OnLeftClickListener {
		public void onLeftClick(View view, Object... obj);
	}

	public interface OnRightClickListener {
		public void onRightClick(View view, Object... obj);
	}
}
