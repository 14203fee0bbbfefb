/*
 * Lets the user pick a date, and optionally an hour and minute, on wheel views, and returns the
 * text shown above the wheels to the caller. initData reads the starting value and flags from the
 * intent extras and builds the labels: ten years starting at the current one, month names from a
 * resource, and 24 hour and 60 minute labels. initView attaches adapters, preselects the given or
 * current date, and shows the time wheels only when the BIRTHDAY_FLAG_HM extra is positive. Every
 * wheel change stores the new index in year, month, day, hour or min and rewrites birthdayTv. The
 * confirm button sends that text back with result code BIRTHDAY_CODE.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;
import com.ralnevio.taishanaijiawang.view.wheelview.adapter.ArrayWheelAdapter;
import com.ralnevio.taishanaijiawang.view.wheelview.widget.OnWheelChangedListener;
import com.ralnevio.taishanaijiawang.view.wheelview.widget.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 生日设置
 */
@SuppressLint("NewApi")
public class DateTimeSettingActivity extends BaseActivity implements
        OnWheelChangedListener {
    @BindView(id = R.id.date_birthday_tv)
    TextView birthdayTv;
    @BindView(id = R.id.date_year_wv)
    private WheelView yearWheelView;
    @BindView(id = R.id.date_month_wv)
    private WheelView monthWheelView;
    @BindView(id = R.id.date_day_wv)
    private WheelView dayWheelView;
    @BindView(id = R.id.date_hour_wv)
    private WheelView hourWheelView;
    @BindView(id = R.id.date_min_wv)
    private WheelView minWheelView;
    private String mData;
    private String[] years;
    private String[] months;
    private String[] days;
    private String[] hours;
    private String[] mins;
    /**
     * These hold wheel indexes, not calendar values: year indexes years, and month 0 means
     * January, so the display code adds 1 to month and day.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int min;
    /**
     * Extra key for the caller's request code; a value of 101 makes confirm check the date with
     * DateUtils.isDateIllegal first.
     */
    public static final String REQUEST_CODE_TYPE = "request_code";
    public static final String BIRTHDAY_FLAG = "birthday";
    /**
     * Extra key for the flag that shows the hour and minute wheels when it is positive.
     */
    public static final String BIRTHDAY_FLAG_HM = "isshowhm";
    public static final int BIRTHDAY_CODE = 0x349;
    int showHMFlag;
    int requestCode;
    private final int DAY_28 = 28;
    private final int DAY_30 = 30;
    private final int DAY_29 = 29;
    private final int DAY_31 = 31;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_date_time);
    }

    @Override
    public void initData() {
        super.initData();
        // 标题栏
        initTitleBar();
        // Without extras, mData is empty so initView preselects today, and showHMFlag and
        // requestCode keep their default of 0.
        if (getIntent().getExtras() != null) {
            mData = getIntent().getExtras().getString(BIRTHDAY_FLAG, "");
            showHMFlag = getIntent().getExtras().getInt(BIRTHDAY_FLAG_HM);
            requestCode = getIntent().getExtras().getInt(REQUEST_CODE_TYPE);
        } else {
            mData = "";
        }
        months = getResources().getStringArray(R.array.months_item);
        // The year wheel offers only the current year and the nine after it.
        int start = Integer.valueOf(nowYear());
        years = new String[10];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(start + i);
        }
        hours = getHours();
        mins = getMins();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();
    }

    private void initTitleBar() {
        TitleBarUtils.createDateSelectTitleBar(mActivity).setOnRightClickListener(new ConfirmClickListener(this));
    }

    private void initView() {
        yearWheelView.setViewAdapter(new ArrayWheelAdapter<String>(this, years));
        monthWheelView
                .setViewAdapter(new ArrayWheelAdapter<String>(this, months));
        // Day wheel starts with 31 entries, matching January, the month wheel's initial item. The
        // adapter is rebuilt with the correct length when the month wheel changes, and in February
        // when the year wheel changes.
        dayWheelView.setViewAdapter(new ArrayWheelAdapter<String>(this,
                getDays(31)));
        yearWheelView.setAlpha(1);
        monthWheelView.setAlpha(1);
        dayWheelView.setAlpha(1);

        yearWheelView.setVisibleItems(7);
        monthWheelView.setVisibleItems(7);
        dayWheelView.setVisibleItems(7);

        yearWheelView.addChangingListener(this);
        monthWheelView.addChangingListener(this);
        dayWheelView.addChangingListener(this);
        // 当前年月日
        if (!mData.isEmpty()) {
            // mData is read as year-month-day split on '-': parts "03" and "15" select month index
            // 2 and day index 14. A year not among the ten offered is not selected by the loop.
            String[] tempDate = mData.split("-");
            String stringyear = tempDate[0];
            for (int i = 0; i < years.length; i++) {
                if (years[i].equals(stringyear)) {
                    yearWheelView.setCurrentItem(i);
                    break;
                }
            }
            monthWheelView.setCurrentItem(Integer.valueOf(tempDate[1]) - 1);
            dayWheelView.setCurrentItem(Integer.valueOf(tempDate[2]) - 1);
        } else {
            yearWheelView.setCurrentItem(0);
            // "MM" and "dd" are 1-based while the wheels are 0-based, so both lines subtract 1.
            monthWheelView.setCurrentItem(getDate("MM") - 1);
            dayWheelView.setCurrentItem(getDate("dd") - 1);
        }
        // With the flag at 0 or below, the time wheels are hidden and get no listener, so hour and
        // min stay 0 and the text keeps the date-only form.
        if (showHMFlag <= 0) {
            minWheelView.setVisibility(View.GONE);
            hourWheelView.setVisibility(View.GONE);
        } else {
            minWheelView.setVisibility(View.VISIBLE);
            hourWheelView.setVisibility(View.VISIBLE);
            hourWheelView.addChangingListener(this);
            minWheelView.addChangingListener(this);
            hourWheelView.setViewAdapter(new ArrayWheelAdapter<String>(this,
                    hours));
            minWheelView
                    .setViewAdapter(new ArrayWheelAdapter<String>(this, mins));
            hourWheelView.setAlpha(1);
            minWheelView.setAlpha(1);
            hourWheelView.setVisibleItems(7);
            minWheelView.setVisibleItems(7);
            // Hour labels run 00 to 23 and minute labels 00 to 59, so the current HOUR_OF_DAY and
            // MINUTE serve directly as wheel indexes.
            hourWheelView.setCurrentItem(getHour(new Date()));
            minWheelView.setCurrentItem(getMinute(new Date()));
        }
    }

    @SuppressWarnings("unused")
    private boolean compareTime() {
        return true;
    }

    /**
     * Formats the current time with the given pattern and parses the result as an int, so only
     * numeric patterns such as "MM" or "dd" fit.
     */
    @SuppressLint("SimpleDateFormat")
    private int getDate(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String date = sdf.format(new Date(System.currentTimeMillis()));
        return Integer.parseInt(date);
    }

    /**
     * Loads the day labels for a month of the given length; only 28, 29, 30 and 31 have a resource
     * array, and any other value returns null.
     */
    private String[] getDays(int day) {
        String[] days = null;
        switch (day) {
            case DAY_28:
                days = mContext.getResources().getStringArray(
                        R.array.days_28_item);
                break;
            case DAY_29:
                days = mContext.getResources().getStringArray(
                        R.array.days_29_item);
                break;
            case DAY_30:
                days = mContext.getResources().getStringArray(
                        R.array.days_30_item);
                break;
            case DAY_31:
                days = mContext.getResources().getStringArray(
                        R.array.days_31_item);
                break;
        }
        return days;
    }

    public static int getHour(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int hours = cal.get(Calendar.HOUR_OF_DAY);
        return hours;
    }

    /**
     * Labels are zero-padded to two digits with the hour suffix, so index 7 is "07时" and each
     * index equals its hour.
     */
    private String[] getHours() {
        String[] hours = new String[24];
        for (int i = 0; i < hours.length; i++) {
            if (i < 10) {
                hours[i] = "0" + i + "时";
            } else {
                hours[i] = i + "时";
            }
        }
        return hours;
    }

    private String[] getMins() {
        String[] mins = new String[60];
        for (int i = 0; i < mins.length; i++) {
            if (i < 10) {
                mins[i] = "0" + i + "分";
            } else {
                mins[i] = i + "分";
            }

        }
        return mins;
    }

    public static int getMinute(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int min = cal.get(Calendar.MINUTE);
        return min;
    }

    /**
     * Parses time with the time_birthday_format pattern into epoch milliseconds; a string that
     * fails to parse prints the stack trace and yields 0.
     */
    public long getTimestamp(String time) {
        SimpleDateFormat format = new SimpleDateFormat(
                getString(R.string.time_birthday_format));
        long timeStemp = 0;
        try {
            Date d = format.parse(time);
            timeStemp = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStemp;
    }

    private String nowYear() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(new Date());
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The wheels are told apart by their view id.
        switch (wheel.getId()) {
            case R.id.date_year_wv:
                year = newValue;
                // Only February's length depends on the year, so a year change rebuilds the day
                // wheel only while month index 1 is selected.
                if (month == 1) {
                    showDays(month);
                }
                showSelectedDate();
                break;
            case R.id.date_month_wv:
                month = newValue;
                // A month change always rebuilds the day wheel, since month lengths differ.
                showDays(newValue);
                showSelectedDate();
                break;
            case R.id.date_day_wv:
                day = newValue;
                showSelectedDate();
                break;
            case R.id.date_hour_wv:
                hour = newValue;
                // Once the hour or minute wheel moves, the text switches to "yyyy-MM-dd HH:mm". A
                // later date-wheel change keeps the time part while those wheels are shown.
                updateDate(years[year], month, day, hour, min);
                break;
            case R.id.date_min_wv:
                min = newValue;
                updateDate(years[year], month, day, hour, min);
                break;
        }
    }

    /** Refills the day wheel for the month, keeping the chosen day where the month has it. */
    private void showDays(int month) {
        // This must come first, because it fills the days field that the new adapter reads.
        updateDays(month);
        dayWheelView.setViewAdapter(new ArrayWheelAdapter<String>(this,
                days));
        // Clamps the day index when the month is shorter, e.g. day index 30 (the 31st) in a
        // 30-day month becomes 29.
        if (day >= days.length) {
            dayWheelView.setCurrentItem(days.length - 1);
        } else
            dayWheelView.setCurrentItem(day);
    }

    private void showSelectedDate() {
        // The time format is used only while the hour and minute wheels are shown.
        if (showHMFlag > 0) {
            updateDate(years[year], month, day, hour, min);
        } else {
            updateDate(years[year], month, day);
        }
    }

    /**
     * 月份改变时检查是那种日期，然后刷新天数
     *
     * @param month
     */
    private void updateDays(int month) {
        days = null;
        switch (month) {
            case 1:// 2
                // Leap-year check uses the year chosen on the wheel.
                int selectedYear = Integer.parseInt(years[year]);
                // A year divisible by 4 and not by 100, or divisible by 400, gets 29 days; so a
                // year divisible by 100 but not by 400 gets 28.
                if ((selectedYear % 4 == 0 && selectedYear % 100 != 0) || selectedYear % 400 == 0) {
                    days = getDays(29);
                } else {
                    days = getDays(28);
                }
                break;
            // Indexes 3, 5, 8 and 10 are the 30-day months April, June, September and November;
            // every other index except February gets 31.
            case 3:// 4
                days = getDays(30);
                break;
            case 5:// 6
                days = getDays(30);
                break;
            case 8:// 9
                days = getDays(30);
                break;
            case 10:// 11
                days = getDays(30);
                break;
            default:
                days = getDays(31);
                break;
        }
    }

    /**
     * 更新年月日日期显示
     *
     * @param year  年
     * @param month 月
     * @param day   日
     */
    private void updateDate(String year, int month, int day) {
        // Builds year-MM-dd from wheel indexes, adding 1 to month and day and zero-padding indexes
        // up to 8: month index 2 gives "03" and day index 11 gives "12".
        StringBuilder sb = new StringBuilder();
        sb.append(year).append("-");
        if (month <= 8) {
            sb.append("0" + (month + 1));
        } else {
            sb.append(month + 1);
        }
        sb.append("-");
        if (day <= 8) {
            sb.append("0" + (day + 1));
        } else {
            sb.append(day + 1);
        }
        birthdayTv.setText(sb.toString());
    }

    /**
     * Writes the same date part as the three-argument form, then a space and HH:mm. Hour and min
     * are used as they are and padded below 10, so hour 9 and min 5 give "09:05".
     */
    private void updateDate(String year, int month, int day, int hour, int min) {
        StringBuilder sb = new StringBuilder();
        sb.append(year).append("-");
        if (month <= 8) {
            sb.append("0" + (month + 1));
        } else {
            sb.append(month + 1);
        }
        sb.append("-");
        if (day <= 8) {
            sb.append("0" + (day + 1));
        } else {
            sb.append(day + 1);
        }
        sb.append(" ");
        if (hour < 10) {
            sb.append("0" + hour);
        } else {
            sb.append(hour);
        }
        sb.append(":");
        if (min < 10) {
            sb.append("0" + min);
        } else {
            sb.append(min);
        }
        birthdayTv.setText(sb.toString());

    }

    static class ConfirmClickListener
            implements PublicTitleBarBuilder.OnRightClickListener {
        final DateTimeSettingActivity activity;

        ConfirmClickListener(DateTimeSettingActivity datetimesettingactivity) {
            activity = datetimesettingactivity;
        }

        @Override
        public void onClick(View view, Object aobj[]) {
            boolean isStateIllegal = false;
            // Only request code 101 validates the text; other callers accept it as it stands. When
            // the check fails, the screen stays open and nothing is returned.
            if (activity.requestCode == 101) {
                String s = activity.birthdayTv.getText().toString().trim();
                isStateIllegal = DateUtils
                        .isDateIllegal(activity.mContext, s);
            }

            if (!isStateIllegal) {
                Intent intent = new Intent(
                        activity.mActivity, MineSelfSettingActivity.class);
                // The caller gets the text under the key "birthday", in the same form birthdayTv
                // shows: date only, or with time.
                intent.putExtra("birthday", activity.birthdayTv.getText().toString()
                        .trim());

                // Result code BIRTHDAY_CODE is what the caller expects. The Intent's target class does not
                // matter to setResult.
                activity.mActivity.setResult(BIRTHDAY_CODE, intent);

                activity.mActivity.finish();
            }
        }


    }
}
