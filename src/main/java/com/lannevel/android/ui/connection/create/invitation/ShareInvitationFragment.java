/*
 * A screen where the user types a room title and sees invitationCodeLive in its title view, backed
 * by a CreateInvitationViewModel scoped to the navigationCreateInvitation back-stack entry.
 * onCreateView inflates and stores the binding. onViewCreated caps the title at 20 characters and
 * pushes every edit into roomTitleText. observeViewModel binds the view model's streams back to
 * the title input, the code text, the character counter and the complete button. The title runs in
 * a loop, from the input to roomTitleText and back, which RoomTitleObserver breaks by skipping
 * equal text. Back presses pop to participantsFragment.
 */
package com.lannevel.android.ui.connection.create.invitation;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import keyboard.KeyboardUtils;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;

import app.bindings.ShareInvitationCodeBinding;

import kotlin.jvm.internal.Intrinsics;

import app.util3.ClickDispatcher;

import kotlin.collections.ArraysKt;

import com.lannevel.android.viewbinding.AutoClearedValue;

import app.ui.connection.ClickHandler;

import kotlin.jvm.functions.Function1;

import kotlin.LazyKt;

import base.BaseFragment;

import java.util.Objects;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import app.main.BackPressHandler;

import kotlin.reflect.KProperty;

import rx.RxSubscriber;

import io.reactivex.Flowable;

import kotlin.Lazy;
import kotlin.Unit;

import app.util2.ArrayUtils;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

public final class ShareInvitationFragment extends BaseFragment implements BackPressHandler {
   public static final KProperty<Object>[] $$delegatedProperties;
   public final AutoClearedValue binding$delegate;
   public final ViewModelLazy viewModel$delegate;

   static {
      // Holds the KProperty used as the key for the binding delegate; this block must stay above
      // propertyDelegates, since static initialisers run in textual order and that field copies
      // this array.
      KProperty[] properties = new KProperty[1];
      PropertyReference1Impl bindingProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ShareInvitationFragment.class), "binding", "getBinding()Lcom/lannevel/android/databinding/FragmentShareInvitationCodeBinding;");
      Reflection.property1(bindingProperty);
      properties[0] = bindingProperty;
      $$delegatedProperties = properties;
   }

   public ShareInvitationFragment() {
      super();
      this.binding$delegate = ArrayUtils.autoClearedValue(this);
      // One Lazy entry is shared by the store, extras and factory suppliers, so all three use the
      // same back-stack entry; it is resolved only on the first getViewModel call, which needs the
      // fragment placed inside a NavHostFragment.
      Lazy backStackEntry = LazyKt.lazy(new NavControllerProvider(this));
      BackStackStoreProvider storeProvider = new BackStackStoreProvider(backStackEntry);
      this.viewModel$delegate = (ViewModelLazy)FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CreateInvitationViewModel.class), storeProvider, () -> ((NavBackStackEntry) backStackEntry.getValue()).getDefaultViewModelCreationExtras(), new ViewModelFactoryProvider(this, backStackEntry));
   }

   public final ShareInvitationCodeBinding getBinding() {
      // Returns the binding stored in onCreateView, so call it only after that has run.
      return (ShareInvitationCodeBinding)this.binding$delegate.getValue(this, $$delegatedProperties[0]);
   }

   public final CreateInvitationViewModel getViewModel() {
      return (CreateInvitationViewModel)this.viewModel$delegate.getValue();
   }

   @Override
   public final void observeViewModel() {
      final class RoomTitleObserver extends Lambda implements Function1 {
         @Override
         public final Object invoke(Object o) {
            String roomTitle = (String)o;
            Intrinsics.checkNotNullParameter(roomTitle, "roomTitle");
            // Equal text is skipped: setText would fire onTextChanged and push the same title back
            // into roomTitleText, so without this check each keystroke would echo straight back
            // into the input.
            if (!Intrinsics.areEqual(ShareInvitationFragment.this.getBinding().inputRoomTitle.getText().toString(), roomTitle)) {
               ShareInvitationFragment.this.getBinding().inputRoomTitle.setText(roomTitle);
            }

            return Unit.INSTANCE;
         }

         public RoomTitleObserver() {
            super(1);
         }
      }
      // hide() exposes roomTitleText only as a Flowable; because it is a BehaviorProcessor, its
      // current title, initially empty, arrives on subscribe.
      this.addDisposable(RxSubscriber.subscribeDistinct(RxSubscriber.distinct(this.getViewModel().roomTitleText.hide()), new RoomTitleObserver()));

      final class CodeObserver extends Lambda implements Function1 {
         @Override
         public final Object invoke(Object o) {
            String code = (String)o;
            Intrinsics.checkNotNullParameter(code, "code");
            // The code goes into the title view, not the room-title input.
            ShareInvitationFragment.this.getBinding().title.setText(code);
            return Unit.INSTANCE;
         }

         public CodeObserver() {
            super(1);
         }
      }
      this.addDisposable(RxSubscriber.subscribe(RxSubscriber.toFlowable(this.getViewModel().invitationCodeLive), new CodeObserver()));
      Flowable titleValid = RxSubscriber.toFlowable(this.getViewModel().roomTitleValid);
      TextView completeButton = this.getBinding().completeButton;
      Intrinsics.checkNotNullExpressionValue(completeButton, "binding.completeButton");
      // The button's enabled state follows each Boolean from roomTitleValid.
      this.addDisposable(RxSubscriber.subscribe(titleValid, new CompleteButtonEnabler(completeButton)));

      final class RoomTitleCountObserver extends Lambda implements Function1 {
         @Override
         public final Object invoke(Object o) {
            int length = ((Number)o).intValue();
            // The second argument matches the LengthFilter(20) set in onViewCreated; a 7-character
            // title shows the string with 7 and 20 substituted.
            ShareInvitationFragment.this.getBinding().roomTitleCount.setText(ShareInvitationFragment.this.getString(com.lannevel.android.R.string.connection_code_input_room_title_count, new Object[]{String.valueOf(length), "20"}));
            return Unit.INSTANCE;
         }

         public RoomTitleCountObserver() {
            super(1);
         }
      }
      this.addDisposable(RxSubscriber.subscribe(RxSubscriber.toFlowable(this.getViewModel().roomTitleLength), new RoomTitleCountObserver()));
   }

   @Override
   public final boolean handleBackPress() {
      // Pops back to participantsFragment and keeps it, since inclusive is false; returns true in
      // every case.
      NavHostFragment.findNavController(this).popBackStack(com.lannevel.android.R.id.participantsFragment, false);
      return true;
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      ShareInvitationCodeBinding binding = ShareInvitationCodeBinding.inflate(inflater, container);
      // The binding must be stored before getBinding is called on the next line.
      this.binding$delegate.setValue(this, $$delegatedProperties[0], binding);
      ConstraintLayout root = this.getBinding().root;
      Intrinsics.checkNotNullExpressionValue(root, "binding.root");
      return root;
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Hides the soft keyboard after the base teardown, so it does not stay open once the title
      // input is gone.
      KeyboardUtils.hideKeyboard(this);
   }

   @Override
   public final void onViewCreated(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      this.getBinding().toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 10));
      TextView titleInput = this.getBinding().inputRoomTitle;
      InputFilter[] filters = titleInput.getFilters();
      Intrinsics.checkNotNullExpressionValue(filters, "filters");
      // Appends to the existing filters instead of replacing them, so any filters set on the view
      // elsewhere keep working while input is capped at 20 characters.
      titleInput.setFilters((InputFilter[])ArraysKt.plus(filters, new InputFilter.LengthFilter(20)));
      titleInput.addTextChangedListener(new TextWatcher() {
         @Override
         public final void afterTextChanged(Editable editable) {
         }

         @Override
         public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
         }

         @Override
         public final void onTextChanged(CharSequence text, int start, int before, int count) {
            // Runs on every edit, including ones caused by setText in RoomTitleObserver.
            CreateInvitationViewModel viewModel = ShareInvitationFragment.this.getViewModel();
            String value;
            if (text != null) {
               value = text.toString();
            } else {
               value = null;
            }

            // A null text becomes an empty string, so the fragment never pushes null into
            // roomTitleText.
            if (value == null) {
               value = "";
            }

            viewModel.roomTitleText.onNext(value);
         }
      });
      this.getBinding().completeButton.setOnClickListener(new ClickHandler(this, 7));
   }

    /** The delegated property keys under the name the click dispatchers read. */
    public static final KProperty<Object>[] propertyDelegates = $$delegatedProperties;
}
