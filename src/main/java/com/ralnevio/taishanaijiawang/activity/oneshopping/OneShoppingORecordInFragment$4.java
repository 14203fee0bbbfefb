package com.ralnevio.taishanaijiawang.activity.oneshopping;

import android.content.Intent;
import android.view.View;

import com.ralnevio.taishanaijiawang.data.oneshopping.OneShopMyAddRecordBean;

class OneShoppingORecordInFragment$4 implements View.OnClickListener {
    final OneShoppingORecordInFragment fragment;

    OneShoppingORecordInFragment$4(OneShoppingORecordInFragment fragment) {
        this.fragment = fragment;
    }

    // 点击记录项进入商品详情，tag 为列表位置
    @Override
    public void onClick(View view) {
        // The tag must be the Integer list position. Views without one, or with another type, are
        // ignored.
        if (view.getTag() != null && view.getTag() instanceof Integer) {
            int position = (Integer) view.getTag();
            OneShopMyAddRecordBean bean = (OneShopMyAddRecordBean) fragment.mRecordList.get(position);
            Intent intent = new Intent(fragment.mContext, OneShoppingDetailActivity.class);
            // Both ids are sent as strings, under "id" and "term_id".
            intent.putExtra("id", String.valueOf(bean.prod_id));
            intent.putExtra("term_id", String.valueOf(bean.term_id));
            fragment.startActivity(intent);
        }

    }
}
