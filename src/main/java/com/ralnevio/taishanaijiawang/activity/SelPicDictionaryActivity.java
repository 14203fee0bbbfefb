/*
 * Lists the device's images grouped by folder and lets the user tick up to
 * Constant.TakePhotoImages.maxCount of them, then hands the choice back through the static lists
 * in Bimp. A ListView of buckets and a GridView of images share one screen; showBucket switches
 * between them, and currentBucket decides what the grid adapter shows. Buckets are read from the
 * media store only after the storage permission callback grants access. A selection is kept both
 * as the selected flag on each SelpicImageItem and in selectedItems, whose order becomes the order
 * in Bimp when the title bar's right button calls finishWithSelection.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.forum.ImageBucket;
import com.ralnevio.taishanaijiawang.data.forum.SelpicImageItem;
import com.ralnevio.taishanaijiawang.utils.Bimp;
import com.ralnevio.taishanaijiawang.utils.BitmapCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择图片：按相册(文件夹)列出设备上的图片，勾选至多 Constant.TakePhotoImages.maxCount 张，
 * 完成时把原图路径、缩略图路径和缩略图放进 Bimp 返回给调用页面(RESULT_OK)。
 */
public class SelPicDictionaryActivity extends BaseTitleBarActivity {

    /** 缩略图取不到时代用的图 */
    public static Bitmap bimap;

    private ListView bucketListView;
    private GridView imageGridView;
    private final List<ImageBucket> buckets = new ArrayList<ImageBucket>();
    private ImageBucket currentBucket;
    private final List<SelpicImageItem> selectedItems = new ArrayList<SelpicImageItem>();
    private final BitmapCache bitmapCache = new BitmapCache();
    /**
     * Thumbnails load asynchronously and grid cells are reused, so loadThumb tags each ImageView
     * with the image path. This callback sets the bitmap only when params[0] still equals that
     * tag, and a null bitmap leaves the view unchanged.
     */
    private final BitmapCache.ImageCallback imageCallback = new BitmapCache.ImageCallback() {
        @Override
        public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
            // a recycled cell shows another picture by now
            if (bitmap != null && params.length > 0 && params[0] != null && params[0].equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    };

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_sel_pic_dictionary);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Decoded once for the screen; finishWithSelection puts it into Bimp in place of a
        // thumbnail that could not be decoded.
        bimap = BitmapFactory.decodeResource(getResources(), R.mipmap.demo);
        bucketListView = (ListView) findViewById(R.id.sel_pic_bucket_list);
        imageGridView = (GridView) findViewById(R.id.sel_pic_image_grid);
        bucketListView.setAdapter(bucketAdapter);
        imageGridView.setAdapter(imageAdapter);
        bucketListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showBucket(buckets.get(position));
            }
        });
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid is visible only when showBucket was given a non-null bucket, so
                // currentBucket is set here and the position indexes its imageList.
                toggle(currentBucket.imageList.get(position));
            }
        });
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View view) {
                finishWithSelection();
            }
        });
        // Starts in album-list mode, so the grid stays hidden and the title reads "相册" while the
        // permission request is pending.
        showBucket(null);
        requestSDCard(new PermissCallback() {
            @Override
            public void onGranted() {
                // The new scan replaces the old content rather than being appended to it.
                buckets.clear();
                buckets.addAll(loadBuckets());
                bucketAdapter.notifyDataSetChanged();
                if (buckets.isEmpty()) {
                    loadNoData("没有找到图片");
                }
            }

            @Override
            public void onDenied() {
                ViewInject.toast("没有读取相册的权限");
                finish();
            }
        });
    }

    @Override
    public void LoadingFarlureClickCallBack() {
    }

    @Override
    public void onBackPressed() {
        // 图片页返回相册列表
        if (currentBucket != null) {
            // From the grid, back returns to the album list and keeps the selection; from the
            // list, it closes the screen without setting a result here.
            showBucket(null);
        } else {
            super.onBackPressed();
        }
    }

    /** null 显示相册列表，否则显示该相册的图片 */
    private void showBucket(ImageBucket bucket) {
        currentBucket = bucket;
        // Exactly one of the two views is visible at a time, and the grid's item count drops to 0
        // when bucket is null.
        bucketListView.setVisibility(bucket == null ? View.VISIBLE : View.GONE);
        imageGridView.setVisibility(bucket == null ? View.GONE : View.VISIBLE);
        setTitle(bucket == null ? "相册" : bucket.bucketName);
        imageAdapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        // For example, with three pictures ticked the right button reads "完成(3/", then maxCount,
        // then ")".
        setRightTxt("完成(" + selectedItems.size() + "/" + Constant.TakePhotoImages.maxCount + ")");
    }

    private void toggle(SelpicImageItem item) {
        // Deselecting is always allowed, even at the limit. The limit only blocks adding, and that
        // branch returns before refreshing because nothing changed.
        if (item.isSelected()) {
            item.setSelected(false);
            selectedItems.remove(item);
        } else if (selectedItems.size() >= Constant.TakePhotoImages.maxCount) {
            ViewInject.toast("最多只能选择" + Constant.TakePhotoImages.maxCount + "张图片");
            return;
        } else {
            item.setSelected(true);
            selectedItems.add(item);
        }
        imageAdapter.notifyDataSetChanged();
        showCount();
    }

    /** 选中的图片放进 Bimp：原图路径、缩略图路径(缩小后存在缓存目录)和缩略图 */
    private void finishWithSelection() {
        // Each item appends one entry to each of the three Bimp lists, so equal indexes in
        // selectedImages, selectedPaths and selectedThumbPaths describe the same picture. Entries
        // go after whatever the lists already hold.
        for (SelpicImageItem item : selectedItems) {
            Bitmap thumb = null;
            String thumbPath = item.getThumbnailPath();
            try {
                // The sampled bitmap serves as the thumbnail itself and, when the item has no
                // thumbnail path, as the source of a JPEG written to the cache directory.
                thumb = bitmapCache.decodeSampledBitmap(item.getImagePath());
                if (thumbPath == null && thumb != null) {
                    // The cache name comes from the image's file name; for example, an image a.png
                    // becomes thumb_a.png.jpg.
                    File file = new File(getCacheDir(), "thumb_" + new File(item.getImagePath()).getName() + ".jpg");
                    FileOutputStream out = new FileOutputStream(file);
                    thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    thumbPath = file.getAbsolutePath();
                }
            } catch (IOException e) {
                // An I/O failure is logged and the loop continues. thumb may already be set, but
                // thumbPath stays null and falls back to the original path below.
                e.printStackTrace();
            }
            // Fallbacks: the placeholder bitmap when decoding produced nothing, and the original
            // image path when no thumbnail file exists.
            Bimp.selectedImages.add(thumb != null ? thumb : bimap);
            Bimp.selectedPaths.add(item.getImagePath());
            Bimp.selectedThumbPaths.add(thumbPath != null ? thumbPath : item.getImagePath());
        }
        // Only RESULT_OK is sent; the caller reads the choice from Bimp, not from an Intent.
        setResult(RESULT_OK);
        finish();
    }

    /** 设备上的图片(媒体库)按文件夹分组, 新的在前 */
    private List<ImageBucket> loadBuckets() {
        // LinkedHashMap keeps buckets in the order each was first met. Because rows arrive
        // newest-modified first, the folder holding the most recent picture is listed first, and
        // images inside a bucket stay newest first.
        Map<String, ImageBucket> found = new LinkedHashMap<String, ImageBucket>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor yields an empty list, which onGranted reports as "没有找到图片".
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection above: 0 is _ID, 1 is DATA (the file path)
                // and 2 is BUCKET_DISPLAY_NAME. Grouping is by display name, so different folders
                // sharing a name end up in one bucket.
                addImage(found, cursor.getString(2), cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
        }
        return new ArrayList<ImageBucket>(found.values());
    }

    private void addImage(Map<String, ImageBucket> found, String bucketName, String id, String path) {
        ImageBucket bucket = found.get(bucketName);
        if (bucket == null) {
            bucket = new ImageBucket();
            bucket.bucketName = bucketName;
            bucket.imageList = new ArrayList<SelpicImageItem>();
            found.put(bucketName, bucket);
        }
        SelpicImageItem item = new SelpicImageItem();
        item.setImageId(id);
        item.setImagePath(path);
        // position is the item's index within its bucket, and count is kept equal to
        // imageList.size() after every add.
        item.setPosition(bucket.imageList.size());
        bucket.imageList.add(item);
        bucket.count = bucket.imageList.size();
    }

    private void loadThumb(ImageView view, SelpicImageItem item) {
        // The tag must be set before loadImage so that a callback arriving for this view can be
        // matched against it.
        view.setTag(item.getImagePath());
        bitmapCache.loadImage(view, item.getThumbnailPath(), item.getImagePath(), imageCallback);
    }

    private final BaseAdapter bucketAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return buckets.size();
        }

        @Override
        public Object getItem(int position) {
            return buckets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sel_pic_bucket_item, parent, false);
            }
            ImageBucket bucket = buckets.get(position);
            ((TextView) convertView.findViewById(R.id.sel_pic_bucket_name)).setText(bucket.bucketName);
            ((TextView) convertView.findViewById(R.id.sel_pic_bucket_count)).setText(bucket.count + "张");
            // Index 0 always exists because addImage creates a bucket only while adding its first
            // image; with newest-first rows, that is the bucket's most recent picture.
            loadThumb((ImageView) convertView.findViewById(R.id.sel_pic_bucket_cover), bucket.imageList.get(0));
            return convertView;
        }
    };

    private final BaseAdapter imageAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return currentBucket == null ? 0 : currentBucket.imageList.size();
        }

        @Override
        public Object getItem(int position) {
            return currentBucket.imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sel_pic_image_item, parent, false);
            }
            SelpicImageItem item = currentBucket.imageList.get(position);
            loadThumb((ImageView) convertView.findViewById(R.id.sel_pic_image), item);
            ((CheckBox) convertView.findViewById(R.id.sel_pic_image_check)).setChecked(item.isSelected());
            return convertView;
        }
    };
}
