/*
 * Renders task rows on top of OAdapter. Each row shows the type label, the task text, a status
 * label with edit and retry buttons chosen by status, the creation time, and a nested grid of
 * images. A row's TaskImgAdapter is reused across recycles through updateData instead of being
 * recreated. Both buttons carry the entity as their tag and share one click listener, so the
 * listener tells them apart by view and reads the task from the tag.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.TimeUtil;
import com.ralnevio.taishanaijiawang.core.widget.AdapterHolder;
import com.ralnevio.taishanaijiawang.core.widget.OAdapter;
import com.ralnevio.taishanaijiawang.data.entity.TaskInfoEntity;
import com.ralnevio.taishanaijiawang.enums.TaskType;

import java.util.Collection;

public class TaskListAdapter extends OAdapter<TaskInfoEntity> {
    private BitmapManager bitmapManager = new BitmapManager();
    private View.OnClickListener clickListener;
    /**
     * Three images fit across the screen after 30 dp is taken off. For example, with a 1080 px
     * screen and 30 dp converting to 90 px, each image is 330 px. Field initializers run after the
     * super constructor, so this relies on OAdapter having set context by then.
     */
    private int imageSize =
            (DensityUtils.getScreenWidth(context) - DensityUtils.dipToPx(context, 30)) / 3;

    public TaskListAdapter(AbsListView listView, Collection<TaskInfoEntity> listData) {
        super(listView, listData, R.layout.list_item_task);
    }

    /**
     * The listener is attached during convert, so only rows bound after this call get it.
     */
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void convert(AdapterHolder adapterHolder, TaskInfoEntity entity, boolean isScrolling) {
        TextView txtv_task = (TextView) adapterHolder.findView(R.id.txtv_task_info);
        TextView txtv_tasktype = (TextView) adapterHolder.findView(R.id.txtv_task_type);
        TextView txtv_task_status = (TextView) adapterHolder.findView(R.id.txtv_task_status);
        GridView gridv_task_pic = (GridView) adapterHolder.findView(R.id.gridv_task_pic);
        TextView txtv_task_time = (TextView) adapterHolder.findView(R.id.txtv_task_time);
        TextView btn_regain = (TextView) adapterHolder.findView(R.id.txtv_regain);
        TextView btn_sub = (TextView) adapterHolder.findView(R.id.txtv_edit_task);
        TaskType type = TaskType.fromCode(entity.getTasktype());
        txtv_tasktype.setText("[" + type.getLabel() + "] ");
        txtv_task.setText(entity.getTaskInfo());
        // Both buttons are hidden first because rows are recycled; the switch then reveals only
        // those the status needs.
        btn_regain.setVisibility(View.GONE);
        btn_sub.setVisibility(View.GONE);
        // Status 0 and unknown codes show both buttons, 1 shows neither, 2 shows only edit, and 3
        // shows both.
        switch (entity.getTaskStatus()) {
            case 0:
                txtv_task_status.setText("未上传");
                btn_sub.setVisibility(View.VISIBLE);
                btn_regain.setVisibility(View.VISIBLE);
                break;
            case 1:
                txtv_task_status.setText("正在上传...");
                break;
            case 2:
                txtv_task_status.setText("上传完成");
                btn_sub.setVisibility(View.VISIBLE);
                break;
            case 3:
                txtv_task_status.setText("上传失败");
                btn_regain.setVisibility(View.VISIBLE);
                btn_sub.setVisibility(View.VISIBLE);
                break;
            default:
                txtv_task_status.setText("未上传");
                btn_regain.setVisibility(View.VISIBLE);
                btn_sub.setVisibility(View.VISIBLE);
                break;
        }
        btn_regain.setTag(entity);
        btn_regain.setOnClickListener(clickListener);
        btn_sub.setTag(entity);
        btn_sub.setOnClickListener(clickListener);
        txtv_task_time.setText("创建时间: " + TimeUtil.formatMonthDayTime(entity.getStarttime()));
        gridv_task_pic.setFocusable(false);
        gridv_task_pic.setPressed(false);
        gridv_task_pic.setEnabled(false);
        // With no images, the grid's adapter is removed so no images remain from a recycled row.
        if (entity.getImgs() != null && !entity.getImgs().isEmpty()) {
            // The cast assumes the grid's adapter is only ever set by this method.
            if (gridv_task_pic.getAdapter() != null) {
                TaskImgAdapter adapter = (TaskImgAdapter) gridv_task_pic.getAdapter();
                // isScrolling is passed as TaskImgAdapter's isLocal flag, so while scrolling
                // thumbnails load with the placeholder drawable.
                adapter.updateData(entity.getImgs(), isScrolling);
            } else {
                gridv_task_pic.setAdapter(new TaskImgAdapter(context, entity.getImgs(), imageSize, isScrolling));
            }
        } else {
            // With no images, the grid gets a null adapter so the next row that has images creates
            // a fresh TaskImgAdapter.
            gridv_task_pic.setAdapter(null);
        }
    }
}
