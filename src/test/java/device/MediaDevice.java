package device;

import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.lannevel.android.R;
import com.lannevel.android.ui.main.MainActivity;
import com.lannevel.android.ui.media.AddMediaFragment;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertNotNull;

/** A chat between the app, from its start, and a peer user (ChatBase); media on the device. */
public abstract class MediaDevice extends ChatBase {

    /** The destination shown in MainActivity's nav host. */
    protected static int destination(MainActivity main) {
        return main.navController.getCurrentDestination().getId();
    }

    /**
     * The chat's attach option, "Photo or video": Android asks for the media permissions, the user
     * allows them, and the option then opens the picker.
     */
    protected AddMediaFragment openPicker() {
        main.findViewById(R.id.message_input_menu).performClick();
        waitUntil("attach menu", 5, () -> main.findViewById(R.id.message_menu_container).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.image_upload_view).performClick();
        idle(300);
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(main).getLastRequestedPermission();
        assertNotNull("permission request", request);
        Shadows.shadowOf(app()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle(300);
        main.findViewById(R.id.image_upload_view).performClick();
        waitUntil("media picker", 5, () -> destination(main) == R.id.addMediaFragment);
        return (AddMediaFragment) main.getCurrentFragment();
    }

    /** The picker's grid, once it shows count cells (the camera cell and the media store's items). */
    protected static RecyclerView grid(AddMediaFragment picker, int count) {
        RecyclerView grid = picker.getBinding().addMediaMediaRecycler;
        waitUntil("the grid's " + count + " cells", 5, () -> grid.getAdapter().getItemCount() == count);
        return grid;
    }

    /** The view of the grid's (or pager's) item at position. */
    protected static View cell(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("item " + position, holder);
        return holder.itemView;
    }

    /** A file in the device's camera folder, entered in the media store's collection. */
    protected Uri putMedia(Uri collection, String name, String mimeType, byte[] bytes, long durationMs) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), bytes);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.SIZE, (long) bytes.length);
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera");
        if (durationMs > 0) values.put(MediaStore.MediaColumns.DURATION, durationMs);
        return context.getContentResolver().insert(collection, values);
    }

    /**
     * The device's player has opened the video view's file (durationMs long): the view's prepared
     * listener hears of it, as Android's media framework would tell it.
     */
    protected static MediaPlayer prepare(VideoView view, DataSource source, int durationMs) throws Exception {
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        MediaPlayer player = new MediaPlayer();
        Shadows.shadowOf(player).setDataSource(source);
        player.prepare();
        Shadows.shadowOf(view).getOnPreparedListener().onPrepared(player);
        idle(100);
        return player;
    }

    /** A tap on view, one finger down and up. */
    protected static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 5);
        touch(view, MotionEvent.ACTION_UP, 5);
        idle(100);
    }

    /** The user drags the seek bar's thumb from its start to fraction of its track. */
    protected static void drag(View bar, float fraction) {
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        touch(bar, MotionEvent.ACTION_DOWN, bar.getPaddingLeft());
        touch(bar, MotionEvent.ACTION_MOVE, x);
        touch(bar, MotionEvent.ACTION_UP, x);
        idle(100);
    }

    private static void touch(View view, int action, float x) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 5, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
