/*
 * Persists takeaway cart lines, one row per shop, product and combination of up to four option ids
 * (poneId, aoneId, ptwoId, atwoId), through a singleton around one BaseDBHelper. queryExact is the
 * matcher shared by delete and saveOrUpdate. It loads the rows for the shop and product, then
 * compares the option ids in Java, treating null and empty as equal. Other methods clear the cart
 * entirely or per shop and list rows. queryObj builds a SQL filter that skips empty option ids.
 */
package com.ralnevio.taishanaijiawang.data.database;

import android.content.Context;
import android.database.DatabaseUtils;

import com.ralnevio.taishanaijiawang.base.BaseDBHelper;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayShopCartEntity;

import java.util.List;

/**
 * 外卖送购物车保存
 * 
 * 
 */
public class TakeawayShopcartDB {

    private static TakeawayShopcartDB db = null;

    private BaseDBHelper helper;

    private TakeawayShopcartDB(Context context) {
        helper = new BaseDBHelper(context);
    }

    /**
     * Quotes via DatabaseUtils.sqlEscapeString; a null value becomes the text 'null'.
     */
    private static String sqlValue(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Compares two option ids, treating null and empty as the same.
     */
    private static boolean sameOption(String a, String b) {
        // For example, (null, "") is true, ("", "x") is false and ("x", "x") is true.
        return StringUtils.isNullOrEmpty(a) ? StringUtils.isNullOrEmpty(b) : a.equals(b);
    }

    /**
     * Finds the row with the same shop, product and exactly the same option ids.
     */
    private TakeawayShopCartEntity queryExact(TakeawayShopCartEntity entity) {
        // Without a shop id there is no match, so saveOrUpdate inserts and delete removes nothing.
        if (StringUtils.isNullOrEmpty(entity.getShopId())) {
            return null;
        }
        List<TakeawayShopCartEntity> list = helper.getDbManager().queryWhere(
                TakeawayShopCartEntity.class, "shopId=" + sqlValue(entity.getShopId())
                        + " and prodId=" + sqlValue(entity.getProdId()));
        // Options are compared here rather than in SQL so that a null on one side and an empty
        // string on the other still count as the same option.
        if (list != null) {
            for (TakeawayShopCartEntity item : list) {
                if (sameOption(item.getPoneId(), entity.getPoneId())
                        && sameOption(item.getAoneId(), entity.getAoneId())
                        && sameOption(item.getPtwoId(), entity.getPtwoId())
                        && sameOption(item.getAtwoId(), entity.getAtwoId())) {
                    // The first row whose four options all match wins; any later duplicate is left
                    // alone.
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 获取单例
     *
     * @param context
     * @return
     */
    public static TakeawayShopcartDB getInstance(Context context) {
        if (db == null) {
            db = new TakeawayShopcartDB(context);
        }
        return db;
    }

    /**
     * 删除一条数据在购物车
     *
     * @param entity
     * @return
     */
    public boolean delete(TakeawayShopCartEntity entity) {
        if (entity.getId() > 0) {// 有主键,根据主键删除即可
            helper.getDbManager().delete(entity);
        } else {// 无主键,需要组装其他条件删除
            // Only the first row with the same option ids is deleted.
            TakeawayShopCartEntity objTemp = queryExact(entity);
            if (objTemp != null) {
                helper.getDbManager().delete(objTemp);
            }
        }

        return true;
    }

    /**
     * 删除一组数据
     *
     * @param list
     * @return
     */
    public boolean delete(List<TakeawayShopCartEntity> list) {
        // Each entity goes straight to the manager's delete, with no lookup by options, so
        // matching relies on what the entities already hold.
        for (TakeawayShopCartEntity entity : list) {
            helper.getDbManager().delete(entity);
        }
        return true;
    }

    /**
     * 删除全部数据。
     */
    public void deleteAll() {
        // With no condition, the delete is not limited to any shop.
        helper.getDbManager().deleteWhere(TakeawayShopCartEntity.class, null);
    }

    /**
     * 删除指定店铺购物车数据
     *
     * @param shopId
     */
    public void deleteAll(String shopId) {
        // A null shopId becomes the quoted text 'null' in the condition.
        helper.getDbManager().deleteWhere(TakeawayShopCartEntity.class, " shopId=" + sqlValue(shopId));
    }

    /**
     * 获取全部数据
     *
     * @return
     */
    public List<TakeawayShopCartEntity> queryAll() {
        return helper.getDbManager().queryAll(TakeawayShopCartEntity.class);
    }

    /**
     * 获取指定店铺全部数据
     *
     * @return
     */
    public List<TakeawayShopCartEntity> queryAll(String shopId) {
        // Returns null rather than an empty list when shopId is null or empty.
        if (!StringUtils.isNullOrEmpty(shopId)) {
            return helper.getDbManager().queryWhere(
                    TakeawayShopCartEntity.class, " shopId= " + sqlValue(shopId));
        }
        return null;
    }

    /**
     * 查询指定对象
     *
     * @param shopId
     * @param prodId
     * @return
     */
    public TakeawayShopCartEntity queryObj(String shopId, String prodId) {
        // All four option ids are null, so the filter is shop and product only, and a row with any
        // options may be returned.
        return queryObj(shopId, prodId, null, null, null, null);
    }

    /**
     * 查找对应对象
     *
     * @param shopId
     * @param prodId
     * @param poneId
     * @param aoneId
     * @param ptwoId
     * @param atwoId
     * @return
     */
    public TakeawayShopCartEntity queryObj(String shopId, String prodId,
                                           String poneId, String aoneId, String ptwoId, String atwoId) {
        TakeawayShopCartEntity entity = null;
        // Without a shop id, no query runs and null is returned.
        if (!StringUtils.isNullOrEmpty(shopId)) {
            StringBuffer sb = new StringBuffer();
            sb.append("shopId").append("=").append(sqlValue(shopId));

            sb.append(" and ");
            sb.append("prodId").append("=").append(sqlValue(prodId));

            // An empty option id is left out of the filter rather than matched as empty. Passing
            // only poneId therefore matches rows with any values in the other three, unlike
            // queryExact.
            if (!StringUtils.isNullOrEmpty(poneId)) {
                sb.append(" and ");
                sb.append("poneId").append("=").append(sqlValue(poneId));
            }

            if (!StringUtils.isNullOrEmpty(aoneId)) {
                sb.append(" and ");
                sb.append("aoneId").append("=").append(sqlValue(aoneId));
            }

            if (!StringUtils.isNullOrEmpty(ptwoId)) {
                sb.append(" and ");
                sb.append("ptwoId").append("=").append(sqlValue(ptwoId));
            }

            if (!StringUtils.isNullOrEmpty(atwoId)) {
                sb.append(" and ");
                sb.append("atwoId").append("=").append(sqlValue(atwoId));
            }

            List<TakeawayShopCartEntity> list = helper.getDbManager().queryWhere(
                    TakeawayShopCartEntity.class, sb.toString());
            // Only the first matching row is returned.
            if (list != null && !list.isEmpty()) {
                entity = list.get(0);
            }
        }

        return entity;
    }

    /**
     * 保存购物车数据
     *
     * @param entity
     */
    public void save(TakeawayShopCartEntity entity) {
        helper.getDbManager().save(entity);
    }

    /**
     * 保存购物车数据
     *
     * @param entity
     */
    public void saveOrUpdate(TakeawayShopCartEntity entity) {
        if (entity != null) {
            // The lookup uses queryExact, so an entity without a shop id is always inserted.
            TakeawayShopCartEntity objTemp = queryExact(entity);
            if (objTemp != null) {// 更新
                // The matched row is addressed by its own id, so only that one row receives the
                // entity's values.
                helper.getDbManager().updateWhere(entity, "id=" + objTemp.getId());
            } else {// 保存
                helper.getDbManager().save(entity);
            }
        }
    }

    /**
     * 更新购物车数据
     *
     * @param entity
     */
    public void update(TakeawayShopCartEntity entity) {
        // A null entity is ignored.
        if (entity != null) {
            helper.getDbManager().update(entity);
        }
    }
}
