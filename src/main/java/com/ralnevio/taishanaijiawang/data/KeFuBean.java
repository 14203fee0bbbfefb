/*
 * A contact with public userid, nickname and head image fields. parser returns a List<KeFuBean>
 * for text that begins "[{", and null otherwise.
 */
package com.ralnevio.taishanaijiawang.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class KeFuBean extends BaseBean {

	public String userid;
	public String nickname;
	public String headimg;

	@Override
	public <T> T parser(T data) {
		if (data == null || data.equals("[]")
				|| data.equals("")) {
			return null;
		}
		String result = data.toString();
		// A single object "{...}" is not parsed and yields null.
		if (result.startsWith("[{")) {
			Gson gson = new Gson();
			Type type = new TypeToken<List<KeFuBean>>() {
			}.getType();
			return (T) gson.fromJson(result, type);
		}

		return null;
	}

}
