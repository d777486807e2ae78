/*
 * Displays the screen shown after topic creation fails: it inflates its layout into a binding
 * holder, tints the status bar, attaches click listeners to the two buttons, and on back press
 * returns to the title input screen. The view model is resolved through the back stack entry for
 * the topic-creation graph, so this screen gets the same CreateTopicViewModel instance as the
 * creation screen while that entry exists. onCreateView must run before onViewCreated, because the
 * button wiring reads the binding that onCreateView stores.
 */
package com.lannevel.android.ui.connection.create.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavBackStackEntry;

import app.util3.ClickDispatcher;

import com.lannevel.android.R;
import com.lannevel.android.viewbinding.AutoClearedValue;

import app.createtopic.CreateTopicFailedFragmentBase;

import com.lannevel.android.databinding.FragmentCreateConnectionFailedBinding;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import app.ui.helpers.DispatchClickListener;

import app.main.BackPressHandler;

import app.util2.ArrayUtils;

import kotlin.LazyKt;
import androidx.hilt.navigation.HiltViewModelFactory;

public final class CreateTopicFailedFragment extends CreateTopicFailedFragmentBase implements BackPressHandler {

    /**
     * Property metadata for the binding delegate; AutoClearedValue's getValue and setValue are
     * both keyed by this single entry.
     */
    public static final KProperty<Object>[] bindingProperties = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(CreateTopicFailedFragment.class,
                    "binding",
                    "getBinding()Lcom/lannevel/android/databinding/FragmentCreateConnectionFailedBinding;", 0))
    };
    public final ViewModelLazy viewModel;
    /**
     * Holds the inflated binding for the current view; it is set in onCreateView and read through
     * getBinding.
     */
    public final AutoClearedValue binding = ArrayUtils.autoClearedValue(this);

    public CreateTopicFailedFragment() {
        // Deferred so the NavController is looked up only when the view model is first requested,
        // not during construction; getBackStackEntry throws if navigationCreateTopic is not on the
        // back stack at that moment.
        Lazy backStackEntry = LazyKt.lazy(() -> NavHostFragment.findNavController(CreateTopicFailedFragment.this).getBackStackEntry(R.id.navigationCreateTopic));
        viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CreateTopicViewModel.class), () -> {
            NavBackStackEntry value = (NavBackStackEntry) backStackEntry.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "backStackEntry");
            ViewModelStore viewModelStore = value.getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "backStackEntry.viewModelStore");
            return viewModelStore;
        }, this::getDefaultViewModelCreationExtras, () -> {
            // The Hilt factory is built from the activity and the same back stack entry, so the
            // view model is stored in that entry's ViewModelStore rather than this fragment's.
            FragmentActivity activity = requireActivity();
            NavBackStackEntry value = (NavBackStackEntry) backStackEntry.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "backStackEntry");
            return HiltViewModelFactory.create(activity, value);
        });
    }

    @Override
    public void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        getBinding().primaryButton.setOnClickListener(new DispatchClickListener(this, 9));
        getBinding().secondaryButton.setOnClickListener(new ClickDispatcher(this, 11));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentCreateConnectionFailedBinding inflated = FragmentCreateConnectionFailedBinding.inflate(inflater, container);
        binding.setValue(this, bindingProperties[0], inflated);
        // Uses the background colour here, while the creation screen sets black.
        requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.background, null));
        ConstraintLayout constraintLayout = getBinding().rootView;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");
        return constraintLayout;
    }

    @Override
    public boolean handleBackPress() {
        // Pops the entries above inputGroupTitleFragment but keeps that destination, since
        // inclusive is false, so the title screen becomes visible again.
        NavHostFragment.findNavController(this).popBackStack(R.id.inputGroupTitleFragment, false);
        return true;
    }

    public FragmentCreateConnectionFailedBinding getBinding() {
        return (FragmentCreateConnectionFailedBinding) binding.getValue(this, bindingProperties[0]);
    }

}
