/*
 * Loads the job page in a WebView from BASE_URL plus the job id and, in parallel, requests the job
 * record through RecruiRequestHelper. The response with the tag 593922 fills the title and, when a
 * phone number is present, shows the bottom bar with company and phone. onClick serves the back,
 * close and refresh icons and the phone button. The phone button does nothing until the record has
 * arrived.
 */
package com.ralnevio.taishanaijiawang.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.helper.RecruiRequestHelper;
import com.ralnevio.taishanaijiawang.data.recruit.RecruitBean;
import com.ralnevio.taishanaijiawang.view.numberprogressbar.NumberProgressBar;

/**
 * 招聘详情（extra id）：职位(jobdetail)的标题与联系电话，正文为网站的职位页；
 * 底部电话可拨打，刷新重载页面，返回先退网页历史。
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

    private String mId;
    private RecruitBean mJob;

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

    @Override
    public void initWidget() {
        // If the extra is missing, mId is null, and the string concatenation below then puts the
        // text "null" into the URL.
        mId = getIntent().getStringExtra("id");
        // The bottom bar stays hidden until a response supplies a non-empty telephone.
        mOperatorLay.setVisibility(View.GONE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing the
        // URLs to an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar is hidden once progress reaches 100 and shown again for every lower
                // value, so a reload shows it again.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        mWebView.loadUrl(AppConfig.BASE_URL + "wweb_8/job_detail.php?jobid=" + mId);
        RecruiRequestHelper.getRecruitDetail(this, mId);
    }

    public void onClick(View v) {
        if (v == backWebIV) {
            // Back first walks the WebView history and closes the screen only when no earlier page
            // remains.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        } else if (v == closeIV) {
            finish();
        } else if (v == refreshWebIV) {
            mWebView.reload();
        } else if (v == phoneBtn && mJob != null && !StringUtils.isNullOrEmpty(mJob.getTelephone())) {
            requestPhonePerssion(mJob.getTelephone());
        }
    }

    @Override
    protected void dispatchNetResponse(String code, int tag, String json, Object data) {
        // The dialog is cancelled for every response, even one whose tag is not handled here.
        cancelProgressDialog();
        if (tag != 593922) {
            return;
        }
        if ("500".equals(code) && data instanceof RecruitBean) {
            mJob = (RecruitBean) data;
            titleTV.setText(mJob.getTitle());
            if (!StringUtils.isNullOrEmpty(mJob.getTelephone())) {
                // Company and phone are joined with two spaces, for example a company "A" and a
                // phone "123" show as "A  123".
                phoneTv.setText(mJob.getCompany() + "  " + mJob.getTelephone());
                mOperatorLay.setVisibility(View.VISIBLE);
            }
        } else {
            // On failure, the toast shows the response data when it is a String and falls back to
            // the generic network-status text otherwise.
            ViewInject.toast(data instanceof String ? (String) data : getString(R.string.text_net_status_null));
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is destroyed before super.onDestroy so that it is released while the
            // activity is still being torn down.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
