package app.mediapicker;

import androidx.activity.result.ActivityResultCallback;

import com.lannevel.android.ui.media.AddMediaFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Result of the camera (photo or video): on success the capture callback set before launching
 * runs. The callback is cleared in both cases, so it never runs for a later capture.
 */
public final class CaptureResultCallback implements ActivityResultCallback<Boolean> {
    public final AddMediaFragment fragment;

    public CaptureResultCallback(AddMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Boolean captured) {
        Function0<Unit> callback = fragment.captureCallback;
        fragment.captureCallback = null;
        if (Boolean.TRUE.equals(captured) && callback != null) {
            callback.invoke();
        }
    }
}
