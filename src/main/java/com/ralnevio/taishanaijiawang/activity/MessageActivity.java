package com.ralnevio.taishanaijiawang.activity;

import android.content.Context;
import android.content.Intent;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;

/**
 * 消息。
 */
public class MessageActivity extends BaseActivity {

    public static void launcher(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_message);
    }
}
