/*
 * Uploads the images of a stored post or reply one at a time, then publishes the post and reports
 * each step through local broadcasts. onStartCommand passes the task to resumeUpload, which loads
 * the task's images from ImgUploadDB onto a stack in uploadStacks under the key taskId_tasktype.
 * startImageUpload pops one image per upload and, on each success, chains to the next until the
 * stack is empty. publishTask then sends the publish request, and MyHandler handles the reply. In
 * TaskInfoDB the task holds status 1 while uploading, is deleted when publishing succeeds, and is
 * set to status 3 on any failure.
 */
package com.ralnevio.taishanaijiawang.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.http.HttpConfig;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.NetUtil;
import com.ralnevio.taishanaijiawang.core.utils.OLog;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.PublishSetBean;
import com.ralnevio.taishanaijiawang.data.database.ImgUploadDB;
import com.ralnevio.taishanaijiawang.data.database.TaskInfoDB;
import com.ralnevio.taishanaijiawang.data.entity.TaskInfoEntity;
import com.ralnevio.taishanaijiawang.data.entity.UploadImgEntity;
import com.ralnevio.taishanaijiawang.data.entity.UploadItem;
import com.ralnevio.taishanaijiawang.data.helper.HttpHelper;
import com.ralnevio.taishanaijiawang.data.helper.NetStatus;
import com.ralnevio.taishanaijiawang.data.helper.Param;
import com.ralnevio.taishanaijiawang.utils.UploadImgTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 上传图片service
 * 
 */
public class UploadImgService extends Service {
	/**
	 * Pending images per task, keyed taskId_tasktype. A key that is present means the task is
	 * already in progress, and every ending path removes the key so the task can be started again.
	 */
	Map<String, Stack<UploadImgEntity>>	uploadStacks;
	private LocalBroadcastManager		broadcastManager;

	public UploadImgService() {
		uploadStacks = new HashMap<String, Stack<UploadImgEntity>>();
		handler = new Handler();
	}

	private Handler	handler;

	/**
	 * Returns without work for a null task or for one whose key is already in uploadStacks, so
	 * repeated starts never run two upload chains for the same task.
	 */
	private void resumeUpload(TaskInfoEntity taskInfo) {
		if (null == taskInfo) {
			return;
		}

		// 当前是无网状态的话，将任务标记为发布失败
		if (!NetUtil.isNetworkAvailable(UploadImgService.this)) {
			TaskInfoEntity taskInfo2 = TaskInfoDB.getInstance(UploadImgService.this).queryObjByTaskId(taskInfo.getTaskId(), taskInfo.getUserId(), taskInfo.getTasktype());
			if (taskInfo2 != null) {
				OLog.logDebugWithTag("test", "更改任务发布状态");
				taskInfo2.setTaskStatus(3);
				TaskInfoDB.getInstance(UploadImgService.this).update(taskInfo2);
				UploadItem uploadItem = new UploadItem();
				uploadItem.setUserId(taskInfo2.getUserId());
				uploadItem.setType(taskInfo2.getTasktype());
				uploadItem.setTaskId(taskInfo2.getTaskId());
				uploadItem.setStatus(3);
				broadcastUploadItem("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK", "com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK_DATA", uploadItem);
			}
			return;
		}

		// 有网络的话，
		String key = taskInfo.getTaskId() + "_" + taskInfo.getTasktype();

		// 当前不在上传队列中
		if (null == uploadStacks.get(key)) {
			TaskInfoEntity taskInfo2 = TaskInfoDB.getInstance(UploadImgService.this).queryObjByTaskId(taskInfo.getTaskId(), taskInfo.getUserId(), taskInfo.getTasktype());

			// 有找到任务
			if (null != taskInfo2) {
				Log.d("test", "最新任务" + taskInfo2.getTaskId() + "==" + taskInfo2.getTaskInfo());

				// 找到上传异常的图片
				List<UploadImgEntity> listUploadImgLoadFailure = ImgUploadDB.getInstance(UploadImgService.this).queryAllWithLoadFailureByTaskId(taskInfo2.getTaskId(),
				        taskInfo2.getTasktype());
				if (null != listUploadImgLoadFailure && !listUploadImgLoadFailure.isEmpty()) {
					// Images are pushed in list order and popped from the top, so the last queried
					// image uploads first; a list a, b, c uploads as c, b, a.
					Stack<UploadImgEntity> stack = new Stack<UploadImgEntity>();
					for (int i = 0; i < listUploadImgLoadFailure.size(); i++) {
						stack.push(listUploadImgLoadFailure.get(i));
					}
					// 添加到栈
					uploadStacks.put(taskInfo2.getTaskId() + "_" + taskInfo2.getTasktype(), stack);

					// 更改上传状态
					taskInfo2.setTaskStatus(1);
					TaskInfoDB.getInstance(UploadImgService.this).update(taskInfo2);

					// 上传图片
					startImageUpload(taskInfo2, stack.pop());

				}
				// 如果没有待上传的图片 就直接发贴
				else {
					// 已经上传完成
					uploadStacks.remove(taskInfo2.getTaskId() + "_" + taskInfo2.getTasktype());

					// 更改上传状态
					taskInfo2.setTaskStatus(1);
					TaskInfoDB.getInstance(UploadImgService.this).update(taskInfo2);

					// With no images to send, the post is published at once; the key was removed
					// just above, so a later start can retry this task.
					publishTask(taskInfo2);
				}
			} else {
				Log.d("test", "数据库中找不到任务=" + taskInfo.getTaskId() + "==" + taskInfo.getTaskInfo());
			}

		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.broadcastManager = LocalBroadcastManager.getInstance(this);
	}

	/**
	 * When the service ends, TaskInfoDB.updateUploadStatusToFailure runs, while uploadStacks,
	 * which lives only in memory, is lost.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 更新数据库状态
		TaskInfoDB.getInstance(this).updateUploadStatusToFailure();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// The task arrives as a Serializable extra; a missing intent or extra reaches resumeUpload
		// as null, which returns without work.
		if (null != intent && null != intent.getSerializableExtra("com.ralnevio.taishanaijiawang.INTNET_PARAM_DATA_TASKID")) {
			TaskInfoEntity taskInfo = (TaskInfoEntity) intent.getSerializableExtra("com.ralnevio.taishanaijiawang.INTNET_PARAM_DATA_TASKID");
			resumeUpload(taskInfo);
		} else {
			resumeUpload(null);
		}

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 上传图片
	 * @param taskInfoEntity  上传任务
	 * @param imgUploadDb     上传图片
	 */
	final void startImageUpload(final TaskInfoEntity taskInfoEntity, final UploadImgEntity imgUploadDb) {
		// 上传图片
		UploadImgTask uploadImgTask = new UploadImgTask() {

			// Shared by the callbacks: onPreExecute fills in the ids and the remaining count, and
			// onResult later gives it status 2 or 3.
			private UploadItem	uploadItem	= new UploadItem();

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				UploadImgEntity uploadImg = getUploadImg();
				uploadImg.setUploadStatus(1);
				ImgUploadDB.getInstance(UploadImgService.this).update(uploadImg);

				uploadItem.setUserId(getTaskInfo().getUserId());
				uploadItem.setTaskId(getTaskInfo().getTaskId());
				uploadItem.setTasksubId(String.valueOf(getUploadImg().getId()));
				uploadItem.setType(getTaskInfo().getTasktype());

				// The stack is looked up by the image's record id and type, so these must equal
				// the task id and type used as the key. The current image is already popped, so
				// the size counts only the images still waiting.
				Stack<UploadImgEntity> stack = uploadStacks.get(uploadImg.getRecordeId() + "_" + uploadImg.getRecordeType());
				uploadItem.setLeftcount(stack.size());

				// This local variable shadows the field, and this.uploadItem below still means the
				// field. Status 219 with progress 0 is the broadcast sent when an image starts.
				UploadItem uploadItem = new UploadItem();
				uploadItem.setStatus(219);
				uploadItem.setUserId(getTaskInfo().getUserId());
				uploadItem.setTaskId(getTaskInfo().getTaskId());
				uploadItem.setTasksubId(String.valueOf(getUploadImg().getId()));
				uploadItem.setType(getTaskInfo().getTasktype());
				uploadItem.setLeftcount(this.uploadItem.getLeftcount());
				uploadItem.setProcess(0);
				broadcastUploadItem("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG", "com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG_DATA", uploadItem);
			}

			@Override
			public void onProgress(Integer progress) {

				UploadItem uploadItem = new UploadItem();
				uploadItem.setStatus(1);
				uploadItem.setUserId(getTaskInfo().getUserId());
				uploadItem.setTaskId(getTaskInfo().getTaskId());
				uploadItem.setTasksubId(String.valueOf(getUploadImg().getId()));
				uploadItem.setType(getTaskInfo().getTasktype());
				uploadItem.setLeftcount(this.uploadItem.getLeftcount());
				uploadItem.setProcess(progress);
				OLog.logDebugWithTag("test", "process=" + progress);
				broadcastUploadItem("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG", "com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG_DATA", uploadItem);
			}

			@Override
			public void onResult(String result) {
				UploadImgEntity uploadImg = getUploadImg();
				// Only the exact string 1 counts as success; any other result, including null,
				// takes the failure path.
				if ("1".equals(result)) {
					// 上传成功
					uploadImg.setUploadStatus(2);
					ImgUploadDB.getInstance(UploadImgService.this).update(uploadImg);

					uploadItem.setStatus(2);
					broadcastUploadItem("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG", "com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG_DATA", uploadItem);

					OLog.logDebugWithTag("test", uploadImg.getServerPicUrl() + "上传成功");

					// 查询待上传的图片
					Stack<UploadImgEntity> stackTemp = uploadStacks.get(uploadImg.getRecordeId() + "_" + uploadImg.getRecordeType());
					// Starting the next image only from the previous image's success callback
					// keeps uploads strictly one after another.
					if (!stackTemp.isEmpty()) {
						// 清栈
						startImageUpload(getTaskInfo(), stackTemp.pop());
					} else {
						// 已经上传完成
						OLog.logDebugWithTag("test", uploadImg.getRecordeId() + "任务图片已上传完成了");
						// The last image triggers publishing; its key stays until the publish
						// reply removes it, so a resume sent in between is ignored.
						publishTask(getTaskInfo());
					}
				} else {
					// 发布任务图片失败
					uploadStacks.remove(getTaskInfo().getTaskId() + "_" + getTaskInfo().getTasktype());
					uploadImg.setUploadStatus(3);
					ImgUploadDB.getInstance(UploadImgService.this).update(uploadImg);

					TaskInfoEntity taskInfoEntity = TaskInfoDB.getInstance(UploadImgService.this).queryObjByTaskId(getTaskInfo().getTaskId(), getTaskInfo().getUserId(),
					        getTaskInfo().getTasktype());

					if (taskInfoEntity != null) {
						OLog.logDebugWithTag("test", "更改任务发布状态");
						taskInfoEntity.setTaskStatus(3);
						TaskInfoDB.getInstance(UploadImgService.this).update(taskInfoEntity);
					}

					OLog.logDebugWithTag("test", uploadImg.getServerPicUrl() + "上传失败");

					uploadItem.setStatus(3);
					broadcastUploadItem("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK", "com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK_DATA", uploadItem);
					broadcastUploadItem("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG", "com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG_DATA", uploadItem);

				}
			}

		};

		uploadImgTask.setUploadImg(imgUploadDb);
		uploadImgTask.setTaskInfo(taskInfoEntity);
		// Passes the local file path, the server picture URL and the thumbnail URL, in that order.
		uploadImgTask.execute(imgUploadDb.getLocalPic(), imgUploadDb.getServerPicUrl(),imgUploadDb.getServerThumbPicUrl());
	}
	/**
	     * 广播发布
	     */
	final void broadcastUploadItem(String action, String key, UploadItem uploadItem) {
		// Sent through LocalBroadcastManager, so only receivers registered in this app's process
		// get it; the item is stored under the given extra key.
		Intent intent = new Intent(action);
		intent.putExtra(key, uploadItem);
		this.broadcastManager.sendBroadcast(intent);
	}

	/**
	     * 发布任务
	     */
	final void publishTask(TaskInfoEntity taskInfoEntity) {

		// A reply (non-empty taskSubId) sends the sub id as bbsforumid and the task id as replyid,
		// while a top-level post sends the task id as bbsforumid. For example, taskSubId 12 and
		// taskId 40 give bbsforumid 12 and replyid 40.
		Param param = new Param("bbsforumpublish");
		if (!StringUtils.isNullOrEmpty(taskInfoEntity.getTaskSubId())) {
			param.add("bbsforumid", taskInfoEntity.getTaskSubId());
			param.add("replyid", taskInfoEntity.getTaskId());
		} else {
			param.add("bbsforumid", taskInfoEntity.getTaskId());
		}
		param.add("userid", taskInfoEntity.getUserId());
		param.add("type", taskInfoEntity.getTasktype());

		// A new handler per request carries the task, so the reply can be matched back to it; the
		// response is parsed into PublishSetBean.
		MyHandler handler = new MyHandler(this);
		handler.setTask(taskInfoEntity);

		HttpHelper.send(null, this, "", HttpConfig.RequestMode.SOAP, false, param.getParams(), PublishSetBean.class, false, 16389, handler);
	}

	/**
	 * Handles the publish response. what 1 is a returned response, and its info of 500 is treated
	 * as success; what 2 is treated as failure. Success deletes the task and its images, and every
	 * failure path sets the task to status 3 and broadcasts it.
	 */
	static class MyHandler extends Handler {
		final UploadImgService			outerService;
		private TaskInfoEntity	task	= null;

		public void setTask(TaskInfoEntity task) {
			this.task = task;
		}

		MyHandler(UploadImgService service) {
			outerService = service;
		}

		@Override
		public void handleMessage(Message msg) {
			NetStatus netStatus = (NetStatus) msg.obj;
			switch (msg.what) {
			// 网络返回
				case 1 :
					if (task != null) {
						// The key is cleared first on every returned response, so the task can be
						// started again whatever the outcome.
						outerService.uploadStacks.remove(task.getTaskId()+"_"+task.getTasktype());
					}
					if ("500".equals(netStatus.info)) {
						OLog.logDebugWithTag("test", "任务发布成功了");
						PublishSetBean bean = (PublishSetBean) netStatus.object;
						String id = null;

						// 优先取二级评论
						if (!StringUtils.isNullOrEmpty(bean.replyid)) {
							id = bean.replyid;
						} else {
							id = bean.bbsforumid;
						}
						// The task is found again from the ids echoed in the response rather than
						// from the stored task, and once published it is removed from both tables.
						TaskInfoEntity taskInfoEntity = TaskInfoDB.getInstance(outerService).queryObjByTaskId(id, bean.userid, bean.type);
						if (taskInfoEntity != null) {
							OLog.logDebugWithTag("test", "更改任务发布状态(删除该任务所有信息)");
							TaskInfoDB.getInstance(outerService).delete(taskInfoEntity);
							ImgUploadDB.getInstance(outerService).deleteByTaskId(taskInfoEntity.getTaskId(), taskInfoEntity.getTasktype());
						}
						StringBuilder content = new StringBuilder();
						content.append(outerService.getString(R.string.text_post_successfully));
						// Points and experience are added to the toast only when positive;
						// add_jifen 5 with add_empiric 0 appends ,获得了5 and the points label but no
						// experience.
						if (null != bean && (bean.add_jifen > 0 || bean.add_empiric > 0)) {
							content.append(",获得了");
							if (bean.add_jifen > 0) {
								content.append(bean.add_jifen).append(Constant.TypeLable.jifenName + " ");
							}
							if (bean.add_empiric > 0) {
								content.append(bean.add_empiric).append(outerService.getString(R.string.item_experience));
							}
						}
						ViewInject.toast(content.toString());
						UploadItem uploadItem = new UploadItem();
						uploadItem.setUserId(bean.userid);
						uploadItem.setType(bean.type);
						if (!StringUtils.isNullOrEmpty(bean.replyid)) {
							uploadItem.setTaskId(bean.replyid);
						} else {
							uploadItem.setTaskId(bean.bbsforumid);
						}
						// Status 2 on the task action, with the response bean attached, tells
						// listeners that the post is published.
						uploadItem.setStatus(2);
						uploadItem.setBean(bean);

						outerService.broadcastUploadItem("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK", "com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK_DATA", uploadItem);
					} else {
						OLog.logDebugWithTag("test", "任务发布失败了");
						if (task != null) {
							outerService.uploadStacks.remove(task.getTaskId()+"_"+task.getTasktype());
							TaskInfoEntity task2 = TaskInfoDB.getInstance(outerService).queryObjByTaskId(task.getTaskId(), task.getUserId(), task.getTasktype());
							if (task2 != null) {
								OLog.logDebugWithTag("test", "更改任务发布状态");
								task2.setTaskStatus(3);
								TaskInfoDB.getInstance(outerService).update(task2);
								UploadItem uploadItem = new UploadItem();
								uploadItem.setUserId(task2.getUserId());
								uploadItem.setType(task2.getTasktype());
								uploadItem.setTaskId(task2.getTaskId());
								uploadItem.setStatus(3);
								outerService.broadcastUploadItem("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK", "com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK_DATA", uploadItem);
							}
						}
					}
					break;

				// Handled like an unsuccessful response: the key is cleared, the task is set to
				// status 3 in TaskInfoDB and the failure is broadcast.
				case 2 :
					OLog.logDebugWithTag("test", "任务发布失败了");
					if (task != null) {
						outerService.uploadStacks.remove(task.getTaskId()+"_"+task.getTasktype());
						TaskInfoEntity task2 = TaskInfoDB.getInstance(outerService).queryObjByTaskId(task.getTaskId(), task.getUserId(), task.getTasktype());
						if (task2 != null) {
							OLog.logDebugWithTag("test", "更改任务发布状态");
							task2.setTaskStatus(3);
							TaskInfoDB.getInstance(outerService).update(task2);
							UploadItem uploadItem = new UploadItem();
							uploadItem.setUserId(task2.getUserId());
							uploadItem.setType(task2.getTasktype());
							uploadItem.setTaskId(task2.getTaskId());
							uploadItem.setStatus(3);
							outerService.broadcastUploadItem("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK", "com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK_DATA", uploadItem);
						}
					}

					break;
			}
		}

	}
}
