package launchers;

import androidx.activity.result.ActivityResultCallback;

import com.lannevel.android.ui.message.MessageFragment;

import java.util.Map;

/**
 * Result of the storage permission request of the chat: the permission guide is shown while any
 * permission is denied and hidden once all are granted. kind does not change the body.
 */
public final class StoragePermissionResultHandler implements ActivityResultCallback<Map<String, Boolean>> {
    public final MessageFragment fragment;
    public final int kind;

    public StoragePermissionResultHandler(MessageFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> result) {
        boolean allGranted = true;
        for (Boolean granted : result.values()) {
            if (!Boolean.TRUE.equals(granted)) {
                allGranted = false;
                break;
            }
        }
        if (fragment.getView() != null) {
            fragment.setPermissionGuideVisible(!allGranted);
        }
    }
}
