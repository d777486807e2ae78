package device;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.LifecycleObserver;
import androidx.test.core.app.ApplicationProvider;

import chatserver.ChatServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import keystore.AndroidKeyStoreProvider;
import launcher.Device;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import support.ServerSettings;

import static org.junit.Assert.assertTrue;

/**
 * The device for tests that run the app from its start: the stand-in chat server on free ports
 * with the app's socket and file URLs pointed at it and the key store stand-in, both before
 * Robolectric creates the Application; then the manifest's providers, as Android creates them.
 * launch() starts the app from the package manager's launch intent; follow() starts the activity
 * the app asked for. After each test the app's activities are destroyed and the process lifecycle
 * forgets the Application, as when Android ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDevice {
    protected static ChatServer server;
    protected Context context;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        ChatServer.Options options = new ChatServer.Options();
        options.verbose = Boolean.getBoolean("chat.server.verbose");
        server = ChatServer.start(0, 0, options);
        System.setProperty(ServerSettings.SOCKET_URL_PROPERTY, "ws://127.0.0.1:" + server.wsPort() + "/");
        System.setProperty(ServerSettings.FILE_URL_PROPERTY, "http://127.0.0.1:" + server.httpPort() + "/");
        AndroidKeyStoreProvider.install();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void installProviders() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        Device.installProviders(context);
    }

    @After
    public void endProcess() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = started.get(i);
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        idle(1000);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver((LifecycleObserver) context);
    }

    /** The app started as the launcher starts it. */
    protected Activity launch() throws Exception {
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    protected Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle(200);
        return controller.get();
    }

    /** Starts the activity that activity asked Android to start, waiting up to seconds for it. */
    protected Activity follow(Activity activity, long seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000;
        Intent next;
        while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) == null) {
            assertTrue("no activity started by " + activity.getClass().getSimpleName(), System.currentTimeMillis() < end);
            idle(100);
        }
        return start(next);
    }

    /** Runs the main looper on by ms of its clock while real time passes for the app's threads. */
    protected static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Idles until condition holds; fails after seconds. */
    protected static void waitUntil(String what, long seconds, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle(100);
        }
    }

    /** The texts shown in view's tree, one a line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    protected static Application app() {
        return ApplicationProvider.getApplicationContext();
    }
}
