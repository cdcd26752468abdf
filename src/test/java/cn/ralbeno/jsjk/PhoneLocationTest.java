/*
 * Tests dialing from a page and the phone position that is attached to uploaded watch readings.
 * The two call tests differ only in whether CALL_PHONE is granted before the main screen starts.
 * With the permission granted, the number is dialed at once. Without it, an explanation dialog
 * comes first, then the system request, and a refusal leads to the app settings screen. The
 * location test enables the network provider, simulates one fix, and then checks that each reading
 * frame the backend receives carries that fix.
 */
package cn.ralbeno.jsjk;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import cn.hutool.json.JSONObject;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * E4 页面拨打电话、E5 定位：位置随每条读数上传。
 */
public class PhoneLocationTest extends YouChuangTestBase {

    @Test
    public void callPhoneDialsTheNumberWithCallPermission() {
        // The permission is granted before startup, so callPhone dials without showing a dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        startMain();
        page().callPhone("13900001111");
        ShadowLooper.idleMainLooper();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number is passed on unchanged as a tel: URI.
        assertEquals("tel:13900001111", call.getDataString());
    }

    @Test
    public void refusedCallPermissionLeadsToTheSettingsInsteadOfDialling() {
        startMain();
        page().callPhone("13900001111");
        ShadowLooper.idleMainLooper();
        // The app's confirmation dialog comes before the system permission request; clicking its
        // confirm button is what triggers the request.
        TestViews.inDialog(main, "确定").performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Robolectric does not answer permission requests by itself, so the denial is delivered to
        // the activity by hand.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        boolean settings = false;
        // Every started intent is drained: none of them may dial, and at least one must target the
        // EasyPermissions settings holder activity.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CALL, next.getAction());
            settings |= next.getComponent() != null && AppSettingsDialogHolderActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(settings);
    }

    @Test
    public void positionsGoWithEveryReading() {
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        connectFromPage();
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(120.15);
        here.setLatitude(30.28);
        // The fix is simulated on the network provider enabled above, at longitude 120.15 and
        // latitude 30.28.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        // The location callback runs before any reading is sent, so the readings below can carry
        // the position.
        ShadowLooper.idleMainLooper();
        watch.sendHeartRate(72);
        watch.sendOxygen(98);
        watch.sendBreathing(16);
        // The test waits until the backend holds at least one frame for each of the three reading
        // commands, because uploads happen off the main thread.
        waitFor("readings", () -> !frames("CMD_HEART_RATE").isEmpty() && !frames("CMD_BLOOD_OXYGEN").isEmpty()
                && !frames("CMD_RESPIRATORY_RATE").isEmpty());
        for (String cmd : new String[]{"CMD_HEART_RATE", "CMD_BLOOD_OXYGEN", "CMD_RESPIRATORY_RATE"}) {
            // Only the first frame of each command is checked, and the coordinates come back as
            // strings, for example 120.15 becomes "120.15".
            JSONObject reading = data(cmd).get(0);
            assertEquals(cmd, "120.15", reading.getStr("longitude"));
            assertEquals(cmd, "30.28", reading.getStr("latitude"));
            // positionTime must match the pattern yyyy-MM-dd HH:mm:ss, for example a value like
            // 2000-01-02 03:04:05.
            assertTrue(cmd, reading.getStr("positionTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        }
    }
}
