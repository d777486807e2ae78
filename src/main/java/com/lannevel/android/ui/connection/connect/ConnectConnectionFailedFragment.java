/*
 * Screen shown when a connection attempt fails in the connection flow. Its
 * ConnectConnectionViewModel is kept in the store of the navigateConnectConnection back-stack
 * entry. That entry is found once through a shared Lazy and serves as the source of the store, the
 * extras and the Hilt factory. onCreateView checks the layout, builds the binding and keeps it in
 * an AutoClearedValue; observeViewModel and setupViews read that binding, so they depend on
 * onCreateView having run first. The view model drives the guide text and the retry button label.
 */
package com.lannevel.android.ui.connection.connect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;

import com.lannevel.android.R;
import com.lannevel.android.viewbinding.AutoClearedValue;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import app.ui.helpers.DispatchClickListener;

import com.lannevel.android.databinding.FragmentConnectConnectionFailedBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import app.ui.connection.ConnectionFailedFragmentBase;

import app.main.BackPressHandler;

import io.reactivex.internal.operators.single.SingleMap;

import java.util.Objects;

import app.util3.ClickDispatcher;

import kotlin.reflect.KProperty;

import app.chat.rx.ChatRxFunctions;

import rx.RxSubscriber;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Flowable;
import io.reactivex.Single;

import kotlin.Lazy;
import kotlin.Unit;

import app.util2.ArrayUtils;
import kotlin.LazyKt;

/**
 * Connection Fragment in Connection Flow, when Connection was not established
 */
public final class ConnectConnectionFailedFragment extends ConnectionFailedFragmentBase
   implements BackPressHandler {

   /**
    * Holds the single property reference used as the key in every AutoClearedValue get and set
    * call for the binding; it is filled once in the static block.
    */
   public static final KProperty<Object>[] $$delegatedProperties;
   /**
    * Written only in onCreateView and read only through getBinding, and both pass
    * $$delegatedProperties[0].
    */
   public final AutoClearedValue binding = ArrayUtils.autoClearedValue(this);
   /**
    * Resolved on the first getViewModel call, not at construction.
    */
   public final ViewModelLazy viewModel;

   static {
      KProperty[] properties = new KProperty[1];
      PropertyReference1Impl bindingProperty = new PropertyReference1Impl(
         Reflection.getOrCreateKotlinClass(ConnectConnectionFailedFragment.class), "binding",
         "getBinding()Lcom/lannevel/android/databinding/FragmentConnectConnectionFailedBinding;");
      Reflection.property1(bindingProperty);
      properties[0] = bindingProperty;
      $$delegatedProperties = properties;
   }

   public ConnectConnectionFailedFragment() {
      // One Lazy serves the store, the extras and the factory, so all three use the same
      // back-stack entry, and the NavController lookup runs only once, on first view-model access.
      Lazy backStackEntryLazy = LazyKt.lazy(new NavControllerProvider(this));
      BackStackStoreProvider storeProvider = new BackStackStoreProvider(backStackEntryLazy);
      viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this,
         Reflection.getOrCreateKotlinClass(ConnectConnectionViewModel.class),
         storeProvider,
         () -> ((NavBackStackEntry) backStackEntryLazy.getValue()).getDefaultViewModelCreationExtras(),
         new BackStackFactoryProvider(this, backStackEntryLazy)
      );
   }

   @Override
   public final void observeViewModel() {
      // Each value from resultStateFlow is applied to the guide message view as a string resource
      // ID through GuideTextSetter.
      Flowable resultFlowable = RxSubscriber.toStream(getViewModel().resultStateFlow);
      TextView guideMessageTextView = getBinding().guideMessageTextView;
      Intrinsics.checkNotNullExpressionValue(guideMessageTextView, "binding.guideMessageTextView");

      addDisposable(RxSubscriber.subscribeStream(resultFlowable, new GuideTextSetter(guideMessageTextView)));

      // Only the first destination ID is used. DestinationIsConnectFragment maps it to a Boolean
      // before ButtonTextUpdater sees it, and a subject that completes empty produces an error
      // instead.
      Single destinationSingle = getViewModel().destinationIdSubject.firstOrError();
      ChatRxFunctions destinationIsConnectFragment = ChatRxFunctions.DestinationIsConnectFragment;
      addDisposable(RxSubscriber.subscribeResult(RxSubscriber.prepare(new SingleMap<>(
         destinationSingle,
         destinationIsConnectFragment)), new ButtonTextUpdater()));
   }

   // Switches the retry button to a plain OK button when the emitted flag is false
   final class ButtonTextUpdater extends Lambda implements Function1 {
      @Override
      public final Object invoke(Object value) {
         // A false flag replaces the retry label with the common OK text; a true flag leaves the
         // label as the layout set it.
         if (!(Boolean) value) {
            getBinding().connectAgainButton.setText(R.string.common_button_ok);
         }
         return Unit.INSTANCE;
      }

      ButtonTextUpdater() {
         super(1);
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      View view = inflater.inflate(R.layout.fragment_connect_connection_failed, container, false);

      // Required views are checked in this order: close button, retry button, guide text, title,
      // warning image. The first missing one throws with its resource name; for example, a layout
      // without the guide text fails on guide_message_text_view even if the title is also missing.
      ImageView closeButton = (ImageView) ArrayUtils.findViewByIdRecursive(view, R.id.close_button);
      int id;
      if (closeButton != null) {
         TextView connectAgainButton = (TextView) ArrayUtils.findViewByIdRecursive(view, R.id.connect_again_button);
         if (connectAgainButton != null) {
            TextView guideMessageTextView = (TextView) ArrayUtils.findViewByIdRecursive(view, R.id.guide_message_text_view);
            if (guideMessageTextView != null) {
               // The title and warning image are only checked for presence; the binding keeps just
               // the root, the close button, the retry button and the guide text.
               if ((TextView) ArrayUtils.findViewByIdRecursive(view, R.id.title_text_view) != null) {
                  if ((ImageView) ArrayUtils.findViewByIdRecursive(view, R.id.warning_image_view) != null) {
                     FragmentConnectConnectionFailedBinding fragmentBinding = new FragmentConnectConnectionFailedBinding(
                             (ConstraintLayout) view,
                             closeButton,
                             connectAgainButton,
                             guideMessageTextView
                     );
                     // The binding must be stored before getBinding is called a few lines below.
                     this.binding.setValue(this,
                             ConnectConnectionFailedFragment.$$delegatedProperties[0],
                             fragmentBinding);

                     // The status bar is set to the background colour each time the view is
                     // created.
                     this.t0().getWindow().setStatusBarColor(
                       this.Q().getColor(R.color.background, null));
                     ConstraintLayout root = this.getBinding().root;
                     Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                     return root;
                  }

                  id = R.id.warning_image_view;
                  String resourceName = view.getResources().getResourceName(id);
                  throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
               }

               id = R.id.title_text_view;
               String resourceName = view.getResources().getResourceName(id);
               throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }

            id = R.id.guide_message_text_view;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
         }

         id = R.id.connect_again_button;
         String resourceName = view.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }

      id = R.id.close_button;
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void setupViews(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      // getBinding is used here, so setupViews must run after onCreateView has stored the binding.
      this.getBinding().closeButton.setOnClickListener(new DispatchClickListener(this, 1));
      this.getBinding().connectAgainButton.setOnClickListener(new ClickDispatcher(this, 2));
   }

   @Override
   public final boolean handleBackPress() {
      // Back press navigates to navigateConnectConnection with no arguments or options, then
      // returns true.
      NavHostFragment
              .findNavController(this)
              .navigate(R.id.navigateConnectConnection, null, null);
      return true;
   }

   public final FragmentConnectConnectionFailedBinding getBinding() {
      // Returns the binding that AutoClearedValue holds for this fragment under the binding
      // property key.
      return (FragmentConnectConnectionFailedBinding) this.binding
              .getValue(this,
                      $$delegatedProperties[0]);
   }

   public final ConnectConnectionViewModel getViewModel() {
      // The first call creates or finds the view model in the back-stack entry's store, so the
      // entry must be on the NavController's back stack at that moment.
      return (ConnectConnectionViewModel) this.viewModel.getValue();
   }

    /** The delegated property keys under the name the click dispatchers read. */
    public static final KProperty<Object>[] delegatedProperties = $$delegatedProperties;
}
