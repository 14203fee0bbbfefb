/*
 * Holds public fields for a posted item's ids, jifen and empiric gains, and type, and parses a
 * JSON array into a List<PublishSetBean> via Gson.
 */
package com.ralnevio.taishanaijiawang.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class PublishSetBean extends BaseBean implements Serializable {
	public String id;
	public String userid;
	public String replyid;
	public int add_jifen;
	public String bbsforumid;
	public int add_empiric;
	public int type;

	@Override
	public <T> T parser(T obj) {
		// Only text starting with "[{" gives a list; a single object, "[]", "" or null gives null.
		List<PublishSetBean> data = null;
		if (obj != null && !obj.equals("[]") && !obj.equals("")) {
			String result = obj.toString();
			if (result.startsWith("[{")) {
				Gson gson = new Gson();

				data = gson.fromJson(result,
						new TypeToken<List<PublishSetBean>>() {
						}.getType());
			}
		}
		return (T) data;
	}
}
