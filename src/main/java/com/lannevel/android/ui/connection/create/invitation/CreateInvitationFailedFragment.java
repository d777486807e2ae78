/*
 * Shows the failure screen of the invitation flow, with a back button and an action button.
 * onCreateView inflates the binding and recolours the status bar. onViewCreated wires the buttons.
 * observeViewModel shows each string resource id from creationResultFlow in the message view. The
 * view model comes from the navigationCreateInvitation back stack entry, set up in the constructor
 * in the same way as the other screens of this flow.
 */
package com.lannevel.android.ui.connection.create.invitation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;

import com.lannevel.android.R;
import com.lannevel.android.viewbinding.AutoClearedValue;

import com.lannevel.android.databinding.FragmentCreateConnectionFailedBinding;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import app.util2.ArrayUtils;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.Objects;

import app.util3.ClickDispatcher;

import app.ui.helpers.DispatchClickListener;

import kotlin.reflect.KProperty;

import rx.RxSubscriber;

import kotlin.jvm.internal.Intrinsics;

import app.invitation.InvitationFailedFragmentBase;

import app.main.BackPressHandler;

import io.reactivex.Flowable;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CreateInvitationFailedFragment extends InvitationFailedFragmentBase
        implements BackPressHandler {
    /**
     * Holds the inflated binding, keyed by $$delegatedProperties[0] in onCreateView and
     * getBinding.
     */
    public final AutoClearedValue binding = ArrayUtils.autoClearedValue(this);

    public final ViewModelLazy viewModelProvider;
    public static final KProperty<Object>[] $$delegatedProperties;

    static {
        // One-element array describing the binding property, used as the key for storing and
        // reading the binding.
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingReference =
                new PropertyReference1Impl(
                        Reflection.getOrCreateKotlinClass(CreateInvitationFailedFragment.class), "binding",
                        "getBinding()Lcom/lannevel/android/databinding/FragmentCreateConnectionFailedBinding;");
        Reflection.property1(bindingReference);
        properties[0] = bindingReference;
        $$delegatedProperties = properties;
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Must run before getBinding is called below.
        binding.setValue(
                this,
                $$delegatedProperties[0],
                FragmentCreateConnectionFailedBinding.inflate(inflater, container));

        // Uses the background colour with a null theme, the same as the connected screen.
        requireActivity()
                .getWindow()
                .setStatusBarColor(getResources().getColor(R.color.background, null));

        ConstraintLayout root = getBinding().root;
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        getBinding().backButton.setOnClickListener(new DispatchClickListener(this, 8));
        TextView actionButton = getBinding().actionButton;
        actionButton.setText(R(R.string.connection_code_creation_failed_button));
        actionButton.setOnClickListener(new ClickDispatcher(this, 9));
    }

    @Override
    public final void observeViewModel() {
        // Reads the view model through viewModelProvider directly; the first read creates it from
        // the back stack entry.
        Flowable creationResult =
                RxSubscriber.asFlowable(
                        ((CreateInvitationViewModel) this.viewModelProvider.getValue())
                                .creationResultFlow);
        TextView messageView = getBinding().messageView;
        Intrinsics.checkNotNullExpressionValue(messageView, "binding.guideMessageTextView");
        // Each value goes to setText(int), so the stream must emit valid string resource ids; an
        // unknown id makes the resource lookup throw.
        addDisposable(
                RxSubscriber.subscribeValues(
                        creationResult,
                        new CreateInvitationFailedFragmentMessageTextBinder(messageView)));
    }

    public final FragmentCreateConnectionFailedBinding getBinding() {
        return (FragmentCreateConnectionFailedBinding)
                this.binding.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    public final boolean handleBackPress() {
        // Returns to participantsFragment and keeps it on the stack. If it is absent, nothing is
        // popped, and true is returned in every case.
        NavHostFragment.findNavController(this).popBackStack(R.id.participantsFragment, false);
        return true;
    }

    public CreateInvitationFailedFragment() {

        // Lazy so the navigation lookup waits until the fragment is attached; the constructor runs
        // too early for findNavController.
        Lazy navEntry$delegate =
                LazyKt.lazy(new CreateInvitationFailedFragmentNavControllerProvider(this));
        CreateInvitationFailedFragmentBackStackEntryStoreProvider storeProvider =
                new CreateInvitationFailedFragmentBackStackEntryStoreProvider(navEntry$delegate);
        // Store, extras and factory all come from the same back stack entry, so the view model is
        // scoped to that entry.
        this.viewModelProvider =
                (ViewModelLazy)
                        FragmentViewModelLazyKt.createViewModelLazy(
                                this,
                                Reflection.getOrCreateKotlinClass(CreateInvitationViewModel.class),
                                storeProvider, () -> ((NavBackStackEntry) navEntry$delegate.getValue()).getDefaultViewModelCreationExtras(),
                                new CreateInvitationFailedFragmentViewModelFactoryProvider(
                                        this, navEntry$delegate));
    }

    /** The delegated property keys under the name the click dispatchers read. */
    public static final KProperty<Object>[] delegatedProperties = $$delegatedProperties;
}
