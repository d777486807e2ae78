package app.main;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.lannevel.android.ui.dynamiclink.DynamicLinkViewModel;
import com.lannevel.android.ui.main.MainActivity;

/**
 * Listener for a remote config task of MainActivity; kind selects what it does.
 */
public final class RemoteConfigHandler implements OnCompleteListener<Boolean> {
    public final MainActivity activity;
    public final FirebaseRemoteConfig remoteConfig;
    public final int kind;

    public RemoteConfigHandler(MainActivity activity, FirebaseRemoteConfig remoteConfig, int kind) {
        this.activity = activity;
        this.remoteConfig = remoteConfig;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        switch (kind) {
            case 0:
                // After fetch and activate, stores whether links fall back to the download URL,
                // and that URL. A failed task leaves both settings unchanged.
                if (task.isSuccessful()) {
                    DynamicLinkViewModel model = activity.getDynamicLinkViewModel();
                    model.preferences.setRedirectFallbackEnabled(remoteConfig.getBoolean("android_fallback_url_on"));
                    model.preferences.setRedirectFallbackUrl(remoteConfig.getString("android_download_fallback_url"));
                }
                return;
            default:
                throw new AssertionError(kind);
        }
    }
}
