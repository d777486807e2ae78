/*
 * Inflates its own Binding and keeps it in a delegate, then in onViewCreated builds a two-page
 * pager with tab labels, wires the two header buttons and reads the DID-created preference once.
 * The Kotlin property reference in propertyDelegates exists only so the delegate's getValue and
 * setValue calls have a KProperty to receive. The MainViewModel comes from the activity's store,
 * so this fragment shares one instance with the activity. getBinding works only after onCreateView
 * has stored the binding.
 */
package com.lannevel.android.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lannevel.android.R;
import com.lannevel.android.ui.main.connectionlist.DmConnectionListFragment;
import com.lannevel.android.viewbinding.AutoClearedValue;

import app.connections.GroupConnectionListFragment;
import app.main.ComponentFragmentBase;
import app.main.NotificationPermissionHandler;
import app.main.PageFragmentAdapter;
import app.main.PushPermissionResultListener;
import app.ui.connection.ClickHandler;
import app.util2.ArrayUtils;
import app.util3.ClickDispatcher;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Home screen: the 1:1 and group connection lists as two tabs, the settings button and the "+"
 * button that opens the create-connection sheet. On first show it asks for the notification
 * permission, or opens the DID creation when the user has no DID yet.
 */
public final class MainContainerFragment extends ComponentFragmentBase {
    /**
     * Holds one entry, index 0, which describes the "binding" property; both getBinding and
     * onCreateView pass it to binding$delegate.
     */
    public static final KProperty<Object>[] propertyDelegates;

    static {
        KProperty[] properties = new KProperty[1];
        properties[0] = (KProperty) Reflection.property1(new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(MainContainerFragment.class), "binding",
                "getBinding()Lcom/lannevel/android/ui/main/MainContainerFragment$Binding;"));
        propertyDelegates = properties;
    }

    /**
     * Holds the Binding set in onCreateView; read only through getBinding.
     */
    public final AutoClearedValue binding$delegate = ArrayUtils.autoClearedValue(this);
    /**
     * POST_NOTIFICATIONS request; a denial shows a snackbar.
     */
    public final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PushPermissionResultListener(this));
    /**
     * Store, creation extras and factory all come from requireActivity(), so the model is the
     * activity's instance. It is created on the first getMainViewModel call, which throws if the
     * fragment is not attached to an activity.
     */
    public final ViewModelLazy mainViewModel$delegate = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(MainViewModel.class),
            () -> requireActivity().getViewModelStore(),
            () -> requireActivity().getDefaultViewModelCreationExtras(),
            () -> requireActivity().getDefaultViewModelProviderFactory());

    public MainContainerFragment() {
        super();
    }

    /**
     * Valid only after onCreateView has run setValue; before that the delegate has nothing to
     * return.
     */
    public final Binding getBinding() {
        return (Binding) binding$delegate.getValue(this, propertyDelegates[0]);
    }

    public final MainViewModel getMainViewModel() {
        return (MainViewModel) mainViewModel$delegate.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with attachToParent false, because the fragment manager adds the returned root
        // itself.
        Binding binding = Binding.inflate(inflater, container);
        // Stored before returning so that getBinding in onViewCreated finds it.
        binding$delegate.setValue(this, propertyDelegates[0], binding);
        return binding.root;
    }

    @Override
    public void onViewCreated(View view) {
        Binding binding = getBinding();
        // Tab labels depend on page order: position 0 gets the direct label and every other
        // position the group label.
        PageFragmentAdapter adapter = new PageFragmentAdapter(this);
        adapter.addFragment(new DmConnectionListFragment());
        adapter.addFragment(new GroupConnectionListFragment());
        binding.viewPager.setAdapter(adapter);
        // TabLayoutMediator.attach requires the pager's adapter to be set already, so it must stay
        // after setAdapter.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) ->
                tab.setText(position == 0 ? R.string.main_tab_direct : R.string.main_tab_group)).attach();
        binding.settingsButton.setOnClickListener(new ClickDispatcher(this, 13));
        binding.addConnectionButton.setOnClickListener(new ClickHandler(this, 8));

        // With a DID the notification permission is asked for; without one the DID creation opens.
        NotificationPermissionHandler handler = new NotificationPermissionHandler(this);
        // firstOrError takes only the current value, so the check runs once per view. observeOn
        // moves the handler to the main thread for UI and permission work. An error, including a
        // stream that completes empty, is swallowed and nothing is shown.
        addDisposable(getMainViewModel().sharedPreferences.observeDidCreated()
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handler::invoke, error -> { }));
    }

    /**
     * Views of fragment_main_container.
     */
    public static final class Binding {
        public final ConstraintLayout root;
        public final ImageView settingsButton;
        public final ImageView addConnectionButton;
        public final TabLayout tabLayout;
        public final ViewPager2 viewPager;

        private Binding(ConstraintLayout root) {
            this.root = root;
            this.settingsButton = root.findViewById(R.id.main_settings_button);
            this.addConnectionButton = root.findViewById(R.id.main_add_connection_button);
            this.tabLayout = root.findViewById(R.id.main_tab_layout);
            this.viewPager = root.findViewById(R.id.main_view_pager);
        }

        public static Binding inflate(LayoutInflater inflater, ViewGroup parent) {
            // The parent is passed only for layout parameters; the root is cast to
            // ConstraintLayout, so the layout's root must be one.
            return new Binding((ConstraintLayout) inflater.inflate(R.layout.fragment_main_container, parent, false));
        }
    }

    /**
     * Whether the app should explain why it asks for the permission before asking again
     * (shouldShowRequestPermissionRationale).
     */
    public final boolean Z(String permission) {
        // Delegates to the Fragment method, which returns false both before the first request and
        // when the system will no longer show the dialog.
        return shouldShowRequestPermissionRationale(permission);
    }
}
