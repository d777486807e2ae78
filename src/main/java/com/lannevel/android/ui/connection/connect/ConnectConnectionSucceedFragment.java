/*
 * Shows the screen reached after a successful connection, where the user enters a room title. It
 * shares ConnectConnectionViewModel with the connecting screen by scoping it to the same
 * navigateConnectConnection back-stack entry. setupViews pushes every text edit into
 * roomTitleInput, caps input at 20 characters and focuses the field. observeState writes
 * invitationCodeFlow into the title, drives the complete button's enabled state from
 * isCodeBlankFlow, and shows the count from isCodeLengthOkFlow out of 20. A back press waits for
 * the first value of errorMessageSubject and navigates to the message screen with it.
 */
package com.lannevel.android.ui.connection.connect;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import keyboard.KeyboardUtils;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavOptions;

import com.lannevel.android.databinding.FragmentConnectConnectionSucceedBinding;
import kotlin.jvm.internal.PropertyReference1Impl;
import rx.RxSubscriber;
import app.ui.connection.ClickHandler;
import app.ui.connection.SucceedFragmentBase;
import app.ui.helpers.DispatchClickListener;
import app.util2.ArrayUtils;
import app.util2.MiscUtils;

import com.lannevel.android.R;
import com.lannevel.android.viewbinding.AutoClearedValue;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;
import androidx.navigation.fragment.NavHostFragment;
import io.reactivex.Flowable;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

public final class ConnectConnectionSucceedFragment extends SucceedFragmentBase {
    /**
     * Holds the property reference for binding, used as the key into the AutoClearedValue below.
     */
    public static final KProperty<Object>[] bindingDelegates;
    public final AutoClearedValue binding = ArrayUtils.autoClearedValue(this);
    /**
     * Lazy holder for the view model. The instance is fetched from the shared entry's store on the
     * first getViewModel call.
     */
    public final ViewModelLazy viewModelLazy;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ConnectConnectionSucceedFragment.class), "binding",
                "getBinding()Lcom/lannevel/android/databinding/FragmentConnectConnectionSucceedBinding;");
        Reflection.property1(bindingProperty);
        properties[0] = bindingProperty;
        bindingDelegates = properties;
    }

    public ConnectConnectionSucceedFragment() {
        // One lazy entry lookup is shared by the store producer, the creation-extras lambda and
        // the factory provider, so all three use the same entry. Nothing is resolved until the
        // first getViewModel call, which needs the fragment attached to a NavHost.
        final Lazy navBackStackEntry1 = LazyKt.lazy(new ConnectConnectionSucceedFragment$NavControllerLazy(this));
        final ConnectConnectionSucceedFragment$BackStackEntryLazy connectConnectionSucceedFragment$BackStackEntryLazy = new ConnectConnectionSucceedFragment$BackStackEntryLazy(navBackStackEntry1);
        this.viewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ConnectConnectionViewModel.class), connectConnectionSucceedFragment$BackStackEntryLazy, () -> ((NavBackStackEntry) navBackStackEntry1.getValue()).getDefaultViewModelCreationExtras(), new ConnectConnectionSucceedFragment$ViewModelFactoryProvider(this, navBackStackEntry1));
    }

    public final FragmentConnectConnectionSucceedBinding getBinding() {
        return (FragmentConnectConnectionSucceedBinding) this.binding.getValue(this, bindingDelegates[0]);
    }

    public final ConnectConnectionViewModel getViewModel() {
        return (ConnectConnectionViewModel) this.viewModelLazy.getValue();
    }

    // Opens the message screen, popping back to the main container first.
    public static final void navigateToMessageShow(ConnectConnectionSucceedFragment connectConnectionSucceedFragment, String str) {
        // The topic value is passed under the key topic_did. popUpTo targets mainContainerFragment
        // with inclusive false, so that fragment stays on the stack. The -1 values leave all four
        // transitions without animation.
        NavHostFragment.findNavController(connectConnectionSucceedFragment).navigate(R.id.navigationMessage, MiscUtils.toBundle(new Pair<>("topic_did", str)), new NavOptions(false, false, R.id.mainContainerFragment, false, false, -1, -1, -1, -1));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_connect_connection_succeed, viewGroup, false);
        // i tracks the id being looked up, so the exception below names the first missing view.
        // For example, if input_room_title is absent, the message ends with that resource name.
        int i = R.id.close_button;
        ImageView imageView = (ImageView) ArrayUtils.findViewByIdRecursive(inflate, R.id.close_button);
        if (imageView != null) {
            i = R.id.complete_button;
            TextView textView = (TextView) ArrayUtils.findViewByIdRecursive(inflate, R.id.complete_button);
            if (textView != null) {
                i = R.id.description;
                TextView textView2 = (TextView) ArrayUtils.findViewByIdRecursive(inflate, R.id.description);
                if (textView2 != null) {
                    i = R.id.input_room_title;
                    EditText editText = (EditText) ArrayUtils.findViewByIdRecursive(inflate, R.id.input_room_title);
                    if (editText != null) {
                        i = R.id.room_title_count;
                        TextView textView3 = (TextView) ArrayUtils.findViewByIdRecursive(inflate, R.id.room_title_count);
                        if (textView3 != null) {
                            i = R.id.title;
                            TextView textView4 = (TextView) ArrayUtils.findViewByIdRecursive(inflate, R.id.title);
                            if (textView4 != null) {
                                FragmentConnectConnectionSucceedBinding fragmentConnectConnectionSucceedBinding = new FragmentConnectConnectionSucceedBinding((ConstraintLayout) inflate, imageView, textView, editText, textView3, textView4);
                                this.binding.setValue(this, bindingDelegates[0], fragmentConnectConnectionSucceedBinding);
                                // Switches the status bar to the background colour, replacing the
                                // black that the connecting screen set.
                                requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.background, null));
                                ConstraintLayout constraintLayout = getBinding().root;
                                Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");
                                return constraintLayout;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the six lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final boolean handleBackPress() {
        // Navigation waits for the first value of errorMessageSubject and then passes that string
        // to navigateToMessageShow as the topic_did argument. If the subject completes without a
        // value, firstOrError signals NoSuchElementException instead.
        addDisposable(RxSubscriber.subscribeMaybe(RxSubscriber.observeMaybe(getViewModel().errorMessageSubject.firstOrError()), new ConnectConnectionSucceedFragment$NavigateToMessageShowRef(this)));
        // Returns true immediately so the back press counts as consumed, even though navigation
        // happens later, when the value arrives.
        return true;
    }

    @Override
    public final void observeState() {
        final class InvitationCodeObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                String s = (String) o;
                Intrinsics.checkNotNullParameter(s, "invitationCode");
                ConnectConnectionSucceedFragment fragment = ConnectConnectionSucceedFragment.this;
                KProperty<Object>[] properties = ConnectConnectionSucceedFragment.bindingDelegates;
                // Each invitation code replaces the title text.
                fragment.getBinding().title.setText(s);
                return Unit.INSTANCE;
            }

            public InvitationCodeObserver() {
                super(1);
            }
        }
        addDisposable(RxSubscriber.subscribeFlowable(RxSubscriber.observeFlowable(getViewModel().invitationCodeFlow), new InvitationCodeObserver()));
        Flowable a = RxSubscriber.observeFlowable(getViewModel().isCodeBlankFlow);
        TextView textView = getBinding().completeButton;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.completeButton");
        // Each Boolean from isCodeBlankFlow goes straight to setEnabled, so true enables the
        // complete button and false disables it.
        addDisposable(RxSubscriber.subscribeFlowable(a, new ConnectConnectionSucceedFragment$EnabledSetterRef(textView)));
        final class RoomTitleCountObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                // Values arrive as Numbers. For example, 7 formats
                // connection_code_input_room_title_count with "7" and "20", where 20 matches the
                // LengthFilter applied in setupViews.
                int intValue = ((Number) o).intValue();
                ConnectConnectionSucceedFragment fragment = ConnectConnectionSucceedFragment.this;
                KProperty<Object>[] properties = ConnectConnectionSucceedFragment.bindingDelegates;
                fragment.getBinding().roomTitleCount
                        .setText(ConnectConnectionSucceedFragment.this.getString(R.string.connection_code_input_room_title_count,
                        String.valueOf(intValue), "20"));
                return Unit.INSTANCE;
            }

            public RoomTitleCountObserver() {
                super(1);
            }
        }
        addDisposable(RxSubscriber.subscribeFlowable(RxSubscriber.observeFlowable(getViewModel().isCodeLengthOkFlow), new RoomTitleCountObserver()));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Hides the soft keyboard that the focus runnable may have opened, so it does not stay up
        // after this view is gone.
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public final void setupViews(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        EditText editText = getBinding().inputRoomTitle;
        Intrinsics.checkNotNullExpressionValue(editText, "");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
                ConnectConnectionSucceedFragment fragment = ConnectConnectionSucceedFragment.this;
                KProperty<Object>[] properties = ConnectConnectionSucceedFragment.bindingDelegates;
                ConnectConnectionViewModel model = fragment.getViewModel();
                String s;
                if (sequence != null) {
                    s = sequence.toString();
                } else {
                    s = null;
                }
                // A null sequence is sent as an empty string, so roomTitleInput always receives a
                // non-null value.
                model.roomTitleInput.onNext(s == null ? "" : s);
            }

            @Override
            public final void afterTextChanged(Editable editable) {}

            @Override
            public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
        InputFilter[] filters = editText.getFilters();
        Intrinsics.checkNotNullExpressionValue(filters, "filters");
        // The new filter is appended rather than replacing the list, so filters already on the
        // field are kept. LengthFilter(20) truncates longer input: pasting 25 characters into an
        // empty field keeps the first 20.
        editText.setFilters((InputFilter[]) ArraysKt.plus(filters, new InputFilter.LengthFilter(20)));
        // Runs the focus runnable 30 ms later on the view's message queue rather than during
        // setup.
        editText.postDelayed(new ConnectConnectionSucceedFragment$FocusEditTextRunnable(editText), 30L);
        getBinding().completeButton.setOnClickListener(new ClickHandler(this, 0));
        getBinding().closeButton.setOnClickListener(new DispatchClickListener(this, 2));
    }
}
