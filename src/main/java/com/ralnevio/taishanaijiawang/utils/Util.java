/*
 * Static helpers for list and detail screens. They format a price as a sized, two-coloured span,
 * turn two coordinate pairs into a distance string or a range test, build dated image paths, hash
 * and Base64-encode text, wrap text in font tags, and supply the fixed sort options for the
 * product filter. The three distance methods repeat the same spherical computation, built on
 * toRadians and scaled by 6378137 to metres. No method keeps state of its own: shortMd5 builds on
 * md5, and both network checks hand off to NetUtil.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DateUtil;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.NetUtil;
import com.ralnevio.taishanaijiawang.data.find.ProductConditionScreenEntity;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class Util {

    /**
     * Degrees to radians, e.g. 180 gives π.
     */
    private static double toRadians(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context,float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5, truncated to 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 对传入的价格进行格式化，获取对应的价格样式
     */
    public static Spannable formatPrice(Context mContext, double price) {
        String priceStr = String.valueOf(price);
        String[] arr = priceStr.split("\\.");
        // A zero fraction is dropped, so 1200.0 shows as "1200" while 99.5 stays "99.5".
        if (arr.length >= 2 && Double.valueOf(arr[1].toString()) == 0) {
            priceStr = arr[0];
        }

        String showPriceStr = priceStr + "元";

        // The number's font shrinks as the price grows. Below 1000 a non-zero fraction picks the
        // smaller size, e.g. 99.5 gets 22dp while 99.0 gets 30dp.
        int priceSize;
        if (price >= 10000) {
            priceSize = DensityUtils.dpToPx(mContext, 6);
        } else if (1000 <= price && price < 10000) {
            priceSize = DensityUtils.dpToPx(mContext, 13);
        } else if (100 <= price && price < 1000) {
            priceSize = DensityUtils.dpToPx(mContext,
                    arr.length == 2 && Double.valueOf(arr[1].toString()) > 0 ? 12 : 20);
        } else {
            priceSize = DensityUtils.dpToPx(mContext,
                    arr.length == 2 && Double.valueOf(arr[1].toString()) > 0 ? 22 : 30);
        }

        int titleSize = DensityUtils.dpToPx(mContext, 12);
        Spannable span = new SpannableString(showPriceStr);
        // The span ranges split at priceStr.length(): the digits take priceSize and the middle
        // colour, and the trailing 元 takes 12dp and the suffix colour.
        span.setSpan(new AbsoluteSizeSpan(priceSize), 0, priceStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(titleSize), priceStr.length(),
                showPriceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.middle_text_color)), 0,
                priceStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 字体颜色
        span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.suffix_text_color)),
                priceStr.length(), showPriceStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 字体颜色
        return span;
    }

    /**
     * 获取到指定的两个坐标之间的距离 格式小于1千@m 大于1千@km
     */
    public static String formatDistance(double lowerLatitude, double lowerLongitude, double lat,
            double lon) {
        double dis = 0;
        double radLatitude1 = toRadians(lowerLongitude);
        double radLatitude2 = toRadians(lon);
        double a = radLatitude1 - radLatitude2;
        double b = toRadians(lowerLatitude) - toRadians(lat);
        dis = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLatitude1)
                * Math.cos(radLatitude2) * Math.pow(Math.sin(b / 2), 2)));
        // The central angle times 6378137 gives the distance in metres.
        dis = dis * 6378137;// 返回值单位 :m
        String distaceStr = "";
        String distaceUnit = "m";
        // Under 1000 m the result is rounded metres, e.g. 850.4 gives "850m". Otherwise it is
        // kilometres with one decimal, e.g. 2500 m gives "2.5km". Above 1000 km the value is
        // divided again by 1000 with a 千 prefix, and above 10000 km by 10000 with a 万 prefix.
        if (dis < 1000) {
            distaceStr = Math.round(dis) + distaceUnit;
        } else {
            // 保留一位小数
            dis = dis / 1000;
            String unit = "km";
            if (dis > 10000) {
                dis = dis / 10000;
                unit = "万" + unit;
                distaceStr = String.format("%.1f", dis);
            } else if (dis > 1000) {
                dis = dis / 1000;
                unit = "千" + unit;
                distaceStr = String.format("%.1f", dis);
            } else {
                distaceStr = String.format("%.1f", dis);
            }

            distaceStr += unit;
        }
        return distaceStr;
    }

    /**
     * 处理徽章的显示
     */
    public static String formatBadgeCount(int badgeCount) {
        // 150 gives "99+" and 42 gives "42".
        return badgeCount > 99 ? "99+" : String.valueOf(badgeCount);
    }

    public static String buildPhotoPath(int mId, int count) {
        String dirPre = DateUtil.getCurrentDateCompact();
        // The date folder groups files by day, and the millisecond timestamp together with id and
        // count keeps names apart, e.g. <date>/<millis>_7_3.png.
        return dirPre + "/" + System.currentTimeMillis() + "_" + mId + "_" + count + ".png";
    }

    /**
     * 登录码：把文字按 UTF-8 做 URL 安全的 Base64(不换行)，用作网页地址里的 scode。
     */
    public static String encode(String s) {
        // URL_SAFE uses - and _ in place of + and /, and NO_WRAP keeps the output on one line, so
        // the code can sit in a query parameter unescaped.
        return android.util.Base64.encodeToString(s.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
    }

    public static String md5(final String s) {
        String MD5 = "";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes("UTF-8"));
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Single-digit bytes are padded with a leading 0, e.g. 0x0A becomes "0a", so a
                // successful hash is always 32 lowercase hex characters.
                if (Integer.toHexString((0xFF & messageDigest[i])).length() == 1) {
                    hexString.append("0").append(Integer.toHexString((0xFF & messageDigest[i])));
                } else {
                    hexString.append(Integer.toHexString((0xFF & messageDigest[i])));
                }
            }
            MD5 = hexString.toString();
            return MD5;
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
        }

        // If either exception is caught, the empty initial value is returned.
        return MD5;

    }

    /**
     * 把两个字符串用_号连接起来
     */
    public static String joinWithUnderscore(String one, String two) {
        return one + "_" + two;
    }

    /**
     * 把两个字符串拼接起来，第二个加上颜色标签
     */
    public static String concatWithSuffixColor(String one, String two, int colorResId) {
        // Null or empty parts are skipped. The second part is wrapped in a font tag carrying
        // colorResId as a plain number, e.g. ("价格", "20", c) gives 价格<font color=c>20</font>.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(one)) {
            sb.append(one);
        }
        if (!TextUtils.isEmpty(two)) {
            sb.append("<font color=").append(colorResId).append(">");
            sb.append(two);
            sb.append("</font>");
        }
        return sb.toString();
    }

    /**
     * Works like concatWithSuffixColor, but only the middle part is wrapped in the font tag and
     * the third is appended plain after it.
     */
    public static String concatWithMiddleColor(String one, String two, String three,
            int colorResId) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(one)) {
            sb.append(one);
        }
        if (!TextUtils.isEmpty(two)) {
            sb.append("<font color=").append(colorResId).append(">");
            sb.append(two);
            sb.append("</font>");
        }
        if (!TextUtils.isEmpty(three)) {
            sb.append(three);
        }
        return sb.toString();
    }

    /**
     * 生成类目筛选条件数据
     */
    public static List<ProductConditionScreenEntity> createScreenConditions() {
        // Builds the five sort options in display order. Each carries a full label, a short label
        // and a type code (5, 1, 4, 0, 6), and the list is rebuilt on every call.
        List<ProductConditionScreenEntity> entities = new ArrayList<>();
        ProductConditionScreenEntity produce = new ProductConditionScreenEntity();
        produce.setFullName("人气最高");
        produce.setName("人气");
        produce.setType(5);
        entities.add(produce);

        ProductConditionScreenEntity conditionScreenEntity = new ProductConditionScreenEntity();
        conditionScreenEntity.setFullName("销量排序");
        conditionScreenEntity.setName("销量");
        conditionScreenEntity.setType(1);
        entities.add(conditionScreenEntity);

        ProductConditionScreenEntity recommend = new ProductConditionScreenEntity();
        recommend.setFullName("平台推荐");
        recommend.setName("推荐");
        recommend.setType(4);
        entities.add(recommend);

        ProductConditionScreenEntity location = new ProductConditionScreenEntity();
        location.setFullName("离我最近");
        location.setName("距离");
        location.setType(0);
        entities.add(location);

        ProductConditionScreenEntity rateScore = new ProductConditionScreenEntity();
        rateScore.setFullName("评价最好");
        rateScore.setName("评价");
        rateScore.setType(6);
        entities.add(rateScore);

        return entities;
    }

    /**
     * 判断两个坐标点的距离是否超出指定的范围（单位：公里）
     */
    public static boolean isWithinDistance(double lowerLatitude, double lowerLongitude, double lat,
            double lon, int area) {
        double dis = 0;
        double radLatitude1 = toRadians(lowerLongitude);
        double radLatitude2 = toRadians(lon);
        double a = radLatitude1 - radLatitude2;
        double b = toRadians(lowerLatitude) - toRadians(lat);
        dis = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLatitude1)
                * Math.cos(radLatitude2) * Math.pow(Math.sin(b / 2), 2)));
        dis = dis * 6378137;// 返回值单位 :m
        // Returns true only when the distance is strictly greater than area kilometres, e.g. area
        // 5 compares against 5000 m, so exactly 5000 m gives false.
        if (dis > area * 1000) {
            return true;
        }
        return false;
    }

    /**
     * 检测网络。如果OK返回true。否则弹出信息。并返回false
     */
    public static boolean checkNetworkOrToast(Context mContext) {
        boolean enable = true;
        // The toast appears only when no network is available, and false is then returned.
        if (!NetUtil.isNetworkAvailable(mContext)) {
            enable = false;
            ViewInject.toast(mContext.getString(R.string.network_not_available));
        }
        return enable;
    }

    public static String formatDistanceKm(double lowerLatitude, double lowerLongitude, double lat,
            double lon) {
        double dis = 0;
        double radLatitude1 = toRadians(lowerLongitude);
        double radLatitude2 = toRadians(lon);
        double a = radLatitude1 - radLatitude2;
        double b = toRadians(lowerLatitude) - toRadians(lat);
        dis = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLatitude1)
                * Math.cos(radLatitude2) * Math.pow(Math.sin(b / 2), 2)));
        dis = dis * 6378137;// 返回值单位 :m
        // Always kilometres with one decimal, even for short distances, e.g. 350 m gives "0.4".
        dis = dis / 1000;
        return String.format("%.1f", dis);
    }

    public static String formatWanCount(int count) {
        int temCount = count;
        // Counts up to and including 10000 are shown as they are. Above that, integer division
        // drops the remainder, e.g. 25999 gives "2万+".
        if (temCount <= 10000) {
            return String.valueOf(count);
        } else {
            return temCount / 10000 + "万+";
        }
    }

    public static String buildThumbnailPath(int mId, int count) {
        String dirPre = DateUtil.getCurrentDateCompact();
        // Same naming as buildPhotoPath, with a thb_ prefix to mark thumbnails in the same date
        // folder.
        return dirPre + "/thb_" + System.currentTimeMillis() + "_" + mId + "_" + count + ".png";
    }

    public static String shortMd5(final String s) {
        String longMd5 = md5(s);
        // Takes characters 8 to 23 of the 32-character digest, giving a 16-character string.
        String shortMd5 = longMd5.substring(8, 24);
        return shortMd5;
    }

    public static String concatWithPrefixColor(String one, String two, int colorResId) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(one)) {
            // The mirror of concatWithSuffixColor: the first part is wrapped in the font tag and
            // the second is appended plain.
            sb.append("<font color=").append(colorResId).append(">");
            sb.append(one);
            sb.append("</font>");
        }
        if (!TextUtils.isEmpty(two)) {
            sb.append(two);
        }
        return sb.toString();
    }

    public static boolean isNetworkAvailable(Context mContext) {
        return NetUtil.isNetworkAvailable(mContext);
    }

    /**
     * 交换前两个以空格分隔的词，用制表符连接；为空时返回空字符串
     */
    public static String swapFirstTwoWords(String sendContent) {
        String displayedString;
        if (com.ralnevio.taishanaijiawang.core.utils.StringUtils.isNullOrEmpty(sendContent)) {
            displayedString = "";
        } else {
            // Splits on single spaces and keeps only the first two words, swapped and joined by a
            // tab, e.g. "张三 李四 王五" gives "李四\t张三". Input with no space comes back unchanged.
            String[] contentStrings = sendContent.split(" ");
            if (contentStrings.length < 2) {
                displayedString = sendContent;
            } else {
                displayedString = contentStrings[1] + "\t" + contentStrings[0];
            }
        }
        return displayedString;
    }
}
