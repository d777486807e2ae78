/*
 * Injection entry point that HiltFragmentBase casts its generated component to.
 */
package app.media.detail;

public interface MediaDetailInjector {
    void inject(MediaDetailFragment frag);
}
