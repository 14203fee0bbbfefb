/*
 * Lets the user pick a birthday on three wheels (year, month, day), shows it as year-MM-dd text in
 * birthdayTv, and returns that text under "birthday" with result code BIRTHDAY_CODE. initData
 * builds a 100-year range ending at the current year and reads any date passed in. initView fills
 * the wheels and places them on that date, or on today's date if none was passed. Each wheel
 * change stores its index, refits the day wheel to the month's length and rebuilds the text. The
 * back key and both title-bar buttons finish only if compareTime finds the date is not later than
 * now.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;
import com.ralnevio.taishanaijiawang.view.wheelview.adapter.ArrayWheelAdapter;
import com.ralnevio.taishanaijiawang.view.wheelview.widget.OnWheelChangedListener;
import com.ralnevio.taishanaijiawang.view.wheelview.widget.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint(value={"NewApi"})
public class BirthdaySettingActivity
extends BaseActivity
implements OnWheelChangedListener {
    private final int DAY_28 = 28;
    private final int DAY_29 = 29;
    private final int DAY_30 = 30;
    private final int DAY_31 = 31;
    public static final String BIRTHDAY_FLAG = "birthday";
    public static final int BIRTHDAY_CODE = 841;
    @BindView(id=R.id.birthday_month_wv)
    private WheelView monthWheelView;
    @BindView(id=R.id.birthday_year_wv)
    private WheelView yearWheelView;
    @BindView(id=R.id.birthday_day_wv)
    private WheelView dayWheelView;
    private String[] years;
    private String[] months;
    private String[] days;
    // Wheel indexes, not calendar values: year indexes years, month is 0-based so 1 is February,
    // and day is 0-based.
    private int year;
    private int month;
    private int day;
    @BindView(id=R.id.birthday_setting_tv)
    TextView birthdayTv;
    private String mData;

    @Override
    public void setRootView() {
        this.setContentView(R.layout.activity_birthday_setting);
    }

    @Override
    public void initData() {
        super.initData();
        this.initTitleBar();
        // Expected as parts joined by "-"; an empty string makes initView start from today's date.
        this.mData = this.getIntent().getExtras().getString(BIRTHDAY_FLAG, "");
        this.months = this.getResources().getStringArray(R.array.months_item);
        int currentYear = Integer.valueOf(this.nowYear());
        this.years = new String[100];
        int index = 0;
        while (index < this.years.length) {
            // years[0] is the current year minus 99 and years[99] is the current year, so the last
            // index is this year.
            this.years[index] = String.valueOf(currentYear - 99 + index);
            ++index;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        this.initView();
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        // The day case has no body inside the switch; it falls out of the switch to the lines
        // after it.
        switch (wheelView.getId()) {
            default: {
                return;
            }
            case R.id.birthday_year_wv: {
                this.year = newValue;
                // A year change matters to the day count only in February, where a leap year
                // changes 28 days to 29.
                if (this.month == 1) {
                    this.showDays(this.month);
                }
                this.updateDate(this.years[this.year], this.month, this.day);
                return;
            }
            case R.id.birthday_month_wv: {
                this.month = newValue;
                this.showDays(newValue);
                this.updateDate(this.years[this.year], this.month, this.day);
                return;
            }
            case R.id.birthday_day_wv: 
        }
        this.day = newValue;
        this.updateDate(this.years[this.year], this.month, this.day);
    }

    private void initView() {
        this.yearWheelView.setViewAdapter(new ArrayWheelAdapter<String>(this, this.years));
        this.monthWheelView.setViewAdapter(new ArrayWheelAdapter<String>(this, this.months));
        // The day wheel starts with 31 days whatever month is shown; showDays refits it once the
        // month wheel changes.
        this.dayWheelView.setViewAdapter(new ArrayWheelAdapter<String>(this, this.getDays(31)));
        this.yearWheelView.setAlpha(255.0f);
        this.monthWheelView.setAlpha(255.0f);
        this.dayWheelView.setAlpha(255.0f);
        this.yearWheelView.setVisibleItems(7);
        this.monthWheelView.setVisibleItems(7);
        this.dayWheelView.setVisibleItems(7);
        this.yearWheelView.addChangingListener(this);
        this.monthWheelView.addChangingListener(this);
        this.dayWheelView.addChangingListener(this);
        // The year is matched by text, and the wheel stays where it was if no year matches. Month
        // and day become 0-based indexes, for example "03" gives month index 2 and "07" gives day
        // index 6.
        if (!this.mData.isEmpty()) {
            String[] dateParts = this.mData.split("-");
            String yearText = dateParts[0];
            int index = 0;
            while (index < this.years.length) {
                if (this.years[index].equals(yearText)) {
                    this.yearWheelView.setCurrentItem(index);
                    break;
                }
                ++index;
            }
            this.monthWheelView.setCurrentItem(Integer.valueOf(dateParts[1]) - 1);
            this.dayWheelView.setCurrentItem(Integer.valueOf(dateParts[2]) - 1);
            return;
        }
        // With no date passed in, the wheels go to the last year (the current one) and to today's
        // month and day, minus one for the 0-based index.
        this.yearWheelView.setCurrentItem(-1 + this.years.length);
        this.monthWheelView.setCurrentItem(-1 + this.getDate("MM"));
        this.dayWheelView.setCurrentItem(-1 + this.getDate("dd"));
    }

    private void updateDate(String yearText, int monthIndex, int dayIndex) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(yearText);
        stringBuilder.append("-");
        // Indexes 0 to 8 are months 1 to 9 and get a leading zero: index 2 gives "03" and index 9
        // gives "10". Days follow the same rule.
        if (monthIndex <= 8) {
            String monthText = "0" + (monthIndex + 1);
            stringBuilder.append(monthText);
        } else {
            stringBuilder.append(monthIndex + 1);
        }
        stringBuilder.append("-");
        if (dayIndex <= 8) {
            stringBuilder.append("0" + (dayIndex + 1));
        } else {
            stringBuilder.append(dayIndex + 1);
        }
        this.birthdayTv.setText(stringBuilder.toString());
    }

    /** Refills the day wheel for the month, keeping the chosen day where the month has it. */
    private void showDays(int monthIndex) {
        this.updateDays(monthIndex);
        this.dayWheelView.setViewAdapter(new ArrayWheelAdapter(this, this.days));
        // Clamps to the month's last day: day index 30 (the 31st) moved to a 30-day month puts the
        // wheel on index 29.
        if (this.day >= this.days.length) {
            this.dayWheelView.setCurrentItem(-1 + this.days.length);
        } else {
            this.dayWheelView.setCurrentItem(this.day);
        }
    }

    private void updateDays(int monthIndex) {
        this.days = null;
        // Index 1 is February; indexes 3, 5, 8 and 10 (April, June, September, November) fall out
        // of the switch to 30 days; every other month gets 31.
        switch (monthIndex) {
            default: {
                this.days = this.getDays(31);
                return;
            }
            case 1: {
                int selectedYear = Integer.parseInt(this.years[this.year]);
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400, so 2000
                // gets 29 days and 1900 gets 28.
                if (selectedYear % 4 == 0 && selectedYear % 100 != 0 || selectedYear % 400 == 0) {
                    this.days = this.getDays(29);
                    return;
                }
                this.days = this.getDays(28);
                return;
            }
            case 3: 
            case 5: 
            case 8: 
            case 10: 
        }
        this.days = this.getDays(30);
    }

    // Reads the day labels from string-array resources; any count other than 28 to 31 returns
    // null.
    private String[] getDays(int dayCount) {
        String[] dayArray = null;
        switch (dayCount) {
            case 28: {
                dayArray = this.mContext.getResources().getStringArray(R.array.days_28_item);
                break;
            }
            case 29: {
                dayArray = this.mContext.getResources().getStringArray(R.array.days_29_item);
                break;
            }
            case 30: {
                dayArray = this.mContext.getResources().getStringArray(R.array.days_30_item);
                break;
            }
            case 31: {
                dayArray = this.mContext.getResources().getStringArray(R.array.days_31_item);
                break;
            }
            default: {
                break;
            }
        }
        return dayArray;
    }

    private String nowYear() {
        return new SimpleDateFormat("yyyy").format(new Date());
    }

    @SuppressLint(value={"SimpleDateFormat"})
    private int getDate(String pattern) {
        // Formats now with a field pattern such as "MM" or "dd" and parses the digits, so "03"
        // becomes 3.
        return Integer.parseInt(new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis())));
    }

    // Parses with the format from the birthday_date_format string resource; a parse failure
    // returns 0, which compareTime treats as not later than now.
    public long getTimestamp(String dateText) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(this.getString(R.string.birthday_date_format));
        long timestamp = 0;
        try {
            timestamp = simpleDateFormat.parse(dateText).getTime();
        }
        catch (ParseException parseException) {
            parseException.printStackTrace();
        }
        return timestamp;
    }

    final boolean compareTime() {
        // Dates later than the current time show a toast and return false, which keeps the page
        // open.
        if (this.getTimestamp(this.birthdayTv.getText().toString().trim()) > System.currentTimeMillis()) {
            ViewInject.toast(this.getString(R.string.birthday_later_than_now));
            return false;
        }
        return true;
    }

    private void initTitleBar() {
        final DoneClickListener done = new DoneClickListener(this);
        // The left and right title buttons share one DoneClickListener, so both run the same
        // check-and-return path.
        TitleBarUtils.createDateSelectTitleBar(this.mActivity).setOnLeftClickListener(done).setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {
            @Override
            public void onRightClick(View view, Object ... args) {
                done.onLeftClick(view, args);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Key code 4 is the back key. super.onKeyDown is not called for it, so back leaves the
        // page only through the date check, and the method returns false either way.
        if (keyCode == 4) {
            if (this.compareTime()) {
                Intent intent = new Intent(this, MineSelfSettingActivity.class);
                intent.putExtra(BIRTHDAY_FLAG, this.birthdayTv.getText().toString().trim());
                this.setResult(BIRTHDAY_CODE, intent);
                this.finish();
                System.gc();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    // Holds the activity and reads its date text when a title button fires.
    static class DoneClickListener
    implements PublicTitleBarBuilder.OnLeftClickListener {
        final BirthdaySettingActivity activity;

        DoneClickListener(BirthdaySettingActivity birthdaySettingActivity) {
            this.activity = birthdaySettingActivity;
        }

        @Override
        public void onLeftClick(View view, Object ... args) {
            // Same as the back-key path: key "birthday" and result code BIRTHDAY_CODE. A future
            // date keeps the page open.
            if (this.activity.compareTime()) {
                Intent intent = new Intent(this.activity.mActivity, MineSelfSettingActivity.class);
                intent.putExtra("birthday", this.activity.birthdayTv.getText().toString().trim());
                this.activity.mActivity.setResult(BIRTHDAY_CODE, intent);
                this.activity.mActivity.finish();
                System.gc();
            }
        }
    }
}
