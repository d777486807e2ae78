/*
 * Stateless function object that builds a new SettingsDialog on each invoke; the single INSTANCE
 * lets callers reuse one initializer, for example as the initializer of a lazy property.
 */
package com.lannevel.android.ui.settings;

import app.settings.SettingsDialog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SettingsFragment$NavigatorFactory extends Lambda<SettingsDialog> implements Function0<SettingsDialog> {
   public static final SettingsFragment$NavigatorFactory INSTANCE = new SettingsFragment$NavigatorFactory();

   public SettingsFragment$NavigatorFactory() {
      super(0);
   }

   @Override
   public final SettingsDialog invoke() {
      return new SettingsDialog();
   }
}
