/*
 * Holds one news entry in public String fields that Gson fills by matching JSON keys to field
 * names, so keys such as commentCnt and collect_count must match exactly. parser turns a JSON
 * array into a fresh ArrayList of entries, and toString lists every field.
 */
package com.ralnevio.taishanaijiawang.data.news;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsListItem extends BaseBean implements Serializable {

	public String id;
	public String title;
	public String content;
	public String source;
	public String date;
	public String image;
	public String commentCnt;
	public String collect_count;
	public String share_count;

	@Override
	public <T> T parser(T data) {

		// data must be non-null and its text must be a JSON array of entries.
		String json = data.toString();
		List<NewsListItem> results = new ArrayList<NewsListItem>();
		results.addAll(GsonUtil.<List<NewsListItem>>fromJsonType(json,
				new TypeToken<List<NewsListItem>>() {
				}.getType()));

		return (T) results;

	}

	@Override
	public String toString() {
		return "id=" + id
				+ ", title=" + title
				+ ", content=" + content
				+ ", source=" + source
				+ ", date=" + date
				+ ", image=" + image
				+ ", commentCnt=" + commentCnt
				+ ", collect_count=" + collect_count
				+ ", share_count=" + share_count;
	}
}
