/*
 * Holds one template entry: a template number, index type and status mapped from JSON by Gson,
 * plus an untyped data payload.
 */
package com.ralnevio.taishanaijiawang.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppHomeTemplatesEntity implements Serializable{
	
	public AppHomeTemplatesEntity() {}
	
	@SerializedName("template")
	private int template;
	
	private Object templeteData;
	
	@SerializedName("index_type")
	private int indexType;
	
	@SerializedName("status")
	private int status;
	
	public int getIndexType() {
		return indexType;
	}

	public int getStatus() {
		return status;
	}

	public int getTemplate() {
		return template;
	}

	public Object getTempleteData() {
		return templeteData;
	}

	public void setIndexType(int indexType) {
		this.indexType = indexType;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTemplate(int template) {
		this.template = template;
	}

	public void setTempleteData(Object templeteData) {
		this.templeteData = templeteData;
	}
}
