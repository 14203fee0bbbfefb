/*
 * Carries the state of one upload in progress, including task and detail ids, status, current
 * image progress, images left, task type and user id. It also holds the PublishSetBean whose data
 * is being sent. It is a plain holder with no checks and no derived values.
 */
package com.ralnevio.taishanaijiawang.data.entity;

import com.ralnevio.taishanaijiawang.data.PublishSetBean;

import java.io.Serializable;

/**
 * Java serialization of an UploadItem also writes bean, so a non-null bean whose class does not
 * implement Serializable raises NotSerializableException.
 */
public class UploadItem implements Serializable{
	//任务id
	private String taskId;
	//任务详细id
	private String tasksubId;
	//任务状态
	private int status;
	//当前图片上传进度
	private int process;
	//剩余图片数量
	private int leftcount;
	//当前上传的任务类型
	private int type;

	//用户id
	private String userId;

	//上传数据
	private PublishSetBean bean;
	
	

	public PublishSetBean getBean() {
		return bean;
	}
	public int getLeftcount() {
		return leftcount;
	}
	public int getProcess() {
		return process;
	}
	public int getStatus() {
		return status;
	}
	public String getTaskId() {
		return taskId;
	}
	public String getTasksubId() {
		return tasksubId;
	}
	public int getType() {
		return type;
	}
	public String getUserId() {
		return userId;
	}
	public void setBean(PublishSetBean bean) {
		this.bean = bean;
	}
	public void setLeftcount(int leftcount) {
		this.leftcount = leftcount;
	}
	public void setProcess(int process) {
		this.process = process;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public void setTasksubId(String tasksubId) {
		this.tasksubId = tasksubId;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
