package device;

import android.app.Activity;
import android.net.Uri;

import com.lannevel.android.BlockChatApplication;
import com.lannevel.android.data.entity.User;
import com.lannevel.android.firebase.messaging.FirebasePushMessagingService;
import com.lannevel.android.ui.dynamiclink.DynamicLinkViewModel;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import fcm.FcmDelivery;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class AccountTest extends NotificationDevice {

    @After
    public void noPlanNorConfig() {
        server.options().planType = null;
        server.options().freeTrialDays = 0;
        FirebaseRemoteConfig.PUBLISHED.clear();
    }

    /**
     * The fetch_user_info that follows each sign-in stores the plan and its periods on the
     * User; a push token FCM renewed while the app had no socket, which the server therefore never
     * got, is sent again (update_user) once the server's copy is seen to differ.
     */
    @Test
    public void signInStoresThePlanAndResendsAMissedPushToken() throws Exception {
        server.options().planType = "FREE";
        server.options().freeTrialDays = 30;
        Activity splash = launch();
        BlockChatApplication app = (BlockChatApplication) app();
        waitUntil("plan stored", 10, () -> "FREE".equals(db(() -> {
            User user = app.userRepository.userDao.getUser();
            return user == null ? null : user.getPlanType();
        })));
        User.Period trial = db(() -> app.userRepository.userDao.getUser().getFreeTrialPeriod());
        assertEquals("FREE_TRIAL", trial.getPeriodType());
        assertEquals(TimeUnit.DAYS.toMillis(30), trial.getEndTimeInMillis() - trial.getStartTimeInMillis());
        follow(splash, 5);

        background();
        waitUntil("socket closed", 5, () -> !app.userRepository.userAuthentication.subject.getValue());
        FcmDelivery.newToken(FcmDelivery.start(FirebasePushMessagingService.class), "token-renewed");
        idle(500);
        assertFalse(server.handled.contains("update_user"));

        foreground();
        waitUntil("update_user", 10, () -> server.handled.contains("update_user"));
        assertEquals(2, server.handled.stream().filter("fetch_user_info"::equals).count());
        assertEquals(server.handled.lastIndexOf("fetch_user_info") + 1, server.handled.indexOf("update_user"));
    }

    /**
     * The Remote Config values MainActivity fetches at its start (the redirect flag and the
     * download URL) become the fallback of the invitation links it makes; its In-App Messaging
     * event reaches the service, which has no campaign for it.
     */
    @Test
    public void remoteConfigFallbackGoesIntoInvitationLinks() throws Exception {
        FirebaseRemoteConfig.PUBLISHED.put("android_fallback_url_on", "true");
        FirebaseRemoteConfig.PUBLISHED.put("android_download_fallback_url", "https://downloads.example/published.apk");
        FirebaseInAppMessaging.getInstance().triggered.clear();
        mainScreen();
        assertEquals(Collections.singletonList("mainActivity"), FirebaseInAppMessaging.getInstance().triggered);

        DynamicLinkViewModel model = main.getDynamicLinkViewModel();
        model.handleInvitationCode("CODE1234");
        waitUntil("invitation link", 10, () -> !model.invitationResult.getValue().isEmpty());
        Uri link = links.shortLinks.get(model.invitationResult.getValue());
        assertEquals("https://downloads.example/published.apk", link.getQueryParameter("afl"));
        assertEquals("https://invite.example/connection?code=CODE1234&type=T", link.getQueryParameter("link"));
    }
}
