/*
 * Acts as a Kotlin function reference to SettingsFragment.copyMyDid bound to one fragment, with
 * that method's body run directly in invoke. Given a string, it puts it on the clipboard as plain
 * text labelled "My Did" and then shows a snackbar over the root view of the fragment's copy
 * button. SettingsActionListener passes an instance as the callback for the value it fetches from
 * the repository.
 */
package app.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.lannevel.android.ui.settings.SettingsFragment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.reflect.KProperty;

import app.util3.SnackbarUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class CopyMyDidFunction extends FunctionReferenceImpl implements Function1 {


	public CopyMyDidFunction(Object receiver) {
		// Arity 1, with the bound fragment as receiver; invoke casts receiver back to
		// SettingsFragment.
		super(1, receiver, SettingsFragment.class, "copyMyDid",
				"copyMyDid(Ljava/lang/String;)V", 0
		);
	}

	@Override
	public final Object invoke(Object obj) {
		String str2 = (String) obj;
		// A null value fails here, before anything is copied.
		Intrinsics.checkNotNullParameter(str2, "p0");
		SettingsFragment settingsFragment = (SettingsFragment) this.receiver;
		KProperty<Object>[] kPropertyArr = SettingsFragment.propertyDelegates;
		Object systemService = settingsFragment.requireContext().getSystemService("clipboard");
		ClipboardManager clipboardManager;
		// If the clipboard service is missing or of another type, nothing is copied and no
		// snackbar is shown, but the call still returns Unit.
		if (systemService instanceof ClipboardManager) {
			clipboardManager = (ClipboardManager) systemService;
		} else {
			clipboardManager = null;
		}
		ClipData newPlainText = ClipData.newPlainText("My Did", str2);
		Intrinsics.checkNotNullExpressionValue(newPlainText, "newPlainText(\"My Did\", code)");
		if (clipboardManager != null) {
			clipboardManager.setPrimaryClip(newPlainText);
			View rootView = settingsFragment.getBinding().settingsMyDidCopyButton.getRootView();
			Intrinsics.checkNotNullExpressionValue(rootView, "binding.settingsMyDidCopyButton.rootView");
			String string = settingsFragment.getResources().getString(com.lannevel.android.R.string.setting_snackbar_copying_id_completed);
			Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st…bar_copying_id_completed)");
			SnackbarUtils.show(settingsFragment, rootView, string);
		}
		return Unit.INSTANCE;
	}
}
