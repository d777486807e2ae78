// Stand-in for com.google.firebase.inappmessaging.FirebaseInAppMessaging
// (firebase-inappmessaging-display), which no package registry reachable here serves. The real
// service fetches messaging campaigns from a server and shows the ones an event triggers; there is
// no such server here, so no campaign exists and a triggered event shows nothing.
package com.google.firebase.inappmessaging;

public class FirebaseInAppMessaging {

    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    /** The events triggered, in order, for the host's checks: none matched a campaign. */
    public final java.util.List<String> triggered = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void triggerEvent(String eventName) {
        triggered.add(eventName);
    }
}
