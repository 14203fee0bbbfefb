/*
 * A LinearLayout that shows one of three status panels inflated from a layout: loading (an
 * animated image and a tip), failure (image, message and retry button) or no data (image, message
 * and button). Each show method makes the whole view visible, shows its own panel, hides the other
 * two and starts or stops the loading animation; hide() hides everything. The two buttons appear
 * only once a callback is set, and the retry button switches back to the loading panel before
 * calling its callback.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;

/**
 * LoadDataView<br>
 * 加载数据类，载入数据失败---》点击重试<br>
 * 载入数据成功，但是没有数据---》显示无数据页面
 * @categroy 自定义控件
 */
public class LoadDataView extends LinearLayout {

	private Context context;
	private View loadingView;
	private ImageView loadingImage;
	private TextView loadingText;
	private View failureView;
	private ImageView failureImage;
	private TextView failureText;
	private TextView failureButton;
	private View noDataView;
	private ImageView noDataImage;
	private TextView noDataText;
	private TextView noDataButton;
	private LayoutInflater inflater;
	FarlureClickCallBack failureClickCallBack;
	NoDataClickCallBack noDataClickCallBack;

	public interface FarlureClickCallBack {
		public void onFailureClick();
	}

	public interface NoDataClickCallBack {
		public void onNoDataClick();
	}

	public LoadDataView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		initViews();
	}

	/**
	 * mFarlureClickCallBack:<br>
	 * 设置失败点击点击刷新按钮后的回调
	 */
	public void setmFarlureClickCallBack(FarlureClickCallBack mFarlureClickCallBack) {
		// Button visibility follows the callback, so passing null hides the retry button again.
		this.failureClickCallBack = mFarlureClickCallBack;
		if (failureClickCallBack != null) {
			failureButton.setVisibility(View.VISIBLE);
		} else {
			failureButton.setVisibility(View.GONE);
		}
	}

	/**
	 * mNoDataClickCallBack:<br>
	 * 设置无数据点击刷新后的回调
	 */
	public void setmNoDataClickCallBack(NoDataClickCallBack mNoDataClickCallBack) {
		this.noDataClickCallBack = mNoDataClickCallBack;
		if (noDataClickCallBack != null) {
			noDataButton.setVisibility(View.VISIBLE);
		} else {
			noDataButton.setVisibility(View.GONE);
		}
	}

	/**
	 * @param isStart
	 *            // 是否开始动画
	 */
	private void setLoadingAnimation(boolean isStart) {
		// The loading image must hold an AnimationDrawable, since both branches cast its drawable
		// to one.
		if (isStart) {
			loadingImage.setVisibility(View.VISIBLE);
			((AnimationDrawable) loadingImage.getDrawable()).start();
		} else {
			((AnimationDrawable) loadingImage.getDrawable()).stop();
			loadingImage.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Passing this as the root attaches the inflated views to this layout, so the returned
		// view is this layout and the lookups below search its new children.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.basic_loading_layout, this);

		// 等待
		loadingView = layout.findViewById(R.id.basic_ptr_pull_to_refresh__loading);
		loadingImage = (ImageView) layout.findViewById(R.id.iv_loading_rotate);
		loadingText = (TextView) layout.findViewById(R.id.tv_loading_container);
		loadingView.setVisibility(View.GONE);
		// 失败
		failureView = layout.findViewById(R.id.loading_error);
		failureImage = (ImageView) layout.findViewById(R.id.iv_loading_error);
		failureText = (TextView) layout.findViewById(R.id.tv_loading_error);
		failureButton = (TextView) layout.findViewById(R.id.tv_loading_load_again);
		failureButton.setVisibility(View.GONE);
		failureButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The loading panel is shown before the callback runs, so progress is visible
				// while the caller reloads.
				if (failureClickCallBack != null) {
					showLoading();
					failureClickCallBack.onFailureClick();
				}
			}
		});
		failureView.setVisibility(View.GONE);
		// 无数据
		noDataView = layout.findViewById(R.id.no_data);
		noDataImage = (ImageView) layout.findViewById(R.id.img_no_data);
		noDataText = (TextView) layout.findViewById(R.id.txt_no_data);
		noDataButton = (TextView) layout.findViewById(R.id.tv_loading_load_no);
		noDataButton.setVisibility(View.GONE);
		noDataButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 无数据页面点击后执行的方法
				if (noDataClickCallBack != null) {
					// Unlike retry, this button does not switch to the loading panel; the callback
					// decides what to show next.
					noDataClickCallBack.onNoDataClick();
				}
			}
		});
		noDataView.setVisibility(View.GONE);
	}

	/**
	 * no message,show loading view<br>
	 * showLoading:<br>
	 * 显示加载中页面
	 */
	public void showLoading() {// 没有加载信息,启动加载进度条
		// Passing null keeps whatever tip text the loading panel already shows.
		showLoading(null);
	}

	public void showFailure(int imageResid) {// 加载失败,显示失败按钮点击，再加载

		showFailure(imageResid, null);
	}

	/**
	 * 显示加载失败页面
	 */
	public void showFailure(int imageResid, String str) {
		setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		failureView.setVisibility(View.VISIBLE);

		// An id of 0 or less keeps the current image; the shorter overloads pass -1 for this.
		if (imageResid > 0) {
			failureImage.setImageResource(imageResid);
		}
		// A null or empty message keeps the text already shown.
		if (!StringUtils.isNullOrEmpty(str))
			failureText.setText(str);
		setLoadingAnimation(false);
	}

	public void showNoData(int imageResid, String noMsg, String btnStr) {

		setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		failureView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);

		if (imageResid > 0) {
			noDataImage.setImageResource(imageResid);
		}
		if (!StringUtils.isNullOrEmpty(noMsg))
			noDataText.setText(noMsg);
		if (!StringUtils.isNullOrEmpty(btnStr))
			noDataButton.setText(btnStr);

		setLoadingAnimation(false);
	}

	public void showLoading(String strTip) { // 没有提示信息,就显示默认

		setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		// Starting the animation also makes the loading image visible, since hiding stops it and
		// sets it GONE.
		setLoadingAnimation(true);
		if (!StringUtils.isNullOrEmpty(strTip))
			loadingText.setText(strTip);
		failureView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
	}

	public void showNoData(String noMsg, String btnStr) {
		showNoData(-1, noMsg, btnStr);
	}

	public void hide() {
		setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		failureView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);

		// Stopping the animation here keeps it from running while the view is hidden.
		setLoadingAnimation(false);
	}

	public void showNoData(int imageResid) {
		showNoData(imageResid, null, null);
	}

	public void showFailure(String str) {
		showFailure(-1, str);
	}

	public void showFailure() {
		showFailure(-1);
	}

	public void showNoData(String noMsg) {
		showNoData(-1, noMsg, null);
	}

	public void showNoData() {
		showNoData(-1);
	}
}
