/*
 * Makes sure the security provider registered under the Bouncy Castle name is the bundled class,
 * as an RxJava action.
 */
package app.di2;

import com.lannevel.android.BlockChatApplication;

import java.security.Provider;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public final class ProviderSetup implements io.reactivex.functions.Action {

    // Static singleton instance.
    public static final ProviderSetup INSTANCE = new ProviderSetup();

    // Replaces a registered "BC" provider that is not the bundled Bouncy Castle one.
    @Override
    public final void run() {
        int i = BlockChatApplication.DEFAULT_VALUE;
        Provider provider = Security.getProvider(BouncyCastleProvider.PROVIDER_NAME);
        // Compares exact classes, so a subclass is also replaced. If no provider has that name,
        // nothing is added.
        if (provider != null && !kotlin.jvm.internal.Intrinsics.areEqual(provider.getClass(), BouncyCastleProvider.class)) {
            Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME);
            // Removing first lets addProvider succeed, because it refuses a name that is already
            // installed. The new provider goes to the last position.
            Security.addProvider(new BouncyCastleProvider());
        }
    }
}
