/*
 * Shows a single-choice list of delivery times built from the given strings, pre-checks one row,
 * and reports each tapped row through the callback; the cancel view dismisses without reporting
 * anything.
 */
package com.ralnevio.taishanaijiawang.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralnevio.taishanaijiawang.R;

import java.util.List;

/**
 * 选择送达时间的对话框：列出时间，点选后回调 SelectTimeCallBack。
 * Layout dialog_send_time: ListView send_time_list, View send_time_cancel.
 */
public class SendTimeDialog extends Dialog {

    public interface SelectTimeCallBack {
        void onTimeSelected(String time, int postion);
    }

    private SelectTimeCallBack callback;

    /** selected 为默认选中的位置 */
    public SendTimeDialog(Activity activity, final List<String> times, int selected) {
        super(activity, R.style.Theme_dialog);
        setContentView(R.layout.dialog_send_time);
        ListView listView = (ListView) findViewById(R.id.send_time_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, times));
        // An out-of-range index such as -1 leaves no row checked instead of failing.
        if (selected >= 0 && selected < times.size()) {
            listView.setItemChecked(selected, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog stays open after a pick, so dismissing it is up to the callback. With
                // no callback set, a tap only moves the check mark.
                if (callback != null) {
                    callback.onTimeSelected(times.get(position), position);
                }
            }
        });
        findViewById(R.id.send_time_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setCallback(SelectTimeCallBack callback) {
        this.callback = callback;
    }
}
