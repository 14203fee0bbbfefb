/*
 * Shows upload thumbnails in a grid, each in a square of imageSize pixels, with a status label
 * underneath. Each ViewHodler is cached in its row's tag so findViewById runs only on inflation.
 * updateData swaps the list and the isLocal flag and then refreshes the grid.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.entity.UploadImgEntity;

import java.util.List;

public class TaskImgAdapter extends BaseAdapter {

    private Context context;
    private List<UploadImgEntity> imgs;
    /**
     * isLocal chooses displayImageWithDefault with the face_def_head placeholder over plain
     * displayImage.
     */
    private boolean isLocal;
    private BitmapManager bitmapManager = new BitmapManager();
    /**
     * This is the side length in pixels; it is applied to width and height only when a row is
     * inflated.
     */
    private int imageSize = 0;

    public TaskImgAdapter(Context context, List<UploadImgEntity> imgs, int imageSize, boolean isLocal) {
        this.context = context;
        this.imgs = imgs;
        this.isLocal = isLocal;
        this.imageSize = imageSize;
    }

    public void updateData(List<UploadImgEntity> imgs, boolean isLocal) {
        this.imgs = imgs;
        this.isLocal = isLocal;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid.
        return imgs == null ? 0 : imgs.size();
    }

    @Override
    public Object getItem(int i) {
        return imgs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHodler hodler = null;
        if (convertView == null) {
            hodler = new ViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_upload, parent, false);
            hodler.img = (ImageView) convertView.findViewById(R.id.uploadListItemImg);
            hodler.status = (TextView) convertView.findViewById(R.id.uploadListItemTxt);
            // Recycled views keep the size set here, because this branch runs only for new views.
            hodler.img.getLayoutParams().width = imageSize;
            hodler.img.getLayoutParams().height = imageSize;
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        UploadImgEntity imgEntity = imgs.get(i);
        hodler.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An empty thumbnail path requests no image at all.
        if (!StringUtils.isNullOrEmpty(imgEntity.getLocalThumbPic())) {
            if (isLocal) {
                bitmapManager.displayImageWithDefault(hodler.img, imgEntity.getLocalThumbPic(), R.drawable.face_def_head);
            } else {
                bitmapManager.displayImage(hodler.img, imgEntity.getLocalThumbPic());
            }
        }
        hodler.status.setVisibility(View.VISIBLE);
        // Status 2 shows uploaded, 1 and 219 both show uploading, and any other value shows
        // waiting.
        if (imgEntity.getUploadStatus() == 2) {
            hodler.status.setText("已上传");
        } else if (imgEntity.getUploadStatus() == 1) {
            hodler.status.setText("正在上传...");
        } else if (imgEntity.getUploadStatus() == 219) {
            hodler.status.setText("正在上传...");
        } else {
            hodler.status.setText("等待上传");
        }
        return convertView;
    }

    class ViewHodler {
        public ImageView img;
        public TextView status;
    }
}
