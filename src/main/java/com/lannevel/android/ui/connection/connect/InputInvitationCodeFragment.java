/*
 * Screen where the user types or scans an invitation code. Each edit goes, upper-cased, into
 * invitationCodeSubject of the back-stack-scoped ConnectConnectionViewModel, whose derived flows
 * drive the error text and the enter button. A code arriving from the activity-scoped
 * DynamicLinkViewModel is written into the edit text and so follows the same path. getBinding
 * works only after onCreateView has stored the binding, so setupViews and observeViewModel depend
 * on that having run.
 */
package com.lannevel.android.ui.connection.connect;

import androidx.navigation.NavBackStackEntry;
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
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelLazy;

import app.callbacks.CallbackDispatcher;

import app.util3.ClickDispatcher;

import com.lannevel.android.ui.dynamiclink.DynamicLinkViewModel;
import com.lannevel.android.viewbinding.AutoClearedValue;

import kotlin.LazyKt;

import com.journeyapps.barcodescanner.ScanContract;
import androidx.activity.result.contract.ActivityResultContracts;

import com.lannevel.android.databinding.FragmentInputInvitationCodeBinding;

import app.util2.ArrayUtils;

import kotlin.jvm.internal.PropertyReference1Impl;

import app.ui.helpers.DispatchClickListener;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import results.ResultCallbackHandler;

import rx.RxSubscriber;

import app.ui.connection.ClickHandler;
import app.ui.connection.InputCodeFragmentBase;

public final class InputInvitationCodeFragment extends InputCodeFragmentBase {
   /**
    * Property handle used as the key when reading and writing binding through AutoClearedValue;
    * filled once in the static block below.
    */
   public static final KProperty<Object>[] bindingProperties;
   public final AutoClearedValue binding = ArrayUtils.autoClearedValue(this);
   /**
    * Scoped to the navigateConnectConnection back stack entry rather than this fragment, so other
    * destinations resolving that entry get the same ConnectConnectionViewModel and its state.
    */
   public final ViewModelLazy connectViewModel;
   /**
    * Uses the activity's store, extras and factory, so the instance is shared with every fragment
    * of the activity that asks for DynamicLinkViewModel.
    */
   public final ViewModelLazy dynamicLinkViewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DynamicLinkViewModel.class),
         new ActivityViewModelStoreSupplier(this), new ActivityExtrasSupplier(this),
         new ViewModelFactorySupplier(this));
   public final ActivityResultLauncher qrScanLauncher;
   public final ActivityResultLauncher cameraPermissionLauncher;
   /**
    * Optional hook; when set, it receives each invitation code from a dynamic link, after the edit
    * text has been updated.
    */
   public Function1<? super String, Unit> onInvitationCodeChanged;

   static {
      KProperty[] properties = new KProperty[1];
      PropertyReference1Impl bindingProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InputInvitationCodeFragment.class), "binding",
            "getBinding()Lcom/lannevel/android/databinding/FragmentInputInvitationCodeBinding;");
      properties[0] = bindingProperty;
      bindingProperties = properties;
   }

   public InputInvitationCodeFragment() {
      // Lazy because the nav controller and activity are not available while the constructor runs;
      // the entry is looked up on first view model access, and that one entry serves the store,
      // extras and factory.
      Lazy backStackEntryLazy = LazyKt.lazy(new NavControllerSupplier(this));
      this.connectViewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ConnectConnectionViewModel.class),
            new BackStackEntryStoreSupplier(backStackEntryLazy), () -> ((NavBackStackEntry) backStackEntryLazy.getValue()).getDefaultViewModelCreationExtras(),
            new BackStackEntryFactorySupplier(this, backStackEntryLazy));
      // Activity result launchers must be registered before the fragment is created, which is why
      // both are made in the constructor.
      this.qrScanLauncher = (ActivityResultLauncher) this.registerForActivityResult(new ScanContract(), new CallbackDispatcher(this, 2));
      this.cameraPermissionLauncher = (ActivityResultLauncher) this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ResultCallbackHandler(this, 3));
   }

   /**
    * Reads back the binding stored in onCreateView, so view code calling this must run after that
    * point.
    */
   public final FragmentInputInvitationCodeBinding getBinding() {
      return (FragmentInputInvitationCodeBinding) this.binding.getValue(this, bindingProperties[0]);
   }

   public final ConnectConnectionViewModel getViewModel() {
      return (ConnectConnectionViewModel) this.connectViewModel.getValue();
   }

   @Override
   public final boolean handleBackPressed() {
      this.navigateBack();
      return true;
   }

   @Override
   public final void observeViewModel() {
      // Shows a code from DynamicLinkViewModel in the edit text; setText fires the watcher added
      // in setupViews, so the code reaches invitationCodeSubject and is validated like typed
      // input.
      final class InvitationCodeHandler extends Lambda implements Function1 {
         InvitationCodeHandler() {
            super(1);
         }

         @Override
         public final Object invoke(Object value) {
            String invitationCode = (String) value;
            InputInvitationCodeFragment.this.getBinding().invitationCodeEditText.setText(invitationCode);
            Function1<? super String, Unit> listener = InputInvitationCodeFragment.this.onInvitationCodeChanged;
            if (listener != null) {
               listener.invoke(invitationCode);
            }
            return Unit.INSTANCE;
         }
      }
      DynamicLinkViewModel dynamicLinkModel = (DynamicLinkViewModel) this.dynamicLinkViewModel.getValue();
      // observeOnMain moves delivery to the main thread, since each handler here touches views.
      this.addDisposable(RxSubscriber.subscribeBy(RxSubscriber.observeOnMain(dynamicLinkModel.linkCodeStream), new InvitationCodeHandler()));

      // A true flag from codeEmptyFlow hides the error; with text "AB12" and a false flag it
      // shows, and blank text keeps it hidden whatever the flag.
      final class ErrorVisibilityHandler extends Lambda implements Function1 {
         ErrorVisibilityHandler() {
            super(1);
         }

         @Override
         public final Object invoke(Object value) {
            boolean booleanValue = (Boolean) value;
            View errorTextView = InputInvitationCodeFragment.this.getBinding().errorTextView;
            Editable text = InputInvitationCodeFragment.this.getBinding().invitationCodeEditText.getText();
            // The error is shown only for a non-blank code
            errorTextView.setVisibility(StringsKt.isBlank(text) || booleanValue ? View.GONE : View.VISIBLE);
            return Unit.INSTANCE;
         }
      }
      this.addDisposable(RxSubscriber.subscribeBy(RxSubscriber.observeOnMain(this.getViewModel().codeEmptyFlow), new ErrorVisibilityHandler()));

      // Sets the enabled state, text style and background together from one canConnectFlow value,
      // so the button's look matches whether it can be pressed.
      final class ButtonStateHandler extends Lambda implements Function1 {
         ButtonStateHandler() {
            super(1);
         }

         @Override
         public final Object invoke(Object value) {
            boolean booleanValue = (Boolean) value;
            InputInvitationCodeFragment.this.getBinding().enterButton.setEnabled(booleanValue);
            InputInvitationCodeFragment.this.getBinding().enterButton
                  .setTextAppearance(booleanValue
                  ? com.lannevel.android.R.style.Widget_BlockChat_Button_Button2
                  : com.lannevel.android.R.style.Widget_BlockChat_Button_Button4);
            InputInvitationCodeFragment.this.getBinding().enterButton
                  .setBackgroundResource(booleanValue
                  ? com.lannevel.android.R.drawable.primary_radius_8dp_button_ripple
                  : com.lannevel.android.R.drawable.secondary_10_radius_8dp_button_ripple);
            return Unit.INSTANCE;
         }
      }
      this.addDisposable(RxSubscriber.subscribeBy(RxSubscriber.observeOnMain(this.getViewModel().canConnectFlow), new ButtonStateHandler()));
   }

   @Override
   public final void setupViews(View view) {
      EditText editText = this.getBinding().invitationCodeEditText;
      // Appended to the filters already on the view, so any filter set in the layout is kept while
      // input is upper-cased.
      InputFilter allCaps = new InputFilter.AllCaps();
      InputFilter[] filters = editText.getFilters();
      InputFilter[] newFilters = (InputFilter[]) ArraysKt.plus(filters, allCaps);
      editText.setFilters(newFilters);
      TextWatcher watcher = new TextWatcher() {
         @Override
         public final void afterTextChanged(Editable editable) {
         }
         @Override
         public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
         }
         @Override
         public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
            InputInvitationCodeFragment fragment = InputInvitationCodeFragment.this;
            ConnectConnectionViewModel model = fragment.getViewModel();
            String code;
            if (sequence != null) {
               code = sequence.toString();
            } else {
               code = null;
            }

            String newCode = code;
            if (code == null) {
               newCode = "";
            }

            model.invitationCodeSubject.offer(newCode);
         }
      };
      editText.addTextChangedListener(watcher);
      // Focus first, then show the keyboard from a posted runnable that checks visibility, so it
      // is not shown twice.
      editText.requestFocus();
      editText.postDelayed(new ShowKeyboardRunnable(editText), 30L);
      this.getBinding().closeButton.setOnClickListener(new DispatchClickListener(this, 3));
      this.getBinding().enterButton.setOnClickListener(new ClickHandler(this, 1));
      this.getBinding().qrCodeShootingButton.setOnClickListener(new ClickDispatcher(this, 3));
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Hides the keyboard opened in setupViews once the view is gone.
      KeyboardUtils.hideKeyboard(this);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(com.lannevel.android.R.layout.fragment_input_invitation_code, container, false);
      // Each required child is looked up in order and missingId tracks the one being checked, so
      // the exception names the first absent view; for example, a missing error_text_view puts
      // that resource name in the message.
      int missingId = com.lannevel.android.R.id.close_button;
      ImageView closeButton = (ImageView) ArrayUtils.findChildViewById(view, com.lannevel.android.R.id.close_button);
      if (closeButton != null) {
         missingId = com.lannevel.android.R.id.enter_button;
         TextView enterButton = (TextView) ArrayUtils.findChildViewById(view, com.lannevel.android.R.id.enter_button);
         if (enterButton != null) {
            missingId = com.lannevel.android.R.id.error_text_view;
            TextView errorTextView = (TextView) ArrayUtils.findChildViewById(view, com.lannevel.android.R.id.error_text_view);
            if (errorTextView != null) {
               missingId = com.lannevel.android.R.id.invitation_code_edit_text;
               EditText invitationCodeEditText = (EditText) ArrayUtils.findChildViewById(view, com.lannevel.android.R.id.invitation_code_edit_text);
               if (invitationCodeEditText != null) {
                  missingId = com.lannevel.android.R.id.qr_code_shooting_button;
                  TextView qrCodeShootingButton = (TextView) ArrayUtils.findChildViewById(view,
                        com.lannevel.android.R.id.qr_code_shooting_button);
                  if (qrCodeShootingButton != null) {
                     missingId = com.lannevel.android.R.id.title_text_view;
                     // title_text_view must exist but is not passed into the binding.
                     if ((TextView) ArrayUtils.findChildViewById(view, com.lannevel.android.R.id.title_text_view) != null) {
                        FragmentInputInvitationCodeBinding newBinding = new FragmentInputInvitationCodeBinding((ConstraintLayout) view,
                              closeButton, enterButton, errorTextView, invitationCodeEditText, qrCodeShootingButton);
                        // Stored before getBinding is called just below, which reads it back.
                        this.binding.setValue(this, bindingProperties[0], newBinding);
                        // Sets the status bar to the background colour each time the view is
                        // created.
                        requireActivity().getWindow().setStatusBarColor(getResources().getColor(com.lannevel.android.R.color.background, null));
                        ConstraintLayout root = this.getBinding().root;
                        return root;
                     }
                  }
               }
            }
         }
      }
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Opens the QR scanner (ClickDispatcher 3). The camera permission is asked for first; once it
    * is granted, ResultCallbackHandler launches the scanner.
    */
   public final void launchQrScanner() {
      this.cameraPermissionLauncher.launch("android.permission.CAMERA");
   }
}
