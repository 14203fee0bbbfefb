/*
 * Feeds real QR codes through ScanCaptureActivity and checks where each decoded text leads. scan
 * encodes the text with zxing, writes it to a PNG temp file, points the app.scan.image property at
 * it, builds the activity and raises surfaceCreated by hand, then settles two virtual seconds.
 * Each test then reads the next started activity and whether the scan screen is finishing. Product
 * and shop addresses under AppConfig.BASE_URL open the app's own screens, any other address opens
 * as an ACTION_VIEW intent, and text that is no address gives a toast and opens nothing.
 */
package com.ralnevio.taishanaijiawang.maps;

import android.Manifest;
import android.content.Intent;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ScanCaptureActivity;
import com.ralnevio.taishanaijiawang.activity.find.FindMerchantMainActivity;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QR scanning: the camera stand-in shows the image named by -Dapp.scan.image, zxing decodes it, the result routes. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Before
    public void beepPlaysAndCameraAllowed() {
        // Runs before each test, since every scan builds a fresh activity that needs the camera
        // and storage permissions; the media info below gives every source a length of 100 ms and
        // no preparation delay.
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the beep after a decode goes through MediaPlayer: the host's player needs its length
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Test
    public void productCodeOpensProductPage() throws Exception {
        ScanCaptureActivity scan = scan(AppConfig.BASE_URL + "wweb_8/product.php?uid=219&id=1");
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertNotNull("a screen opened", next);
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void shopCodeOpensShopAndOtherAddressOpensWebPage() throws Exception {
        ScanCaptureActivity shop = scan(AppConfig.BASE_URL + "wweb_8/shop.php?uid=219&id=1");
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertNotNull("a screen opened", next);
        assertEquals(FindMerchantMainActivity.class.getName(), next.getComponent().getClassName());

        ScanCaptureActivity web = scan("http://www.example.com/news/12.html");
        next = shadowOf(web).getNextStartedActivity();
        assertNotNull("a page opened", next);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://www.example.com/news/12.html", next.getDataString());
        assertTrue(web.isFinishing());
    }

    @Test
    public void productCodeWithAnEmptyFirstValueOpensAsAWebPage() throws Exception {
        // The uid value is empty while id is set, and the expected outcome is the generic web
        // route with the address passed through unchanged.
        String url = AppConfig.BASE_URL + "wweb_8/product.php?uid=&id=1";
        ScanCaptureActivity scan = scan(url);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertNotNull("a page opened", next);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(url, next.getDataString());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void textThatIsNoAddressIsRejected() throws Exception {
        ScanCaptureActivity scan = scan("just some words");
        assertEquals(scan.getString(R.string.data_yet), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(scan).getNextStartedActivity());
        assertTrue(scan.isFinishing());
    }

    private static ScanCaptureActivity scan(String text) throws Exception {
        // A 300 by 300 matrix, which the encoder fills with the symbol and its quiet zone; each
        // cell becomes one pixel, black where set and white elsewhere.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // Each call makes its own temp file, removed only when the JVM exits, so earlier images
        // remain until then while the property always names the latest.
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        ImageIO.write(img, "png", file);
        System.setProperty("app.scan.image", file.getAbsolutePath());
        ScanCaptureActivity scan = Robolectric.buildActivity(ScanCaptureActivity.class).setup().get();
        // the preview surface comes up, as on a device
        scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.preview_view)).getHolder());
        AppStart.settle(2000);
        return scan;
    }
}
