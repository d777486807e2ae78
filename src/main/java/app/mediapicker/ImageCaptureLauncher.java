/*
 * Given a folder path, creates a photo file in its temp subfolder, turns it into a content URI
 * through FileProvider, stores an ImageCaptureCallback for that file on the fragment and launches
 * the capture with the URI. If the file cannot be created, a snackbar is shown and nothing is
 * launched.
 */
package app.mediapicker;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.lannevel.android.ui.media.AddMediaFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.util2.MiscUtils;
import app.util3.SnackbarUtils;

import java.io.File;

public final class ImageCaptureLauncher extends Lambda implements Function1 {
    public final AddMediaFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        String fileFolder = (String) obj;
        Intrinsics.checkNotNullParameter(fileFolder, "fileFolder");
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The second argument is false here and true in the video launcher.
        File createMediaFile = MiscUtils.createMediaFile(fileFolder + "/temp/", false);
        if (createMediaFile == null) {
            SnackbarUtils.show(this.fragment, "cannot save an image");
        } else {
            // The authority is the package name plus ".fileprovider". It must match a provider
            // declared for the app, or getUriForFile throws.
            Uri uriForFile = FileProvider.getUriForFile(this.fragment.requireContext().getApplicationContext(), this.fragment.requireContext().getPackageName() + ".fileprovider", createMediaFile);
            intent.putExtra("output", uriForFile);
            AddMediaFragment addMediaFragment = this.fragment;
            // Set before launching, so the callback for this exact file is in place before the
            // capture can return.
            addMediaFragment.captureCallback = new ImageCaptureCallback(addMediaFragment, createMediaFile);
            this.fragment.imageCaptureLauncher.launch(uriForFile);
        }
        return Unit.INSTANCE;
    }

    public ImageCaptureLauncher(AddMediaFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
