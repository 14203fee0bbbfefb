/*
 * Builds the list of delivery-time choices for a takeaway shop from its opening hours, transit
 * time and shipping fee. getSendTimeList turns the hours into minutes of the day with toMinutes,
 * reads the transit time with transitMinutes, and makes each chosen minute into an entity through
 * slot and clock. A null shop gives an empty list, and so does a shop that is neither next-day nor
 * open right now.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.text.TextUtils;

import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwaySendTimeEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 外卖送达时间表。营业中时第一项为"立即送达"(现在加平均送达时间)，其后是今天营业时间内每半小时一个时段；
 * 预约商家(nextday_flag 为 1)只送明天，时段为明天营业时间内的，标 nextDayFlag 1(下单页与时间框都读作"明天")。
 * 每个时段的运费为商家运费。
 */
public class TakeAwaySendTimeUtil {

    /** 时段间隔(分钟) */
    private static final int STEP_MINUTES = 30;
    /** 商家没有给出平均送达时间时按 30 分钟 */
    private static final int DEFAULT_TRANSIT_MINUTES = 30;

    public static List<TakeAwaySendTimeEntity> getSendTimeList(TakeAwayOutShopBean shop) {
        List<TakeAwaySendTimeEntity> list = new ArrayList<TakeAwaySendTimeEntity>();
        if (shop == null) {
            return list;
        }
        int from = toMinutes(shop.from_time, 0);
        // A missing or unreadable closing time means 1439 minutes, 23:59.
        int to = toMinutes(shop.to_time, 24 * 60 - 1);
        int transit = transitMinutes(shop);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar now = Calendar.getInstance();
        int nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        String today = dateFormat.format(now.getTime());

        // 今天：营业中才有立即送达和今天的时段
        if (shop.nextday_flag != 1 && shop.isClose != 1 && nowMinutes >= from && nowMinutes <= to) {
            Calendar arrive = (Calendar) now.clone();
            arrive.add(Calendar.MINUTE, transit);
            // The date comes from now plus transit, so at 23:50 with 30 minutes of transit the
            // slot reads 00:20 and carries tomorrow's date.
            TakeAwaySendTimeEntity first = slot(clock(nowMinutes + transit), dateFormat.format(arrive.getTime()), shop.shipping_fee, 0, transit);
            list.add(first);
            // Example: open 480 to 1200 (08:00 to 20:00), now 610 (10:10), transit 30. The first
            // slot is 10:40 with mintime 30; start = (640 / 30 + 1) * 30 = 660, so the slots run
            // 11:00 (mintime 50), 11:30 and on up to 1230 (20:30, closing time plus transit), 20
            // slots in all.
            int start = ((nowMinutes + transit) / STEP_MINUTES + 1) * STEP_MINUTES;
            // m < 1440 keeps today's slots before midnight.
            for (int m = start; m <= to + transit && m < 24 * 60; m += STEP_MINUTES) {
                list.add(slot(clock(m), today, shop.shipping_fee, 0, m - nowMinutes));
            }
        }
        // 明天：预约商家
        if (shop.nextday_flag == 1) {
            Calendar tomorrow = (Calendar) now.clone();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            String date = dateFormat.format(tomorrow.getTime());
            // Rounds opening time plus transit up to a half hour: open 480 with transit 45 gives
            // 525, rounded to 540 (09:00). mintime counts through midnight, so at 22:00 (1320) the
            // 09:00 slot gets 1440 - 1320 + 540 = 660.
            for (int m = ((from + transit + STEP_MINUTES - 1) / STEP_MINUTES) * STEP_MINUTES;
                 m <= to + transit && m < 24 * 60; m += STEP_MINUTES) {
                list.add(slot(clock(m), date, shop.shipping_fee, 1, 24 * 60 - nowMinutes + m));
            }
        }
        return list;
    }

    private static TakeAwaySendTimeEntity slot(String time, String date, double fee, int nextDayFlag, int minutesFromNow) {
        TakeAwaySendTimeEntity entity = new TakeAwaySendTimeEntity();
        entity.time = time;
        entity.date = date;
        entity.fee = fee;
        entity.nextDayFlag = nextDayFlag;
        entity.mintime = minutesFromNow;
        return entity;
    }

    private static int transitMinutes(TakeAwayOutShopBean shop) {
        String text = !TextUtils.isEmpty(shop.avg_transit_time) ? shop.avg_transit_time : shop.transit_time;
        if (!TextUtils.isEmpty(text)) {
            // Keeps only the digits, so a text like "45分钟" reads as 45; one to four digits are
            // taken, and no digits or more than four fall back to 30.
            String digits = text.replaceAll("[^0-9]", "");
            if (digits.length() > 0 && digits.length() < 5) {
                return Integer.parseInt(digits);
            }
        }
        return DEFAULT_TRANSIT_MINUTES;
    }

    /** "HH:mm" 或 "HH:mm:ss" 转为当天的分钟数，解析失败用默认值 */
    private static int toMinutes(String time, int def) {
        if (TextUtils.isEmpty(time)) {
            return def;
        }
        String[] parts = time.trim().split(":");
        try {
            // "9:30" gives 570; seconds after a second colon are ignored, and text that is not a
            // number throws NumberFormatException and gives the default.
            return Integer.parseInt(parts[0].trim()) * 60 + (parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String clock(int minutes) {
        // Wraps past midnight: 1470 becomes 30 and prints as "00:30".
        minutes = minutes % (24 * 60);
        return String.format(Locale.CHINA, "%02d:%02d", minutes / 60, minutes % 60);
    }
}
