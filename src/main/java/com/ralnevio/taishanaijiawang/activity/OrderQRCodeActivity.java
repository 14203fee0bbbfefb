/*
 * Shows a QR code for one order. initWidget reads the order id from the launching intent and the
 * user from preferences, then sends a request for the order's QR data; the reset button sends the
 * same request again. When a response for request code 4136 arrives in dispatchNetResponse with
 * state "500", the qrcode_data value inside it is encoded into a square black-and-white bitmap and
 * shown in qrCodeIv.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderQRCodeActivity extends BaseActivity {

    @BindView(id = R.id.iv_qrcode_content)
    private ImageView qrCodeIv;

    private TextView resetBtnTv;

    /**
     * Intent extra key under which callers pass the order id; initWidget reads it back with the
     * same key.
     */
    public static final String QRORDER_ID = "order_id";

    String orderId;

    LoginBean mLoginBean;

    /**
     * Returns null if ZXing cannot encode the content, after printing the stack trace; the caller
     * checks for that before showing it.
     */
    private Bitmap createBitmap(String content, int width, int height) {
        Bitmap bitmap = null;
        Hashtable<EncodeHintType, String> hints = new Hashtable<>();
        // Encoding hint so characters outside ASCII in content are written as UTF-8.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // One ARGB int per pixel in row-major order: pixel (x, y) sits at y * width + x, so
            // with width 500 the pixel at x 3, y 2 is index 1003.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set matrix modules become opaque black and all others opaque white.
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void dispatchNetResponse(String state, int requestCode,
                                       String result, Object ex) {
        super.dispatchNetResponse(state, requestCode, result, ex);
        switch (requestCode) {
            case 4136:
                if("500".equals(state)){
                    try {
                        // Clears the old code first, so if parsing or encoding fails below the
                        // view stays blank instead of showing a stale code.
                        qrCodeIv.setImageBitmap(null);
                        JSONObject jsonObject = new JSONObject(result);
                        // The msg field holds a JSON string of its own, which is parsed a second
                        // time to reach qrcode_data.
                        String data = jsonObject.getString("msg");
                        String qrUrl = new JSONObject(data).getString("qrcode_data");
                        // The square side is three quarters of the screen width, e.g. 1080 gives
                        // 810; when that integer result is 0, for instance with a width of 0 or 1,
                        // 500 is used instead.
                        int width = BaseApplication.screenWidth*3/4;
                        if(width == 0) {
                            width = 500;
                        }
                        Bitmap bitmap = createBitmap(qrUrl,width,width);
                        if (bitmap != null) {
                            qrCodeIv.setImageBitmap(bitmap);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        TitleBarUtils.initOrderQRCodeTitleBar(this);
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        Bundle bundle = getIntent().getExtras();
        // Callers must start this activity with QRORDER_ID in the intent extras.
        orderId = bundle.getString(QRORDER_ID);
        // The user id from mLoginBean is sent with the request, so a logged-in user is needed
        // here; the answer arrives later in dispatchNetResponse.
        FindRequestHelper.createOrderQRCode(this, mLoginBean.id, orderId);

        resetBtnTv = (TextView) findViewById(R.id.btn_reset);
        // Re-requests the code for the same user and order; the new response replaces the image.
        resetBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FindRequestHelper.createOrderQRCode(OrderQRCodeActivity.this, mLoginBean.id, orderId);
            }
        });

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_order_qrcode);
    }
}
