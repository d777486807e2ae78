// The host's part of a start that Android does and Robolectric doesn't: the content providers the
// manifest declares are created (androidx.startup's InitializationProvider, which attaches
// ProcessLifecycleOwner, and Firebase's init provider), once the Application exists.
package launcher;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.ContentProvider;

import org.robolectric.Robolectric;

public final class Device {
    private Device() {
    }

    public static void installProviders(Context context) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
        if (info.providers == null) return;
        for (ProviderInfo provider : info.providers) {
            Class<? extends ContentProvider> type = Class.forName(provider.name).asSubclass(ContentProvider.class);
            Robolectric.buildContentProvider(type).create(provider);
        }
    }
}
