/*
 * Defines the send states of a chat message (sending, succeeded and failed), each with a code from
 * 0 to 2 equal to its filter value.
 */
package com.ralnevio.taishanaijiawang.enums;

public enum IMMsgSendStatus {
    SENDING(0, 0, "发送中"),
    SENDSUCCESS(1, 1, "成功"),
    SENDFAILUR(2, 2, "失败");

    private int code;
    private int filterValue;
    private String label;

    private IMMsgSendStatus(int code, int filterValue, String label) {
        this.code = code;
        this.filterValue = filterValue;
        this.label = label;
    }

    /**
     * Returns null for any code outside 0 to 2; for example, a stored status of 3 resolves to
     * nothing.
     */
    public static IMMsgSendStatus fromCode(int code) {
        if (code == SENDING.code) {
            return SENDING;
        } else if (code == SENDSUCCESS.code) {
            return SENDSUCCESS;
        } else if (code == SENDFAILUR.code) {
            return SENDFAILUR;
        }
        return null;
    }

    public int getFilterValue() {
        return filterValue;
    }
}
