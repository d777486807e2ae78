/*
 * Collects the title of a new room and shares it through a CreateTopicViewModel scoped to the
 * navigationCreateTopic back stack entry, so other screens on that entry see the same instance.
 * onCreateView builds the view binding and stores it in the auto-cleared field. getBinding, and
 * with it initViews and bindViewModel, only works after that store. initViews limits the input to
 * 20 characters, sends every edit to viewModel.roomTitle and asks for the keyboard after 30 ms.
 * bindViewModel fills the input once from the view model, then follows createEnabled and
 * roomTitleLength on the main thread. Back navigates up, and tearing down the view hides the
 * keyboard.
 */
package com.lannevel.android.ui.connection.create.topic;

import com.lannevel.android.databinding.FragmentInputGroupTitleBinding;
import app.createtopic.InputGroupTitleFragmentBase;
import kotlin.LazyKt;
import app.ui.helpers.DispatchClickListener;
import app.util3.ClickDispatcher;
import app.main.BackPressHandler;
import rx.RxSubscriber;
import app.util2.ArrayUtils;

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

import com.lannevel.android.viewbinding.AutoClearedValue;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Both the back press and the view model are bound to the navigation graph, so this fragment needs
 * a NavHost parent.
 */
public final class InputGroupTitleFragment extends InputGroupTitleFragmentBase implements BackPressHandler {
    // Property reference used as the key of the auto-cleared binding
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InputGroupTitleFragment.class), "binding", "getBinding()Lcom/lannevel/android/databinding/FragmentInputGroupTitleBinding;")};
    /**
     * Holds the binding made in onCreateView, read through getBinding with delegatedProperties[0]
     * as its key.
     */
    public final AutoClearedValue binding = ArrayUtils.autoClearedValue(this);
    /**
     * Resolved on the first getViewModel call, not at construction.
     */
    public final ViewModelLazy viewModelLazy;

    public InputGroupTitleFragment() {
        // findNavController needs the fragment attached inside a NavHost, so the entry lookup is
        // deferred until the view model is first requested.
        Lazy backStackEntry = LazyKt.lazy(new NavControllerProvider(this));
        // The store comes from the entry, the creation extras are the entry's defaults, and the
        // last producer builds a Hilt factory from the activity and the same entry. All three
        // share one Lazy, so the entry is looked up once.
        this.viewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CreateTopicViewModel.class), (Function0) new BackStackEntryProvider(backStackEntry), () -> ((NavBackStackEntry) backStackEntry.getValue()).getDefaultViewModelCreationExtras(), (Function0) new ViewModelStoreProvider(this, backStackEntry));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass call, so the keyboard does not stay open once this screen's
        // view is gone.
        KeyboardUtils.hideKeyboard(this);
    }

    // Writes the title from the view model into the input unless it already shows it
    public final class RoomTitleObserver extends Lambda<Unit> implements Function1<String, Unit> {
        public RoomTitleObserver() {
            super(1);
        }

        @Override
        public final Unit invoke(String str) {
            String roomTitle = str;
            Intrinsics.checkNotNullParameter(roomTitle, "roomTitle");
            // The equality check avoids a needless setText. setText would fire RoomTitleWatcher,
            // push the same title back into roomTitle and move the cursor.
            if (!Intrinsics.areEqual(InputGroupTitleFragment.this.getBinding().inputRoomTitle.getText().toString(), roomTitle)) {
                InputGroupTitleFragment.this.getBinding().inputRoomTitle.setText(roomTitle);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Fills the counter label with the current length and the fixed maximum. A length of 7 passes
     * "7" and "20" to the format string.
     */
    public final class TitleCountObserver extends Lambda<Unit> implements Function1<Integer, Unit> {
        public TitleCountObserver() {
            super(1);
        }

        @Override
        public final Unit invoke(Integer num) {
            int intValue = num.intValue();
            TextView textView = InputGroupTitleFragment.this.getBinding().roomTitleCount;
            InputGroupTitleFragment inputGroupTitleFragment = InputGroupTitleFragment.this;
            // The "20" must stay in step with the LengthFilter(20) set in initViews.
            textView.setText(inputGroupTitleFragment.getString(com.lannevel.android.R.string.connection_code_input_room_title_count, String.valueOf(intValue), "20"));
            return Unit.INSTANCE;
        }
    }

    public final FragmentInputGroupTitleBinding getBinding() {
        // Only valid between onCreateView and the clearing of the auto-cleared value. Calling it
        // outside that window fails.
        return (FragmentInputGroupTitleBinding) this.binding.getValue(this, delegatedProperties[0]);
    }

    public final CreateTopicViewModel getViewModel() {
        return (CreateTopicViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final boolean onBackPressed() {
        // Always returns true, so back is consumed here and only the nav controller decides where
        // to go.
        NavHostFragment.findNavController(this).navigateUp();
        return true;
    }

    // Passes every edit of the room title on to the view model
    public final class RoomTitleWatcher implements TextWatcher {
        @Override
        public final void afterTextChanged(Editable editable) {
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        /**
         * A null sequence is sent as an empty string, because RxJava processors reject null values
         * in onNext.
         */
        @Override
        public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            InputGroupTitleFragment inputGroupTitleFragment = InputGroupTitleFragment.this;
            CreateTopicViewModel viewModel = inputGroupTitleFragment.getViewModel();
            String str = null;
            if (charSequence != null) {
                str = charSequence.toString();
            }
            if (str == null) {
                str = "";
            }
            viewModel.roomTitle.onNext(str);
        }
    }

    @Override
    public final void initViews(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        EditText editText = getBinding().inputRoomTitle;
        InputFilter[] filters = editText.getFilters();
        Intrinsics.checkNotNullExpressionValue(filters, "filters");
        // plus returns a new array with the existing filters kept and the length limit added.
        // Pasting 25 characters leaves only the first 20.
        editText.setFilters((InputFilter[]) ArraysKt.plus(filters, new InputFilter.LengthFilter(20)));
        // The watcher sees text after filtering, so roomTitle never gets more than 20 characters
        // from typing.
        editText.addTextChangedListener(new RoomTitleWatcher());

        // Posting defers the keyboard request until after initViews returns. The runnable still
        // checks whether the keyboard is already showing.
        editText.postDelayed(new RoomTitleFocusRunnable(editText), 30L);

        getBinding().createButton.setOnClickListener(new DispatchClickListener(this, 10));
        getBinding().closeButton.setOnClickListener(new ClickDispatcher(this, 12));
    }

    @Override
    public final void bindViewModel() {
        // firstOrError takes only the current title, so the field is seeded once, for example when
        // coming back to this screen. Later values from the user's own edits are not echoed back.
        addDisposable(RxSubscriber.subscribeValue(RxSubscriber.observeValueOnMain(getViewModel().roomTitle.firstOrError()), new RoomTitleObserver()));
        // Each Boolean from createEnabled enables or disables the create button.
        addDisposable(RxSubscriber.subscribeStream(RxSubscriber.observeOnMain(getViewModel().createEnabled), new TextEnabledSetter(getBinding().createButton)));

        // Each new length rewrites the counter label.
        addDisposable(RxSubscriber.subscribeStream(RxSubscriber.observeOnMain(getViewModel().roomTitleLength), new TitleCountObserver()));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        View inflate = layoutInflater.inflate(com.lannevel.android.R.layout.fragment_input_group_title, viewGroup, false);
        // i always holds the id being checked, so the error names the first missing view. If
        // description is absent, its resource name appears in the message.
        int i = com.lannevel.android.R.id.close_button;
        ImageView imageView = (ImageView) ArrayUtils.findViewByIdRecursive(inflate, com.lannevel.android.R.id.close_button);
        if (imageView != null) {
            i = com.lannevel.android.R.id.create_button;
            TextView textView = (TextView) ArrayUtils.findViewByIdRecursive(inflate, com.lannevel.android.R.id.create_button);
            if (textView != null) {
                i = com.lannevel.android.R.id.description;
                // The description and title views are only checked for presence. The binding does
                // not keep them.
                if (((TextView) ArrayUtils.findViewByIdRecursive(inflate, com.lannevel.android.R.id.description)) != null) {
                    i = com.lannevel.android.R.id.input_room_title;
                    EditText editText = (EditText) ArrayUtils.findViewByIdRecursive(inflate, com.lannevel.android.R.id.input_room_title);
                    if (editText != null) {
                        i = com.lannevel.android.R.id.room_title_count;
                        TextView textView2 = (TextView) ArrayUtils.findViewByIdRecursive(inflate, com.lannevel.android.R.id.room_title_count);
                        if (textView2 != null) {
                            i = com.lannevel.android.R.id.title;
                            if (((TextView) ArrayUtils.findViewByIdRecursive(inflate, com.lannevel.android.R.id.title)) != null) {
                                FragmentInputGroupTitleBinding fragmentInputGroupTitleBinding = new FragmentInputGroupTitleBinding((ConstraintLayout) inflate, imageView, textView, editText, textView2);
                                KProperty<Object> property = delegatedProperties[0];
                                AutoClearedValue autoClearedValue = this.binding;
                                // The binding has to be stored before getBinding is used on the
                                // next lines.
                                autoClearedValue.setValue(this, property, fragmentInputGroupTitleBinding);

                                // Sets the activity window's status bar colour every time this
                                // view is created.
                                requireActivity().getWindow().setStatusBarColor(getResources().getColor(com.lannevel.android.R.color.background, null));
                                ConstraintLayout constraintLayout = getBinding().root;
                                Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");
                                return constraintLayout;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        // Reached only when one of the six required views was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** The delegated property keys under the name the click dispatchers read. */
    public static final KProperty<Object>[] propertyRefs = delegatedProperties;
}
