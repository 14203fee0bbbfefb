/*
 * Defines the chat message sources (friend, platform, group and system), each with a label and a
 * color resource, looked up by integer code.
 */
package com.ralnevio.taishanaijiawang.enums;

import com.ralnevio.taishanaijiawang.R;

public enum IMMsgFromType {
    PERSON(0, 0, "好友", R.color.im_from_person_color),
    Platform(1, 1, "平台", R.color.im_from_platform_color),
    GROUP(2, 2, "群组", R.color.im_from_group_color),
    /**
     * SYSTEM is given the same color resource as GROUP.
     */
    SYSTEM(3, 3, "系统", R.color.im_from_group_color);

    private int code;
    private int filterValue;
    private String label;
    /**
     * Holds the R.color id passed to the constructor, not a drawable id.
     */
    private int iconResId;

    private IMMsgFromType(int code, int filterValue, String label,int iconResId) {
        this.code = code;
        this.filterValue = filterValue;
        this.label = label;
        this.iconResId=iconResId;
    }

    /**
     * Codes 0 to 3 map to the constants in declaration order, and anything else returns null.
     */
    public static IMMsgFromType fromCode(int code) {
        if (code == PERSON.code) {
            return PERSON;
        } else if (code == Platform.code) {
            return Platform;
        } else if (code == GROUP.code) {
            return GROUP;
        }else if (code == SYSTEM.code) {
            return SYSTEM;
        }
        return null;
    }

    public String getLabel() {
        return label;
    }

    public int getFilterValue() {
        return filterValue;
    }

    public int getIconResId() {
        return iconResId;
    }
}
