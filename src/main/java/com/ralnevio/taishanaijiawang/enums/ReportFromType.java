/*
 * Defines the sources a report can come from, with filter values 1 to 3 read through
 * getFilterValue. RENTAL and SECONDHAND share code 1 and differ only in their filter value.
 */
package com.ralnevio.taishanaijiawang.enums;

public enum ReportFromType {
    FORUM(0, 1, "自己"),
    RENTAL(1, 2, "租房"),
    SECONDHAND(1, 3, "二手");


    private int code;
    private int filterValue;
    private String label;

    private ReportFromType(int code, int filterValue, String label) {
        this.code = code;
        this.filterValue = filterValue;
        this.label = label;
    }

    public int getFilterValue() {
        return filterValue;
    }
}
