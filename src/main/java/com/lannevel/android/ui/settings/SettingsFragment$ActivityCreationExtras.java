/*
 * Supplies, when invoked, the CreationExtras of the activity hosting the held fragment, so a view
 * model created with it gets the activity's default extras instead of the fragment's own.
 */
package com.lannevel.android.ui.settings;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SettingsFragment$ActivityCreationExtras extends Lambda implements Function0 {
    public final Fragment $this_viewModels;

    public SettingsFragment$ActivityCreationExtras(Fragment fragment) {
        super(0);
        this.$this_viewModels = fragment;
    }

    @Override
    public final Object invoke() {
        return this.$this_viewModels.requireActivity().getDefaultViewModelCreationExtras();
    }
}
