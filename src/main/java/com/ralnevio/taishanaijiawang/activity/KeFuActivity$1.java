package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.view.View;

import com.ralnevio.taishanaijiawang.activity.im.ChatMsgWindowActivity;
import com.ralnevio.taishanaijiawang.data.KeFuBean;
import com.ralnevio.taishanaijiawang.data.im.ChatGroupMsgEntity;
import com.ralnevio.taishanaijiawang.enums.IMMsgFromType;

class KeFuActivity$1 implements View.OnClickListener {
    final KeFuActivity activity;

    KeFuActivity$1(KeFuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        KeFuBean keFuBean = ((KeFuBean)view.getTag());
        if(this.activity.isLogined()) {
            Intent intent = new Intent();
            intent.setClass(this.activity, ChatMsgWindowActivity.class);
            ChatGroupMsgEntity chatGroupMsgEntity = new ChatGroupMsgEntity();
            chatGroupMsgEntity.setSenderId(keFuBean.userid);
            chatGroupMsgEntity.setSenderIcon(keFuBean.headimg);
            chatGroupMsgEntity.setSenderName(keFuBean.nickname);
            chatGroupMsgEntity.setSenderType(IMMsgFromType.PERSON.getFilterValue());
            intent.putExtra("KEY_CHATGROUPMSGENTITY", chatGroupMsgEntity);
            this.activity.startActivity(intent);
        }
    }
}
