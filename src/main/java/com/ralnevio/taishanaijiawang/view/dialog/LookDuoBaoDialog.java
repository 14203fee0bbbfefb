/*
 * Shows, in a dialog, the list of numbers returned for one goods item, requested as page pageIndex
 * of size pageSize. onCreate makes the panel a square two thirds of the screen width, binds
 * DuoBaoNumberAdapter to the buyNumbers list and starts an AsyncTask that calls the request helper
 * with the handler. The handler replaces the list contents from the reply, shows how many entries
 * came back and refreshes the grid. The close button dismisses the dialog.
 */
package com.ralnevio.taishanaijiawang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.DuoBaoNumberAdapter;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.BuyNoBean;
import com.ralnevio.taishanaijiawang.data.helper.NetStatus;
import com.ralnevio.taishanaijiawang.data.helper.OneShoppingRequestHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LookDuoBaoDialog extends Dialog implements View.OnClickListener {

    Context context;
    String goodsId;
    int pageIndex,pageSize;

    private GridView gridView;
    DuoBaoNumberAdapter adapter;
    /**
     * The adapter is given this same list, which is only changed in place, never reassigned, so
     * notifyDataSetChanged is enough to refresh the grid.
     */
    List<BuyNoBean> buyNumbers = new ArrayList<>();
    TextView countText;
    public LookDuoBaoDialog(Context context,String goodsId,int pageIndex,int pageSize) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.goodsId  = goodsId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
    private TextView closeButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.look_duo_bao_dialog);
        RelativeLayout layout=(RelativeLayout)findViewById(R.id.lookdialog_layout);
        //得到屏幕宽度
        int width= DensityUtils.getDisplayMetrics(context).widthPixels;
        // Width and height are equal: a 1080-pixel screen gives a 720 by 720 panel.
        layout.getLayoutParams().width=(int) (width * 2.0F / 3.0F);
        layout.getLayoutParams().height=(int) (width * 2.0F / 3.0F);
        countText= (TextView) findViewById(R.id.lookdialog_count);
        closeButton = (TextView) findViewById(R.id.okTv);
        gridView = (GridView)findViewById(R.id.lookdialog_gridView);
        adapter = new DuoBaoNumberAdapter(buyNumbers,context);
        gridView.setAdapter(adapter);
        closeButton.setOnClickListener(this);
        // Started last because the handler needs adapter and countText to exist.
        new GetBuyNumbetThread().execute();
    }

    @Override
    public void onClick(View view) {
        // Only the close button is registered with this listener, so any click here closes.
        dismiss();
    }

    /**
     * Bound to the looper of the thread that creates the dialog, so the text and grid updates run
     * there rather than in doInBackground.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            NetStatus netStatus = (NetStatus) msg.obj;
            // Only an info of "500" is parsed; other replies leave the list unchanged.
            if ("500".equals(netStatus.info)) {
                try {
                    JSONObject jsonObject = new JSONObject(netStatus.json);
                    String json = jsonObject.getString("msg");
                    Gson gson = new Gson();
                    // Cleared before parsing so entries from an earlier reply are never mixed with
                    // new ones.
                    buyNumbers.clear();
                    List<BuyNoBean> beans = gson.fromJson(json, new TypeToken<List<BuyNoBean>>() {
                    }.getType());
                    if (beans != null) {
                        buyNumbers.addAll(beans);
                        // Shows the number of entries in this reply, e.g. "12" for twelve items.
                        countText.setText(beans.size()+"");
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 异步请求Thread
     */
    class GetBuyNumbetThread extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // The helper call runs off the main thread; nothing is returned because every result
            // goes through handler.
            OneShoppingRequestHelper.getOneShoppingMyBuyDetail(context, goodsId, pageIndex, pageSize,handler);
            return null;
        }
    }
}
