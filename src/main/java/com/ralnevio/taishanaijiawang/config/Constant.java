/*
 * Holds compile-time constants plus mutable static fields that act as process-wide shared state.
 * The app id appears under many names, and the forum broadcast keys under both sender and receiver
 * spellings. Every alias holds the same value, so code that sends with one name and listens with
 * another still matches. The mutable fields, such as the cart count, sync times, location and
 * server-provided labels, are plain statics read and written directly from anywhere.
 */
package com.ralnevio.taishanaijiawang.config;

/**
 * 全局常量与运行时共享的全局值
 */
public class Constant {

    /** 调试模式(为 true 时开启 ViewServer 布局调试) */
    public static final boolean DEBUG = false;

    /**
     * 应用(站点)编号, 与网页地址中的 accid=219 相同。代码里以多个名字读取它, 值都相同。
     */
    public static final int APP_ID = 219;
    /**
     * Every int alias from here through selectedProvinceId equals APP_ID; as compile-time
     * constants their values are inlined into the code that reads them.
     */
    public static final int appId = APP_ID;
    public static final int APP_CODE = APP_ID;
    public static final int appCode = APP_ID;
    public static final int APP_TYPE = APP_ID;
    public static final int appType = APP_ID;
    public static final int SITE_ID = APP_ID;
    public static final int siteId = APP_ID;
    public static final int CITY_CODE = APP_ID;
    public static final int channelCode = APP_ID;
    public static final int platformType = APP_ID;
    public static final int region = APP_ID;
    public static final int regionCode = APP_ID;
    public static final int selectedProvinceId = APP_ID;
    /** 红包接口的 appid 参数 */
    public static final int PAGE_SIZE = APP_ID;
    /** 聊天服务器加入时的系统(行业)编号 */
    public static final int INDUSTRY_ID = APP_ID;

    /** 购物车商品数量 */
    public static int cartCount = 0;

    /** 最近一次成功同步(请求返回)的时间, 毫秒 */
    public static long lastSyncTime = 0;

    /** 首页请求时间 */
    public static long requestTime = 0;

    /** 秒杀时间保存时刻, 秒 */
    public static long panicTimeSavedAt = 0;

    /**
     * 拍照/选图可选的图片数量
     */
    public static class TakePhotoImages {
        /**
         * Non-final, so any code can change the limit for later picks.
         */
        public static int maxCount = 9;
    }

    /**
     * 当前定位(定位成功后写入, 未定位时为 0)
     */
    public static class Location {
        /**
         * The double pairs and the string pair are separate fields; nothing here keeps latitude,
         * lat and currentLatitude in step, so each holds whatever its writer last stored.
         */
        public static double latitude = 0;
        public static double longitude = 0;
        public static double lat = 0;
        public static double lng = 0;
        public static String currentLatitude = "0";
        public static String currentLongitude = "0";
    }

    /**
     * 论坛广播的 action 与参数 key。发送方与接收方用不同的名字时, 值相同。
     */
    public static class ForumConstant {
        /** 帖子点击数变化 */
        public static final String ACTION_CLICK_COUNT = "com.ralnevio.taishanaijiawang.forum.ACTION_CLICK_COUNT";
        /**
         * Alias of ACTION_CLICK_COUNT; sender and receiver may use either name because the strings
         * are identical.
         */
        public static final String ACTION_FORUM_CLICK = ACTION_CLICK_COUNT;
        public static final String EXTRA_POST_ID = "forum_post_id";
        /**
         * Same key string as EXTRA_POST_ID, so an extra put under one name is read under the
         * other.
         */
        public static final String KEY_CLICK_FORUM_ID = EXTRA_POST_ID;

        /** 删帖 */
        public static final String ACTION_FORUM_DELETE = "com.ralnevio.taishanaijiawang.forum.ACTION_FORUM_DELETE";
        public static final String KEY_DELETE_FORUM_ID = "forum_delete_id";

        /** 推荐 */
        public static final String ACTION_FORUM_RECOMMEND = "com.ralnevio.taishanaijiawang.forum.ACTION_FORUM_RECOMMEND";
        public static final String KEY_RECOMMEND_FORUM_ID = "forum_recommend_id";
        public static final String KEY_RECOMMEND_STATE = "forum_recommend_state";

        /** 置顶 */
        public static final String ACTION_FORUM_TOP = "com.ralnevio.taishanaijiawang.forum.ACTION_FORUM_TOP";
        public static final String KEY_TOP_FORUM_ID = "forum_top_id";
        public static final String KEY_TOP_STATE = "forum_top_state";

        /** 帖子详情中的禁言 */
        public static final String ACTION_FORUM_FORBID = "com.ralnevio.taishanaijiawang.forum.ACTION_FORUM_FORBID";
        public static final String KEY_FORBID_USER_ID = "forbid_user_id";
        public static final String KEY_FORBID_COUNT = "forbid_count";
        public static final String KEY_FORBID_BBS_TYPE = "forbid_bbs_type";
        public static final String KEY_FORBID_STATE = "forbid_state";

        /** 禁言列表中的禁言变化 */
        public static final String ACTION_FORBID_CHANGE = "com.ralnevio.taishanaijiawang.forum.ACTION_FORBID_CHANGE";
        /**
         * ACTION_FORBID and the FORBID_* names alias the forbid-list keys; KEY_USER_ID and
         * FORBID_COUNT reuse the detail-screen strings forbid_user_id and forbid_count, so both
         * broadcasts share those two keys.
         */
        public static final String ACTION_FORBID = ACTION_FORBID_CHANGE;
        public static final String KEY_TYPE_ID = "forbid_type_id";
        public static final String FORBID_TYPE = KEY_TYPE_ID;
        public static final String KEY_USER_ID = KEY_FORBID_USER_ID;
        public static final String FORBID_USER_ID = KEY_USER_ID;
        public static final String FORBID_COUNT = KEY_FORBID_COUNT;
        public static final String KEY_FORBID_FLAG = "forbid_flag";
        public static final String FORBID_FLAG = KEY_FORBID_FLAG;
    }

    /**
     * 应用文字标签与开关。首页数据(aboutus)返回后部分值由服务器设置。
     */
    public static class TypeLable {
        /** 网站根地址与网页地址后缀 */
        public static final String BASE_URL = AppConfig.BASE_URL;
        /**
         * Appended to page addresses; it starts with "&", so the address must already contain a
         * query string, as every wweb_8 address here does.
         */
        public static final String URL_SUFFIX = "&from=app";

        /** 积分名称 */
        public static String jifenName = "积分";

        /** 余额(金币)名称与金额单位 */
        public static String moneyName = "金币";
        public static String moneyLabel = "元";
        public static String moneyUnit = "元";
        /** 积分价格(PriceUtil.formatUnitPrice)的单位 */
        public static String unit = "积分";
        /**
         * Fixed counterparts of moneyLabel and moneyUnit: these stay 元 even after the server
         * changes the non-final ones.
         */
        public static final String MONEY_LABEL = "元";
        public static final String MONEY_UNIT = "元";
        public static final String BALANCE_UNIT = "元";

        /** 抽奖 */
        public static String lottery = "抽奖";

        /** 一元购开关, 0 关闭 */
        public static int oneyuanFlag = 1;

        /** 论坛模板与模块样式, 2 为第二种样式 */
        public static int bbsTemplate = 1;

        /** 图片服务器地址 */
        public static String outServer = AppConfig.BASE_URL;
    }
}
