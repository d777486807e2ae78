/*
 * Shows the settings screen. onCreateView inflates the layout, checks that each required child
 * view exists and stores a FragmentSettingsBinding in an auto-cleared holder. onViewCreated then
 * wires click handlers and the version text through that binding. bindObservers subscribes to the
 * observeUserDid stream of a UserViewModel scoped to the host activity, maps it twice and writes
 * the two results into a prefix label and a suffix label. Every read of the binding goes through
 * getBinding, which throws while nothing is stored, so both the handlers and the subscriptions
 * rely on the view existing.
 */
package com.lannevel.android.ui.settings;

import com.lannevel.android.databinding.FragmentSettingsBinding;
import app.chat.rx.ChatRxFunctions;
import app.chat.rx.ConnectionMapper2;
import kotlin.LazyKt;
import app.locale.LocaleHolder;
import rx.RxSubscriber;
import app.settings.HiltBaseSettingsFragment;
import app.settings.SettingsActionListener;
import app.settings.SettingsHelpListener;
import app.settings.SettingsTermsListener;
import app.util2.ArrayUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;

import com.lannevel.android.R;
import com.lannevel.android.ui.UserViewModel;
import com.lannevel.android.viewbinding.AutoClearedValue;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.Lazy;
import kotlin.Unit;

import io.reactivex.internal.operators.flowable.FlowableMap;

import io.reactivex.Flowable;

import kotlin.reflect.KProperty;

import java.util.Locale;
import java.util.Objects;

public final class SettingsFragment extends HiltBaseSettingsFragment {
    /**
     * Holds the binding only while a value is stored; getBinding and setValue pass the key in
     * $$delegatedProperties[0], which the holder's getValue and setValue do not read.
     */
    public final AutoClearedValue binding$delegate = ArrayUtils.autoClearedValue(this);
    /**
     * All three lambdas read from requireActivity, so UserViewModel is resolved in the activity's
     * store and shared with other users of that store; resolution happens on the first
     * getViewModel call, which throws if the fragment is not attached.
     */
    public final ViewModelLazy viewModel$delegate = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserViewModel.class), new SettingsFragment$ActivityViewModelStore(this), new SettingsFragment$ActivityCreationExtras(this), new SettingsFragment$ActivityViewModelFactory(this));
    /**
     * LazyKt.lazy with a single initializer is synchronized by default, so the dialog is built
     * once even if first access happens on two threads.
     */
    public final Lazy navigator$delegate = (Lazy) LazyKt.lazy(SettingsFragment$NavigatorFactory.INSTANCE);
    /**
     * Filled by the static block below; its only entry is the key for the binding property.
     */
    public static final KProperty<Object>[] $$delegatedProperties;

    public final UserViewModel getViewModel() {
        // The first call creates or fetches the view model; later calls return the instance cached
        // in the lazy.
        return (UserViewModel) this.viewModel$delegate.getValue();
    }

    public final FragmentSettingsBinding getBinding() {
        // Throws IllegalStateException while no binding is stored, for example before onCreateView
        // has stored one or after the holder has cleared it.
        return (FragmentSettingsBinding) this.binding$delegate.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    public final void bindObservers() {
        UserViewModel viewModel = this.getViewModel();
        // Handles each value with RxSubscriber.DEFAULT_ON_NEXT instead of updating a view; like
        // the two subscriptions below, it is handed to addDisposable.
        this.addDisposable(RxSubscriber.subscribe(RxSubscriber.wrap(viewModel.observeUserDid()), RxSubscriber.DEFAULT_ON_NEXT));
        viewModel = this.getViewModel();
        // Each label gets its own subscription to observeUserDid, so the prefix and suffix
        // pipelines map and filter the same values independently.
        Flowable prefixSource = viewModel.observeUserDid();
        ConnectionMapper2 prefixMapper = ConnectionMapper2.DID_SPLIT;
        final class PrefixSetter extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object value) {
                // The cast requires DID_SPLIT to emit Strings; any other type fails here with
                // ClassCastException.
                String prefix = (String) value;
                KProperty<Object>[] delegatedProperties = SettingsFragment.$$delegatedProperties;
                // Runs on every distinct mapped value, so the binding must be stored whenever the
                // stream emits.
                SettingsFragment.this.getBinding().settingsMyDidPrefix.setText(prefix);
                return Unit.INSTANCE;
            }

            public PrefixSetter() {
                // Arity 1 matches the single argument that invoke takes.
                super(1);
            }
        }
        // distinctUntilChanged drops a value equal to the previous one: if two successive values
        // map to the same prefix, say both to "ab", setText runs once, not twice.
        this.addDisposable(RxSubscriber.subscribe(RxSubscriber.wrap(new FlowableMap<>(prefixSource, prefixMapper).distinctUntilChanged()), new PrefixSetter()));
        viewModel = this.getViewModel();
        Flowable suffixSource = viewModel.observeUserDid();
        ChatRxFunctions suffixMapper = ChatRxFunctions.DidPrefixSplitter;
        final class SuffixSetter extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object value) {
                // Mirrors the prefix setter, but takes its String from DidPrefixSplitter, so that
                // mapper must emit Strings too.
                String suffix = (String) value;
                KProperty<Object>[] delegatedProperties = SettingsFragment.$$delegatedProperties;
                SettingsFragment.this.getBinding().settingsMyDidSuffix.setText(suffix);
                return Unit.INSTANCE;
            }

            public SuffixSetter() {
                super(1);
            }
        }
        // The suffix label updates only when DidPrefixSplitter's output changes, whether or not
        // the prefix changed at the same time.
        this.addDisposable(RxSubscriber.subscribe(RxSubscriber.wrap(new FlowableMap<>(suffixSource, suffixMapper).distinctUntilChanged()), new SuffixSetter()));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Each required child view is looked up in turn; the id of the first missing one is reported.
        int missingId = R.id.app_information_button;
        // Views checked here only for presence, such as this button, the containers and the title
        // texts, are not passed into the binding.
        if ((TextView) ArrayUtils.findChildViewById(view, R.id.app_information_button) != null) {
            missingId = R.id.app_version_code;
            TextView appVersionCode = (TextView) ArrayUtils.findChildViewById(view, R.id.app_version_code);
            if (appVersionCode != null) {
                missingId = R.id.faq_button;
                TextView faqButton = (TextView) ArrayUtils.findChildViewById(view, R.id.faq_button);
                if (faqButton != null) {
                    missingId = R.id.personal_information_button;
                    TextView personalInformationButton = (TextView) ArrayUtils.findChildViewById(view,
                            R.id.personal_information_button);
                    if (personalInformationButton != null) {
                        missingId = R.id.setting_app_info_container;
                        if ((LinearLayout) ArrayUtils.findChildViewById(view, R.id.setting_app_info_container) != null) {
                            missingId = R.id.setting_app_info_title_text_view;
                            if ((TextView) ArrayUtils.findChildViewById(view, R.id.setting_app_info_title_text_view) != null) {
                                missingId = R.id.setting_help_container;
                                if ((FrameLayout) ArrayUtils.findChildViewById(view, R.id.setting_help_container) != null) {
                                    missingId = R.id.setting_help_title_text_view;
                                    if ((TextView) ArrayUtils.findChildViewById(view, R.id.setting_help_title_text_view) != null) {
                                        missingId = R.id.settings_my_did_container;
                                        if ((ConstraintLayout) ArrayUtils.findChildViewById(view, R.id.settings_my_did_container) != null) {
                                            missingId = R.id.settings_my_did_copy_button;
                                            TextView settingsMyDidCopyButton = (TextView) ArrayUtils.findChildViewById(view,
                                                    R.id.settings_my_did_copy_button);
                                            if (settingsMyDidCopyButton != null) {
                                                missingId = R.id.settings_my_did_prefix;
                                                TextView settingsMyDidPrefix = (TextView) ArrayUtils.findChildViewById(view,
                                                        R.id.settings_my_did_prefix);
                                                if (settingsMyDidPrefix != null) {
                                                    missingId = R.id.settings_my_did_qr_button;
                                                    ImageView settingsMyDidQrButton = (ImageView) ArrayUtils.findChildViewById(view,
                                                            R.id.settings_my_did_qr_button);
                                                    if (settingsMyDidQrButton != null) {
                                                        missingId = R.id.settings_my_did_suffix;
                                                        TextView settingsMyDidSuffix = (TextView) ArrayUtils.findChildViewById(view,
                                                                R.id.settings_my_did_suffix);
                                                        if (settingsMyDidSuffix != null) {
                                                            missingId = R.id.settings_my_did_title;
                                                            if ((TextView) ArrayUtils.findChildViewById(view, R.id.settings_my_did_title) != null) {
                                                                missingId = R.id.terms_and_conditions_button;
                                                                TextView termsAndConditionsButton = (TextView) ArrayUtils.findChildViewById(view,
                                                                        R.id.terms_and_conditions_button);
                                                                if (termsAndConditionsButton != null) {
                                                                    missingId = R.id.toolbar;
                                                                    Toolbar toolbar = (Toolbar) ArrayUtils.findChildViewById(view, R.id.toolbar);
                                                                    if (toolbar != null) {
                                                                        // The cast assumes the inflated root is a
                                                                        // ConstraintLayout; any other root type fails with
                                                                        // ClassCastException.
                                                                        FragmentSettingsBinding binding = new FragmentSettingsBinding((ConstraintLayout) view,
                                                                                appVersionCode, faqButton, personalInformationButton,
                                                                                settingsMyDidCopyButton, settingsMyDidPrefix,
                                                                                settingsMyDidQrButton, settingsMyDidSuffix,
                                                                                termsAndConditionsButton, toolbar);
                                                                        // Stored before getBinding is read on the next line,
                                                                        // since getBinding throws while the holder is empty.
                                                                        this.binding$delegate.setValue(this, $$delegatedProperties[0], binding);
                                                                        ConstraintLayout root = this.getBinding().root;
                                                                        return root;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked case: if faq_button is absent, missingId was set to it just before the failed
        // lookup, so the message names faq_button; getResourceName throws
        // Resources.NotFoundException if the id has no resource.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view) {
        // Every handler is reached through getBinding, so this must run after onCreateView has
        // stored the binding.
        this.getBinding().toolbar.setNavigationOnClickListener(new SettingsTermsListener(this, 0));
        this.getBinding().faqButton.setOnClickListener(new SettingsActionListener(this, 0));
        this.getBinding().personalInformationButton.setOnClickListener(new SettingsHelpListener(this, 0));
        this.getBinding().termsAndConditionsButton.setOnClickListener(new SettingsTermsListener(this, 1));
        this.getBinding().settingsMyDidCopyButton.setOnClickListener(new SettingsActionListener(this, 1));
        // Sets the version label from a fixed literal.
        this.getBinding().appVersionCode.setText("1.2.2");
        this.getBinding().settingsMyDidQrButton.setOnClickListener(new SettingsHelpListener(this, 1));
    }

    public final boolean isEnglish() {
        // Compares only the language code and ignores the country: a locale of en_US gives "en",
        // which equals Locale.ENGLISH's "en", so the result is true; fr_FR gives "fr", so the
        // result is false.
        boolean english = Objects.equals(LocaleHolder.INSTANCE.getLocale(this.requireContext()).getLanguage(), Locale.ENGLISH.getLanguage());
        return english;
    }

    // Property metadata for the binding delegate.
    static {
        // One slot, because binding is the only property that uses this key array.
        KProperty[] properties = new KProperty[1];
        // The name and JVM signature describe the binding getter for Kotlin reflection.
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "binding",
                "getBinding()Lcom/lannevel/android/databinding/FragmentSettingsBinding;");
        properties[0] = bindingProperty;
        // This assignment must stay ahead of propertyDelegates below: static initializers run in
        // text order, and a field initializer placed above this block would capture null.
        $$delegatedProperties = properties;
    }

    /**
     * The delegated property keys, under the name the listeners use.
     */
    public static final KProperty<Object>[] propertyDelegates = $$delegatedProperties;

    /**
     * The settings dialog, made on first use (navigator$delegate).
     */
    public final Lazy dialogDelegate = navigator$delegate;
}
