package linksetup;

import android.net.Uri;

import com.google.firebase.dynamiclinks.DynamicLink;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fills a dynamic link builder for an invitation link: the deep link, the link domain, and, when
 * useFallback is set, the URL that devices without the app are sent to.
 */
public final class DynamicLinkSetup implements Function1<DynamicLink.Builder, Unit> {
    public static final String DEFAULT_DOMAIN_URI_PREFIX = "https://invite.example/link";

    public final Uri link;
    public final String domainUriPrefix;
    public final boolean useFallback;
    public final String fallbackUrl;

    /**
     * @param domainUriPrefix null for DEFAULT_DOMAIN_URI_PREFIX
     */
    public DynamicLinkSetup(Uri link, String domainUriPrefix, boolean useFallback, String fallbackUrl) {
        this.link = link;
        this.domainUriPrefix = domainUriPrefix;
        this.useFallback = useFallback;
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public Unit invoke(DynamicLink.Builder builder) {
        builder.setLink(link);
        builder.setDomainUriPrefix(domainUriPrefix != null ? domainUriPrefix : DEFAULT_DOMAIN_URI_PREFIX);
        DynamicLink.AndroidParameters.Builder android = new DynamicLink.AndroidParameters.Builder();
        if (useFallback && fallbackUrl != null && !fallbackUrl.isEmpty()) {
            android.setFallbackUrl(Uri.parse(fallbackUrl));
        }
        builder.setAndroidParameters(android.build());
        return Unit.INSTANCE;
    }
}
