/*
 * Click listener whose type picks the action. 0 opens the privacy page, the English one when
 * isEnglish is true; any other value passes the fragment's H() and null to H0 of the
 * SettingsDialog held by dialogDelegate.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lannevel.android.ui.settings.SettingsFragment;

public final class SettingsHelpListener implements View.OnClickListener {

    public final SettingsFragment fragment;

    public final int type;

    public SettingsHelpListener(SettingsFragment settingsFragment, int i) {
        this.type = i;
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.type != 0) {
            ((SettingsDialog) this.fragment.dialogDelegate.getValue()).H0(this.fragment.H(), null);
            return;
        }
        this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.fragment.isEnglish() ? "https://help.example/en/privacy" : "https://help.example/privacy")));
    }
}
