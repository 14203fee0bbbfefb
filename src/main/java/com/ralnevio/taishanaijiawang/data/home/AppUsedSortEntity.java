/*
 * Describes one category node with an id, title, picture, type, parent id and a list of
 * second-level entries. Besides the empty constructor used by Gson or by setters, a copy
 * constructor clones a node so that adding or removing entries in the copy's sub list leaves the
 * source's list unchanged.
 */
package com.ralnevio.taishanaijiawang.data.home;

import com.ralnevio.taishanaijiawang.data.used.UsedSecondSortEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppUsedSortEntity implements Serializable{

	private String id;
	private String title;
	private String pic;
	private String type;
	private String parent_id;
	private List<UsedSecondSortEntity> sub;

	public AppUsedSortEntity() {

	}

	/**
	 * A null argument yields an object with every field null. The sub list is rebuilt item by item
	 * through UsedSecondSortEntity's copy constructor, so the copy owns a new list. The String
	 * fields are shared, which is harmless because Strings cannot change.
	 */
	public AppUsedSortEntity(AppUsedSortEntity entity) {
		if (entity != null) {
			id = entity.getId();
			// A null sub list in the source stays null in the copy, for example one built
			// with the no-arg constructor and never given setSub.
			if (entity.getSub() != null) {
				sub = new ArrayList<UsedSecondSortEntity>();
				for (UsedSecondSortEntity item : entity.getSub()) {
					UsedSecondSortEntity ps = new UsedSecondSortEntity(item);
					sub.add(ps);
				}
			}
			title = entity.getTitle();
			pic = entity.getPic();
			type = entity.getType();
			parent_id = entity.getParent_id();
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public List<UsedSecondSortEntity> getSub() {
		return sub;
	}

	public void setSub(List<UsedSecondSortEntity> sub) {
		this.sub = sub;
	}

}
