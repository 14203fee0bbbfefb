/*
 * Models product categories for physical goods, each with an id, picture, title, parent id and
 * child entries. parser() reads a JSON array and returns a List of categories cast to the caller's
 * T, not a single bean.
 */
package com.ralnevio.taishanaijiawang.data.find;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 实体商品分类
 */
public class MearchShopType extends BaseBean implements Serializable {

    private int id;
    private String pic;
    /**
     * Children are MearchShopChildType, not MearchShopType, so the tree is only two levels deep.
     */
    private List<MearchShopType.MearchShopChildType> sub;
    private String title;
    private int parent_id;

    /**
     * Always returns a non-null list, so T must be a List type. Example: "[]" gives an empty list,
     * while "[{"id":3}]" gives a list of one category with id 3.
     */
    @Override
    public <T> T parser(T jsonArray) {
        List<MearchShopType> list = new ArrayList<>();

        if ((jsonArray == null) || jsonArray.equals("[]") || jsonArray.equals("")) {
            list = new ArrayList<>();
        } else {
            String jsonStr = jsonArray.toString();
            // The TypeToken keeps the element type that erasure would drop, so Gson builds
            // MearchShopType elements instead of generic maps.
            Type type = new TypeToken<List<MearchShopType>>() {
            }.getType();
            List<MearchShopType> tmpLists = GsonUtil.fromJsonType(jsonStr, type);
            list.addAll(tmpLists);
        }
        return (T) list;

    }

    public int getId() {
        return this.id;
    }

    public int getParent_id() {
        return this.parent_id;
    }

    public String getPic() {
        return this.pic;
    }

    public List<MearchShopType.MearchShopChildType> getSub() {
        return this.sub;
    }

    public String getTitle() {
        return this.title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSub(List<MearchShopType.MearchShopChildType> sub) {
        this.sub = sub;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public class MearchShopChildType implements Serializable {

        private int id;
        private int parent_id;
        private String title;
        /**
         * Starts false. Its setter is named setIsMore while its getter is isMore().
         */
        private boolean isMore = false;

        public int getId() {
            return this.id;
        }

        public int getParent_id() {
            return this.parent_id;
        }

        public String getTitle() {
            return this.title;
        }

        public boolean isMore() {
            return this.isMore;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsMore(boolean isMore) {
            this.isMore = isMore;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
