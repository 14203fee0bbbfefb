/*
 * Models a recommended item with public fields and a nested Mapping that can be built straight
 * from an org.json JSONObject. Both types are Serializable and override toString to give a
 * readable dump of their fields.
 */
package com.ralnevio.taishanaijiawang.data.find;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONObject;

public class RecommendProdEntity implements Serializable {
    /**
     * Pins the serialization version, so changing it makes instances written earlier unreadable.
     */
    private static final long serialVersionUID = 1411621464741769555L;
    public String description;
    public String image;
    public Mapping mapping;
    public String name;
    public int type;
    public String url;

    /**
     * Mapping is an inner, non-static class, so each instance holds a reference to an enclosing
     * RecommendProdEntity and is serialized along with it.
     */
    public class Mapping implements Serializable {
        public int alert;
        public String ad_id;
        public String ad_type;
        public int level;
        public String id;
        public int[] parent_id;
        public int type;

        public Mapping() {
        }

        public Mapping(JSONObject jSONObject) {
            // The opt* getters return defaults instead of throwing when a key is absent, so a
            // partial object still builds.
            this.alert = jSONObject.optInt("alert");
            this.level = jSONObject.optInt("level");
            this.id = jSONObject.optString("id");
            this.type = jSONObject.optInt("type");
            this.ad_id = jSONObject.optString("ad_id");
            this.ad_type = jSONObject.optString("ad_type");
            // parent_id is decoded with Gson only when the key holds an array; otherwise it stays
            // null.
            if (jSONObject.optJSONArray("parent_id") != null) {
                this.parent_id = (int[]) new Gson().fromJson(jSONObject.optJSONArray("parent_id").toString(), new TypeToken<int[]>() {
                }.getType());
            }
        }

        @Override
        public String toString() {
            // alert, ad_id and ad_type are left out of this string. A null parent_id prints as
            // null through Arrays.toString.
            return "level=" + this.level + ", id=" + this.id + ", type=" + this.type + ", parent_id=" + Arrays.toString(this.parent_id);
        }
    }

    @Override
    public String toString() {
        return "name=" + this.name + ", description=" + this.description + ", image=" + this.image + ", type=" + this.type + ", url=" + this.url + ", mapping=" + this.mapping;
    }
}
