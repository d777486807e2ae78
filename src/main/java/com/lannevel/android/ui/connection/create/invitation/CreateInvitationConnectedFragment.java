/*
 * Lets the user enter a title of up to 20 characters and keeps it in sync both ways with
 * CreateInvitationViewModel. onCreateView inflates the binding and recolours the status bar.
 * onViewCreated limits and watches the input and wires the two buttons. observeViewModel binds
 * view model streams to the input, the title, the complete button and the character counter. Typed
 * text is pushed into connectionCode, and values coming back out of connectionCode are written
 * into the field only when they differ from it. The view model is resolved through the
 * navigationCreateInvitation back stack entry, not through the fragment itself.
 */
package com.lannevel.android.ui.connection.create.invitation;

import com.lannevel.android.databinding.FragmentCreateConnectionConnectedBinding;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import keyboard.KeyboardUtils;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;

import com.lannevel.android.R;
import com.lannevel.android.viewbinding.AutoClearedValue;

import kotlin.collections.ArraysKt;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.functions.Function1;

import app.util2.ArrayUtils;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.Objects;

import app.util3.ClickDispatcher;

import app.ui.connection.ClickHandler;

import kotlin.reflect.KProperty;

import rx.RxSubscriber;

import kotlin.jvm.internal.Intrinsics;

import app.invitation.InvitationConnectedFragmentBase;

import app.main.BackPressHandler;

import io.reactivex.Flowable;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.LazyKt;

public final class CreateInvitationConnectedFragment extends InvitationConnectedFragmentBase
        implements BackPressHandler {
    /**
     * Holds the inflated binding, written in onCreateView and read by getBinding, both using
     * $$delegatedProperties[0] as the property key.
     */
    public final AutoClearedValue binding = ArrayUtils.autoClearedValue(this);

    /**
     * Built in the constructor; the view model itself is created on the first getValue call, after
     * the fragment is attached.
     */
    public final ViewModelLazy viewModelProvider;
    public static final KProperty<Object>[] $$delegatedProperties;

    static {
        // Builds the one-element property array whose entry describes the binding property, used
        // as the key when storing and reading the binding.
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingReference =
                new PropertyReference1Impl(
                        Reflection.getOrCreateKotlinClass(CreateInvitationConnectedFragment.class), "binding",
                        "getBinding()Lcom/lannevel/android/databinding/FragmentCreateConnectionConnectedBinding;");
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

        // Must run before the getBinding call below, which reads this value back.
        binding.setValue(
                this,
                $$delegatedProperties[0],
                FragmentCreateConnectionConnectedBinding.inflate(inflater, container));

        // The status bar colour is set each time the view is created, resolved with a null theme.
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
        EditText textInput = getBinding().titleInput;
        InputFilter[] filters = textInput.getFilters();
        Intrinsics.checkNotNullExpressionValue(filters, "filters");
        // Appends a 20-character LengthFilter and keeps any existing filters. A 25-character paste
        // is cut to its first 20 characters, which matches the fixed "20" shown by the counter.
        textInput.setFilters(
                (InputFilter[]) ArraysKt.plus(filters, new InputFilter.LengthFilter(20)));

        textInput.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public final void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {}

                    @Override
                    public final void onTextChanged(
                            CharSequence s, int start, int before, int count) {
                        // Fires for every edit, including the setText in observeViewModel, and
                        // emits the text as a String into connectionCode.
                        getViewModel().connectionCode.onNext(String.valueOf(s));
                    }

                    @Override
                    public final void afterTextChanged(Editable s) {}
                });
        // Deferred by 30 ms on the view's queue, so the keyboard request runs after onViewCreated
        // has returned.
        textInput.postDelayed(new CreateInvitationConnectedFragmentShowKeyboardRunnable(textInput), 30L);
        getBinding().completeButton.setOnClickListener(new ClickDispatcher(this, 8));
        getBinding().backButton.setOnClickListener(new ClickHandler(this, 6));
    }

    @Override
    public final void observeViewModel() {
        // Writes values from connectionCode back into the input.
        final class ParticipantNameObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                String participantName = (String) o;
                Intrinsics.checkNotNullParameter(participantName, "participantName");
                // This check stops the echo loop. setText fires onTextChanged, which emits the
                // same string into connectionCode again. Because that string now matches the
                // field, nothing is set a second time.
                if (!Intrinsics.areEqual(
                        getBinding().titleInput.getText().toString(),
                        participantName))
                    getBinding().titleInput.setText(participantName);
                return Unit.INSTANCE;
            }

            ParticipantNameObserver() {
                super(1);
            }
        }
        addDisposable(
                RxSubscriber.subscribeDistinct(
                        RxSubscriber.distinctUntilChanged(getViewModel().connectionCode.hide()),
                        new ParticipantNameObserver()));
        // Each value from invitationCodeLive becomes the text of titleView.
        Flowable invitationCode = RxSubscriber.asFlowable(getViewModel().invitationCodeLive);
        TextView titleView = getBinding().titleView;
        Intrinsics.checkNotNullExpressionValue(titleView, "binding.title");
        addDisposable(
                RxSubscriber.subscribeValues(
                        invitationCode, new CreateInvitationConnectedFragmentTitleBinder(titleView)));
        // Boolean values from connectionCodeDisplay enable or disable the complete button.
        Flowable completeEnabled = RxSubscriber.asFlowable(getViewModel().connectionCodeDisplay);
        TextView completeButton = getBinding().completeButton;
        Intrinsics.checkNotNullExpressionValue(completeButton, "binding.completeButton");
        addDisposable(
                RxSubscriber.subscribeValues(
                        completeEnabled,
                        new CreateInvitationConnectedFragmentCompleteEnabler(completeButton)));

        final class RoomTitleCountObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                // Formats the counter with the emitted count and the fixed limit. A value of 7
                // gives the arguments "7" and "20" for connection_code_input_room_title_count.
                int count = ((Number) o).intValue();
                getBinding()
                        .titleCount
                        .setText(
                                getString(
                                        R.string.connection_code_input_room_title_count,
                                        String.valueOf(count),
                                        "20"));
                return Unit.INSTANCE;
            }

            RoomTitleCountObserver() {
                super(1);
            }
        }
        // The counter follows connectionCodeCopy rather than measuring the input's own length.
        addDisposable(
                RxSubscriber.subscribeValues(
                        RxSubscriber.asFlowable(getViewModel().connectionCodeCopy),
                        new RoomTitleCountObserver()));
    }

    /**
     * Reads back the binding stored by onCreateView, using the same property key.
     */
    public final FragmentCreateConnectionConnectedBinding getBinding() {
        return (FragmentCreateConnectionConnectedBinding)
                this.binding.getValue(this, $$delegatedProperties[0]);
    }

    /**
     * On the first call, the lazy set up in the constructor creates or fetches the view model;
     * later calls return the same instance.
     */
    public final CreateInvitationViewModel getViewModel() {
        return (CreateInvitationViewModel) viewModelProvider.getValue();
    }

    @Override
    public final boolean handleBackPress() {
        // Pops every destination above messageFragment and keeps messageFragment itself. If
        // messageFragment is not on the back stack, nothing is popped, yet true is still returned.
        NavHostFragment.findNavController(this).popBackStack(R.id.messageFragment, false);
        return true;
    }

    public CreateInvitationConnectedFragment() {

        // Lazy so that findNavController runs only on first use, once the fragment sits in a
        // NavHostFragment. Calling it here, in the constructor, would fail.
        Lazy navEntry$delegate =
                LazyKt.lazy(new CreateInvitationConnectedFragmentNavControllerProvider(this));
        CreateInvitationConnectedFragmentBackStackEntryStoreProvider storeProvider =
                new CreateInvitationConnectedFragmentBackStackEntryStoreProvider(navEntry$delegate);
        // The store, the default creation extras and the Hilt factory all come from the same
        // navigationCreateInvitation back stack entry. This lets other fragments that use that
        // entry reach the same view model instance.
        this.viewModelProvider =
                (ViewModelLazy)
                        FragmentViewModelLazyKt.createViewModelLazy(
                                this,
                                Reflection.getOrCreateKotlinClass(CreateInvitationViewModel.class),
                                storeProvider, () -> ((NavBackStackEntry) navEntry$delegate.getValue()).getDefaultViewModelCreationExtras(),
                                new CreateInvitationConnectedFragmentViewModelFactoryProvider(
                                        this, navEntry$delegate));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard that the delayed runnable may have opened.
        KeyboardUtils.hideKeyboard(this);
    }

    /** The delegated property keys under the name the click dispatchers read. */
    public static final KProperty<Object>[] delegatedProperties = $$delegatedProperties;
}
