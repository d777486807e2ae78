/*
 * Returns, when invoked, the ViewModelStore of the host activity; a view model looked up in it
 * lives as long as the activity and is shared with every other caller using that store.
 */
package com.lannevel.android.ui.settings;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SettingsFragment$ActivityViewModelStore extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final Fragment $this_viewModels;

    public SettingsFragment$ActivityViewModelStore(Fragment fragment) {
        super(0);
        this.$this_viewModels = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.$this_viewModels.requireActivity().getViewModelStore();
        return viewModelStore;
    }
}
