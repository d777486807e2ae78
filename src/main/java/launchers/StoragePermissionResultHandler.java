package launchers;

import androidx.activity.result.ActivityResultCallback;

import app.callbacks.CallbackHandler;

import com.lannevel.android.ui.message.MessageFragment;

import java.util.Map;

/**
 * Result of the chat's permission request made from the file button: the chat's permission-result
 * branch (CallbackHandler kind 5) keeps that the user was asked and, when every permission is
 * granted, that they are; a denial shows the permission guide.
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
        new CallbackHandler(fragment, kind).onActivityResult(result);
        if (fragment.getView() != null && result.containsValue(Boolean.FALSE)) {
            fragment.setPermissionGuideVisible(true);
        }
    }
}
