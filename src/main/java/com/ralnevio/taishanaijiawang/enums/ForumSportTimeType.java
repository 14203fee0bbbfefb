/*
 * Holds time-range filters for forum activity posts, with codes 0 to 3, a lookup from code and a
 * label array for display.
 */
package com.ralnevio.taishanaijiawang.enums;

public enum  ForumSportTimeType {
    ALLTIME(0, 0, "全部"),
    ONEWEEK(1, 1, "一个星期内"),
    ONEMOTH(2, 2, "一个月内"),
    ONEWYEAR(3, 3, "半年内"),;

    private int code;
    private int filterValue;
    private String label;

    private ForumSportTimeType(int code,int filterValue,String label) {
        this.code = code;
        this.filterValue=filterValue;
        this.label = label;
    }

    /**
     * Any code outside 0 to 3 yields null.
     */
    public static ForumSportTimeType fromCode(int code){
        if(code == ALLTIME.code){
            return ALLTIME;
        }else if(code == ONEWEEK.code){
            return ONEWEEK;
        }else if(code == ONEMOTH.code){
            return ONEMOTH;
        }else if(code == ONEWYEAR.code){
            return ONEWYEAR;
        }
        return null;
    }
    /**
     * Works like ForumScreenType.getLabels: slot i holds the label of code i, so the codes must
     * run from 0 without gaps or fromCode returns null inside the loop.
     */
    public static String[] getLabels(){
        String[] lables=new String[ForumSportTimeType.values().length];
        for(int i=0;i<ForumSportTimeType.values().length;i++){
            lables[i]=fromCode(i).getLabel();
        }
        return lables;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

}
