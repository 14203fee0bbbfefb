/*
 * Builds top-menu items from a numeric type code. The code becomes both the type and the id, and a
 * switch fills in the label and icon for known codes. toggleCollectState rewrites the label of an
 * existing item from its collect flag.
 */
package com.ralnevio.taishanaijiawang.utils;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;

/**
 * 顶部"更多"菜单项：按类型建菜单项(文字和图标)。
 * 1002 首页, 1003 消息, 1007 举报, 1008 倒序查看, 1009 收藏, 1010 删除, 1014 动态, 1015 店铺, 1016 评价,
 * 1101~1105 分享到微信好友、朋友圈、微信收藏、QQ、QQ空间。
 */
public class MenuUtils {

    public static OMenuItem createMenuItem(int type) {
        OMenuItem item = new OMenuItem();
        // id and type always hold the same value, so either one identifies the item.
        item.setType(type);
        item.setId(type);
        switch (type) {
            case 1002:
                set(item, "首页", R.drawable.menu_icon_home);
                break;
            case 1003:
                set(item, "消息", R.drawable.menu_icon_message);
                break;
            case 1007:
                set(item, "举报", R.drawable.menu_icon_report);
                break;
            case 1008:
                set(item, "倒序查看", R.drawable.menu_icon_sort);
                break;
            case 1009:
                set(item, "收藏", R.drawable.menu_icon_collect);
                break;
            case 1010:
                set(item, "删除", R.drawable.menu_icon_delete);
                break;
            case 1014:
                set(item, "动态", R.drawable.menu_icon_dynamic);
                break;
            case 1015:
                set(item, "店铺", R.drawable.menu_icon_store);
                break;
            case 1016:
                set(item, "评价", R.drawable.menu_icon_discuss);
                break;
            case 1101:
                set(item, "微信好友", R.drawable.share_icon_wechat);
                break;
            case 1102:
                set(item, "朋友圈", R.drawable.share_icon_moments);
                break;
            case 1103:
                set(item, "微信收藏", R.drawable.share_icon_wechat_favorite);
                break;
            case 1104:
                set(item, "QQ", R.drawable.share_icon_qq);
                break;
            case 1105:
                set(item, "QQ空间", R.drawable.share_icon_qzone);
                break;
            // An unknown code returns an item with type and id set but no name or icon.
            default:
                break;
        }
        return item;
    }

    /** 收藏项的文字随收藏状态切换(图标由菜单按 collect 自己切换) */
    public static void toggleCollectState(OMenuItem item) {
        // Only a collect value of 1 counts as collected and shows 取消收藏; any other value shows 收藏.
        item.setName(item.getCollect() == 1 ? "取消收藏" : "收藏");
    }

    private static void set(OMenuItem item, String name, int resId) {
        // pname always gets the same text as name.
        item.setName(name);
        item.setPname(name);
        item.setResId(resId);
    }
}
