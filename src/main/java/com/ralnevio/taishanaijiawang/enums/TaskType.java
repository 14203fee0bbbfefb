/*
 * Maps numeric task codes 0 to 5 to task kinds with Chinese labels, such as forum post, order,
 * takeaway order, second-hand, rental and one-yuan purchase post, and resolves a code back to its
 * kind.
 */
package com.ralnevio.taishanaijiawang.enums;

public enum TaskType {
    BBS_POST(0, "论坛帖子"),
    ORDER(1, "普通订单"),
    TAKEAWAY_ORDER(2, "外卖订单"),
    USED(3, "二手"),
    HOUSE(4, "租房"),
    ONESHOP(5, "一元购晒单");

    private int code;
    private String label;

    TaskType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Compares the code against each constant's code in turn, so fromCode(4) returns HOUSE; any
     * code outside 0 to 5 returns null, which callers must check for.
     */
    public static TaskType fromCode(int code) {
        if (code == BBS_POST.code) {
            return BBS_POST;
        } else if (code == HOUSE.code) {
            return HOUSE;
        } else if (code == USED.code) {
            return USED;
        } else if (code == ORDER.code) {
            return ORDER;
        } else if (code == TAKEAWAY_ORDER.code) {
            return TAKEAWAY_ORDER;
        } else if (code == ONESHOP.code) {
            return ONESHOP;
        } else {
            return null;
        }
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
