/*
 * Loads the signed-in user's tasks and their image rows from the local database and tracks their
 * upload progress. When the widgets are set up, a worker thread queries TaskInfoDB and
 * ImgUploadDB. The UI thread then fills the list and indexes tasks with status 1 in selEntityMap
 * under a "taskId_userId_type" key. UploadImgService reports progress through local broadcasts,
 * and the receiver looks up the task by that same key to update task or image status. A retry
 * resets a task to status 1, saves it, indexes it and starts the service again. A delete, once
 * confirmed, removes the task from both the list and the database.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.TaskListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.PublishSetBean;
import com.ralnevio.taishanaijiawang.data.database.ImgUploadDB;
import com.ralnevio.taishanaijiawang.data.database.TaskInfoDB;
import com.ralnevio.taishanaijiawang.data.entity.TaskInfoEntity;
import com.ralnevio.taishanaijiawang.data.entity.UploadImgEntity;
import com.ralnevio.taishanaijiawang.data.entity.UploadItem;
import com.ralnevio.taishanaijiawang.service.UploadImgService;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskListActivity extends BaseActivity{

    @BindView(id = R.id.list_data)
    private ListView mListView;

    TaskListAdapter taskInfoAdapter;

    ArrayList<TaskInfoEntity> taskInfoList;

    /**
     * Only tasks present here receive broadcast updates, and entries are added on load and on
     * retry. The key is built the same way in the receiver, in geTaskListData and in widgetClick,
     * so all three must stay identical.
     */
    Map<String,TaskInfoEntity> selEntityMap = new HashMap<String, TaskInfoEntity>();

    /**
     * Registered in initData and unregistered in onDestroy. LocalBroadcastManager calls onReceive
     * on the main thread, so the receiver can change entities and notify the adapter directly.
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @SuppressWarnings("unchecked")
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
                UploadItem gItem = (UploadItem) intent.getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                // For example, task 12, user 7 and type 3 give the key "12_7_3". Broadcasts for
                // keys that are not in the map are ignored.
                TaskInfoEntity taskInfoEntity =  selEntityMap.get(gItem.getTaskId()+"_"+gItem.getUserId()+"_"+gItem.getType());
                if(taskInfoEntity != null){
                    // Status 2 counts as success and 3 as failure; any other task status leaves
                    // the entity as it is.
                    if(gItem.getStatus()==2) {
                        postSuccess(gItem.getBean(), taskInfoEntity);
                    }
                    else if(gItem.getStatus()== 3){
                        postFailure(taskInfoEntity);
                    }
                }
            }else if("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG".equals(action)){
                UploadItem gItem = (UploadItem) intent.getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG_DATA");
                TaskInfoEntity taskInfoEntity =  selEntityMap.get(gItem.getTaskId()+"_"+gItem.getUserId()+"_"+gItem.getType());
                if(taskInfoEntity != null) {
                    if (gItem.getStatus() == 2) {
                        List<UploadImgEntity> imgEntities = taskInfoEntity.getImgs();
                        if (imgEntities != null) {
                            for (UploadImgEntity imgEntity : imgEntities) {
                                // The image's numeric id is turned into text to match the sub-task
                                // id carried by the broadcast. Only the first match is updated.
                                if (String.valueOf(imgEntity.getId()).equals(gItem.getTasksubId())) {
                                    imgEntity.setUploadStatus(2);
                                    break;
                                }
                            }
                            taskInfoAdapter.notifyDataSetChanged();
                        }
                    } else if (gItem.getStatus() != 0) {
                        if (gItem.getStatus() == 219) {
                            List<UploadImgEntity> imgEntities = taskInfoEntity.getImgs();
                            if (imgEntities != null) {
                                for (UploadImgEntity imgEntity : imgEntities) {
                                    if (String.valueOf(imgEntity.getId()).equals(gItem.getTasksubId())) {
                                        imgEntity.setUploadStatus(219);
                                        break;
                                    }
                                }
                                taskInfoAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * The blocking database queries run off the UI thread. The list, adapter and map are changed
     * only inside runOnUiThread, so the adapter never sees a list that is still being changed.
     */
    private void geTaskListData(){
        new Thread(){
            @Override
            public void run() {
                super.run();
                final List<TaskInfoEntity> list = getTaskInfo();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog opened in initViews is closed even when nothing was loaded.
                        cancelProgressDialog();
                        if(list != null && !list.isEmpty()){
                            taskInfoList.addAll(list);
                            taskInfoAdapter.notifyDataSetChanged();
                            // The loop walks the whole list after addAll, so it indexes every
                            // status-1 task in the list, not only the ones just added.
                            for(TaskInfoEntity taskInfoEntity : taskInfoList){
                                if(taskInfoEntity.getTaskStatus()==1){
                                    selEntityMap.put(taskInfoEntity.getTaskId()+"_"+taskInfoEntity.getUserId()+"_"+taskInfoEntity.getTasktype(),taskInfoEntity);
                                }
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Returns null when no login object is stored. Otherwise each task gets its image rows
     * attached, looked up by task id and task type. The queries block, so this is called from the
     * worker thread.
     */
    final List<TaskInfoEntity> getTaskInfo(){
        LoginBean loginInfo = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        List<TaskInfoEntity> list = null;
        if (loginInfo != null) {
            list =  TaskInfoDB.getInstance(TaskListActivity.this).queryUnTaskWithTaskByUser(loginInfo.id);
            if(list != null && !list.isEmpty()){
                for(TaskInfoEntity taskInfo : list){
                    taskInfo.setImgs(ImgUploadDB.getInstance(TaskListActivity.this).queryAllTaskByTaskId(taskInfo.getTaskId(),taskInfo.getTasktype()));
                }
            }
        }
        return list;
    }

    private void goupload(TaskInfoEntity taskInfoEntity){
        Intent intent = new Intent(TaskListActivity.this, UploadImgService.class);
        // The whole entity goes into the intent as an extra, so it must be serialisable for the
        // intent to carry it.
        intent.putExtra("com.ralnevio.taishanaijiawang.INTNET_PARAM_DATA_TASKID", taskInfoEntity);
        startService(intent);
    }

    private void initTitleBar() {
        TitleBarUtils.createTaskListTitleBar(mActivity);
    }

    private void initViews() {

        taskInfoList = new ArrayList<>();
        // The adapter shares this list instance, so later additions and removals appear after
        // notifyDataSetChanged.
        taskInfoAdapter = new TaskListAdapter(mListView,taskInfoList);
        taskInfoAdapter.setOnClickListener(this);
        mListView.setAdapter(taskInfoAdapter);
        // The progress dialog stays up until the worker thread's UI callback closes it.
        showProgressDialog();
        geTaskListData();
    }

    @Override
    protected void dispatchNetResponse(String eventType, int what, String url, Object object) {

    }

    /**
     * A failed task is marked 3 but stays in the list and in selEntityMap, so it can still be
     * retried.
     */
    final void postFailure(final TaskInfoEntity taskInfoEntity){
        taskInfoEntity.setTaskStatus(3);
        taskInfoAdapter.notifyDataSetChanged();
    }

    /**
     * A successful task is marked 2 and removed from the list, so its row disappears.
     */
    final void postSuccess(PublishSetBean bean, final TaskInfoEntity taskInfoEntity){
        taskInfoEntity.setTaskStatus(2);
        taskInfoList.remove(taskInfoEntity);
        taskInfoAdapter.notifyDataSetChanged();
    }

    @BindView(id = R.id.emptyLayout)
    private EmptyLayout mEmptyLayout;

    /**
     * Nothing changes until the user confirms. Then the list, the database row and the view are
     * updated together.
     */
    private void showDelDialog(final TaskInfoEntity tag) {
        DialogUtils.ComfirmDialog.showFifthDialog(mContext, new DialogCallBack() {

            @Override
            public void onConfirm() {
                if (tag != null) {
                    taskInfoList.remove(tag);
                    TaskInfoDB.getInstance(TaskListActivity.this).delete(tag);
                    taskInfoAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Only rows currently attached to the ListView are visited, because getChildCount counts
     * visible children only. When isDestory is true, each image also gets the tag_image_destroyed
     * tag before its bitmap is cleared.
     */
    public void desroryResourse(boolean isDestory) {
        if (mListView != null) {
            for (int i = 0; i < mListView.getChildCount(); i++) {
                ImageView iv = (ImageView) mListView.getChildAt(i).findViewById(R.id.taskPic);
                if (iv != null) {
                    if(isDestory)
                        iv.setTag(R.id.tag_image_destroyed, true);
                    iv.setImageBitmap(null);
                }
            }
        }
    }


    @Override
    public void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK");
        intentFilter.addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG");
        // This must be registered before any upload starts from this screen, otherwise progress
        // broadcasts are missed.
        LocalBroadcastManager.getInstance(mContext)
                .registerReceiver(msgReceiver, intentFilter);
    }

    @Override
    public void initWidget() {
        initTitleBar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext)
                .unregisterReceiver(msgReceiver);
        // Runs after unregistering, with true. onTrimMemory calls the same cleanup with false,
        // which clears the bitmaps without setting the tag.
        desroryResourse(true);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if(isLevelRelease(level)){
            desroryResourse(false);
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.fg_taskinfo);
    }

    @Override
    public void widgetClick(View v) {
        if(v.getId()==R.id.txtv_regain){
            // Without a network connection the retry click does nothing.
            if (isNetwork()) {
                final TaskInfoEntity taskInfoEntity = (TaskInfoEntity) v.getTag();
                // The status is reset and saved before indexing and starting the service, so the
                // broadcasts that follow find a task in the running state.
                taskInfoEntity.setTaskStatus(1);
                TaskInfoDB.getInstance(TaskListActivity.this).update(taskInfoEntity);
                taskInfoAdapter.notifyDataSetChanged();

                selEntityMap.put(taskInfoEntity.getTaskId()+"_"+taskInfoEntity.getUserId()+"_"+taskInfoEntity.getTasktype(),taskInfoEntity);
                goupload(taskInfoEntity);
            }

        }else if(v.getId()==R.id.txtv_edit_task){
            showDelDialog((TaskInfoEntity) v.getTag());
        }
    }
}
