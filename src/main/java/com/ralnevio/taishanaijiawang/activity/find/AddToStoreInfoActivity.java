package com.ralnevio.taishanaijiawang.activity.find;

import android.app.Activity;
import android.content.Intent;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.data.order.OrderToStoreEntity;

/**
 * 到店信息：填写到店时间，结果返回给下单页面。
 */
public class AddToStoreInfoActivity extends BaseActivity {

    public static void launcherForResult(Activity activity, OrderToStoreEntity toStoreEntity,
                                         String fromTime, String toTime, String restFromTime,
                                         String restToTime, int requestCode) {
        Intent intent = new Intent(activity, AddToStoreInfoActivity.class);
        intent.putExtra("to_store", toStoreEntity);
        intent.putExtra("from_time", fromTime);
        intent.putExtra("to_time", toTime);
        intent.putExtra("rest_from_time", restFromTime);
        intent.putExtra("rest_to_time", restToTime);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_add_to_store_info);
    }
}
