/*
 * Shows the invitation code from the shared create-connection view model as the screen title and
 * keeps the room-title field in two-way sync with the model's titleText stream. Each edit is
 * pushed into titleText. The observer writes a title back into the field only when it differs from
 * what the field already shows. The same observer updates the character counter and enables the
 * complete button only for a non-blank title. The view model is resolved on first use from the
 * navigation graph's back-stack entry. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.lannevel.android.ui.connection.create.connection;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import app.bindings.ShareInvitationCodeBinding;
import app.ui.connection.ClickHandler;
import app.ui.helpers.DispatchClickListener;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import ui.createconnection.CreateConnectionBaseFragment;

/**
 * Opened behind the share chooser of a new 1:1 invitation: shows the invitation code and lets the
 * user name the room (at most 20 characters) while the invitee has not joined yet.
 */
public final class ShareInvitationCodeFragment extends CreateConnectionBaseFragment {
    // Longest room title; the counter shows it as the maximum.
    private static final int MAX_TITLE_LENGTH = 20;

    /**
     * Scoped to the navigationCreateConnection graph, shared with the other create-connection
     * screens.
     */
    public final ViewModelLazy viewModel$delegate;
    private ShareInvitationCodeBinding binding;

    /**
     * The view model is built only on the first getViewModel call, not when the fragment is
     * constructed.
     */
    public ShareInvitationCodeFragment() {
        super();
        // The store owner, the creation extras and the factory all read this one Lazy, so they
        // resolve the same back-stack entry, and resolve it only once.
        Lazy navGraphEntry = LazyKt.lazy(new ConnectionNavGraphEntry(this));
        // createViewModelLazy resolves nothing until getValue is called; every later call returns
        // the same instance.
        this.viewModel$delegate = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(CreateConnectionViewModel.class),
                new ConnectionViewModelStoreOwner(navGraphEntry),
                () -> ((NavBackStackEntry) navGraphEntry.getValue()).getDefaultViewModelCreationExtras(),
                new ConnectionViewModelFactory(this, navGraphEntry));
    }

    public final CreateConnectionViewModel getViewModel() {
        return (CreateConnectionViewModel) viewModel$delegate.getValue();
    }

    /**
     * Returns null before onCreateView and after onDestroyView, so callers must run while the view
     * exists.
     */
    public final ShareInvitationCodeBinding getBinding() {
        return binding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        binding = ShareInvitationCodeBinding.inflate(inflater, container);
        return binding.root;
    }

    @Override
    public void onViewCreated(View view) {
        // This local shadows the field for the rest of the method.
        ShareInvitationCodeBinding binding = getBinding();
        binding.toolbar.setNavigationOnClickListener(new ClickHandler(this, 4));
        binding.completeButton.setOnClickListener(new DispatchClickListener(this, 6));
        EditText titleInput = binding.inputRoomTitle;
        // Appended, so filters declared on the view stay.
        titleInput.setFilters((InputFilter[]) ArraysKt.plus(titleInput.getFilters(),
                new InputFilter.LengthFilter(MAX_TITLE_LENGTH)));
        // Only onTextChanged does work; the other two callbacks are empty because the whole text
        // is sent on every change.
        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // A null text is sent as "", so titleText never carries null.
                getViewModel().titleText.onNext(text == null ? "" : text.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void observeViewModel() {
        CreateConnectionViewModel model = getViewModel();
        Flowable<String> codes = model.code;
        // An error ends this subscription silently, and later codes are then no longer shown.
        addDisposable(codes.observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> getBinding().title.setText(code), error -> { }));
        // distinctUntilChanged drops repeats, so an echo of the value just typed does not rerun
        // the counter and button updates.
        addDisposable(model.titleText.distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(title -> {
                    EditText input = getBinding().inputRoomTitle;
                    // The watcher writes back into titleText, so equal text is not set again.
                    if (!title.equals(input.getText().toString())) {
                        // Calling setText fires the watcher again, which pushes the same title.
                        // distinctUntilChanged then drops it, so the loop stops after one step.
                        input.setText(title);
                    }
                    // The counter gets the length and the maximum as strings; for example, "Room"
                    // gives "4" and "20".
                    getBinding().roomTitleCount.setText(getString(
                            com.lannevel.android.R.string.connection_code_input_room_title_count,
                            String.valueOf(title.length()), String.valueOf(MAX_TITLE_LENGTH)));
                    // Trimming means a title of only spaces, such as "   ", keeps the button
                    // disabled.
                    getBinding().completeButton.setEnabled(!title.trim().isEmpty());
                }, error -> { }));
    }

    /**
     * Back returns to the screen with the code, like the toolbar's back arrow.
     */
    @Override
    public boolean onBackPressed0() {
        NavHostFragment.findNavController(this).navigateUp();
        // Returning true marks the back press as handled, so the default back behaviour does not
        // also run.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView so that the destroyed view hierarchy is no longer
        // referenced; getBinding returns null from here on.
        binding = null;
    }
}
