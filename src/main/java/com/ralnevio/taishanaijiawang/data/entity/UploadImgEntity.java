/*
 * Records one image queued for upload: its local full and thumbnail paths, the compressed and
 * thumbnail sizes in pw/ph and tw/th, its file size, an upload status, the server addresses, a
 * record id and type, and a time value. Fields are private with plain accessors, and each is zero
 * or null until set.
 */
package com.ralnevio.taishanaijiawang.data.entity;

import com.ralnevio.taishanaijiawang.core.database.annotate.Transient;

import java.io.Serializable;

/**
 * Only process carries the project's Transient annotation, which separates the live progress value
 * from uploadStatus, and uploadStatus stays with the rest of the record; Java serialization still
 * writes both.
 */
public class UploadImgEntity implements Serializable{
	//id，自增长
    private int id;
    //所属任务id
    private String recordeId;
    //图片本地路径
    private String localPic;
    //图片缩略图本地路径
    private String localThumbPic;
    //压缩图片宽度
    private int pw;
    //压缩图片高度
    private int ph;
    //缩略图片宽度
    private int tw;
    //缩略图片高度
    private int th;
    //图片文件大小
    private long imgsize;
    //当前图片上传进度
    @Transient
    private int process;
    //图片上传进度状态
    private int uploadStatus;
    //服务器缩略图地址
    private String serverThumbPicUrl;
    //服务器大图地址
    private String serverPicUrl;
    //记录类型
    private int recordeType;
    //时间
    private long time;
	public int getId() {
		return id;
	}
	public long getImgsize() {
		return imgsize;
	}
	public String getLocalPic() {
		return localPic;
	}
	public String getLocalThumbPic() {
		return localThumbPic;
	}
	public int getPh() {
		return ph;
	}
	public int getProcess() {
		return process;
	}
	public int getPw() {
		return pw;
	}
	public String getRecordeId() {
		return recordeId;
	}
	public int getRecordeType() {
		return recordeType;
	}
	
	public String getServerPicUrl() {
		return serverPicUrl;
	}
	public String getServerThumbPicUrl() {
		return serverThumbPicUrl;
	}
	public int getTh() {
		return th;
	}
	public long getTime() {
		return time;
	}
	public int getTw() {
		return tw;
	}
	public int getUploadStatus() {
		return uploadStatus;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * imgsize is a long, so sizes past 2 GB fit; nothing here checks that it matches the file at
	 * localPic.
	 */
	public void setImgsize(long imgsize) {
		this.imgsize = imgsize;
	}
	public void setLocalPic(String localPic) {
		this.localPic = localPic;
	}
	public void setLocalThumbPic(String localThumbPic) {
		this.localThumbPic = localThumbPic;
	}
	public void setPh(int ph) {
		this.ph = ph;
	}
	public void setProcess(int process) {
		this.process = process;
	}
	public void setPw(int pw) {
		this.pw = pw;
	}
	public void setRecordeId(String recordeId) {
		this.recordeId = recordeId;
	}
	public void setRecordeType(int recordeType) {
		this.recordeType = recordeType;
	}
	
	public void setServerPicUrl(String serverPicUrl) {
		this.serverPicUrl = serverPicUrl;
	}
	public void setServerThumbPicUrl(String serverThumbPicUrl) {
		this.serverThumbPicUrl = serverThumbPicUrl;
	}
	public void setTh(int th) {
		this.th = th;
	}
	/**
	 * time is a plain long and no unit is enforced here; only TaskInfoEntity states milliseconds,
	 * and only for its own start and end times.
	 */
	public void setTime(long time) {
		this.time = time;
	}
	public void setTw(int tw) {
		this.tw = tw;
	}
	public void setUploadStatus(int uploadStatus) {
		this.uploadStatus = uploadStatus;
	}
    
	
}
