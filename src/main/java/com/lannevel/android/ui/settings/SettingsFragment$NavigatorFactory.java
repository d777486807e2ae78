package com.lannevel.android.ui.settings;

import app.settings.SettingsNavigator;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument factory that returns a new SettingsNavigator on each invoke. INSTANCE holds no
 * state.
 */
public final class SettingsFragment$NavigatorFactory extends Lambda<SettingsNavigator> implements Function0<SettingsNavigator> {
   public static final SettingsFragment$NavigatorFactory INSTANCE = new SettingsFragment$NavigatorFactory();

   public SettingsFragment$NavigatorFactory() {
      super(0);
   }

   @Override
   public final SettingsNavigator invoke() {
      return new SettingsNavigator();
   }
}
