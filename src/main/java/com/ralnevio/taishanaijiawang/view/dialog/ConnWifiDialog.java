/*
 * Checks whether the current Wi-Fi network redirects a probe request to a captive page and, when
 * that page names an allowed access point, asks the access point to open network access, then
 * shows the outcome in the dialog. onCreate sizes the card and calls startSetup. startSetup either
 * schedules the Wi-Fi-off case or starts a background thread in requestPortal. That thread and
 * handleResponse make the HTTP calls and post result codes 1001 to 1004 to handler, which updates
 * the icon and text. The shared cancelled flag stops results from being posted after a blocking
 * call returns.
 */
package com.ralnevio.taishanaijiawang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.entity.WifiResultEntity;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.ralnevio.taishanaijiawang.utils.HttpRequestUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConnWifiDialog extends Dialog {
    /**
     * Set through setCancelled and checked after each blocking HTTP call, so a cancelled dialog
     * gets no result message.
     */
    boolean cancelled;
    Context context;
    Dialog confirmDialog;

    /**
     * Access point ids accepted for setup, compared ignoring case; a null list accepts no id.
     */
    private List<String> allowedIds;

    TextView statusText;
    private LinearLayout container;
    ImageView statusIcon;

    public ConnWifiDialog(Context context, List<String> allowedIds) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.allowedIds = allowedIds;
    }

    /**
     * Closes the dialog three seconds after a result is shown; the isShowing check skips the
     * dismiss if the dialog was already closed.
     */
    final void dismissLater() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, 3000L);
    }

    /**
     * Returns true only for a non-empty id equal to some entry of allowedIds ignoring case, e.g.
     * "ab12" matches "AB12".
     */
    private boolean isAllowed(String wifiId) {

        if (StringUtils.isNullOrEmpty(wifiId) || allowedIds == null) {
            return false;
        }

        for (String id : allowedIds) {
            if (wifiId.equalsIgnoreCase(id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Receives the result codes from the worker thread, so the views are changed here rather than
     * inside requestPortal.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001: // 无需设置
                    statusIcon.clearAnimation();
                    statusIcon.setImageResource(R.drawable.wifi_waring);
                    statusText.setText("您的网络无需设置");
                    dismissLater();
                    break;
                case 1002: // 设置成功
                    statusIcon.clearAnimation();
                    statusIcon.setImageResource(R.drawable.wifi_waring);
                    statusText.setText("网络设置成功,您可以上网了!");
                    dismissLater();
                    break;
                case 1003: // 设置失败
                    statusIcon.clearAnimation();
                    statusIcon.setImageResource(R.drawable.wifi_failed);
                    statusText.setText("网络设置失败,请联系商家服务人员");
                    dismissLater();
                    break;
                // Closes this dialog before showing the prompt that leads to system settings.
                case 1004: // wifi 未打开
                    dismiss();
                    showSettingsPrompt();
                    break;

                default:
                    break;
            }
        }
    };

    private void startSetup() {

        statusText.setText("网络设置中，请稍后...");

        // When Wi-Fi is off, 1004 is delayed 1.5 seconds so the in-progress text shows before the
        // dialog closes.
        if (!isWifiEnabled2()) {
            handler.sendEmptyMessageDelayed(1004, 1500L);
        } else {
            requestPortal("http://www.baidu.com");
        }

    }

    private boolean isWifiEnabled2() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {

            return true;
        }
        return false;
    }

    /**
     * Runs the probe on a new thread because the HTTP calls block; each outcome, including any
     * exception, ends in one result message unless cancelled is set.
     */
    private void requestPortal(final String targetUrl) {
        new Thread() {

            @Override
            public void run() {
                super.run();
                try {

                    // checkUrl's result is treated as the address the probe ended on; null or
                    // empty reports failure 1003.
                    String url = HttpRequestUtils.checkUrl(targetUrl);

                    if (cancelled) {
                        return;
                    }

                    if (StringUtils.isNullOrEmpty(url)) {
                        handler.sendEmptyMessage(1003);
                        return;
                    }

                    // Only a match past index 0 counts; otherwise the network is taken as needing
                    // no setup (1001).
                    int wifiPageStartIndex = url.indexOf("wweb_8/wifi.php?");

                    if (wifiPageStartIndex > 0) {

                        String paramsString = url.substring(wifiPageStartIndex + "wweb_8/wifi.php?".length());

                        String[] values = paramsString.split("&");

                        Map<String, String> params = new HashMap<String, String>();

                        for (int i = 0; i < values.length; i++) {
                            String str = values[i];
                            // A pair without "=" makes kv[1] throw, which the catch below turns
                            // into failure 1003; a repeated key keeps its last value.
                            String[] kv = str.split("=");
                            params.put(kv[0], kv[1]);
                        }

                        String ip = params.get("apip");
                        String id = params.get("apid");

                        // An apid missing from the query gives null, which isAllowed rejects.
                        if (isAllowed(id)) {
                            handleResponse("http://" + ip + "/network?usetime=1440");
                        } else {
                            // wifi 没权限
                            handler.sendEmptyMessage(1003);
                        }

                    } else {
                        // 不需要设置
                        handler.sendEmptyMessage(1001);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(1003);
                }
            }
        }.start();
    }

    /**
     * Dismisses a prompt still open from an earlier call so only one is shown; the callbacks read
     * confirmDialog when clicked, by which time it holds the returned dialog.
     */
    final void showSettingsPrompt() {

        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }

        confirmDialog = DialogUtils.ComfirmDialog.showSeventhDialog(context, new DialogCallBack() {
            @Override
            public void onCallBack() {
                // Opens the system settings screen so Wi-Fi can be turned on, then closes the
                // prompt.
                context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                confirmDialog.dismiss();
            }
        }, new DialogCallBack() {
            @Override
            public void onCallBack() {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Called on requestPortal's worker thread; success (1002) needs a non-null parsed result with
     * status 1 and data exactly "chanceapp", and any other response reports 1003.
     */
    final void handleResponse(String targetUrl) {
        String responseString = HttpRequestUtils.fetchString(targetUrl);
        if (cancelled) {
            return;
        }

        WifiResultEntity result = GsonUtil.fromJson2(responseString, WifiResultEntity.class);

        if (result != null && result.getStatus() == 1 && "chanceapp".equals(result.getData())) {
            handler.sendEmptyMessage(1002);
        } else {
            handler.sendEmptyMessage(1003);
        }
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diaog_wifi_model2);
        statusText = (TextView) findViewById(R.id.wifi_status_description);
        container = (LinearLayout) findViewById(R.id.container);
        statusIcon = (ImageView) findViewById(R.id.wifi_status_icon);

        // The card is 4/5 of the screen width and its height 4/5 of that, e.g. a 1080-pixel screen
        // gives 864 by 691.
        int w = (int) (DensityUtils.getScreenWidth(context) * 4.0f / 5);

        // 设置固定大小
        container.getLayoutParams().width = w;
        container.getLayoutParams().height = (int) (w * 4f / 5);

        // Runs last because the handler writes to statusText and statusIcon, which are bound just
        // above.
        startSetup();
    }
}
