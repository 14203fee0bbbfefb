/*
 * Singleton store of takeaway search history entries over one BaseDBHelper: it saves entries,
 * lists them highest id first, and deletes one or many.
 */
package com.ralnevio.taishanaijiawang.data.database;

import android.content.Context;

import com.ralnevio.taishanaijiawang.base.BaseDBHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayHotSerachBean;

import java.util.List;

public class TakeSearchHistoryDB {
	
	private static TakeSearchHistoryDB db = null;

	private BaseDBHelper helper;

	private TakeSearchHistoryDB(Context context) {
		helper = new BaseDBHelper(context);
	}

	/**
	 * 获取单例
	 * @param context
	 * @return
	 */
	public static TakeSearchHistoryDB getInstance(Context context) {
		if (db == null) {
			db = new TakeSearchHistoryDB(context);
		}
		return db;
	}
	
	/**
	 * The list is iterated directly, so it must not be null. Each entry is deleted by a separate
	 * call, and true is returned.
	 */
	public boolean deleteAll(List<TakeAwayHotSerachBean> list){
		for (TakeAwayHotSerachBean bean : list) {
			helper.getDbManager().delete(bean);
		}
		return true;
	}
	public void deleteOneEntity(TakeAwayHotSerachBean entity){
		helper.getDbManager().delete(entity);
	}
	
	public List<TakeAwayHotSerachBean> queryAll(){
		return helper.getDbManager().queryAllOrdered(TakeAwayHotSerachBean.class, " id desc ");
	}
	
	/**
	 * Returns true without examining any outcome of save.
	 */
	public boolean save(TakeAwayHotSerachBean entity){
		helper.getDbManager().save(entity);
		return true;
	}

}
