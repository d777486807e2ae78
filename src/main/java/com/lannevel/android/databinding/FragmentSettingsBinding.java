/*
 * Binds the settings screen layout to typed fields for the version text, the FAQ, personal
 * information and terms entries, the settingsMyDid copy, prefix, QR and suffix views, and the
 * toolbar. inflate builds the tree and defers to bind, which walks sixteen ids in a fixed order
 * and throws a NullPointerException naming the first one not found. Seven of those lookups only
 * check presence: the views are found but not kept, so the layout must still contain them even
 * though no field exposes them. The root is reachable through both getRoot and root.
 */
package com.lannevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lannevel.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding for {@code R.layout.fragment_settings}.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView appVersionCode;

  @NonNull
  public final TextView faqButton;

  @NonNull
  public final TextView personalInformationButton;

  @NonNull
  public final TextView settingsMyDidCopyButton;

  @NonNull
  public final TextView settingsMyDidPrefix;

  /**
   * Declared as an ImageView, unlike the other settingsMyDid fields, which are TextViews; bind
   * casts the found view to this type.
   */
  @NonNull
  public final ImageView settingsMyDidQrButton;

  @NonNull
  public final TextView settingsMyDidSuffix;

  @NonNull
  public final TextView termsAndConditionsButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes only the nine kept children. The presence-only views that bind looks up are not
   * parameters, so code that calls this constructor directly skips those checks.
   */
  public FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appVersionCode,
      @NonNull TextView faqButton,
      @NonNull TextView personalInformationButton,
      @NonNull TextView settingsMyDidCopyButton,
      @NonNull TextView settingsMyDidPrefix,
      @NonNull ImageView settingsMyDidQrButton,
      @NonNull TextView settingsMyDidSuffix,
      @NonNull TextView termsAndConditionsButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.root = rootView;
    this.appVersionCode = appVersionCode;
    this.faqButton = faqButton;
    this.personalInformationButton = personalInformationButton;
    this.settingsMyDidCopyButton = settingsMyDidCopyButton;
    this.settingsMyDidPrefix = settingsMyDidPrefix;
    this.settingsMyDidQrButton = settingsMyDidQrButton;
    this.settingsMyDidSuffix = settingsMyDidSuffix;
    this.termsAndConditionsButton = termsAndConditionsButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; a true attachToParent needs a non-null parent
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves the id of the missing view. For
    // example, if faq_button is absent, the first three lookups pass, id stays at faq_button's id,
    // and control jumps to the throw. Later ids are never checked, so only the first missing view
    // in this order is reported.
    missingId: {
      // Looked up only to require that the view is present; the result is not passed to the
      // constructor.
      id = R.id.app_information_button;
      TextView appInformationButton = ViewBindings.findChildViewById(rootView, id);
      if (appInformationButton == null) {
        break missingId;
      }

      id = R.id.app_version_code;
      TextView appVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (appVersionCode == null) {
        break missingId;
      }

      id = R.id.faq_button;
      TextView faqButton = ViewBindings.findChildViewById(rootView, id);
      if (faqButton == null) {
        break missingId;
      }

      id = R.id.personal_information_button;
      TextView personalInformationButton = ViewBindings.findChildViewById(rootView, id);
      if (personalInformationButton == null) {
        break missingId;
      }

      // This and the next three lookups, for the app info and help containers and their title
      // texts, are presence checks only; none of them reaches a field.
      id = R.id.setting_app_info_container;
      LinearLayout settingAppInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingAppInfoContainer == null) {
        break missingId;
      }

      id = R.id.setting_app_info_title_text_view;
      TextView settingAppInfoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingAppInfoTitleTextView == null) {
        break missingId;
      }

      id = R.id.setting_help_container;
      FrameLayout settingHelpContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingHelpContainer == null) {
        break missingId;
      }

      id = R.id.setting_help_title_text_view;
      TextView settingHelpTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingHelpTitleTextView == null) {
        break missingId;
      }

      // Presence-only, like settings_my_did_title below; the copy, prefix, QR and suffix views
      // looked up between them are kept.
      id = R.id.settings_my_did_container;
      ConstraintLayout settingsMyDidContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsMyDidContainer == null) {
        break missingId;
      }

      id = R.id.settings_my_did_copy_button;
      TextView settingsMyDidCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsMyDidCopyButton == null) {
        break missingId;
      }

      id = R.id.settings_my_did_prefix;
      TextView settingsMyDidPrefix = ViewBindings.findChildViewById(rootView, id);
      if (settingsMyDidPrefix == null) {
        break missingId;
      }

      id = R.id.settings_my_did_qr_button;
      ImageView settingsMyDidQrButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsMyDidQrButton == null) {
        break missingId;
      }

      id = R.id.settings_my_did_suffix;
      TextView settingsMyDidSuffix = ViewBindings.findChildViewById(rootView, id);
      if (settingsMyDidSuffix == null) {
        break missingId;
      }

      id = R.id.settings_my_did_title;
      TextView settingsMyDidTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsMyDidTitle == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_button;
      TextView termsAndConditionsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Arguments must follow the
      // constructor's parameter order, which here matches the field order.
      return new FragmentSettingsBinding((ConstraintLayout) rootView,
          appVersionCode,
          faqButton,
          personalInformationButton,
          settingsMyDidCopyButton,
          settingsMyDidPrefix,
          settingsMyDidQrButton,
          settingsMyDidSuffix,
          termsAndConditionsButton,
          toolbar);
    }
    // The message carries the full resource name of whichever id was being looked up when the
    // block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
