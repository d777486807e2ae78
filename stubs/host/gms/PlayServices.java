// Stand-in for Google Play services on the device (Robolectric has none, and its servers can't be
// had): the com.google.android.gms package with the registration service that firebase-messaging's
// Rpc binds to (action com.google.android.c2dm.intent.REGISTER) for the FCM token. It answers
// every token request with the one token of this install of the app. Installed by the host's part
// (tests), never by the app.
package gms;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.UUID;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

public final class PlayServices {
    public static final String PACKAGE = "com.google.android.gms";
    public static final String REGISTER = "com.google.android.c2dm.intent.REGISTER";
    public static final String SEND = "com.google.android.c2dm.permission.SEND";
    /** A Play services version with the Messenger registration service (12.0 and up). */
    public static final int VERSION = 12_451_000;

    /** The FCM token of this install of the app. */
    public final String token = "fcm-" + UUID.randomUUID();

    private PlayServices() {
    }

    /** Installs the Play services package and its registration service on the device. */
    public static PlayServices install(Context context) {
        PlayServices services = new PlayServices();
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.setLongVersionCode(VERSION);
        // It holds the permission to send FCM messages, which the FCM library looks for.
        info.requestedPermissions = new String[] {SEND};
        info.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        ShadowPackageManager packages = Shadows.shadowOf(context.getPackageManager());
        packages.installPackage(info);
        ComponentName registration = new ComponentName(PACKAGE, PACKAGE + ".iid.RegistrationService");
        packages.addServiceIfNotPresent(registration);
        packages.addIntentFilterForService(registration, new IntentFilter(REGISTER));
        // From Android O the FCM library looks for its token-request receiver instead.
        ComponentName tokenRequests = new ComponentName(PACKAGE, PACKAGE + ".iid.TokenRequestReceiver");
        packages.addReceiverIfNotPresent(tokenRequests);
        packages.addIntentFilterForReceiver(tokenRequests, new IntentFilter("com.google.iid.TOKEN_REQUEST"));
        Messenger service = new Messenger(new Handler(Looper.getMainLooper(), services::answer));
        Shadows.shadowOf((android.app.Application) context.getApplicationContext())
                .setComponentNameAndServiceForBindServiceForIntent(new Intent(REGISTER).setPackage(PACKAGE),
                        registration, service.getBinder());
        return services;
    }

    /** A request: what 1, arg1 its id, data {pkg, oneWay, data}; the reply carries arg1 and {data: {registration_id}}. */
    private boolean answer(Message request) {
        Bundle result = new Bundle();
        result.putString("registration_id", token);
        Bundle reply = new Bundle();
        reply.putBundle("data", result);
        Message response = Message.obtain();
        response.arg1 = request.arg1;
        response.setData(reply);
        try {
            request.replyTo.send(response);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }
}
