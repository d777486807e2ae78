/*
 * Looks up the back stack entry with id navigationCreateTopic through the fragment's nav
 * controller. The fragment's view model is scoped to that entry.
 */
package com.lannevel.android.ui.connection.create.topic;

import androidx.fragment.app.Fragment;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NavControllerProvider extends Lambda<Object> implements Function0<Object> {
    public final Fragment fragment;

    public NavControllerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Navigation throws IllegalArgumentException when no entry with this id is on the back
        // stack. This must run only while that graph is open.
        return NavHostFragment.findNavController(this.fragment).getBackStackEntry(com.lannevel.android.R.id.navigationCreateTopic);
    }
}
