/*
 * Singleton store of search history entries: it saves them, lists them highest id first, and
 * deletes them one at a time.
 */
package com.ralnevio.taishanaijiawang.data.database;

import android.content.Context;

import com.ralnevio.taishanaijiawang.base.BaseDBHelper;
import com.ralnevio.taishanaijiawang.data.find.SearchHistoryEntity;

import java.util.List;

public class SearchHistoryDB {
	
	private static SearchHistoryDB db = null;

	private BaseDBHelper helper;

	private SearchHistoryDB(Context context) {
		helper = new BaseDBHelper(context);
	}

	/**
	 * 获取单例
	 * @param context
	 * @return
	 */
	public static SearchHistoryDB getInstance(Context context) {
		if (db == null) {
			db = new SearchHistoryDB(context);
		}
		return db;
	}
	/**
	 * A null list is ignored. Each entry is removed by its own delete call, and no transaction
	 * wraps the loop.
	 */
	public void deleteAllList(List<SearchHistoryEntity> list){
		if(list != null){
			for (SearchHistoryEntity bean : list) {
				deleteOneEntity(bean);
			}
		}
	}
	public void deleteOneEntity(SearchHistoryEntity bean){
		helper.getDbManager().delete(bean);
	}
	
	public List<SearchHistoryEntity> queryAll(){
		// The highest id is listed first.
		return helper.getDbManager().queryAllOrdered(SearchHistoryEntity.class, " id desc ");
	}
	
	public void save(SearchHistoryEntity entity){
		helper.getDbManager().save(entity);
	}

}
