/*
 * Shows one red packet's logo, title and description and lets the user claim it. open() checks the
 * login, disables the open button and sends the claim request along with the main-thread handler.
 * handleMessage then turns the reply into either the won amount plus a visible details button, or
 * an error text. Both public constructors copy the same four entity fields into the private
 * constructor, which inflates the layout and wires the three buttons. The outcome is also reported
 * through the optional callback.
 */
package com.ralnevio.taishanaijiawang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.RedPacketGetDetailActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.NetStatus;
import com.ralnevio.taishanaijiawang.data.helper.RedPacketHelper;
import com.ralnevio.taishanaijiawang.data.red.RedPlannedEntity;
import com.ralnevio.taishanaijiawang.data.red.RedReadEntity;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.google.gson.JsonParser;

/**
 * 抢红包对话框：显示商家红包(图标、标题、说明)，点"开"向服务器领取(luckymoneyget)，领到后可查看领取详情。
 * 结果通过 GetSuccedInterface 告诉调用方。未登录时点"开"去登录。
 * Layout dialog_red_packet: ImageView red_packet_logo; TextView red_packet_title, red_packet_desc,
 * red_packet_open, red_packet_detail, red_packet_close.
 */
public class RedPacketDialog extends Dialog {

    public interface GetSuccedInterface {
        void onGetSucceed(boolean getSucceed);
    }

    private final Context context;
    private final String packetId;
    /**
     * Optional; when null the outcome is only shown in the dialog. It is read when a reply is
     * handled, not when the request is sent.
     */
    private GetSuccedInterface callback;
    private TextView descView;
    private View openView;
    private View detailView;

    /**
     * Bound to the main looper so handleMessage runs on the UI thread and may touch openView,
     * detailView and descView whichever thread sends the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            NetStatus status = msg.obj instanceof NetStatus ? (NetStatus) msg.obj : null;
            // Success needs all three: what equal to 1, a NetStatus in obj, and its info exactly
            // the string "500". Any other reply, including a null obj, takes the failure branch.
            boolean succeed = msg.what == 1 && status != null && "500".equals(status.info);
            // Undoes the disable done in open() on success and failure alike, so a failed claim
            // can be tried again.
            openView.setEnabled(true);
            if (succeed) {
                openView.setVisibility(View.GONE);
                detailView.setVisibility(View.VISIBLE);
                // The reply is {money, get_time, is_earliest}: show the amount, not the JSON text.
                descView.setText("恭喜您，抢到" + MathExtendUtil.formatTwoDecimals(
                        JsonParser.parseString((String) status.object).getAsJsonObject().get("money").getAsDouble()) + "元");
            } else {
                // Shows the server's text when the reply carries one as a String, otherwise a
                // fixed retry message.
                descView.setText(status != null && status.object instanceof String
                        ? (String) status.object : "领取失败，请稍后再试");
            }
            // Called on both outcomes, with the same flag that chose the branch above.
            if (callback != null) {
                callback.onGetSucceed(succeed);
            }
        }
    };

    public RedPacketDialog(Context context, int theme, Object host, RedReadEntity entity, boolean openNow) {
        this(context, theme, entity.id, entity.title, entity.description, entity.logo);
        // Opening here starts the claim, or the login redirect and dismiss, during construction,
        // before show() is called.
        if (openNow) {
            open();
        }
    }

    public RedPacketDialog(Context context, int theme, Object host, RedPlannedEntity entity) {
        this(context, theme, entity.id, entity.title, entity.description, entity.logo);
    }

    /**
     * Shared setup: views are found only after setContentView, and the details button starts
     * hidden until a successful claim reveals it.
     */
    private RedPacketDialog(Context context, int theme, String id, String title, String description, String logo) {
        super(context, theme);
        this.context = context;
        this.packetId = id;
        setContentView(R.layout.dialog_red_packet);
        ((TextView) findViewById(R.id.red_packet_title)).setText(title);
        descView = (TextView) findViewById(R.id.red_packet_desc);
        descView.setText(description);
        BitmapManager.getInstance().display((ImageView) findViewById(R.id.red_packet_logo), logo);
        openView = findViewById(R.id.red_packet_open);
        detailView = findViewById(R.id.red_packet_detail);
        detailView.setVisibility(View.GONE);
        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the packet id under the "id" extra, then closes the dialog once the
                // details screen has been started.
                Intent intent = new Intent(RedPacketDialog.this.context, RedPacketGetDetailActivity.class);
                intent.putExtra("id", packetId);
                RedPacketDialog.this.context.startActivity(intent);
                dismiss();
            }
        });
        findViewById(R.id.red_packet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setCallback(GetSuccedInterface callback) {
        this.callback = callback;
    }

    /** 领取红包；未登录时打开登录页 */
    private void open() {
        // Without a login bean no claim is sent; the login screen opens and the dialog closes, so
        // the user must reopen it after logging in.
        LoginBean login = BaseApplication.getInstance().getLoginBean();
        if (login == null) {
            context.startActivity(new Intent(context, LoginActivity.class));
            dismiss();
            return;
        }
        // Disabling the button until the reply stops repeated taps from sending duplicate claims;
        // handleMessage above is the only place that enables it again.
        openView.setEnabled(false);
        RedPacketHelper.getLuckMoneyGet(context, packetId, login.id, handler);
    }
}
