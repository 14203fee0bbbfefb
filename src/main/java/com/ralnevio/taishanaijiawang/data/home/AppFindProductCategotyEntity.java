/*
 * Describes a product category with an id, title, type, parent id, picture and a list of
 * subcategories, and builds a list of categories from a JSON array. parser takes any value whose
 * toString() is that JSON and passes it, with the generic List type, to GsonUtil.fromJsonType. It
 * copies the result into a new ArrayList and returns that list cast to the caller's type
 * parameter. The nested ProductCategotySub holds the same fields for one subcategory, plus an
 * isMore switch that its constructor sets to true.
 */
package com.ralnevio.taishanaijiawang.data.home;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AppFindProductCategotyEntity extends BaseBean implements
		Serializable {

	private static final long serialVersionUID = 5168478315706120997L;
	public String id;
	public String title;
	public String type;
	public String parent_id;
	public String pic;
	public List<ProductCategotySub> sub;

	public String getId() {
		return id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public String getPic() {
		return pic;
	}

	public List<ProductCategotySub> getSub() {
		return sub;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	/**
	 * t must be non-null, since toString() is called on it directly. For example, text
	 * "[{\"id\":\"3\",\"sub\":[]}]" yields a one-element list. The returned value is always a List
	 * whatever T is, so a caller that assigns it to a non-List type gets a ClassCastException.
	 * addAll throws NullPointerException if fromJsonType hands back null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		String json = t.toString();
		List<AppFindProductCategotyEntity> list = new ArrayList<AppFindProductCategotyEntity>();
		list.addAll((Collection<AppFindProductCategotyEntity>) GsonUtil
				.fromJsonType(
						json,
						new TypeToken<List<AppFindProductCategotyEntity>>() {
						}.getType()));
		return (T) list;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setSub(List<ProductCategotySub> sub) {
		this.sub = sub;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// sub is printed through the list's own toString, which calls ProductCategotySub.toString
		// for each entry.
		return "id=" + id + ", title=" + title + ", type=" + type
				+ ", parent_id=" + parent_id + ", pic=" + pic + ", sub=" + sub;
	}
	/**
	 * A non-static inner class, so each instance holds a reference to an enclosing category, and
	 * serializing it also serializes that category.
	 */
	public class ProductCategotySub implements Serializable{
		private static final long serialVersionUID = -3855789814746456737L;
		public String id;
		public String title;
		public String pic;
		public String type;
		public String parent_id;
		public boolean isMore;
		public ProductCategotySub() {
			// isMore is true for any subcategory built with this constructor; setIsMore is the
			// only method that changes it.
			isMore=true;
		}
		
		public String getId() {
			return id;
		}

		public String getParent_id() {
			return parent_id;
		}

		public String getPic() {
			return pic;
		}

		public String getTitle() {
			return title;
		}

		public String getType() {
			return type;
		}
		
		public boolean isMore() {
			return isMore;
		}

		public void setId(String id) {
			this.id = id;
		}
		
		public void setIsMore(boolean isMore) {
			this.isMore = isMore;
		}

		public void setParent_id(String parent_id) {
			this.parent_id = parent_id;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setType(String type) {
			this.type = type;
		}

		@Override
		public String toString() {
			// The output is labelled "ProductClassifySub", not with this class's name, so a log
			// search by class name misses it.
			return "ProductClassifySub [id=" + id + ", title=" + title
					+ ", pic=" + pic + ", type=" + type + ", parent_id="
					+ parent_id + "]";
		}

	}
}
