/*
 * Parses one JSON object into a user profile with public fields: identity and location strings,
 * sex, counters, a medals list, a oneyuan block and a last_bbs entry, the last three built from
 * non-static inner classes. For null, "[]" or "" the parser returns a new blank FourmUserInfoBean
 * rather than null; any other text goes to GsonUtil.fromJsonType with this class's type.
 */
package com.ralnevio.taishanaijiawang.data.forum;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class FourmUserInfoBean extends BaseBean implements Serializable {
    public String headimage;

    public String userid;

    public String province;

    public String level_pic;

    public String nickname;

    public String isgin;

    public List<MedalsEntity> medals;

    public String medal_pic;

    public OneYuanEntity oneyuan;

    public int sex;

    public String city;

    public LastBBsEntity last_bbs;

    public int bbs;

    public int lucky;

    public int used;

    public int house;

    public int chat_flag;

    public class MedalsEntity implements Serializable {
        public String pic;

        public String name;

    }

    public class LastBBsEntity implements Serializable {
        /**
         * An int here, while ForumTopBBsEntity keeps its id as a String.
         */
        public int id;

        public String title;

    }

    public class OneYuanEntity implements Serializable {
        public int total;

        public int order;

        public int win;

        public int cmt;

    }

    @Override
    public <T> T parser(T o){
        if(o == null || o.equals("[]") || o.equals("")){
            return (T) new FourmUserInfoBean();
        }

        return (T) GsonUtil.fromJsonType(o.toString(), new TypeToken<FourmUserInfoBean>() {}.getType());
    }
}
