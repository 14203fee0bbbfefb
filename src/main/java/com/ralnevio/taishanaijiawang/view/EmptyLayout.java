/*
 * A placeholder view that switches among loading, network-error, no-data, not-logged-in and hidden
 * states, showing either a progress bar or an image together with a title, an optional subtitle
 * and a button. applyErrorType is the central step: it records errorState, picks the title through
 * setErrorMessageByType, toggles the image and progress bar, and sets layoutClickEnabled. Taps on
 * the layout or on the image reach layoutClickListener only while layoutClickEnabled is true,
 * which is false only while loading. Taps on the button go to btnClickListener. Any
 * setVisibility(GONE) resets errorState to HIDE_LAYOUT, so getErrorState stays in step with what
 * is shown.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.core.utils.SystemTool;

public class EmptyLayout extends LinearLayout implements
        View.OnClickListener
{
	public static final int NETWORK_ERROR = 1; // 网络错误
	public static final int NETWORK_LOADING = 2; // 网络加载中
	public static final int NODATA = 3; // 空数据
	public static final int HIDE_LAYOUT = 4; // 隐藏
	public static final int NO_LOGIN = 5; // 未登录
	private ProgressBar progressBar;
	public ImageView errorImage;
	private TextView errorMessageView;
	private TextView errorSubTitleView;
	public Button errorBtn;
	/**
	 * Because initView applies this starting state, a new layout is GONE until a visible state is
	 * applied.
	 */
	private int errorState = HIDE_LAYOUT;
	View.OnClickListener layoutClickListener;
	/**
	 * Gates both the layout's own onClick and the image's click handler.
	 */
	boolean layoutClickEnabled = true;
	View.OnClickListener btnClickListener;
	/**
	 * When not blank, this text replaces every title chosen by setErrorMessageByType, including
	 * the loading text.
	 */
	private String noDataContent = "";

	public EmptyLayout(Context paramContext)
	{
		super(paramContext);
		initView();
	}

	public EmptyLayout(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView()
	{
		// The layout is inflated without a parent and attached at the end through addView, so it
		// becomes this view's single child.
		View localView = View.inflate(this.getContext(),
				R.layout.base_empty_layout, null);
		errorImage = (ImageView) localView.findViewById(R.id.iv_error_layout);
		errorMessageView = (TextView) localView.findViewById(R.id.tv_title);
		errorSubTitleView = (TextView) localView
				.findViewById(R.id.tv_sub_title);
		errorBtn = (Button) localView.findViewById(R.id.btn);
		progressBar = (ProgressBar) localView.findViewById(R.id.pb_load);
		setBackgroundColor(Color.WHITE);
		setOnClickListener(this);
		// Runs before the listeners are attached; with HIDE_LAYOUT it only calls hide() and leaves
		// the view GONE.
		setErrorType(errorState);

		// The clickable image takes its own taps, so it forwards them to the layout listener under
		// the same gate as onClick.
		errorImage.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (layoutClickEnabled && layoutClickListener != null)
				{
					layoutClickListener.onClick(v);
				}
			}
		});

		errorBtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (btnClickListener != null)
				{
					btnClickListener.onClick(v);
				}
			}
		});
		addView(localView);
	}

	/**
	 * 隐藏该布局
	 */
	public void hide()
	{
		errorState = HIDE_LAYOUT;
		setVisibility(GONE);
	}

	/**
	 * 根據錯誤類型提示不同的提示
	 */
	public void setErrorMessageByType(int type, String msg)
	{
		// Example: after setNoDataContent("x"), applyErrorType(NETWORK_LOADING, null) shows "x"
		// rather than the loading string. A HIDE_LAYOUT or unknown type leaves the text unchanged.
		if (StringUtils.isBlankString(noDataContent))
		{
			if (type == NETWORK_ERROR)
			{
				errorMessageView.setText(getContext().getString(
						R.string.error_view_network_error_click_to_refresh));
			} else if (type == NODATA)
			{
				if (!StringUtils.isNullOrEmpty(msg))
				{
					errorMessageView.setText(msg);
				} else
				{
					errorMessageView.setText(getContext().getString(
							R.string.error_view_no_data));
				}
			} else if (type == NETWORK_LOADING)
			{
				errorMessageView.setText(getContext().getString(
						R.string.error_view_loading));
			} else if (type == NO_LOGIN)
			{
				// NO_LOGIN falls back to the no-data string when msg is null or empty.
				if (!StringUtils.isNullOrEmpty(msg))
				{
					errorMessageView.setText(msg);
				} else
				{
					errorMessageView.setText(getContext().getString(
							R.string.error_view_no_data));
				}
			}
		} else
		{
			errorMessageView.setText(noDataContent);
		}
	}

	public void setErrorButton(int bgResource, String text, int textColor,
			boolean visible)
	{
		try
		{
			// Negative arguments mean "leave as is" for the background and the text color.
			if (bgResource > -1)
				errorBtn.setBackgroundResource(bgResource);
			if (!StringUtils.isBlankString(text))
				errorBtn.setText(text);
			if (textColor > -1)
			{
				try
				{
					// textColor is first tried as a color-state-list resource id; if the lookup
					// throws, the value is applied as a plain color int.
					ColorStateList csl = this.getResources().getColorStateList(
							textColor);
					if (csl != null)
					{
						errorBtn.setTextColor(csl);
					} else
					{
						errorBtn.setTextColor(textColor);
					}
				} catch (Exception e)
				{
					errorBtn.setTextColor(textColor);
				}
			}
			// Any exception in the steps above is ignored, and changes made before it stay in
			// place.
			if (visible)
				errorBtn.setVisibility(View.VISIBLE);
			else
				errorBtn.setVisibility(View.GONE);
		} catch (Exception e)
		{
		}
	}

	/**
	 * 根据不同的错误类型显示不同的界面
	 */
	public void applyErrorType(int i, String msg)
	{

		// The view is made visible first, so HIDE_LAYOUT shows it and then hides it again; an
		// unknown value leaves it visible with its previous state.
		this.setVisibility(View.VISIBLE);
		switch (i)
		{
		case HIDE_LAYOUT:
			hide();
			break;
		case NETWORK_ERROR:
			errorState = NETWORK_ERROR;
			setErrorMessageByType(NETWORK_ERROR, msg);

			// The network image is set only when there is no connectivity; otherwise the image
			// keeps whatever background it had.
			if (!SystemTool.isNetworkAvailable(getContext()))
				errorImage
						.setBackgroundResource(R.drawable.page_icon_network);

			errorImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			layoutClickEnabled = true;
			break;
		case NETWORK_LOADING:
			errorState = NETWORK_LOADING;
			setErrorMessageByType(NETWORK_LOADING, msg);
			progressBar.setVisibility(View.VISIBLE);
			errorImage.setVisibility(View.GONE);
			// Taps on the layout and image are not forwarded while loading.
			layoutClickEnabled = false;
			break;
		case NODATA:
			errorState = NODATA;
			setErrorMessageByType(NODATA, msg);
			errorImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			layoutClickEnabled = true;
			break;
		case NO_LOGIN:
			errorState = NO_LOGIN;
			setErrorMessageByType(NO_LOGIN, msg);
			errorImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			layoutClickEnabled = true;
			break;
		}

	}

	public Button getErrorBtn()
	{
		return errorBtn;
	}

	public int getErrorState()
	{
		return errorState;
	}

	@Override
	public void onClick(View v)
	{
		if (layoutClickEnabled && layoutClickListener != null)
		{
			layoutClickListener.onClick(v);
		}
	}

	public void setErrorImag(int imgResource)
	{
		try
		{
			// An exception from the resource lookup is ignored and the old image stays.
			errorImage.setBackgroundResource(imgResource);
		} catch (Exception e)
		{
		}
	}

	public void setErrorMessage(String msg)
	{
		errorMessageView.setText(msg);
	}

	public void setErrorSubTitle(String msg)
	{
		errorSubTitleView.setText(msg);
		// The subtitle becomes visible once set, and no method here hides it again.
		errorSubTitleView.setVisibility(View.VISIBLE);
	}

	public void setErrorType(int i)
	{
		// A null msg lets setErrorMessageByType use its default strings, unless noDataContent is
		// set.
		applyErrorType(i, null);
	}

	public void setNoDataContent(String noDataContent)
	{
		this.noDataContent = noDataContent;
	}

	public void setOnBtnClickListener(View.OnClickListener clickListener)
	{
		btnClickListener = clickListener;
	}

	public void setOnLayoutClickListener(View.OnClickListener listener)
	{
		layoutClickListener = listener;
	}

	@Override
	public void setVisibility(int visibility)
	{
		// Keeps errorState consistent when any caller hides the view, including hide().
		if (visibility == View.GONE)
			errorState = HIDE_LAYOUT;
		super.setVisibility(visibility);
	}
}
