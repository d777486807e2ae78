package app.linkdata;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

/**
 * Reads app links through Firebase Dynamic Links: the link the app was opened with, or a link read
 * from a QR code.
 */
public final class LinkRepository {

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return FirebaseDynamicLinks.getInstance().getDynamicLink(intent);
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Uri link) {
        return FirebaseDynamicLinks.getInstance().getDynamicLink(link);
    }
}
