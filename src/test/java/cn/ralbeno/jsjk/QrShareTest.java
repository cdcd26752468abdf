/*
 * Tests the page-started QR and sharing features: scanning a code, showing a shareable QR card for
 * a monitored person, and opening a report. Before each test, MainActivity starts for a logged-in
 * user who has agreed to the terms. Each test then calls the home page's $App object directly. The
 * scan helper finishes the pending capture screen with a chosen text and hands its result back to
 * the main screen. The outcome is then read from the last script loaded into a WebView, from
 * toasts and intents, or from bytes written to the recorded gallery streams. The static sent
 * helper is also used by other tests to read the data passed to a page function.
 */
package cn.ralbeno.jsjk;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import cn.hutool.json.JSONUtil;
import cn.ralbeno.jsjk.utils.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * E1 扫码、E2 分享监测对象二维码、E3 分享报告：由页面的 $App 发起，经权限与扫码界面，结束于页面 JS、保存的图片或打开的界面。
 */
public class QrShareTest extends AppTestBase {

    private ActivityController<MainActivity> screen;
    private MainActivity main;
    /**
     * This is the object registered on the home WebView under the name "$App", the same one the
     * pages call.
     */
    private JavaScriptInterface page;

    @Before
    public void startMain() {
        // Login, agreement and the notification permission are all set before setup, so the
        // activity starts as it would for an agreed, logged-in user.
        login();
        SPUtil.getInstance(app).setIsAgreeWith(true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        page = (JavaScriptInterface) shadowOf((WebView) main.findViewById(R.id.webview)).getJavascriptInterface("$App");
    }

    /** 关闭主界面，注销它和各页面在本进程广播上的接收者 */
    @After
    public void closeMain() {
        screen.pause().stop().destroy();
    }

    /** 由扫码界面替身扫出 text，把结果交回主界面 */
    private void scan(String text) {
        // Idling lets the pending startActivityForResult be recorded before it is read.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        // The capture screen reads this static value when it is built, so it must be set before
        // buildActivity.
        CaptureActivity.nextScan = text;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        // Robolectric does not send the capture screen's result back by itself, so its result code
        // and intent are passed to the main screen by hand.
        shadowOf(main).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /** 最近一次调用页面 fn 时传入的 ok(data) 中的 data */
    static String sent(WebView webView, String fn) {
        // Only the last loaded url is examined, so an earlier call to fn is invisible once another
        // script runs.
        String url = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:" + fn + "('";
        // For example, javascript:getAndroidUrl('{"data":"/a"}') loses its prefix and its final
        // two characters ') and leaves the JSON, whose data is "/a". The result is null if nothing
        // was loaded or the last script called another function.
        return url == null || !url.startsWith(prefix) ? null
                : JSONUtil.parseObj(url.substring(prefix.length(), url.length() - 2)).getStr("data");
    }

    @Test
    public void monitorQrAfterCameraPermissionOpensThePersonPage() {
        // Camera permission is not granted yet, so scanning first shows the explanation dialog.
        page.scanQrCode("1");
        ShadowLooper.idleMainLooper();
        TestViews.inDialog(main, "确定").performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The shadow grant is made as well, because the delivered result alone does not change
        // what later permission checks report.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The code has a query with monitorId, so the app looks up that id through
        // getMonitoredPersonById before routing to the monitor page.
        scan("http://h5.example/share?from=app&monitorId=1001");
        WebView monitor = main.findViewById(R.id.monitorWebview);
        // The lookup runs off the main thread, so the test waits until the monitor page receives
        // the detail url built from the id.
        waitFor("getAndroidUrl", () -> "/pages/monitor/detail?id=1001".equals(sent(monitor, "getAndroidUrl")));
        assertEquals("1001", calls("getMonitoredPersonById").get(0).params.get("id"));
    }

    @Test
    public void qrWithoutQueryIsRefusedAndOtherTypesGoToHome() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        page.scanQrCode("1");
        // There is no "?" here, and monitorId appears only after "&", so the code is refused with
        // a toast and no lookup is made.
        scan("http://h5.example/share&monitorId=1001");
        ShadowLooper.idleMainLooper();
        assertEquals("非法二维码！", ShadowToast.getTextOfLatestToast());
        // Scan type "2" returns the raw text to the home page through getScanAndroid, and no
        // person lookup is made.
        page.scanQrCode("2");
        scan("IMEI:860000000000001");
        WebView home = main.findViewById(R.id.webview);
        waitFor("getScanAndroid", () -> "IMEI:860000000000001".equals(sent(home, "getScanAndroid")));
        assertTrue(calls("getMonitoredPersonById").isEmpty());
    }

    @Test
    public void unknownMonitorShowsTheServersMessage() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        page.scanQrCode("1");
        // The backend does not know id 999, so its message becomes the toast and the monitor page
        // gets no route.
        scan("http://h5.example/share?monitorId=999");
        waitFor("toast", () -> "监测对象不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(sent(main.findViewById(R.id.monitorWebview), "getAndroidUrl"));
    }

    @Test
    public void shareCardShowsQrAndNameThenSavesAndShares() throws Exception {
        // The media read permissions are granted in advance, so saving and sharing run without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // 相册：先分享后保存，插入的第1、2条记录写到这两个流
        ShadowContentResolver gallery = shadowOf(main.getContentResolver());
        gallery.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream saved = new ByteArrayOutputStream(), shared = new ByteArrayOutputStream();
        Uri first = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), second = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2");
        // Registering a stream for each expected insert Uri captures the image bytes the app
        // writes there.
        gallery.registerOutputStream(first, shared);
        gallery.registerOutputStream(second, saved);
        // The url already has a query, so monitorId is appended with "&", giving
        // share?from=app&monitorId=1001 as checked below.
        page.shareQr("{\"monitorId\":\"1001\",\"monitorName\":\"李四\",\"url\":\"http://h5.example/share?from=app\"}");
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View card = popup.getContentView();
        assertEquals("随时关注 李四 的健康数据", ((TextView) card.findViewById(R.id.textViewQrName)).getText().toString());
        // The QR image is decoded from the ImageView's own pixels, which proves the encoded text
        // and not just that an image is present.
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.imgQrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("http://h5.example/share?from=app&monitorId=1001", new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        card.findViewById(R.id.textViewShareQrCode).performClick();
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared Uri is the first insert, so sharing writes its image to the gallery before
        // the chooser opens.
        assertEquals(first, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // 0x89 is the first byte of the PNG signature, so the shared image is written as PNG.
        assertEquals((byte) 0x89, shared.toByteArray()[0]);

        card.findViewById(R.id.textViewQrSave).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The last insert statement belongs to the save and places the image under DCIM/.
        assertEquals("DCIM/", gallery.getInsertStatements().get(gallery.getInsertStatements().size() - 1).getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // 0xFF opens a JPEG stream, so the saved image is written in a different format from the
        // shared one.
        assertEquals((byte) 0xFF, saved.toByteArray()[0]);
        // A successful save also closes the card popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void reportOpensThePdfAfterStoragePermission() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // The storage permissions are already granted, so the report url opens at once in an
        // ACTION_VIEW intent with the same data.
        page.shareReport("http://h5.example/report/1001.pdf");
        ShadowLooper.idleMainLooper();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://h5.example/report/1001.pdf", view.getDataString());
    }
}
