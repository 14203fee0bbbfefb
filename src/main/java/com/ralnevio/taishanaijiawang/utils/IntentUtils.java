/*
 * Builds intents for screen changes and starts them from whatever context or fragment is at hand.
 * Plain starts add NEW_TASK only when the context is not an Activity. The flag variants always end
 * with NEW_TASK and add CLEAR_TOP unless flag is 1. openShopMain chooses between two shop screens
 * by product count, and each screen takes the shop bean under its own extra key. Several methods
 * are aliases.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralnevio.taishanaijiawang.activity.takeaway.SupermarketMainActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeAwayShopMainActivity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;

/**
 * 界面跳转工具。
 */
public class IntentUtils {

    /** 商品数量超过此值的外卖商家按超市页面打开 */
    private static final int SUPERMARKET_PROD_COUNT = 50;

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Starting an activity from a non-Activity context, such as the application or a service,
        // requires NEW_TASK; otherwise the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityWithExtras(Context context, Class<?> cls, Bundle extras) {
        startActivity(context, cls, extras);
    }

    /** NEW_TASK 启动，context 不是 Activity 时也可用 */
    public static void startActivityNewTask(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * flag 为 1 时只加 NEW_TASK；其他值同时 CLEAR_TOP 已存在的实例(与 MappingUtils 的 appWidgetId 约定一致)。
     */
    public static void startActivityWithFlag(Context context, Class<?> cls, int flag) {
        Intent intent = new Intent(context, cls);
        if (flag == 1) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // setFlags replaces any existing flags, and the addFlags that follows adds NEW_TASK in
            // both branches. So flag 1 gives NEW_TASK alone, and any other value gives CLEAR_TOP
            // plus NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** 结果回到 fragment 的 onActivityResult */
    public static void startFragmentActivityForResult(Fragment fragment, Class<?> cls, Bundle extras, int requestCode) {
        // getActivity() supplies the context, so this must be called while the fragment is
        // attached.
        Intent intent = new Intent(fragment.getActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开外卖商家主页。商品多的商家(超过 SUPERMARKET_PROD_COUNT)按超市页面打开，其余按外卖店铺页面；
     * 只带 id 的商家由页面自己请求详情。flag 的含义同 startActivityWithFlag。
     */
    public static void openShopMain(Context context, TakeAwayOutShopBean shop, int prodCount, int flag) {
        Intent intent = new Intent();
        // The test is strictly greater, so a shop with exactly 50 products still opens the
        // takeaway shop page.
        if (prodCount > SUPERMARKET_PROD_COUNT) {
            intent.setClass(context, SupermarketMainActivity.class);
            // Each target reads the shop under its own key, so the key must match the chosen
            // class.
            intent.putExtra(SupermarketMainActivity.SUPERMARKET_INFO_DATA, shop);
        } else {
            intent.setClass(context, TakeAwayShopMainActivity.class);
            intent.putExtra(TakeAwayShopMainActivity.SHOP_ITEM_KEY, shop);
        }
        // Uses the same flag rule as startActivityWithFlag: 1 gives NEW_TASK only, and anything
        // else gives CLEAR_TOP plus NEW_TASK.
        if (flag == 1) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void toTakeAwayShop(Context context, TakeAwayOutShopBean shop, int prodCount, int flag) {
        openShopMain(context, shop, prodCount, flag);
    }
}
