/*
 * Holds one page of product comments: a count summary from "cnt" and comment entries from "list".
 * parser() reads these from a JSON object into a new instance.
 */
package com.ralnevio.taishanaijiawang.data.find;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**返回商品评价实体 新
 */
public class ProdCommentNewListBean extends BaseBean implements Serializable {
    // "cnt":{"bad": 82,"total": 280,"good": 45},
    @SerializedName("cnt")
    private ProdDetailsCommentCountEntity commentCountObj;

    /**
     * SerializedName maps the "list" key onto this field, so the Java name can differ from the
     * JSON key.
     */
    @SerializedName("list")
    private List<ProdDetailsCommentEntity> commentList;

    public ProdDetailsCommentCountEntity getCommentCountObj() {
        return commentCountObj;
    }

    public List<ProdDetailsCommentEntity> getCommentList() {
        return commentList;
    }

    /**
     * Null, "[]" or "" gives null rather than an empty bean, so callers must check before reading
     * the counts or the list.
     */
    @Override
    public <T extends Object> T parser(T jsonArray) {
        if ((jsonArray == null) || jsonArray.equals("[]") || jsonArray.equals("")) {
            return null;
        } else {
            return (T) GsonUtil.fromJson2(jsonArray.toString(), ProdCommentNewListBean.class);
        }
    }

    public void setCommentCountObj(ProdDetailsCommentCountEntity commentCountObj) {
        this.commentCountObj = commentCountObj;
    }

    public void setCommentList(List<ProdDetailsCommentEntity> commentList) {
        this.commentList = commentList;
    }
}
