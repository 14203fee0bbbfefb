/*
 * Describes one upload task: owner, type codes, status, free-text info, start and end times, and
 * the image entity being uploaded. It neither extends BaseBean nor has a parser, so it is built
 * and read only through its setters and getters. Because it is Serializable, java.io serialization
 * of it also needs UploadImgEntity to be serializable.
 */
package com.ralnevio.taishanaijiawang.data;

import com.ralnevio.taishanaijiawang.data.entity.UploadImgEntity;

import java.io.Serializable;

public class TaskBean implements Serializable {
	/**
	 * starttime and endtime are longs with no unit fixed here, and both are 0 until set.
	 */
	private long starttime;
	private long endtime;

	private int id;
	private String userId;
	private int taskTypeName;// 图片上传的类型
	private int tasktype;// 上传图片或上传视频
	private String taskId;// 跟拍客表中的id
	private String taskInfo;
	/**
	 * taskStatus is a raw int, and this class defines no values for it.
	 */
	private int taskStatus;

	// 上传的图片
	private UploadImgEntity imgsEntity;

	public long getEndtime() {
		return endtime;
	}

	public int getId() {
		return id;
	}

	public UploadImgEntity getImgsEntity() {
		return imgsEntity;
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

	public int getTaskTypeName() {
		return taskTypeName;
	}

	public int getTasktype() {
		return tasktype;
	}

	public String getUserId() {
		return userId;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImgsEntity(UploadImgEntity imgsEntity) {
		this.imgsEntity = imgsEntity;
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

	public void setTaskTypeName(int taskTypeName) {
		this.taskTypeName = taskTypeName;
	}

	public void setTasktype(int tasktype) {
		this.tasktype = tasktype;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
