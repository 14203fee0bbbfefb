/*
 * Collects a contact name, a phone number and an arrival slot for an order, and hands them back to
 * the calling screen. launcherForResult packs the earlier entry and the shop's opening and rest
 * times as extras. initWidget turns those "HH:mm" strings into minutes of the day, builds seven
 * date choices and fills the time spinner. Picking a date calls fillTimes, which rebuilds the
 * shared times list behind timeAdapter. confirm checks the fields and returns the joined date and
 * time.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.order.OrderToStoreEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 到店信息：填写联系人、联系电话，在商家的营业时间内(避开休息时间)选到店日期和时间，
 * 以结果码 261 和 "entity" 返回给下单页面。到店时间为 "yyyy-MM-dd 周X HH:mm"，下单页取其第 1、3 段。
 */
public class AddToStoreInfoActivity extends BaseTitleBarActivity {

    /** 到店时间的间隔(分钟) */
    private static final int STEP = 30;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since that field runs from 1 for Sunday to 7 for
     * Saturday.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private EditText contactsEt;
    private EditText phoneEt;
    private Spinner dateSp;
    private Spinner timeSp;
    /**
     * dates and times are the adapters' own backing lists, so they are changed in place and
     * followed by a notify call, never replaced.
     */
    private final List<String> dates = new ArrayList<String>();
    private final List<String> times = new ArrayList<String>();
    private ArrayAdapter<String> timeAdapter;
    /**
     * Opening and rest bounds in minutes since midnight, set once in initWidget; the rest bounds
     * stay -1 when not given.
     */
    private int fromMinute;
    private int toMinute;
    private int restFromMinute;
    private int restToMinute;

    /**
     * The times are "HH:mm" strings; a null or empty one falls back to whole-day opening or to no
     * rest period.
     */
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

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("到店信息");
        Intent intent = getIntent();
        String fromTime = intent.getStringExtra("from_time");
        String toTime = intent.getStringExtra("to_time");
        String restFrom = intent.getStringExtra("rest_from_time");
        String restTo = intent.getStringExtra("rest_to_time");
        fromMinute = minutes(fromTime, 0);
        // A missing closing time becomes 1440. With a missing opening time (0) as well, every
        // half-hour slot from 00:00 to 23:30 counts as open.
        toMinute = minutes(toTime, 24 * 60);
        restFromMinute = minutes(restFrom, -1);
        restToMinute = minutes(restTo, -1);

        // Only fromTime decides whether "全天" is shown. The rest text appears only when both rest
        // bounds parsed and the end is later than the start.
        String hours = "营业时间: " + (StringUtils.isNullOrEmpty(fromTime) ? "全天" : fromTime + "-" + toTime);
        if (restFromMinute >= 0 && restToMinute > restFromMinute) {
            hours += "  休息时间: " + restFrom + "-" + restTo;
        }
        ((TextView) findViewById(R.id.add_to_store_hours_tv)).setText(hours);
        contactsEt = (EditText) findViewById(R.id.add_to_store_contacts_et);
        phoneEt = (EditText) findViewById(R.id.add_to_store_phone_et);
        dateSp = (Spinner) findViewById(R.id.add_to_store_date_sp);
        timeSp = (Spinner) findViewById(R.id.add_to_store_time_sp);

        // Only contacts and phone are restored from an earlier entry; the arrival time is always
        // picked again.
        OrderToStoreEntity old = (OrderToStoreEntity) intent.getSerializableExtra("to_store");
        if (old != null) {
            contactsEt.setText(old.getContacts());
            phoneEt.setText(old.getPhone());
        }

        // 今天起的 7 天
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            // Adding one day per step lets Calendar roll over months and years.
            dates.add(format.format(day.getTime()) + " " + WEEK[day.get(Calendar.DAY_OF_WEEK) - 1]);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        dateSp.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, dates));
        timeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, times);
        timeSp.setAdapter(timeAdapter);
        dateSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fillTimes(position == 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Fills today's list straight away, so the spinner has choices before any selection
        // callback. A later call for position 0 just rebuilds the same list, because fillTimes
        // clears it first.
        fillTimes(true);

        findViewById(R.id.add_to_store_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    @Override
    public void LoadingFarlureClickCallBack() {
    }

    /** 营业时间内每 STEP 分钟一档，避开休息时间；今天只列还没过去的 */
    private void fillTimes(boolean today) {
        Calendar now = Calendar.getInstance();
        // The one-minute offset drops the slot equal to the current time. At 14:30 earliest is
        // 871, so the first slot is 15:00 (900). Other days start from 0.
        int earliest = today ? now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 1 : 0;
        times.clear();
        for (int m = 0; m < 24 * 60; m += STEP) {
            // When closing is earlier than opening, the hours wrap past midnight: 22:00 (1320) to
            // 02:00 (120) keeps 22:00–23:30 and 00:00–02:00. Both ends are inclusive, so a closing
            // time of 18:00 still lists 18:00.
            boolean open = toMinute < fromMinute
                    ? m >= fromMinute || m <= toMinute
                    : m >= fromMinute && m <= toMinute;
            // Rest start is inclusive and rest end exclusive: 12:00–13:30 removes 12:00, 12:30 and
            // 13:00 but keeps 13:30. With both bounds at -1 no slot matches.
            boolean resting = m >= restFromMinute && m < restToMinute;
            if (open && m >= earliest && !resting) {
                times.add(String.format(Locale.CHINA, "%02d:%02d", m / 60, m % 60));
            }
        }
        timeAdapter.notifyDataSetChanged();
    }

    private void confirm() {
        String contacts = contactsEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(contacts)) {
            ViewInject.toast("请填写联系人");
            return;
        }
        if (StringUtils.isNullOrEmpty(phone)) {
            ViewInject.toast("请填写联系电话");
            return;
        }
        // The time list can be empty, for example late today after closing hours, and then nothing
        // is selected.
        if (timeSp.getSelectedItem() == null) {
            ViewInject.toast("请填写到店时间");
            return;
        }
        OrderToStoreEntity entity = new OrderToStoreEntity();
        entity.setContacts(contacts);
        entity.setPhone(phone);
        // The date item already carries the date and weekday, so one space and the "HH:mm" slot
        // complete the three parts.
        entity.setToStoreTime(dateSp.getSelectedItem() + " " + timeSp.getSelectedItem());
        setResult(261, new Intent().putExtra("entity", entity));
        finish();
    }

    /** "HH:mm" 为当天的分钟数；未给时为 empty */
    private static int minutes(String hhmm, int empty) {
        if (StringUtils.isNullOrEmpty(hhmm)) {
            return empty;
        }
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
