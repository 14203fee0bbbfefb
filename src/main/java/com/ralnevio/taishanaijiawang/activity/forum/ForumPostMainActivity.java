package com.ralnevio.taishanaijiawang.activity.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

/**
 * 版块帖子列表（extra post_introduce）。
 */
public class ForumPostMainActivity extends BaseActivity {

    AutoRefreshLayout mAutoRefreshLayout;
    LinearLayout postTypeLayout;
    ImageView goToTopIv;
    TextView forum_newest_tv;
    TextView forum_red_tv;
    TextView forum_essence_tv;
    TextView forum_screen_tv;
    RelativeLayout rlayout_newest;
    RelativeLayout rlayout_red;
    RelativeLayout rlayout_essence;
    RelativeLayout rlayout_screen;
    View view_1;
    View view_2;
    View view_3;
    View view_4;
    LinearLayout parentTypeLayout;
    TextView bannedTv;
    RelativeLayout bannedLayout;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_post_main);
        ButterKnife.bind(this);
    }

    public void onClick(View v) {
        // 本页的各项操作由其所属部分实现
    }
}
