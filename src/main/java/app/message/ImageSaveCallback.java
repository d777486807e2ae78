/*
 * Handles the image viewer's callbacks. Zoom and press lock the pager's swiping, close pops the
 * viewer off the navigation stack, and onSeek saves the item at the given index to a fixed
 * subfolder of the shared Downloads directory. The save names the copy after the current time and
 * hands the work to MediaFileUtil on API 29 and newer. On older releases it copies the bytes
 * directly, then reports the outcome in a snackbar. The shown code does all of this on the calling
 * thread.
 */
package app.message;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import app.media.MediaFile;
import app.util.CommonUtils;
import app.util3.MediaFileUtil;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.Pair;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import com.lannevel.android.R;
import com.lannevel.android.ui.message.MessageImageFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public final class ImageSaveCallback implements MediaPagerAdapter.PlaybackCallback {

   public final MessageImageFragment fragment;

   public ImageSaveCallback(MessageImageFragment messageImageFragment) {
      this.fragment = messageImageFragment;
   }

   @Override
   public final void onZoomChanged(boolean isZoomed) {
      MessageImageFragment messageImageFragment = this.fragment;
      KProperty<Object>[] properties = MessageImageFragment.bindingProperties;
      // Swipes stop changing page while the image is zoomed and work again once zoom is off.
      messageImageFragment.getBinding().viewPager.setUserInputEnabled(!isZoomed);
   }

   @Override
   public final void onClose() {
      NavHostFragment.findNavController(this.fragment).popBackStack();
   }

   @Override
   public final void onPressChanged(boolean pressed) {
      // A press on the controls locks paging the same way a zoom does.
      this.fragment.getBinding().viewPager.setUserInputEnabled(!pressed);
   }

   @Override
   public final void onSeek(int position) {
      MessageImageFragment messageImageFragment = this.fragment;
      KProperty<Object>[] properties = MessageImageFragment.bindingProperties;
      View view = messageImageFragment.getBinding().messageImageLoadingView;
      Intrinsics.checkNotNullExpressionValue(view, "binding.messageImageLoadingView");
      boolean isSuccessful = false;
      // The loading view is shown before the copy and hidden again once the save attempt ends.
      view.setVisibility(0);
      MessageImageFragment messageImageFragment2 = this.fragment;
      List list = messageImageFragment2.messageList;
      // A null list skips the save and the snackbar, but the loading view is still hidden at the
      // end. An index outside the list throws from get.
      if(list != null) {
         File file = new File(((MediaFile) list.get(position)).path);
         String type = Environment.DIRECTORY_DOWNLOADS;
         String outputDirectoryPath = Environment.getExternalStorageDirectory().getPath() + "/" + type
               + "/" + "BlockChat";
         File file2 = new File(outputDirectoryPath);
         // The mkdirs result is not checked; a directory that cannot be made shows up later as a
         // failed create or write in the pre-29 branch.
         if(!file2.exists()) {
            file2.mkdirs();
         }
         String fileName = file.getName();
         Intrinsics.checkNotNullExpressionValue(fileName, "sourceFile.name");
         Pair namePair = CommonUtils.splitQualifiedName(fileName);
         // Only the extension part comes from the source: the second element of the pair split
         // from the source name. Each save therefore normally gets its own millisecond-based name
         // instead of overwriting an earlier copy.
         File outputFile = new File(outputDirectoryPath, System.currentTimeMillis() + "." + namePair.getSecond());
         if(Build.VERSION.SDK_INT >= 29) {
            Intrinsics.checkNotNullExpressionValue(type, "type");
            Context context = messageImageFragment2.requireContext().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext().applicationContext");
            isSuccessful = MediaFileUtil.saveToDownloads(file, type, outputFile, context);
         } else {
            try {
               if(!outputFile.exists()) {
                  outputFile.createNewFile();
               }
               // Each closeFinally closes its stream. When a copy error is in flight, it attaches
               // any close failure to that error before the error is rethrown, so both streams are
               // closed on every path.
               InputStream inputStream = new FileInputStream(file);
               try {
                  OutputStream outputStream = new FileOutputStream(outputFile);
                  try {
                     byte[] buffer = new byte[1024];
                     while(true) {
                        int read = inputStream.read(buffer);
                        // read returns -1 at end of stream, which ends the loop. Each pass writes
                        // only the count actually read, so a final short chunk of 300 bytes writes
                        // 300, not 1024.
                        if(read <= 0) {
                           break;
                        }
                        outputStream.write(buffer, 0, read);
                     }
                  } catch(Throwable copyError) {
                     CloseableKt.closeFinally(outputStream, copyError);
                     throw copyError;
                  }
                  CloseableKt.closeFinally(outputStream, null);
               } catch(Throwable streamError) {
                  CloseableKt.closeFinally(inputStream, streamError);
                  throw streamError;
               }
               CloseableKt.closeFinally(inputStream, null);
               isSuccessful = true;
            } catch(Exception e) {
               e.printStackTrace();
            }
         }
         String snackbarText;
         String nullCheckExpression;
         if(isSuccessful) {
            View loadingView = messageImageFragment2.getBinding().messageImageLoadingView;
            Intrinsics.checkNotNullExpressionValue(loadingView, "binding.messageImageLoadingView");
            // On success the loading view is hidden before the snackbar appears; on failure it
            // stays visible until the final hide below.
            loadingView.setVisibility(8);
            snackbarText = messageImageFragment2.getResources().getString(R.string.viewer_snackbar_saved);
            nullCheckExpression = "resources.getString(R.st\u2026ng.viewer_snackbar_saved)";
         } else {
            snackbarText = messageImageFragment2.getResources().getString(R.string.viewer_snackbar_save_failed);
            nullCheckExpression = "resources.getString(R.st\u2026wer_snackbar_save_failed)";
         }
         Intrinsics.checkNotNullExpressionValue(snackbarText, nullCheckExpression);
         messageImageFragment2.showSnackbar(snackbarText);
      }
      view.setVisibility(8);
   }
}
