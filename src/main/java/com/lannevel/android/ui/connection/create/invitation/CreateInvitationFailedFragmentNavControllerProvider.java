/*
 * Finds the navigationCreateInvitation entry on the failure fragment's back stack. It runs once,
 * through that fragment's lazy.
 */
package com.lannevel.android.ui.connection.create.invitation;

import androidx.fragment.app.Fragment;

import com.lannevel.android.R;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CreateInvitationFailedFragmentNavControllerProvider
        extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        // Throws IllegalArgumentException if the destination is not on the back stack.
        return NavHostFragment.findNavController(this.fragment)
                .getBackStackEntry(R.id.navigationCreateInvitation);
    }

    public CreateInvitationFailedFragmentNavControllerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
