/*
 * Robolectric tests of a first launch. The splash starts its player and holds for about 2.8 s
 * before opening onboarding. Meanwhile the server sees authenticate_user_did, create_user and
 * fetch_user_info in that order, and the auth flag becomes true. A second test checks what the
 * application's setup leaves behind: a high-importance chat notification channel, the context in
 * AppContextHolder, and the stored user's DID as Crashlytics' user id. That id is read through
 * private fields via reflection.
 */
package device;

import android.app.Activity;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;

import appcontext.AppContextHolder;

import com.lannevel.android.BlockChatApplication;
import com.lannevel.android.R;
import com.lannevel.android.ui.SplashActivity;
import com.lannevel.android.ui.onboarding.OnBoardingActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppDevice {

    /**
     * The launcher starts the splash, which plays its animation and opens onboarding
     * 2.8 s later; meanwhile the app answers the server's challenge, registers the new user, fetches
     * its info and is signed in.
     */
    @Test
    public void firstRunSignsInAndOpensOnboarding() throws Exception {
        SplashActivity splash = (SplashActivity) launch();
        assertEquals(1, splash.player.getMediaItemCount());
        assertTrue(splash.player.getPlayWhenReady());
        // At 2500 ms, less than the 2.8 s delay, no activity may have started yet.
        idle(2500);
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
        Activity next = follow(splash, 5);
        assertTrue(next instanceof OnBoardingActivity);
        waitUntil("fetch_user_info", 10, () -> server.handled.contains("fetch_user_info"));
        // The two index checks together require authenticate_user_did before create_user before
        // fetch_user_info in the order the server handled them.
        assertTrue(server.handled.indexOf("authenticate_user_did") < server.handled.indexOf("create_user"));
        assertTrue(server.handled.indexOf("create_user") < server.handled.indexOf("fetch_user_info"));
        assertTrue(((BlockChatApplication) context).userRepository.userAuthentication.subject.getValue());
    }

    /** OnCreate makes the chat channel, holds the context, and hands the user's DID to Crashlytics. */
    @Test
    public void applicationSetsItselfUp() throws Exception {
        launch();
        NotificationChannelCompat channel = NotificationManagerCompat.from(context)
                .getNotificationChannelCompat(context.getString(R.string.chat_message_notification_channel_id));
        // If no channel exists under that id, getNotificationChannelCompat returns null and this
        // line throws.
        assertEquals(NotificationManagerCompat.IMPORTANCE_HIGH, channel.getImportance());
        assertEquals(context.getString(R.string.system_notification_setting_title), channel.getName());
        assertSame(context, AppContextHolder.context);
        String did = (String) ((BlockChatApplication) context).userRepository.userLocalDataSource.observeUser()
                .map(user -> ((com.lannevel.android.data.entity.User) user).getDid()).blockingFirst();
        // The user id reaches Crashlytics after setup, so it is polled rather than read once.
        waitUntil("Crashlytics' user id", 10, () -> did.equals(crashlyticsUserId()));
    }

    /** The user id Crashlytics' core keeps for its reports. */
    private static String crashlyticsUserId() {
        try {
            Object core = field(FirebaseCrashlytics.getInstance(), "core");
            Object controller = field(core, "controller");
            // A null controller yields null, so waitUntil keeps polling until Crashlytics' core is
            // ready.
            return controller == null ? null : ((UserMetadata) field(controller, "userMetadata")).getUserId();
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test as an AssertionError instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class itself, not its superclasses.
        // setAccessible allows private fields to be read.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
