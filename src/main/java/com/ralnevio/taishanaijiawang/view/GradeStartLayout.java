/*
 * A five-star rating row built from five CheckBoxes with ids 1 to 5, kept in checkBoxes under
 * those ids. A click on star n checks stars 1 to n, unchecks the rest, stores the checked ids in
 * selectedIds and reports their count to statusListener. setStartNumber does the same from code,
 * and getStartNumber returns the size of selectedIds, so the rating is a count of checked stars.
 */
package com.ralnevio.taishanaijiawang.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.ralnevio.taishanaijiawang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 五星评分布局
 */
public class GradeStartLayout extends LinearLayout {
	public interface StartStatusListener {
		void onStartCountChanged(int number);
	}

	private Context context;
	@SuppressLint("UseSparseArrays")
	HashMap<Integer, CheckBox> checkBoxes = new HashMap<Integer, CheckBox>();
	/**
	 * Rebuilt on every click and on every setStartNumber call; its size is the current rating.
	 */
	List<Integer> selectedIds = new ArrayList<Integer>();

	StartStatusListener statusListener;

	public GradeStartLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews() {
		setOrientation(HORIZONTAL);
		for (int i = 0; i < 5; ++i) {
			CheckBox checkBox = new CheckBox(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// A raw int in layout params is in pixels.
			params.leftMargin = 5;
			params.gravity = Gravity.CENTER_VERTICAL;
			// The ids match the map keys and the positions given to the click listeners, which the
			// comparison in onClick relies on.
			checkBox.setId(i + 1);
			checkBoxes.put(i + 1, checkBox);
			checkBox.setButtonDrawable(R.drawable.home_star);
			checkBox.setOnClickListener(new StartClickListener(i + 1));
			addView(checkBox, params);
		}
	}

	private class StartClickListener implements android.view.View.OnClickListener {
		private int position;

		public StartClickListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Example: clicking star 3 checks ids 1, 2 and 3, unchecks 4 and 5 and reports 3.
			// Clicking a star that is already checked keeps it checked, so a click can never give
			// a rating of 0.
			selectedIds.clear();
			for (Map.Entry<Integer, CheckBox> en : checkBoxes.entrySet()) {
				int id = en.getKey();
				CheckBox checkBox = en.getValue();
				if (id <= position) {
					selectedIds.add(id);
					checkBox.setChecked(true);
				} else {
					checkBox.setChecked(false);
				}
			}
			if (statusListener != null) {
				statusListener.onStartCountChanged(selectedIds.size());
			}
		}
	}

	public int getStartNumber() {
		return selectedIds.size();
	}

	public void setStartNumber(int start) {
		selectedIds.clear();
		for (Map.Entry<Integer, CheckBox> en : checkBoxes.entrySet()) {
			int id = en.getKey();
			CheckBox checkBox = en.getValue();
			// Checks the first start entries in the map's iteration order; start of 0 or less
			// unchecks all stars, and start above 5 checks all five and reports 5.
			if (selectedIds.size() < start) {
				selectedIds.add(id);
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
		}
		// The listener fires for changes made from code as well as for clicks.
		if (statusListener != null) {
			statusListener.onStartCountChanged(selectedIds.size());
		}
	}

	public void setStartStatusListener(StartStatusListener statusListener) {
		this.statusListener = statusListener;
	}

	public GradeStartLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public GradeStartLayout(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
}
