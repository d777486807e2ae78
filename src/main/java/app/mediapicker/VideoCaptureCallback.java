/*
 * After a video capture, records the captured file in the fragment's message view model and then
 * navigates up one destination. The file is added before navigating away, using the fragment and
 * file fixed at construction.
 */
package app.mediapicker;

import com.lannevel.android.ui.media.AddMediaFragment;

import androidx.navigation.fragment.NavHostFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

import java.io.File;

public final class VideoCaptureCallback extends Lambda implements Function0 {
    public final AddMediaFragment fragment;
    public final File file;

    @Override
    public final Object invoke() {
        AddMediaFragment fragment = this.fragment;
        KProperty<Object>[] properties = AddMediaFragment.delegatedProperties;
        // The file must be recorded while the fragment is still current, before navigateUp leaves
        // it.
        fragment.getMessageViewModel().addCapturedFile(this.file);
        NavHostFragment.findNavController(this.fragment).navigateUp();
        return Unit.INSTANCE;
    }

    public VideoCaptureCallback(AddMediaFragment fragment, File file) {
        super(0);
        this.fragment = fragment;
        this.file = file;
    }
}
