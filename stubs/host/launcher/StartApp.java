// The host's part of a start: Robolectric stands in for the device. It starts the stand-in chat
// server, installs the device's key store stand-in, then starts the app as Android does (the
// Application from the manifest, the launch intent from the package manager), follows the
// activities it opens, runs the main looper on, prints the texts on screen and writes a PNG.
// Run it with the README's start command; the test run leaves it out.
package launcher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import chatserver.ChatServer;

import java.io.File;
import java.io.FileOutputStream;

import keystore.AndroidKeyStoreProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static ChatServer server;

    // Before Robolectric creates the Application, which builds the socket and the database.
    @BeforeClass
    public static void device() throws Exception {
        ChatServer.Options options = new ChatServer.Options();
        options.verbose = true;
        options.minVersion = System.getProperty("start.minVersion", options.minVersion);
        server = ChatServer.start(Integer.getInteger("start.wsPort", 8765), Integer.getInteger("start.httpPort", 8766), options);
        System.setProperty("chat.server.socketUrl", "ws://127.0.0.1:" + server.wsPort() + "/");
        System.setProperty("chat.server.fileUrl", "http://127.0.0.1:" + server.httpPort() + "/");
        AndroidKeyStoreProvider.install();
    }

    @Test
    public void start() throws Exception {
        try {
            android.content.Context context = ApplicationProvider.getApplicationContext();
            Device.installProviders(context);
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = null;
            for (int step = 0; intent != null && step < 5; step++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("start: " + type.getName());
                activity = Robolectric.buildActivity(type, intent).setup().get();
                ShadowLooper.idleMainLooper(Long.getLong("start.seconds", 5L), java.util.concurrent.TimeUnit.SECONDS);
                intent = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            if (activity == null) return;
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("on screen (" + activity.getClass().getSimpleName() + "):" + texts);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("start.png", "target/start-screen.png"));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen written to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.append("\n  ").append(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }
}
