/*
 * Shows the entry screen of DID creation and moves to the success screen when the view model
 * reports a created DID. The view model is scoped to the navigationCreateDid back stack entry, not
 * to this fragment. That entry is found lazily through NavGraphEntryProvider and handed to
 * BackStackEntryStoreOwner and ViewModelFactoryProvider, so any fragment resolving the same entry
 * shares one CreateDidViewModel. d0 inflates and checks the layout and stores the binding that
 * setupViews reads afterwards.
 */
package com.lannevel.android.ui.mydid;

import app.bindings.CreateDidEntryBinding;
import app.main.BackPressHandler;
import app.ui.helpers.DispatchClickListener;
import app.util2.ArrayUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavBackStackEntry;

import base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import com.lannevel.android.R;
import com.lannevel.android.viewbinding.AutoClearedValue;

import kotlin.LazyKt;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;

import kotlin.reflect.KProperty;

import rx.RxSubscriber;

import kotlin.Lazy;
import kotlin.Unit;

public final class CreateDidEntryFragment extends BaseFragment implements BackPressHandler {
    /**
     * Property reference passed as the key whenever the binding is read or written; its signature
     * string names the binding getter.
     */
    public static final KProperty<Object>[] bindingProperties;
    /**
     * Set in d0 and read by setupViews, so d0 must run first.
     */
    public final AutoClearedValue binding = ArrayUtils.autoClearedValue(this);
    public final ViewModelLazy viewModel$delegate;

    static {
        KProperty[] properties = new KProperty[1];
        properties[0] = new PropertyReference1Impl(CreateDidEntryFragment.class, "binding", "getBinding()Lcom/lannevel/android/databinding/FragmentCreateDidEntryBinding;", 0);
        bindingProperties = properties;
    }

    public CreateDidEntryFragment() {
        // Resolving the entry lazily keeps findNavController out of the constructor, before the
        // fragment is attached. The same lazy feeds the store owner, the creation extras and the
        // factory, so all three use one entry.
        Lazy backStackEntryLazy = LazyKt.lazy(new NavGraphEntryProvider(this));
        BackStackEntryStoreOwner storeOwner = new BackStackEntryStoreOwner(backStackEntryLazy);
        this.viewModel$delegate = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CreateDidViewModel.class), storeOwner, () -> ((NavBackStackEntry) backStackEntryLazy.getValue()).getDefaultViewModelCreationExtras(), new ViewModelFactoryProvider(this, backStackEntryLazy));
    }

    @Override
    public void subscribeViewModel() {
        // Opens the success screen once the view model reports a created DID
        final class NavigateWhenCreated extends Lambda implements Function1 {
            NavigateWhenCreated() {
                super(1);
            }

            @Override
            public final Object invoke(Object created) {
                // Only true triggers navigation; false emissions pass without effect.
                if ((Boolean) created) {
                    NavHostFragment.findNavController(CreateDidEntryFragment.this).navigate(R.id.createDidSuccessFragment, null, null);
                }
                return Unit.INSTANCE;
            }
        }
        // Emissions of didSource reach the handler through RxSubscriber.onMainThread, and the
        // subscription is registered with the base fragment's addDisposable.
        addDisposable(RxSubscriber.subscribeTo(RxSubscriber.onMainThread(((CreateDidViewModel) this.viewModel$delegate.getValue()).didSource), new NavigateWhenCreated()));
    }

    @Override
    public void setupViews(View view) {
        // Taps on the creation button are routed through a DispatchClickListener that receives
        // this fragment.
        Intrinsics.checkNotNullParameter(view, "view");
        ((CreateDidEntryBinding) this.binding.getValue(this, bindingProperties[0])).didCreationButton.setOnClickListener(new DispatchClickListener(this, 17));
    }

    @Override // androidx.fragment.app.Fragment
    public View d0(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_create_did_entry, viewGroup, false);
        // missingId is moved to each ID just before its lookup, so a null result reports that
        // view. For example, if content exists but did_creation_button does not, the message names
        // did_creation_button.
        int missingId = R.id.content;
        if (ArrayUtils.findChildViewById(view, R.id.content) != null) {
            missingId = R.id.did_creation_button;
            TextView didCreationButton = (TextView) ArrayUtils.findChildViewById(view, R.id.did_creation_button);
            if (didCreationButton != null) {
                missingId = R.id.divider;
                if (ArrayUtils.findChildViewById(view, R.id.divider) != null) {
                    missingId = R.id.sub_title;
                    if (ArrayUtils.findChildViewById(view, R.id.sub_title) != null) {
                        missingId = R.id.title;
                        if (ArrayUtils.findChildViewById(view, R.id.title) != null) {
                            // Only the root and the button are kept in the binding; content,
                            // divider, sub_title and title are checked for presence but not
                            // stored.
                            CreateDidEntryBinding inflatedBinding = new CreateDidEntryBinding((ConstraintLayout) view, didCreationButton);
                            this.binding.setValue(this, bindingProperties[0], inflatedBinding);
                            ConstraintLayout constraintLayout = ((CreateDidEntryBinding) this.binding.getValue(this, bindingProperties[0])).root;
                            Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");
                            return constraintLayout;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // Reached only when a required child is absent; the message carries the resource name of
        // the first missing ID.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean handleBackPress() {
        // Returns true in every state, with no other work.
        return true;
    }
}
