package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.adapter.SelectInputMoneyAdapter;
import com.ralnevio.taishanaijiawang.data.oneshopping.InputMoneyEntity;

 class MyMoneyRechargeActivity$2
    implements SelectInputMoneyAdapter.MoneySelectCallBack {
    final MyMoneyRechargeActivity activity;

     MyMoneyRechargeActivity$2( MyMoneyRechargeActivity mymoneyrechargeactivity) {
        this.activity = mymoneyrechargeactivity;

    }

    @Override
    public void onMoneySelected(int select) {
        this.activity.payMoney = ((InputMoneyEntity)this.activity.mMoneyEntityList.get(select)).money;


    }
}
