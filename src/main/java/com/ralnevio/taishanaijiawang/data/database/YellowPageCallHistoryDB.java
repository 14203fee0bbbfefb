/*
 * Keeps one history row per called business, keyed by shopid, through a singleton around one
 * BaseDBHelper. saveOrUpdate looks the shopid up, then either updates the matching rows or inserts
 * a new one. Lists come back highest id first.
 */
package com.ralnevio.taishanaijiawang.data.database;

import android.content.Context;

import com.ralnevio.taishanaijiawang.base.BaseDBHelper;
import com.ralnevio.taishanaijiawang.data.yellowpage.YellowPageBean;

import java.util.List;

/**
 * 
 * 
 * 记录拨打过的商家电话
 * 
 * 
 */
public class YellowPageCallHistoryDB {

	private static YellowPageCallHistoryDB db = null;

	private BaseDBHelper helper;

	private YellowPageCallHistoryDB(Context context) {
		helper = new BaseDBHelper(context);
	}

	/**
	 * 获取单例
	 * 
	 * @param context
	 * @return
	 */
	public static YellowPageCallHistoryDB getInstance(Context context) {
		if (db == null) {
			db = new YellowPageCallHistoryDB(context);
		}
		return db;
	}

	/**
	 * A null list is ignored; each bean is deleted by a separate call.
	 */
	public void deleteAllList(List<YellowPageBean> list) {
		if (list != null) {
			for (YellowPageBean bean : list) {
				deleteOneEntity(bean);
			}
		}
	}

	public void deleteOneEntity(YellowPageBean bean) {
		helper.getDbManager().delete(bean);
	}

	public List<YellowPageBean> queryAll() {
		return helper.getDbManager().queryAllOrdered(YellowPageBean.class,
				" id desc ");
	}

	/**
	 * 根据id查询指定对象
	 * 
	 * @param id
	 * @return
	 */
	public YellowPageBean queryObjByShopId(String id) {
		// The id is placed into the condition as written, without quotes, so 42 gives shopid=42.
		// Only the first match is returned.
		List<YellowPageBean> list = helper.getDbManager().queryWhere(
				YellowPageBean.class, "shopid=" + id);

		if (list != null && !list.isEmpty()) {
			return list.get(0);
		}

		return null;
	}

	public void save(YellowPageBean bean) {
		helper.getDbManager().save(bean);
	}

	/**
	 * 保存或者更新
	 * 
	 * @param entity
	 */
	public void saveOrUpdate(YellowPageBean entity) {
		if (entity != null) {
			// The shop id is turned into text by concatenating it with an empty string before the
			// lookup.
			YellowPageBean temp = queryObjByShopId("" + entity.getShopid());
			if (temp != null) {// 更新
				// The update targets every row holding that shopid.
				updateByShopid(entity, "" + entity.getShopid());
			} else {// 保存
				save(entity);
			}
		}
	}

	/**
	 * 更新
	 * 
	 * @param entity
	 * @return
	 */
	public boolean updateByShopid(YellowPageBean entity, String id) {
		helper.getDbManager()
				.updateWhere(entity, "shopid=" + id);
		return true;
	}

}
