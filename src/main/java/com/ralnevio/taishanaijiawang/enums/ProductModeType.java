/*
 * Maps integer template codes to layout constants and back. Each constant pairs a code with a name
 * string. fromCode resolves an incoming code to its constant, and getCode returns it. The codes
 * fall into three groups: 1 to 7 for base templates, three-digit codes for text-free variants, and
 * the 1000 range for ads, shortcuts, lists, grids and the merchant head.
 */
package com.ralnevio.taishanaijiawang.enums;

public enum ProductModeType {
    //定义模板
    Ad(1001, "Ad"),
    ShortCut(1002, "ShortCut"),

    /**
     * Codes 1 to 7 are the base templates. A variant without text uses its base code times 100
     * plus 1, so OneBigTwoSmall (2) pairs with 201, TwoSmallOneBig (3) with 301, and
     * TwoLineEightPic (4) with 401.
     */
    ShopCart(1, "ShopCart"),
    OneBigTwoSmall(2, "OneBigTwoSmall"),
    OneBigTwoSmallNoTxt(201, "OneBigTwoSmallNoTxt"),
    TwoSmallOneBig(3, "TwoSmallOneBig"),
    TwoSmallOneBigNoTxt(301, "TwoSmallOneBigNoTxt"),
    TwoLineEightPic(4, "TwoLineEightPic"),
    TwoLineEightPicNoTxt(401, "TwoLineEightPicNoTxt"),
    ThreePicInLine(5, "ThreePicInLine"),
    TxtLeftPicRight(6, "TxtLeftPicRight"),
    TxtRightPicLeft(7, "TxtRightPicLeft"),
    /**
     * List, grid and merchant head take 1010, 1011 and 1012, after Ad and ShortCut at 1001 and
     * 1002, so 1003 to 1009 match no constant.
     */
    ProductList(1010, "ProductList"),
    ProductGrid(1011, "ProductGrid"),
    /**
     * The name of this constant starts with a lowercase letter, unlike the others, and name has no
     * getter.
     */
    TakeAwayMerchantHead(1012, "takeawayMerchantHead");

    private int code;
    private String name;

    ProductModeType(int code, String name) {
        this.code = code;
        this.name = name;
    }


    /**
     * Compares the code with each constant in declaration order through one chained conditional,
     * and returns the first match or null. For example, 301 fails the first six tests and matches
     * TwoSmallOneBigNoTxt, while 8 or 1003 fall through to null. A new constant has to be added to
     * this chain as well as to the list above, or its code will resolve to null. All the codes are
     * distinct, so the order of the tests never changes the result.
     */
    public static ProductModeType fromCode(int code) {
        return code == Ad.code ?
                Ad :
                code == ShortCut.code ?
                        ShortCut :
                        code == ShopCart.code ?
                                ShopCart :
                                code == OneBigTwoSmall.code ?
                                        OneBigTwoSmall :
                                        code == OneBigTwoSmallNoTxt.code ?
                                                OneBigTwoSmallNoTxt :
                                                code == TwoSmallOneBig.code ?
                                                        TwoSmallOneBig :
                                                        code == TwoSmallOneBigNoTxt.code ?
                                                                TwoSmallOneBigNoTxt :
                                                                code == TwoLineEightPic.code ?
                                                                        TwoLineEightPic :
                                                                        code == TwoLineEightPicNoTxt.code ?
                                                                                TwoLineEightPicNoTxt :
                                                                                code == ThreePicInLine.code ?
                                                                                        ThreePicInLine :
                                                                                        code == TxtLeftPicRight.code ?
                                                                                                TxtLeftPicRight :
                                                                                                code == TxtRightPicLeft.code ?
                                                                                                        TxtRightPicLeft :
                                                                                                        code == ProductList.code ?
                                                                                                                ProductList :
                                                                                                                code == ProductGrid.code ?
                                                                                                                        ProductGrid :
                                                                                                                        code == TakeAwayMerchantHead.code ?
                                                                                                                                TakeAwayMerchantHead :
                                                                                                                                null;

    }

    /**
     * Because every code is distinct, fromCode(getCode()) returns the same constant for each
     * entry.
     */
    public int getCode() {
        return code;
    }

}
