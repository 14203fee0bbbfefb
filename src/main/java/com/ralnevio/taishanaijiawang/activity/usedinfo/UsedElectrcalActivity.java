package com.ralnevio.taishanaijiawang.activity.usedinfo;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;

/**
 * 二手分类列表（extra intent.parentId）。
 */
public class UsedElectrcalActivity extends BaseActivity {

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_used_electrcal);
    }
}
