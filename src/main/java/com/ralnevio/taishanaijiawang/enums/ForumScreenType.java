/*
 * Maps forum post filter codes 0 to 3 to constants and their labels. It builds label arrays for
 * display and looks up a filter value from a label, all through fromCode.
 */
package com.ralnevio.taishanaijiawang.enums;

public enum ForumScreenType {
    ALLPOST(0, 0, "全部"),
    THEMEPOST(1, 1, "主题帖"),
    VOTEPOST(2, 2, "投票帖"),
    SPORTPOST(3, 3, "活动帖"),;

    private int code;
    private int filterValue;
    private String label;

    private ForumScreenType(int code,int filterValue,String label) {
        this.code = code;
        this.filterValue=filterValue;
        this.label = label;
    }

    /**
     * Returns null for any code outside 0 to 3.
     */
    public static ForumScreenType fromCode(int code){
        if(code == ALLPOST.code){
            return ALLPOST;
        }else if(code == THEMEPOST.code){
            return THEMEPOST;
        }else if(code == VOTEPOST.code){
            return VOTEPOST;
        }else if(code == SPORTPOST.code){
            return SPORTPOST;
        }
        return null;
    }
    /**
     * Label i comes from code i, so the codes must stay contiguous from 0 in declaration order; a
     * gap would make fromCode return null and the loop would then throw a NullPointerException.
     */
    public static String[] getLabels(){
        String[] lables=new String[ForumScreenType.values().length];
        for(int i=0;i<ForumScreenType.values().length;i++){
            lables[i]=fromCode(i).getLabel();
        }
        return lables;
    }

    /**
     * Leaves out code 0 (ALLPOST): with four constants it fills three slots, slot i-1 from code i,
     * which gives the labels of codes 1, 2 and 3 in that order.
     */
    public static String[] getLabelsWithoutAll(){
        String[] lables=new String[ForumScreenType.values().length-1];
        for(int i=1;i<ForumScreenType.values().length;i++){
            lables[i-1]=fromCode(i).getLabel();
        }
        return lables;
    }

    public int getFilterValue() {
        return filterValue;
    }

    public String getLabel() {
        return label;
    }
    /**
     * Finds the constant whose label equals the argument exactly and returns its filterValue; for
     * example, VOTEPOST's label gives 2, and an unknown label or null gives -1.
     */
    public static int getValueByLabel(String label){
        String[] lables=new String[ForumScreenType.values().length];
        for(int i=0;i<ForumScreenType.values().length;i++){
            ForumScreenType type= fromCode(i);
            if(type.getLabel().equals(label)){
                return type.getFilterValue();
            }
        }
        return -1;
    }
}
