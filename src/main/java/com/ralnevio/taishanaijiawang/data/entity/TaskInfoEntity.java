/*
 * Describes one upload task for a user: its ids, type, status, start and end times in
 * milliseconds, and a text description, with the current upload progress and its list of images
 * kept alongside. Every field is private and is reached only through getter and setter pairs, with
 * no logic between them. The progress, image list and image count fields carry the project's
 * Transient annotation, which sets them apart from the task's own record fields.
 */
package com.ralnevio.taishanaijiawang.data.entity;

import com.ralnevio.taishanaijiawang.core.database.annotate.Transient;

import java.io.Serializable;
import java.util.List;

/**
 * Without an explicit serialVersionUID the JVM derives one from the class shape, so adding or
 * removing a field makes earlier serialized instances unreadable.
 */
public class TaskInfoEntity implements Serializable{
	//自增长id
	private int id;
	//用户id
    private String userId;
    //任务类型
    private int tasktype;
    //任务类型名
    private int taskTypeName;
    //任务开始时间 毫秒
    private long starttime;
    //任务结束时间 毫秒
    private long endtime;
    //任务id
    private String taskId;
    //对应的任务详细id
    private String taskSubId;
    //任务描述信息
    private String taskInfo;
    //任务状态
    private int taskStatus;
    //当前图片上传进度
    @Transient
    private int curimguploadprocess;
    //当前图片上传进度信息
    @Transient
    private String curimguploadprocessinfo;
    /**
     * This is the project's own annotation, not the Java transient modifier, so Java serialization
     * of the task still writes this list and every UploadImgEntity in it.
     */
    @Transient
    private List<UploadImgEntity> imgs;
    //总图片数量
    @Transient
    private int totalimgcount;
    //剩余图片数量
    @Transient
    private int leftimgcount;
    
	public int getCurimguploadprocess() {
		return curimguploadprocess;
	}
	public String getCurimguploadprocessinfo() {
		return curimguploadprocessinfo;
	}
	public long getEndtime() {
		return endtime;
	}
	public int getId() {
		return id;
	}
	public List<UploadImgEntity> getImgs() {
		return imgs;
	}
	/**
	 * Nothing here keeps this count at or below totalimgcount, or in step with imgs, so whoever
	 * updates progress must set them together.
	 */
	public int getLeftimgcount() {
		return leftimgcount;
	}
	public long getStarttime() {
		return starttime;
	}
	public String getTaskId() {
		return taskId;
	}
	public String getTaskInfo() {
		return taskInfo;
	}
	public int getTaskStatus() {
		return taskStatus;
	}
	
	public String getTaskSubId() {
		return taskSubId;
	}
	public int getTaskTypeName() {
		return taskTypeName;
	}
	public int getTasktype() {
		return tasktype;
	}
	public int getTotalimgcount() {
		return totalimgcount;
	}
	public String getUserId() {
		return userId;
	}
	public void setCurimguploadprocess(int curimguploadprocess) {
		this.curimguploadprocess = curimguploadprocess;
	}
	public void setCurimguploadprocessinfo(String curimguploadprocessinfo) {
		this.curimguploadprocessinfo = curimguploadprocessinfo;
	}
	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImgs(List<UploadImgEntity> imgs) {
		this.imgs = imgs;
	}
	public void setLeftimgcount(int leftimgcount) {
		this.leftimgcount = leftimgcount;
	}
	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public void setTaskInfo(String taskInfo) {
		this.taskInfo = taskInfo;
	}
	public void setTaskStatus(int taskStatus) {
		this.taskStatus = taskStatus;
	}
	
	public void setTaskSubId(String taskSubId) {
		this.taskSubId = taskSubId;
	}
	public void setTaskTypeName(int taskTypeName) {
		this.taskTypeName = taskTypeName;
	}
	public void setTasktype(int tasktype) {
		this.tasktype = tasktype;
	}
	public void setTotalimgcount(int totalimgcount) {
		this.totalimgcount = totalimgcount;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
    
    
}
