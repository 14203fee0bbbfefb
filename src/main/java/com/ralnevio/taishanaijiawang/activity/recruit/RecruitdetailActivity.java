package com.ralnevio.taishanaijiawang.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.view.numberprogressbar.NumberProgressBar;

/**
 * 招聘详情（extra id）。
 */
public class RecruitdetailActivity extends BaseActivity {

    RelativeLayout titleBarLayout;
    TextView titleTV;
    ImageView backWebIV;
    ImageView closeIV;
    ImageView refreshWebIV;
    ImageView shareIV;
    LinearLayout mOperatorLay;
    TextView phoneTv;
    TextView phoneBtn;
    RelativeLayout container;
    WebView mWebView;
    Button msgNumBtn;
    NumberProgressBar mProgressBar;

    public static void launcher(Context context, String id) {
        Intent intent = new Intent(context, RecruitdetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_recruit_detail);
        ButterKnife.bind(this);
    }

    public void onClick(View v) {
        if (v == backWebIV) {
            finish();
        }
    }
}
