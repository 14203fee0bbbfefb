/*
 * One setup entry with id, name and fee, read from the short JSON keys i, n and p by a plain Gson
 * instance, whose parser accepts either a single object or an array of them.
 */
package com.ralnevio.taishanaijiawang.data.delivery;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 跑腿配置
 */
public class RunerParams extends BaseBean implements Serializable {
    @SerializedName("i")
    private String id;
    @SerializedName("n")
    private String name;
    @SerializedName("p")
    private double fee;

    public double getFee() {
        return fee;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public <T> T parser(T bean) {
        if (bean == null || bean.equals("[]") || bean.equals(""))
            return null;

        String json = bean.toString();
        Object result = null;
        Gson gson = new Gson();
        // Text starting with "[{" becomes a List<RunerParams> and text starting with "{" a single
        // RunerParams; anything else, such as "[1]" or " {" with a leading space, falls through to
        // null, so T must match the shape of the text.
        if (json.startsWith("[{")) {
            return (T) gson.fromJson(json, new TypeToken<List<RunerParams>>() {
            }.getType());

        } else if (json.startsWith("{")) {
            result = gson.fromJson(json, RunerParams.class);
        }
        return (T) result;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
