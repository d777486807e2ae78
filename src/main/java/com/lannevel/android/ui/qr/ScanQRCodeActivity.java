package com.lannevel.android.ui.qr;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lannevel.android.R;

import app.ui.helpers.DispatchClickListener;

/**
 * Scans an invitation QR code with the camera. The text of the first QR code found is returned as
 * the result (EXTRA_RESULT); without the camera permission the activity ends at once with
 * EXTRA_MISSING_CAMERA_PERMISSION set.
 */
public final class ScanQRCodeActivity extends AppCompatActivity implements ScannerFragment.Listener {
    public static final String EXTRA_RESULT = "SCAN_RESULT";
    public static final String EXTRA_MISSING_CAMERA_PERMISSION = "MISSING_CAMERA_PERMISSION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_MISSING_CAMERA_PERMISSION, true));
            finish();
            return;
        }
        setContentView(R.layout.activity_scan_qr_code);
        // DispatchClickListener's default branch finishes this activity.
        findViewById(R.id.scan_qr_code_close_button).setOnClickListener(new DispatchClickListener(this, -1));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.scan_qr_code_container, new ScannerFragment())
                    .commit();
        }
    }

    @Override
    public void onQrCodeScanned(String contents) {
        if (isFinishing()) {
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, contents));
        finish();
    }

    @Override
    public void onCameraUnavailable() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
