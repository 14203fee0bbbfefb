/*
 * Builds share links to the site's web pages. Each builder fills a page template, holding the
 * fixed accid 219 and an item id, with String.format. When a login code is given it adds "&scode="
 * and the Util.encode form of that code, and it ends with Constant.TypeLable.URL_SUFFIX, so the
 * suffix is the last part of the query. appendLoginCode and appendLoginCodeToUrl apply the same
 * scode and suffix step to a URL that is already built.
 */
package com.ralnevio.taishanaijiawang.utils;

import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.data.LoginBean;

public class ShareUrlUtils {
    /**
     * Each template has one %s for the item id; these do not end with URL_SUFFIX, since the
     * builders below add it after any scode.
     */
    private static final String outShopUrl = Constant.TypeLable.BASE_URL + "wweb_8/outshop.php?accid=219&id=" + "%s";
    /**
     * The templates differ only in page path; because each id is a format argument and not part of
     * the pattern, an id containing % is inserted literally.
     */
    private static final String shopUrl = Constant.TypeLable.BASE_URL + "wweb_8/shop.php?accid=219&id=" + "%s";
    private static final String bbsDetailUrl = Constant.TypeLable.BASE_URL + "wweb_8/bbs_detail.php?accid=219&id=" + "%s";
    private static final String usedItemUrl = Constant.TypeLable.BASE_URL + "wweb_8/useditem.php?accid=219&id=" + "%s";
    private static final String houseUrl = Constant.TypeLable.BASE_URL + "wweb_8/house.php?accid=219&id=" + "%s";
    private static final String newsUrl = Constant.TypeLable.BASE_URL + "wweb_8/news.php?accid=219&id=" + "%s";
    /**
     * Like its neighbours, this template does not carry URL_SUFFIX itself.
     */
    private static final String productUrl = Constant.TypeLable.BASE_URL + "wweb_8/product.php?accid=219&id=%s";
    private static final String yellowPagesUrl = Constant.TypeLable.BASE_URL + "wweb_8/yellow.php?accid=219&id=%s";
    private static final String oneYuanDetailUrl =  Constant.TypeLable.BASE_URL + "wweb_8/1yuan_products_detail.php?accid=219&pid=%1$s&tid=%2$s";
    private static final String oneYuanCommentUrl =  Constant.TypeLable.BASE_URL + "wweb_8/1yuan_products_comment.php?accid=219&id=%s";
    private static final String luckMoneyDetailUrl = Constant.TypeLable.BASE_URL + "wweb_8/luck_moneys_detail.php?accid=219&id=%s";
    /**
     * Keyed by uid rather than an item id; filled by buildMyLuckMoneysUrl.
     */
    private static final String myLuckMoneysUrl = Constant.TypeLable.BASE_URL + "wweb_8/myluck_moneys.php?accid=219&uid=%s";
    private static final String jobDetailUrl = Constant.TypeLable.BASE_URL + "wweb_8/job_detail.php?accid=219&id=%s";

    /**
     * Unlike the templates above, these two already end with URL_SUFFIX, so a builder fills in
     * only the id and appends nothing, as buildMemberInvitesUrl does.
     */
    private static final String dynamicUrl = Constant.TypeLable.BASE_URL + "wweb_8/dynamic.php?accid=219&id=%s" + Constant.TypeLable.URL_SUFFIX;
    private static final String memberInvitesUrl = Constant.TypeLable.BASE_URL + "/wweb_8/member_invites.php?accid=219&uid=%s" + Constant.TypeLable.URL_SUFFIX;

    /**
     * 获取邀请返利URL
     */
    public static String buildMemberInvitesUrl(String userId) {
        // There is no scode step here: the uid is the only value added, and a null id is formatted
        // as the text "null".
        return String.format(memberInvitesUrl, userId);
    }

    /**
     * 拼接登陆码，在url中
     *
     * @param url 待拼接的url
     * @param bean 登录用户，为空或无id时不拼接登陆码
     * @return 返回拼接后的结果
     */
    public static String appendLoginCode(String url, LoginBean bean) {
        String loginCode = "";
        String result = "";
        // The code is added only when there is a user with a non-empty id; that id, encoded,
        // becomes the scode.
        if (bean != null && !com.ralnevio.taishanaijiawang.core.utils.StringUtils.isEmpty(bean.id)) {
            loginCode = Util.encode(bean.id);
            // The scode goes before the suffix, matching the builders, so URL_SUFFIX still closes
            // the string.
            result = url + "&scode=" + loginCode + Constant.TypeLable.URL_SUFFIX;
        } else {
            // Without a usable user only the suffix is appended, so the result still ends with
            // URL_SUFFIX.
            result = url + Constant.TypeLable.URL_SUFFIX;
        }

        return result;
    }

    /**
     * 未登录时在url后拼接后缀，已登录时原样返回
     *
     * @param url 待拼接的url
     * @param bean 登录用户
     * @return 处理后的url
     */
    public static String appendLoginCodeIfMissing(String url, LoginBean bean) {
        // This is the reverse of appendLoginCode: the suffix is added only for a missing or
        // id-less user, and a logged-in user's url comes back unchanged, with neither scode nor
        // suffix added.
        if (bean == null || com.ralnevio.taishanaijiawang.core.utils.StringUtils.isEmpty(bean.id)) {
            return url + Constant.TypeLable.URL_SUFFIX;
        } else {
            return url;
        }
    }

    /**
     * 拼接登陆码，在url中
     *
     * @param scode 登陆码
     * @return 返回拼接后结果
     */
    public static String appendLoginCodeToUrl(String url, String scode) {
        // Unlike appendLoginCode, this takes a code string directly rather than a user whose id
        // becomes the code.
        String result = "";
        // A code judged empty by the core StringUtils gives the suffix-only form.
        if (com.ralnevio.taishanaijiawang.core.utils.StringUtils.isEmpty(scode)) {
            result = url + Constant.TypeLable.URL_SUFFIX;
        } else {
            // The parameter is reused to hold the encoded value; the caller's string is not
            // affected.
            scode = Util.encode(scode);
            result = url + "&scode=" + scode + Constant.TypeLable.URL_SUFFIX;
        }

        return result;
    }

    /**
     * 获取我的红包URL
     */
    public static String buildMyLuckMoneysUrl(String userId) {
        // Returns "" rather than a URL when there is no user id, so callers must check for an
        // empty result.
        if (com.ralnevio.taishanaijiawang.core.utils.StringUtils.isEmpty(userId)) {
            return "";
        }
        String result = "";
        result = String.format(myLuckMoneysUrl, userId);
        // The same user id fills the uid slot and, encoded, the scode: id 7 gives ...uid=7&scode=
        // plus encode("7") and the suffix.
        result += "&scode=" + Util.encode(userId) + Constant.TypeLable.URL_SUFFIX;
        return result;
    }

    /**
     * 获取黄页详情URL
     */
    public static String buildYellowPagesUrl(String shopId, String scode) {
        // Same two-way pattern as the builders below. An empty scode yields the template plus the
        // suffix; otherwise it yields the template, "&scode=", the encoded code and the suffix.
        if (com.ralnevio.taishanaijiawang.core.utils.StringUtils.isEmpty(scode)) {
            return String.format(yellowPagesUrl, shopId) + Constant.TypeLable.URL_SUFFIX;
        } else {
            return String.format(yellowPagesUrl, shopId) + "&scode=" + Util.encode(scode) +  Constant.TypeLable.URL_SUFFIX;
        }
    }

    /**
     * 获取一元购商品详情页URL
     *
     * @param scode  登陆码
     */
    public static String buildOneYuanDetailUrl(String pid, String tid, String scode) {
        if (com.ralnevio.taishanaijiawang.core.utils.StringUtils.isEmpty(scode)) {
            // The template uses positional %1$s and %2$s, so pid and tid must be passed in that
            // order.
            return String.format(oneYuanDetailUrl, pid, tid) + Constant.TypeLable.URL_SUFFIX;
        } else {
            return String.format(oneYuanDetailUrl, pid, tid) + "&scode=" + Util.encode(scode) + Constant.TypeLable.URL_SUFFIX;
        }
    }

    /**
     * 获取一元购商品评论URL
     *
     * @param productId 商品id
     * @param scode  登陆码
     */
    public static String buildOneYuanCommentUrl(String productId, String scode) {
        if (com.ralnevio.taishanaijiawang.core.utils.StringUtils.isEmpty(scode)) {
            return String.format(oneYuanCommentUrl, productId) + Constant.TypeLable.URL_SUFFIX;
        } else {
            return String.format(oneYuanCommentUrl, productId) + "&scode=" + Util.encode(scode) + Constant.TypeLable.URL_SUFFIX;
        }
    }

    /**
     * 获取红包详情URL
     */
    public static String buildLuckMoneyDetailUrl(String tid, String scode) {
        // The id fills the id slot; the scode is a separate login value and not derived from it,
        // as it is in buildMyLuckMoneysUrl.
        if (com.ralnevio.taishanaijiawang.core.utils.StringUtils.isEmpty(scode)) {
            return String.format(luckMoneyDetailUrl, tid) + Constant.TypeLable.URL_SUFFIX;
        } else {
            return String.format(luckMoneyDetailUrl, tid) + "&scode=" + Util.encode(scode) + Constant.TypeLable.URL_SUFFIX;
        }
    }

    /**
     * 获取商品URL
     */
    public static String buildProductUrl(String productId, String scode) {
        if (com.ralnevio.taishanaijiawang.core.utils.StringUtils.isEmpty(scode)) {
            return String.format(productUrl, productId) + Constant.TypeLable.URL_SUFFIX;
        } else {
            // Example: buildProductUrl("12", "abc") gives BASE_URL +
            // "wweb_8/product.php?accid=219&id=12&scode=" + Util.encode("abc") + URL_SUFFIX.
            return String.format(productUrl, productId) + "&scode=" + Util.encode(scode) + Constant.TypeLable.URL_SUFFIX;
        }
    }

    /**
     * 获取资讯URL
     */
    public static String buildNewsUrl(String newsId, String scode) {
        if (com.ralnevio.taishanaijiawang.core.utils.StringUtils.isEmpty(scode)) {
            return String.format(newsUrl, newsId) + Constant.TypeLable.URL_SUFFIX;
        } else {
            return String.format(newsUrl, newsId) + "&scode=" + Util.encode(scode) + Constant.TypeLable.URL_SUFFIX;
        }
    }

    /**
     * 获取二手市场URL
     */
    public static String buildUsedItemUrl(String usedId, String scode) {
        if (com.ralnevio.taishanaijiawang.core.utils.StringUtils.isEmpty(scode)) {
            return String.format(usedItemUrl, usedId) + Constant.TypeLable.URL_SUFFIX;
        } else {
            return String.format(usedItemUrl, usedId) + "&scode=" + Util.encode(scode) + Constant.TypeLable.URL_SUFFIX;
        }
    }

    /**
     * 获取房产URL
     */
    public static String buildHouseUrl(String houseId, String scode) {
        if (com.ralnevio.taishanaijiawang.core.utils.StringUtils.isEmpty(scode)) {
            return String.format(houseUrl, houseId) + Constant.TypeLable.URL_SUFFIX;
        } else {
            return String.format(houseUrl, houseId) + "&scode=" + Util.encode(scode) + Constant.TypeLable.URL_SUFFIX;
        }
    }

    /**
     * 获取论坛URL
     */
    public static String buildBbsDetailUrl(String bbsId, String scode) {
        if (com.ralnevio.taishanaijiawang.core.utils.StringUtils.isEmpty(scode)) {
            return String.format(bbsDetailUrl, bbsId) + Constant.TypeLable.URL_SUFFIX;
        } else {
            return String.format(bbsDetailUrl, bbsId) + "&scode=" + Util.encode(scode) + Constant.TypeLable.URL_SUFFIX;
        }
    }

    /**
     * 获取站内商家URL
     */
    public static String buildShopUrl(String merchantId, String scode) {
        // The shop and out-shop builders share the merchant-id shape and differ only in template
        // path.
        if (com.ralnevio.taishanaijiawang.core.utils.StringUtils.isEmpty(scode)) {
            return String.format(shopUrl, merchantId) + Constant.TypeLable.URL_SUFFIX;
        } else {
            return String.format(shopUrl, merchantId) + "&scode=" + Util.encode(scode) + Constant.TypeLable.URL_SUFFIX;
        }
    }

    /**
     * 获取站外商家URL
     */
    public static String buildOutShopUrl(String merchantId, String scode) {
        if (com.ralnevio.taishanaijiawang.core.utils.StringUtils.isEmpty(scode)) {
            return String.format(outShopUrl, merchantId) + Constant.TypeLable.URL_SUFFIX;
        } else {
            return String.format(outShopUrl, merchantId) +
                    "&scode=" + Util.encode(scode) +
                    Constant.TypeLable.URL_SUFFIX;
        }
    }

    /**
     * 构造招聘详细页url
     */
    public static String buildJobDetailUrl(String jobId, String scode) {
        if (com.ralnevio.taishanaijiawang.core.utils.StringUtils.isEmpty(scode)) {
            return String.format(jobDetailUrl, jobId) + Constant.TypeLable.URL_SUFFIX;
        } else {
            // Split over lines only; the order is the same scode-then-suffix as every other
            // builder.
            return String.format(jobDetailUrl, jobId) +
                    "&scode=" + Util.encode(scode) +
                    Constant.TypeLable.URL_SUFFIX;
        }
    }
}
