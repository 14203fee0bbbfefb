/*
 * Shows a dialog listing support contacts fetched remotely for one user; picking a contact opens a
 * chat screen with that contact and closes the dialog. onCreate sizes the panel to four fifths of
 * the screen width and starts the request, passing the handler. The handler parses the reply into
 * KeFuBean items, sets the panel height from how many there are and fills the grid through
 * KeFuAdapter, whose click listener builds the chat entity and starts the chat activity.
 */
package com.ralnevio.taishanaijiawang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.im.ChatMsgWindowActivity;
import com.ralnevio.taishanaijiawang.adapter.KeFuAdapter;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.KeFuBean;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.helper.NetStatus;
import com.ralnevio.taishanaijiawang.data.im.ChatGroupMsgEntity;
import com.ralnevio.taishanaijiawang.enums.IMMsgFromType;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KeFuDialog extends Dialog {


    Context context;
    /**
     * Replaced by the constructor argument and sent with the contact-list request.
     */
    private String userId="";
    public KeFuDialog(Context context, String userId) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.userId = userId;
    }

    KeFuAdapter adapter;
    LinearLayout layout;
    GridView gridView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kefu_layout);
        layout = (LinearLayout) findViewById(R.id.layout);
        gridView = (GridView) findViewById(R.id.gridView);


        // For example, a 1080-pixel-wide screen gives an 864-pixel panel.
        int width = (int) (DensityUtils.getScreenWidth(context) * 4.0F / 5.0F);
        layout.getLayoutParams().width = width;
        // Started only after layout and gridView are found, because the handler writes to both.
        MineRemoteRequestHelper.supportlistThread(context,userId,handler);
    }

    List<KeFuBean> beans ;

    /**
     * A Handler built with no looper binds to the looper of the thread that constructs the dialog,
     * so the view changes below run on that thread.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void dispatchMessage(Message msg)
        {
            // Expects every message to carry a NetStatus in obj; tags other than the single case
            // below are ignored.
            NetStatus netStatus = (NetStatus) msg.obj;
            switch (netStatus.reponseTag)
            {
                case 4872:
                {
                    // Only an info of "500" is parsed; any other reply leaves the grid empty and
                    // the panel at its layout height.
                    if ("500".equals(netStatus.info))
                    {
                        try {
                            JSONObject jsonObject = new JSONObject(netStatus.json);
                            String jsonData = jsonObject.optString("msg");
                            beans = GsonUtil.fromJsonType(jsonData, new TypeToken<List<KeFuBean>>(){}.getType());
                            // A null or empty list leaves the grid unfilled and the dialog still
                            // open.
                            if (beans != null && beans.size() > 0) {
                                int width= DensityUtils.getDisplayMetrics(context).widthPixels;
                                // One or two contacts give a 220dp panel, three or more give
                                // 360dp.
                                if(beans.size() <=2){
                                    layout.getLayoutParams().height = DensityUtils.dip2px(context,220);
                                }else if(beans.size() > 2){
                                    layout.getLayoutParams().height = DensityUtils.dip2px(context,360);
                                }
                                // The adapter gets a sixth of the screen width in pixels, e.g. 180
                                // on a 1080-pixel screen.
                                adapter = new KeFuAdapter(beans,width/6);
                                gridView.setAdapter(adapter);
                                adapter.setClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Relies on the adapter tagging each clickable view with
                                        // its KeFuBean.
                                        KeFuBean keFuBean = (KeFuBean)v.getTag();
                                        Intent intent = new Intent();
                                        intent.setClass(context, ChatMsgWindowActivity.class);
                                        ChatGroupMsgEntity entity = new ChatGroupMsgEntity();
                                        // The chosen contact is described as the sender, with the
                                        // person type, so the chat screen opens a one-to-one chat.
                                        entity.setSenderId(keFuBean.userid);
                                        entity.setSenderIcon(keFuBean.headimg);
                                        entity.setSenderName(keFuBean.nickname);
                                        entity.setSenderType(IMMsgFromType.PERSON.getFilterValue());
                                        intent.putExtra("KEY_CHATGROUPMSGENTITY", entity);
                                        context.startActivity(intent);
                                        // Closed after starting the chat, so the list does not
                                        // remain on screen when the user returns.
                                        dismiss();
                                    }
                                });

                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged; the dialog stays open with an
                            // empty grid.
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            }
        }
    };
}
