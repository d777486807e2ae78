/*
 * Shows the screen reached when creating a connection fails, with a back button and an action
 * button whose clicks go to dispatchers given this fragment. Its CreateConnectionViewModel is
 * looked up in the store of the create-connection navigation graph entry, so it shares the
 * instance the creating screen used. onCreateView inflates and stores the view binding, which
 * getBinding and onViewCreated then read. A back press goes to navigateBack and is reported as
 * handled.
 */
package com.lannevel.android.ui.connection.create.connection;

import androidx.navigation.NavBackStackEntry;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;

import com.lannevel.android.R;
import com.lannevel.android.databinding.FragmentCreateConnectionFailedBinding;
import com.lannevel.android.viewbinding.AutoClearedValue;

import ui.createconnection.CreateConnectionBaseFragment;

import app.util3.ClickDispatcher;

import app.util2.ArrayUtils;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import app.ui.helpers.DispatchClickListener;
import kotlin.LazyKt;

public final class CreateConnectionFailedFragment extends CreateConnectionBaseFragment {

    public final AutoClearedValue binding = ArrayUtils.autoClearedValue(this);
    public final ViewModelLazy viewModelLazy;
    // Property metadata for the auto-cleared binding delegate.
    public static final KProperty<Object>[] PROPERTIES;

    static {
        // A one-element array whose binding property reference is the key passed to the delegate's
        // setValue and getValue.
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingReference = new PropertyReference1Impl(CreateConnectionFailedFragment.class,
                "binding", "getBinding()Lcom/lannevel/android/databinding/FragmentCreateConnectionFailedBinding;", 0);
        Reflection.property1(bindingReference);
        properties[0] = bindingReference;
        PROPERTIES = properties;
    }

    @Override
    public final boolean handleBackPress() {
        navigateBack();
        return true;
    }

    {
        // The graph entry lookup is deferred through a Lazy because findNavController needs the
        // fragment attached to a NavHost, which it is not while its initializers run. The same
        // Lazy feeds the store owner, the creation extras and the factory, so all three resolve
        // one entry.
        Lazy navGraphEntry = LazyKt.lazy(new FailedNavGraphEntry(this));
        FailedViewModelStoreOwner storeOwner = new FailedViewModelStoreOwner(navGraphEntry);
        this.viewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CreateConnectionViewModel.class), storeOwner, () -> ((NavBackStackEntry) navGraphEntry.getValue()).getDefaultViewModelCreationExtras(), new FailedViewModelFactory(this, navGraphEntry));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentCreateConnectionFailedBinding inflated = FragmentCreateConnectionFailedBinding.inflate(inflater, container);
        this.binding.setValue(this, PROPERTIES[0], inflated);
        // Sets the status bar to the background color, where the creating screen sets it to black.
        requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.background, null));
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        getBinding().backButton.setOnClickListener(new DispatchClickListener(this, 5));
        TextView actionButton = getBinding().actionButton;
        actionButton.setText(getString(R.string.connection_code_creation_failed_button));
        actionButton.setOnClickListener(new ClickDispatcher(this, 6));
    }

    /**
     * Reads the binding that onCreateView stored under the same property key, so it serves only
     * after onCreateView has run.
     */
    public final FragmentCreateConnectionFailedBinding getBinding() {
        return (FragmentCreateConnectionFailedBinding) this.binding.getValue(this, PROPERTIES[0]);
    }

    /** The delegated property keys under the name the click dispatchers read. */
    public static final KProperty<Object>[] delegatedProperties = PROPERTIES;
}
