// Stand-in for the Dynamic Links service of Google Play services on the device (Robolectric has
// none, and the Dynamic Links server can't be had). firebase-dynamic-links hands both of its calls
// to Play services through its GoogleApi: a short link for a builder's link bundle, and the link
// data of a link the app was opened with. This GoogleApi answers them here: a short link is made on
// the link's own domain and resolves to the long link it was made from; a link read back (the
// intent's own data) gives the deep link it carries (a short link's long link, or a long link's
// "link" parameter, or the link itself). Installed by the host's part (tests), never by the app.
package gms;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class DynamicLinksService extends GoogleApi<Api.ApiOptions.NoOptions> {
    /** Short link -> the long link it was made from. */
    public final Map<String, Uri> shortLinks = new ConcurrentHashMap<>();
    /** The links the app asked about (an intent's data, a scanned link), in order; null for none. */
    public final List<String> readBack = Collections.synchronizedList(new java.util.ArrayList<>());

    /** Under the library's own Dynamic Links API (its key and client builder), as the one it replaces. */
    private DynamicLinksService(Context context, Api<Api.ApiOptions.NoOptions> api) {
        super(context, api, Api.ApiOptions.NO_OPTIONS, Looper.getMainLooper(), new ApiExceptionMapper());
    }

    /** Puts the service behind the app's FirebaseDynamicLinks (once the Firebase app exists). */
    @SuppressWarnings("unchecked")
    public static DynamicLinksService install(Context context) throws ReflectiveOperationException {
        FirebaseDynamicLinks links = FirebaseDynamicLinks.getInstance();
        for (Field field : links.getClass().getDeclaredFields()) {
            if (GoogleApi.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                Api<Api.ApiOptions.NoOptions> api = field(field.get(links), GoogleApi.class, Api.class);
                DynamicLinksService service = new DynamicLinksService(context, api);
                field.set(links, service);
                return service;
            }
        }
        throw new IllegalStateException("FirebaseDynamicLinks without a GoogleApi");
    }

    @Override
    @SuppressWarnings("unchecked")
    public <TResult, A extends Api.AnyClient> Task<TResult> doWrite(TaskApiCall<A, TResult> call) {
        Bundle request = field(call, call.getClass(), Bundle.class);
        if (request != null) return (Task<TResult>) shorten(request);
        return (Task<TResult>) Tasks.forResult(linkData(field(call, call.getClass(), String.class)));
    }

    private Task<ShortDynamicLink> shorten(Bundle request) {
        Uri longLink = longLink(request);
        String prefix = request.getString("domainUriPrefix");
        Uri base = Uri.parse(prefix != null ? prefix : longLink.getScheme() + "://" + longLink.getAuthority());
        Uri shortLink = base.buildUpon().appendPath(UUID.randomUUID().toString().substring(0, 8)).build();
        shortLinks.put(shortLink.toString(), longLink);
        return Tasks.forResult(new ShortDynamicLink() {
            @Override
            public Uri getShortLink() {
                return shortLink;
            }

            @Override
            public Uri getPreviewLink() {
                return shortLink.buildUpon().appendQueryParameter("d", "1").build();
            }

            @Override
            public List<? extends Warning> getWarnings() {
                return Collections.emptyList();
            }
        });
    }

    /** The long link of a builder's bundle, as DynamicLink.getUri builds it. */
    private static Uri longLink(Bundle request) {
        Uri given = request.getParcelable("dynamicLink");
        if (given != null) return given;
        Uri prefix = Uri.parse(request.getString("domainUriPrefix"));
        Uri.Builder link = new Uri.Builder().scheme(prefix.getScheme()).authority(prefix.getAuthority()).path(prefix.getPath());
        Bundle parameters = request.getBundle("parameters");
        for (String key : parameters.keySet()) {
            Object value = parameters.get(key);
            if (value != null) link.appendQueryParameter(key, value.toString());
        }
        return link.build();
    }

    /** What Play services finds for a link the app was given; null for none. */
    private PendingDynamicLinkData linkData(String link) {
        readBack.add(link);
        if (link == null) return null;
        Uri uri = shortLinks.getOrDefault(link, Uri.parse(link));
        String deepLink = uri.isHierarchical() && uri.getQueryParameter("link") != null ? uri.getQueryParameter("link") : uri.toString();
        return new PendingDynamicLinkData(deepLink, 0, System.currentTimeMillis(), null) { };
    }

    /** The value of owner's field of the given type, declared in declaring; null for none. */
    private static <T> T field(Object owner, Class<?> declaring, Class<T> type) {
        for (Field field : declaring.getDeclaredFields()) {
            if (field.getType() == type) {
                field.setAccessible(true);
                try {
                    return type.cast(field.get(owner));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }
}
