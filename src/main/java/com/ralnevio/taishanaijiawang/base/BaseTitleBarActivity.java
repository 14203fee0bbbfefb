/*
 * Wraps each subclass layout in a shared frame that holds a title bar, a load-state overlay and an
 * upload indicator, and offers helpers to drive them. Calling setContentView(int) inflates the
 * frame and places the subclass layout in its content area. Only then does it run initView, which
 * looks up every widget, so the view helpers need that call first. Left and right taps go to
 * listeners set by the subclass, and a tap on the failure state goes to the abstract
 * LoadingFarlureClickCallBack. Tapping the upload area opens the task list.
 */
package com.ralnevio.taishanaijiawang.base;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.TaskListActivity;
import com.ralnevio.taishanaijiawang.view.LoadDataView;

/**
 * 标题页面活动页面
 */
public abstract class BaseTitleBarActivity extends BaseActivity {

    /**
     * 左按键点击监听
     */
    public interface OnTitleBarLeftClickListener {
        void onLeftClick();
    }

    /**
     * 右按键点击监听
     */
    public interface OnTitleBarRightClickListener {
        void onRightClick(View view);
    }

    /**
     * 标题栏左边布局
     */
    private View leftMainView;
    /**
     * 左边图标.
     */
    private ImageView leftIconIv;
    /**
     * 左边文字.
     */
    private TextView leftTxtTv;
    /**
     * 标题.
     */
    private TextView centerTxtTv;
    /**
     * 标题图标
     */
    private ImageView centerIconIv;
    /**
     * 右边文字.
     */
    private TextView rightTxtTv;
    /**
     * 右边图标.
     */
    private ImageView rightIconIv;
    /**
     * 标题栏右边布局
     */
    private View rightMainView;
    /**
     * 标题栏左边点击的点击监听.
     */
    BaseTitleBarActivity.OnTitleBarLeftClickListener mOnLeftClickListener;
    /**
     * 标题栏右边点击的点击监听.
     */
    BaseTitleBarActivity.OnTitleBarRightClickListener mOnRightClickListener;

    /**
     * 这个方法是加载网络错误的加载监听
     */
    public abstract void LoadingFarlureClickCallBack();


    /**
     * 加载loading提示
     */
    private LoadDataView loadDataView;

    /**
     * 右侧消息个数按钮
     */
    private Button rightMsgBtn;

    /***
     * 任务上传显示页面
     */
    private RelativeLayout uploadLy;

    /**
     * 标题栏布局
     */
    private FrameLayout titleBarContainerView;


    /**
     * showUploadView casts this view's drawable to AnimationDrawable, so the layout must give it
     * an animation drawable or that cast fails.
     */
    private ImageView uploadImageView;

    /**
     * Runs as the last step of initView and starts TaskListActivity through the inherited mContext
     * when the upload area is tapped.
     */
    private void initUploadView() {
        uploadImageView = (ImageView) findViewById(R.id.iv_upload);
        uploadLy = (RelativeLayout) findViewById(R.id.rv_upload);
        uploadLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TaskListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Called from setContentView after the frame is attached, so the activity's findViewById can
     * reach these ids. The load view starts hidden until loading() or another load method shows
     * it.
     */
    private void initView() {
        loadDataView = (LoadDataView) findViewById(R.id.load_data_layout);
        loadDataView.setVisibility(View.GONE);

        //右侧消息个数按钮初始化
        rightMsgBtn = (Button) findViewById(R.id.id_head_right_v_msg_btn);
        centerTxtTv = (TextView) findViewById(R.id.id_head_center_tv);
        centerIconIv = (ImageView) findViewById(R.id.id_head_center_iv);
        leftTxtTv = (TextView) findViewById(R.id.id_head_left_tv);
        leftIconIv = (ImageView) findViewById(R.id.id_head_left_iv);
        rightTxtTv = (TextView) findViewById(R.id.id_head_right_tv);
        rightIconIv = (ImageView) findViewById(R.id.id_head_right_iv);
        leftMainView = findViewById(R.id.id_head_left_ly);
        rightMainView = findViewById(R.id.id_head_right_ly);
        leftMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no left listener set, the left area acts as a back button and finishes the
                // activity.
                if (mOnLeftClickListener != null) {
                    mOnLeftClickListener.onLeftClick();
                } else {
                    finish();
                }
            }
        });
        rightMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Right taps do nothing until a listener is set, and the tapped right layout is
                // passed on as the view.
                if (mOnRightClickListener != null) {
                    mOnRightClickListener.onRightClick(v);
                }
            }
        });

        /**
         * 这个方法是加载网络错误的加载布局
         */
        loadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                // Hands a tap on the failure state to the subclass's abstract hook, so each
                // subclass decides what that tap does.
                LoadingFarlureClickCallBack();
            }
        });

        initUploadView();
    }

    /**
     * 设置标题栏view
     *
     * @param titleBarView 标题的view
     */
    private void setTitleView(View titleBarView) {
        // Clearing first keeps at most one custom title view in the container.
        titleBarContainerView.removeAllViews();
        titleBarContainerView.addView(titleBarView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The frame is inflated with a null parent. The subclass layout goes in at index 0 of the
        // content FrameLayout, so it is drawn beneath any later children there.
        View view = LayoutInflater.from(this).inflate(R.layout.base_title_bar_layout, null);

        titleBarContainerView = (FrameLayout) view.findViewById(R.id.title_bar_container_view);
        //设置内容布局
        FrameLayout base_content_layout = (FrameLayout) view.findViewById(R.id.base_content_layout);
        base_content_layout.addView(LayoutInflater.from(this).inflate(layoutResID, null), 0);
        super.setContentView(view);
        // Must follow super.setContentView, because initView looks views up through the activity's
        // own content.
        initView();
    }

    /**
     * 显示loading视图
     */
    public void loading() {
        loadDataView.showLoading();
    }

    /**
     * 加载失败
     * i:0:失败
     */
    public void loadFailure(int i) {
        // Only code 0 shows the failure state. For example, loadFailure(1) leaves the overlay as
        // it was.
        if (i == 0) {
            loadFailure();
        }
    }

    /**
     * 加载无数据或失败 0 无数据 其他 错误
     */
    public void loadNoDataOrFailure(int i) {
        // Code 0 shows the no-data state, and any other value, such as -1 or 500, shows the
        // failure state.
        if (i == 0) {
            loadNoData();
        } else {
            loadFailure();
        }
    }

    /**
     * 加载无数据
     */
    public void loadNoData() {
        loadDataView.showNoData();
    }

    /**
     * 加载无数据
     * i:0:无数据
     */
    public void loadNoData(int i) {
        // Only 0 shows no-data, and other values are ignored.
        if (i == 0) {
            loadNoData();
        }
    }

    /**
     * 加载无数据
     */
    public void loadNoData(String text) {
        loadDataView.showNoData(text);
    }

    /**
     * 加载无数据
     */
    public void loadNoData(String title, String text) {
        loadDataView.showNoData(title, text);
    }

    /**
     * 加载失败
     */
    public void loadFailure() {
        loadDataView.showFailure();
    }

    /**
     * 加载失败
     */
    public void loadFailure(String text) {
        loadDataView.showFailure(text);
    }

    /**
     * 加载成功
     */
    public void loadSuccess() {
        // Hides the whole overlay so the content area underneath shows.
        loadDataView.hide();
    }

    /**
     * 加载无数据监听
     */
    public void setOnLoadNodataClickCallBack(LoadDataView.NoDataClickCallBack mNoDataClickCallBack) {
        loadDataView.setmNoDataClickCallBack(mNoDataClickCallBack);
    }

    /**
     * 设置标题
     *
     * @param titleTxt 标题文字
     */
    public void setTitle(String titleTxt) {
        centerTxtTv.setText(titleTxt);
    }

    /**
     * 设置标题图片
     *
     * @param iconRes 图片资源id
     */
    public void setTitleIcon(int iconRes) {
        // Switches the center to icon mode. Nothing here switches back, so a later setTitle sets
        // text on a view that stays hidden.
        centerIconIv.setVisibility(View.VISIBLE);
        centerTxtTv.setVisibility(View.GONE);
        centerIconIv.setImageResource(iconRes);
    }

    /**
     * 右边图片
     *
     * @param iconRes 图片资源id
     */
    public void setRightIcon(int iconRes) {
        // Only positive resource ids are applied. With 0 or a negative id, the right side keeps
        // its current text or icon.
        if (iconRes > 0) {
            rightIconIv.setVisibility(View.VISIBLE);
            rightTxtTv.setVisibility(View.GONE);
            rightIconIv.setImageResource(iconRes);
        }
    }

    /**
     * 右边文字
     *
     * @param txt 文字
     */
    public void setRightTxt(String txt) {
        // Right text and right icon are shown one at a time, so whichever setter runs last decides
        // what the right side shows.
        rightTxtTv.setVisibility(View.VISIBLE);
        rightIconIv.setVisibility(View.GONE);
        rightTxtTv.setText(txt);
    }

    /**
     * 设置左边点击监听
     *
     * @param listener 左边点击监听
     */
    public void setmOnLeftClickListener(BaseTitleBarActivity.OnTitleBarLeftClickListener listener) {
        mOnLeftClickListener = listener;
    }

    /**
     * 设置右边点击监听
     *
     * @param listener 右边点击监听
     */
    public void setmOnRightClickListener(BaseTitleBarActivity.OnTitleBarRightClickListener listener) {
        mOnRightClickListener = listener;
    }

    /**
     * 显示标题栏
     *
     * @param isShow 是否显示
     */
    public void showTitleBar(boolean isShow) {
        if (isShow) {
            // Hides or shows the whole title container, including any view added by setTitleView.
            titleBarContainerView.setVisibility(View.VISIBLE);
        } else {
            titleBarContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示新消息中右上角新消息个数
     *
     * @param isShow true 显示
     */
    public void showRightMsgNum(boolean isShow) {
        rightMsgBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示任务上传
     */
    public void showUploadView(boolean isUploading) {
        // When uploading, the area is made visible before the animation starts. When stopping, the
        // animation stops before the area is hidden.
        if (isUploading) {
            uploadLy.setVisibility(View.VISIBLE);
            ((AnimationDrawable) uploadImageView.getDrawable()).start();
        } else {
            ((AnimationDrawable) uploadImageView.getDrawable()).stop();
            uploadLy.setVisibility(View.GONE);
        }

    }
}
