/*
 * Builds MessageDecryptor instances from three injected providers. get() asks each provider for a
 * value on every call, in the order preference store, Bouncy Castle provider, KeyFactory, and
 * passes the three values to newInstance, which calls the MessageDecryptor constructor. create()
 * only wraps the providers and does not call any of them.
 */
package com.lannevel.android.data.jwt.decrypt;

import java.security.KeyFactory;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import app.prefs.PreferenceStore;

import javax.inject.Provider;

public final class MessageDecryptor_Factory implements Provider<MessageDecryptor> {
    private final Provider<PreferenceStore> sharedPreferencesProvider;

    private final Provider<BouncyCastleProvider> providerProvider;

    private final Provider<KeyFactory> keyFactoryProvider;

    public MessageDecryptor_Factory(Provider<PreferenceStore> sharedPreferencesProvider,
                                    Provider<BouncyCastleProvider> providerProvider,
                                    Provider<KeyFactory> keyFactoryProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.providerProvider = providerProvider;
        this.keyFactoryProvider = keyFactoryProvider;
    }

    @Override
    public MessageDecryptor get() {
        // Every call to get() asks all three providers again, so whether the values are shared
        // between decryptors depends on how those providers are scoped.
        return newInstance(sharedPreferencesProvider.get(), providerProvider.get(), keyFactoryProvider.get());
    }

    public static MessageDecryptor_Factory create(
            Provider<PreferenceStore> sharedPreferencesProvider,
            Provider<BouncyCastleProvider> providerProvider,
            Provider<KeyFactory> keyFactoryProvider) {
        return new MessageDecryptor_Factory(sharedPreferencesProvider, providerProvider, keyFactoryProvider);
    }

    /**
     * Builds a MessageDecryptor directly from values the caller already has, without going through
     * any provider.
     */
    public static MessageDecryptor newInstance(PreferenceStore sharedPreferences,
                                               BouncyCastleProvider provider,
                                               KeyFactory keyFactory) {
        return new MessageDecryptor(sharedPreferences, provider, keyFactory);
    }
}
