/*
 * Shows an image from an address in an ImageView. It first draws a default resource synchronously,
 * then replaces it with the loaded bitmap, optionally cut to a circle or given rounded corners.
 * loadImage records the request address, default image and BitmapParam, which showBitmap and
 * loadDefaultBitmap read later to size the shaping. A bitmap that loadBitmap returns directly is
 * shown at once. One delivered through bitmapCallback is posted to the UI thread and dropped
 * unless its address still matches requestUrl. Shape mode, stroke width and corner radius must be
 * set before loadImage to affect what is drawn.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.cache.BitmapCallback;
import com.ralnevio.taishanaijiawang.cache.ImageLoaderManager;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.utils.BitmapUtil;

public class AsyncImageView extends ImageView {

    //传入的Imageview地址标示
    private String url;

    //最近一次请求加载的地址
    private String requestUrl;

    //默认图片的编号
    private Integer defaultImage;

    //动画加载状态的标志
    private ImgAnimState animState;

    //上下文引用
    private Context context;

    //图片缩放类型
    private ScaleType imgType;

    //加载到的图片
    public Bitmap bitmap;

    //图片加载参数
    private BitmapParam bitmapParam;

    //圆角半径
    private int cornerRadius;

    //圆形图片边框宽度
    private int strokeWidth = 1;

    /**
     * Chooses the shaping in showBitmap and loadDefaultBitmap. CIRCLE and ROUND take effect only
     * when a BitmapParam was passed, because its width and height size the output.
     */
    private ImgMode showMode = ImgMode.DEFAULT;

    public enum ImgMode {
        DEFAULT, CIRCLE, ROUND
    }

    public enum ImgAnimState {
        OPEN, CLOSE
    }

    //加载完成接口
    LoadComplement loadComplement;

    public void setLoadComplement(LoadComplement loadComplement) {
        this.loadComplement = loadComplement;
    }

    public interface LoadComplement {
        public void onLoadComplete();
    }

    private BitmapCallback bitmapCallback = new BitmapCallback() {
        @Override
        public void onBitmapLoaded(final String url, final Bitmap bitmap) {// 下载成功
            // post runs the body on the view's UI thread, so the comparison with requestUrl and
            // the view update both happen there.
            AsyncImageView.this.post(new Runnable() {
                @Override
                public void run() {
                    // A late callback for an earlier request is ignored, so it cannot replace the
                    // current image.
                    if (!TextUtils.equals(url, requestUrl)) {
                        return;
                    }
                    if (loadComplement!=null) {
                        loadComplement.onLoadComplete();
                    }
                    showBitmap(bitmap, false, url);
                }
            });
        }
    };

    public void setStrokenWidth(int width)
    {
        this.strokeWidth=width;
    }

    /**
     * 图片显示方式（默认、圆形、圆角）
     *
     * @param mode 显示方式
     */
    public void setBitmapShowType(ImgMode mode) {
        showMode = mode;
    }

    /**
     * 设置加载动画的标志位
     *
     * @param flag 对应标志位
     */
    public void setAnmiFlag(ImgAnimState flag) {
        this.animState = flag;
    }

    /**
     * 同步加载下设置Bitmap对象
     *
     * @param bitmap bitmap图片
     * @param anim   动画标志
     * @param url    地址
     */

    private void showBitmap(final Bitmap bitmap, boolean anim, String url) {
        // A null bitmap leaves the current drawable untouched, so a null result from loadImage
        // keeps the default image on screen.
        if (bitmap != null) {

            // An explicit setImgType choice wins; otherwise CENTER_CROP is applied on every
            // successful show.
            if (getImgType() != null) {
                setScaleType(getImgType());
            } else {
                setScaleType(ScaleType.CENTER_CROP);
            }

            Bitmap bitmapShow = null;
            //如果是圆形头像

            if (showMode==ImgMode.CIRCLE&&bitmapParam!=null)
            {
                bitmapShow=BitmapUtil.createShapedBitmap(bitmap, bitmapParam.getWidth(), bitmapParam.getHeight(), ImgMode.CIRCLE,strokeWidth);
            }else
                bitmapShow =bitmap;

            //如果是圆角头像
            if (showMode == ImgMode.ROUND && bitmapParam != null) {
                bitmapShow = BitmapUtil.createRoundCornerBitmap(bitmapShow, bitmapParam.getWidth(), bitmapParam.getHeight(), cornerRadius);
            }
            setImageBitmap(bitmapShow);
        }
    }

    //默认设置圆角半径
    public void setDefaultCorRadiosRound(int px) {
        // The argument is treated as dp and converted to pixels, replacing the 10dp radius set in
        // init.
        cornerRadius = DensityUtils.dip2px(context, px);
    }

    //设置默认图片
    public void setDefaultImage(Integer id) {
        defaultImage = id;
    }


    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        defaultImage = resId;
    }

    //加载默认头像bitmap
    private void loadDefaultBitmap() {
        // Decoding happens on the calling thread, so the placeholder is drawn before the address
        // is handed to the loader. A null id leaves whatever drawable was already there.
        if (defaultImage != null) {
            //同步加默认图片
            bitmap = BitmapUtil.decodeResource(context, defaultImage, bitmapParam);
            if (showMode == ImgMode.CIRCLE&&bitmapParam!=null) {
                bitmap = BitmapUtil.createShapedBitmap(bitmap, bitmapParam.getWidth(), bitmapParam.getHeight(), ImgMode.CIRCLE,strokeWidth);
            }

            if (showMode == ImgMode.ROUND && bitmapParam != null) {
                bitmap = BitmapUtil.createRoundCornerBitmap(bitmap, bitmapParam.getWidth(), bitmapParam.getHeight(), cornerRadius);
            }
            //图片绘制
            setImageBitmap(bitmap);
        }

    }


    //初始化
    private void init() {
        this.animState = ImgAnimState.OPEN;
        cornerRadius = DensityUtils.dip2px(context, 10f);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AsyncImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void loadImage(Integer defaultImgId, String url, BitmapParam bitmapParam) {
        // These fields are set before loadDefaultBitmap and loadBitmap because both read
        // defaultImage and bitmapParam. requestUrl must also be current before any callback
        // compares against it.
        this.defaultImage = defaultImgId;
        this.bitmapParam = bitmapParam;
        this.requestUrl = url;
        loadDefaultBitmap();
        //ImageLoader 加载网络图片
        Bitmap bitmapTemp = ImageLoaderManager.getInstance(context).loadBitmap(url, bitmapCallback, bitmapParam);
        // When loadBitmap hands back a bitmap directly, the listener fires here and the bitmap is
        // shown now, with no UI post. After a null result, any later bitmap comes only through
        // bitmapCallback.
        if (bitmapTemp!=null&&loadComplement!=null)
        {
            loadComplement.onLoadComplete();
        }
        this.showBitmap(bitmapTemp, false, null);
    }

    public ScaleType getImgType() {
        return imgType;
    }

    //加载地址的Tag
    public void setmUrl(String url) {
        this.url = url;
    }

    //获取加载动画的标志位
    public ImgAnimState getAnmiFlag() {
        return animState;
    }


    //设置ImageView的缩放类型
    public void setImgType(ScaleType imgType) {
        this.imgType = imgType;
    }

    public String getmUrl() {
        return url;
    }

}
