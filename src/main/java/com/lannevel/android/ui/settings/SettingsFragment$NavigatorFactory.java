package com.lannevel.android.ui.settings;

import app.settings.SettingsNavigator;

import functions.Function0;

import jvm.Lambda;

/**
 * Zero-argument factory that returns a new SettingsNavigator on each invoke. INSTANCE holds no
 * state.
 */
public final class SettingsFragment$NavigatorFactory extends Lambda implements Function0<SettingsNavigator> {
   public static final SettingsFragment$NavigatorFactory INSTANCE = new SettingsFragment$NavigatorFactory();

   public SettingsFragment$NavigatorFactory() {
      super(0);
   }

   @Override
   public final SettingsNavigator invoke() {
      return new SettingsNavigator();
   }
}
