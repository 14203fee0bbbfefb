/*
 * Carries the server's answer about an app version: a force flag, a description, a download link
 * and page, the version text and a size.
 */
package com.ralnevio.taishanaijiawang.data.home;

import com.ralnevio.taishanaijiawang.data.BaseBean;

import java.io.Serializable;

public class AppVersionEntity extends BaseBean  implements Serializable{
	private static final long serialVersionUID = -5759983144957848348L;
	private int force;
	private String description;
	private String downloadurl;
	private String downloadpage;
	private String version;
	private float size;


	public int getForce() {
		return force;
	}
	public void setForce(int force) {
		this.force = force;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDownloadurl() {
		return downloadurl;
	}
	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public float getSize() {
		return size;
	}
	public void setSize(float size) {
		this.size = size;
	}
	public String getDownloadpage() {
		return downloadpage;
	}
	public void setDownloadpage(String downloadpage) {
		this.downloadpage = downloadpage;
	}
	/**
	 * Ignores its argument and returns null for every input, so this class is never filled through
	 * parser. Its values have to come from the setters or from a Gson call made directly on the
	 * class.
	 */
	@Override
	public <T> T parser(T t) {
		return null;
	}

}
