/*
 * Holds one shop review with its scores, pictures and an optional reply, and parser turns a JSON
 * array of reviews into a List.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.find.ProdDetailsCommentReplyEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class TakeAwayDiscussBean extends BaseBean implements Serializable {

	public String userid;

	public String headimage;

	public String nickname;

	public String score;

	public String content;

	public String time;

	public String[] thb_pictures;

	public String[] pictures;

	public String level_pic;

	public String metrol_pic;

	public ProdDetailsCommentReplyEntity reply;

	public String transit_time;// 送达时间

	public String quality_score;// 质量评分

	public String transit_score;// 配送评分

	@Override
	public <T> T parser(T t) {
		if (t != null && !t.equals("[]") && !t.equals("")) {
			String json = t.toString();
			List<TakeAwayDiscussBean> list = null;
			// Only text starting exactly with "[{" is parsed; a JSON object, or an array written
			// with a space such as "[ {", leaves list null, so it returns null just as empty input
			// does.
			if (json.startsWith("[{"))
				list = (List<TakeAwayDiscussBean>) GsonUtil.fromJsonType(json,
						new TypeToken<List<TakeAwayDiscussBean>>() {
						}.getType());
			return (T) list;
		} else {
			return null;
		}
	}
}
