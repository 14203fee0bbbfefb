/*
 * Enumerates home page template kinds, each with a numeric code and a label equal to its constant
 * name, and resolves a code back to its constant.
 */
package com.ralnevio.taishanaijiawang.enums;

public enum TemplateType {
    Ad(15, "Ad"),//轮播
    ShortCut(14, "ShortCut"),//首页按钮组
    OS(4, "OS"),
    CityNews(6, "CityNews"),//同城资讯
    ShopRecommend(1, "ShopRecommend"),  //商家推荐1
    PanicBuy(3, "PanicBuy"), //抢购
    OneShopping(7, "OneShopping"), //一元购
    Used(8, "Used"), //二手
    House(9, "House"), //租房
    BBS(10, "BBS"), //论坛
    GroupBuy(11, "GroupBuy"), //团购
    JFBuy(12, "JFBuy"), //积分换购
    RedPacket(13, "RedPacket"), //幸运红包
    ProductList(2, "ProductList"), //产品列表2
    Recruit(18, "Recruit"),
    Coupon(17, "Coupon"),//优惠券模板
    Limittime(16, "Limittime"),//限时抢购模板
    /**
     * The constants from here on use codes from 1001 upward, set apart from the 1 to 18 range used
     * by the others.
     */
    ProductListHeader(1001, "ProductListHeader"), //1001
    BBS_POST(1002, "BBS_POST"), //1002
    BBS_HD(1003, "BBS_HD"), //1003
    BBS_HEADER(1004, "BBS_HEADER"); //1004
    /**
     * Codes do not follow declaration order, so ordinal() and code differ (Ad has ordinal 0 but
     * code 15); compare and store these values by getCode, never by ordinal.
     */
    private int code;
    private String label;
    TemplateType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Checks the constants one after another, and since every code is distinct the order of checks
     * does not change the result: fromCode(1002) returns BBS_POST, while an unused code such as 0
     * or 5 returns null.
     */
    public static TemplateType fromCode(int code) {
        if (code == Ad.code) {
            return Ad;
        } else if (code == ShortCut.code) {
            return ShortCut;
        } else if (code == OS.code) {
            return OS;
        } else if (code == CityNews.code) {
            return CityNews;
        } else if (code == ShopRecommend.code) {
            return ShopRecommend;
        } else if (code == PanicBuy.code) {
            return PanicBuy;
        } else if (code == OneShopping.code) {
            return OneShopping;
        } else if (code == Used.code) {
            return Used;
        } else if (code == House.code) {
            return House;
        } else if (code == BBS.code) {
            return BBS;
        } else if (code == GroupBuy.code) {
            return GroupBuy;
        } else if (code == JFBuy.code) {
            return JFBuy;
        } else if (code == RedPacket.code) {
            return RedPacket;
        } else if (code == ProductList.code) {
            return ProductList;
        } else if (code == Recruit.code) {
            return Recruit;
        } else if (code == Coupon.code) {
            return Coupon;
        }else if (code == Limittime.code) {
            return Limittime;
        }else if (code == ProductListHeader.code) {
            return ProductListHeader;
        }else if (code == BBS_HD.code) {
            return BBS_HD;
        }else if (code == BBS_POST.code) {
            return BBS_POST;
        }else if (code == BBS_HEADER.code) {
            return BBS_HEADER;
        }else {
            return null;
        }

    }

    public int getCode() {
        return code;
    }
}
