/*
 * Parses JSON array text into a list of these entries, each holding public userid, nickname,
 * picture, sex and time fields.
 */
package com.ralnevio.taishanaijiawang.data.forum;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class FourmBannedListBean extends BaseBean {

    public String userid;

    public String nickname;

    public String level_pic;

    public String headimage;

    public int sex;

    public String time;

    @Override
    public <T> T parser(T o){
        // Null, "[]" and "" all give an empty ArrayList, so callers get a list rather than null.
        if(o == null || o.equals("[]") || o.equals("")){
            return (T) new ArrayList<FourmBannedListBean>();
        }

        return (T) GsonUtil.fromJsonType(o.toString(), new TypeToken<List<FourmBannedListBean>>() {}.getType());
    }
}
