/*
 * Holds one notification record and turns a JSON array string into a list of them through parser,
 * using Gson. Gson fills the private fields by name, so JSON keys must match id, message,
 * send_time, userid, url, url_type and mapping exactly. The setters let other code build or adjust
 * instances by hand.
 */
package com.ralnevio.taishanaijiawang.data;

import com.ralnevio.taishanaijiawang.core.database.annotate.Transient;
import com.ralnevio.taishanaijiawang.data.home.AppShortcutEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class NotificationBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -6754564813549375414L;
	private int id;
	private String message;
	private String send_time;
	private String userid;
	private String url;
	private String url_type;
	private AppShortcutEntity.Mapping mapping;

	/**
	 * This annotation is the project's own database marker, not Java's transient keyword, so Gson
	 * still reads an isread key from JSON if one is present.
	 */
	@Transient
	private boolean isread;

	public int getId() {
		return id;
	}

	public AppShortcutEntity.Mapping getMapping() {
		return mapping;
	}

	public String getMessage() {
		return message;
	}

	public String getSend_time() {
		return send_time;
	}

	public String getUrl() {
		return url;
	}

	public String getUrl_type() {
		return url_type;
	}

	public String getUserid() {
		return userid;
	}

	public boolean isread() {
		return isread;
	}

	@Override
	public <T> T parser(T obj) {
		// Returns null for null, "", "[]" or any text not starting with "[{", which includes a
		// single object and text with leading whitespace; for example "[{\"id\":3}]" yields a
		// one-element list. The result is a List cast to T, so callers must ask for a list type,
		// and this instance is left untouched.
		List<NotificationBean> data = null;
		if (obj != null && !obj.equals("[]") && !obj.equals("")) {
			String result = obj.toString();
			if (result.startsWith("[{")) {
				Gson gson = new Gson();

				data = gson.fromJson(result,
						new TypeToken<List<NotificationBean>>() {
						}.getType());
			}
		}
		return (T) data;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsread(boolean isread) {
		this.isread = isread;
	}

	public void setMapping(AppShortcutEntity.Mapping mapping) {
		this.mapping = mapping;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrl_type(String url_type) {
		this.url_type = url_type;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public String toString() {
		return "id=" + id + ", message=" + message + ", send_time=" + send_time
				+ ", userid=" + userid;
	}
}
