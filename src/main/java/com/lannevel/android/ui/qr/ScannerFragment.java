package com.lannevel.android.ui.qr;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Camera preview that looks for a QR code in the preview frames. Frames are decoded one at a time
 * on a background thread; the first code found goes to the host (Listener) on the main thread.
 */
@SuppressWarnings("deprecation") // android.hardware.Camera: the one camera API without extra libraries.
public final class ScannerFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * The host of the fragment.
     */
    public interface Listener {
        void onQrCodeScanned(String contents);

        void onCameraUnavailable();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SurfaceView surfaceView;
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private boolean surfaceReady;
    private boolean delivered;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        surfaceView = new SurfaceView(inflater.getContext());
        surfaceView.getHolder().addCallback(this);
        return surfaceView;
    }

    @Override
    public void onResume() {
        super.onResume();
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            notifyCameraUnavailable();
            return;
        }
        // The preview is shown in portrait.
        camera.setDisplayOrientation(90);
        if (surfaceReady) {
            startPreview(surfaceView.getHolder());
        }
    }

    @Override
    public void onPause() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (decodeThread != null) {
            decodeThread.quitSafely();
            decodeThread = null;
            decodeHandler = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes()
                    .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.startPreview();
            camera.setOneShotPreviewCallback(this);
        } catch (IOException | RuntimeException e) {
            notifyCameraUnavailable();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        Handler handler = decodeHandler;
        if (handler == null || data == null || camera == null) {
            return;
        }
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        handler.post(() -> {
            String contents = decode(data, width, height);
            mainHandler.post(() -> {
                if (contents != null) {
                    deliver(contents);
                } else if (camera != null) {
                    // Asks for the next frame only once this one is done, so frames never queue up.
                    camera.setOneShotPreviewCallback(this);
                }
            });
        });
    }

    private void deliver(String contents) {
        if (delivered || !(getActivity() instanceof Listener)) {
            return;
        }
        delivered = true;
        ((Listener) getActivity()).onQrCodeScanned(contents);
    }

    private void notifyCameraUnavailable() {
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onCameraUnavailable();
        }
    }

    /**
     * The text of the QR code in a preview frame (NV21, whose first width * height bytes are the
     * luminance), or null when the frame holds none.
     */
    public static String decode(byte[] frame, int width, int height) {
        LuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
