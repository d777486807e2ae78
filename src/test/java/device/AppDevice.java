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
    /** Play services' Dynamic Links on the device (a stand-in). */
    protected gms.DynamicLinksService links;
    /** The device's media store (a stand-in): what the test puts there, and what the app saves. */
    protected mediastore.MediaStoreProvider mediaStore;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        ChatServer.Options options = new ChatServer.Options();
        options.verbose = Boolean.getBoolean("chat.server.verbose");
        server = ChatServer.start(0, 0, options);
        System.setProperty(ServerSettings.SOCKET_URL_PROPERTY, "ws://127.0.0.1:" + server.wsPort() + "/");
        System.setProperty(ServerSettings.FILE_URL_PROPERTY, "http://127.0.0.1:" + server.httpPort() + "/");
        AndroidKeyStoreProvider.install();
        // Android's runtime gives the process a default uncaught-exception handler before the app
        // starts; Crashlytics' handler hands on to it, and without one it ends the JVM.
        if (Thread.getDefaultUncaughtExceptionHandler() == null)
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void installProviders() throws Exception {
        // What the server saw is told per test (the app connects once an activity starts).
        server.handled.clear();
        server.closed.clear();
        server.heartbeatAnswers.clear();
        context = ApplicationProvider.getApplicationContext();
        forgetOtherApps();
        Device.installProviders(context);
        links = gms.DynamicLinksService.install(context);
        mediaStore = mediastore.MediaStoreProvider.install();
    }

    @After
    public void endProcess() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = started.get(i);
            if (controller.get().isDestroyed()) continue;
            if (stopped.contains(controller)) controller.destroy();   // background() stopped it
            else controller.pause().stop().destroy();
        }
        idle(1000);
        // An ended process has no started activity: one the test started otherwise (or whose start
        // failed) is forgotten, and the process lifecycle goes down to created, so that the next
        // test's app is started by its own first activity. (Only then: ON_PAUSE on a stopped
        // process lifecycle would bring it up to started again.)
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) try {
            ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
            for (String counter : new String[] {"startedCounter", "resumedCounter"}) {
                java.lang.reflect.Field field = ProcessLifecycleOwner.class.getDeclaredField(counter);
                field.setAccessible(true);
                field.setInt(owner, 0);
            }
            ProcessLifecycleOwner.class.getMethod("dispatchPauseIfNeeded$lifecycle_process_release").invoke(owner);
            ProcessLifecycleOwner.class.getMethod("dispatchStopIfNeeded$lifecycle_process_release").invoke(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ProcessLifecycleOwner.get().getLifecycle().removeObserver((LifecycleObserver) context);
        // A new process has a new androidx.startup AppInitializer, which attaches ProcessLifecycleOwner
        // to the next Application; the JVM keeps the old one, which would skip it as done.
        try {
            java.lang.reflect.Field initializer = androidx.startup.AppInitializer.class.getDeclaredField("sInstance");
            initializer.setAccessible(true);
            initializer.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The app keeps its database in a static field for the process; the next test's app opens
        // its own, in its own data folder, as a new install does.
        com.lannevel.android.data.BlockChatDatabase.INSTANCE = null;
        // Nor has a new process a Firebase app or FCM's singletons: the next test's providers make
        // them for its own Application (else FCM keeps the old one's token store, service connection
        // and Play services messenger client).
        com.google.firebase.FirebaseApp.clearInstancesForTest();
        com.google.firebase.messaging.FcmBroadcastProcessor.reset();
        try {
            java.lang.reflect.Method store = com.google.firebase.messaging.FirebaseMessaging.class.getDeclaredMethod("clearStoreForTest");
            store.setAccessible(true);
            store.invoke(null);
            Class<?> client = Class.forName("com.google.android.gms.cloudmessaging.zzv");
            for (java.lang.reflect.Field field : client.getDeclaredFields()) {
                if (field.getType() == client && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Each Application Robolectric made for an earlier test (another process on a device) added
     * itself to the JVM's one ProcessLifecycleOwner; it stops observing it, or it would connect
     * to this test's server when this test's app comes to the foreground.
     */
    private void forgetOtherApps() throws ReflectiveOperationException {
        androidx.lifecycle.LifecycleRegistry registry = (androidx.lifecycle.LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        java.lang.reflect.Field observers = androidx.lifecycle.LifecycleRegistry.class.getDeclaredField("observerMap");
        observers.setAccessible(true);
        List<LifecycleObserver> others = new ArrayList<>();
        for (Object entry : (Iterable<?>) observers.get(registry)) {
            Object observer = ((java.util.Map.Entry<?, ?>) entry).getKey();
            if (observer instanceof Application && observer != context) others.add((LifecycleObserver) observer);
        }
        for (LifecycleObserver other : others) registry.removeObserver(other);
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

    private final List<ActivityController<? extends Activity>> stopped = new ArrayList<>();

    /**
     * The user leaves the app: its visible activities stop, and the process lifecycle follows.
     * Activities that finished are destroyed first, as Android has done by then.
     */
    protected void background() {
        for (ActivityController<? extends Activity> controller : started) {
            Activity activity = controller.get();
            if (activity.isDestroyed()) continue;
            if (activity.isFinishing()) {
                controller.pause().stop().destroy();
                continue;
            }
            controller.pause().stop();
            stopped.add(controller);
        }
        idle(1000);
    }

    /** The user backs out of the app: its activities finish and are destroyed; the process lives on. */
    protected void leave() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = started.get(i);
            if (controller.get().isDestroyed()) continue;
            controller.get().finish();
            if (stopped.contains(controller)) controller.destroy();   // background() stopped it
            else controller.pause().stop().destroy();
        }
        stopped.clear();
        idle(1000);
    }

    /** The user comes back to the activities background() stopped. */
    protected void foreground() {
        for (ActivityController<? extends Activity> controller : stopped) controller.restart().resume();
        stopped.clear();
        idle(200);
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
