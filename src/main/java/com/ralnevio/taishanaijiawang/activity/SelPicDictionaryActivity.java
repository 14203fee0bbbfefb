package com.ralnevio.taishanaijiawang.activity;

import android.graphics.Bitmap;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;

/**
 * 选择图片：按相册选图，结果返回给调用页面。
 */
public class SelPicDictionaryActivity extends BaseActivity {

    /** 缩略图取不到时代用的图 */
    public static Bitmap bimap;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_sel_pic_dictionary);
    }
}
