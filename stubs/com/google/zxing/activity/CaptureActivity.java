// Stand-in for the zxing lib module's camera QR scanner (com.google.zxing.activity.CaptureActivity). No camera is
// driven: the scanned text is the launching intent's "qr_scan_result" extra or else nextScan (set by a test or the
// start); it finishes RESULT_OK with that text in "qr_scan_result", or RESULT_CANCELED when there is none.
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    private static final String RESULT_KEY = "qr_scan_result";
    /** Text the next scan reads; used once. */
    public static volatile String nextScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(RESULT_KEY);
        if (text == null) {
            text = nextScan;
        }
        nextScan = null;
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_KEY, text));
        }
        // Finishes at once with no layout; the real one stays open until a code is decoded.
        finish();
    }
}
