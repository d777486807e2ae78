/*
 * Provider that builds a MessageJWTEncryptorImpl from a KeyFactory and a PreferenceStore. Each
 * get() call asks both held providers for values and passes them to newInstance, so every call
 * constructs a new encryptor. create only wraps the two providers, and newInstance builds directly
 * from ready values.
 */
package com.lannevel.android.data.jwt.encrypt.message;

import java.security.KeyFactory;

import javax.inject.Provider;

import app.prefs.PreferenceStore;

public final class MessageJWTEncryptorImpl_Factory implements Provider<MessageJWTEncryptorImpl> {
  private final Provider<KeyFactory> keyFactoryProvider;

  private final Provider<PreferenceStore> sharedPreferencesProvider;

  public MessageJWTEncryptorImpl_Factory(Provider<KeyFactory> keyFactoryProvider,
      Provider<PreferenceStore> sharedPreferencesProvider) {
    this.keyFactoryProvider = keyFactoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public MessageJWTEncryptorImpl get() {
    // The key factory is requested before the preference store, in the constructor's argument
    // order.
    return newInstance(keyFactoryProvider.get(), sharedPreferencesProvider.get());
  }

  public static MessageJWTEncryptorImpl_Factory create(Provider<KeyFactory> keyFactoryProvider,
      Provider<PreferenceStore> sharedPreferencesProvider) {
    return new MessageJWTEncryptorImpl_Factory(keyFactoryProvider, sharedPreferencesProvider);
  }

  public static MessageJWTEncryptorImpl newInstance(KeyFactory keyFactory,
      PreferenceStore sharedPreferences) {
    return new MessageJWTEncryptorImpl(keyFactory, sharedPreferences);
  }
}
