/*
 * Handles clicks for two settings rows, chosen by type. 0 opens the FAQ page in a browser, using
 * the English address when isEnglish is true. Any other value schedules getMyDid() from the view
 * model's repository through SubscriptionUtils, passes the result to CopyMyDidFunction and adds
 * the subscription to the fragment.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import async.SubscriptionUtils;

import com.lannevel.android.ui.settings.SettingsFragment;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsActionListener implements View.OnClickListener {

    public final SettingsFragment fragment;

    public final int type;

    public SettingsActionListener(SettingsFragment settingsFragment, int i) {
        this.type = i;
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        // Any non-zero type, not just 1, takes the copy path.
        if (this.type != 0) {

            SettingsFragment settingsFragment = this.fragment;
            KProperty<Object>[] kPropertyArr = SettingsFragment.propertyDelegates;
            Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
            settingsFragment.addSubscription(SubscriptionUtils.subscribe(
                    SubscriptionUtils.schedule(settingsFragment.getViewModel().getRepository().getMyDid()),
                    new CopyMyDidFunction(settingsFragment)));
            return;
        }
        this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.fragment.isEnglish() ? "https://help.example/en/faq" : "https://help.example/faq")));
    }
}
