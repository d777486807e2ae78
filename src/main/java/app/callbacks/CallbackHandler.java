package app.callbacks;

import android.database.Cursor;
import android.util.Log;

import com.lannevel.android.ui.main.MainActivity;
import com.lannevel.android.ui.main.MainViewModel;
import com.lannevel.android.ui.media.AddMediaFragment;
import com.lannevel.android.ui.message.MessageFragment;

import d7.e1_2;
import d7.m0_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import oc.j0_2;

/**
 * One callback object that implements several listener interfaces.
 * {@code kind} picks the behaviour where a single method serves more than one caller.
 */
public final class CallbackHandler implements m.a_2, sh.t_2, da.c_2, da.f_2,
        androidx.activity.result.b_2, z6.q_2.a_2, x8.m_2.a_2, u7.r_2.f_2, xd.a_2.a_3,
        da.a_2, da.e_2, da.d_2 {
    /**
     * Selects the branch in a(), apply() and invoke(); any value without its own case takes the
     * default branch, as kind 2 built in k() does.
     */
    public final int kind;
    public final Object target;

    public CallbackHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void f(da.i_2 task) {
        // cancel(false) leaves an already running future uninterrupted; the task passed in is not
        // inspected.
        ScheduledFuture scheduledFuture = (ScheduledFuture) this.target;
        scheduledFuture.cancel(false);
    }

    @Override
    public final void a(Object obj) {
        switch (this.kind) {
            case 4: {
                AddMediaFragment fragment = (AddMediaFragment) this.target;
                Boolean isCaptured = (Boolean) obj;
                lj.g_2<Object>[] delegatedProperties = AddMediaFragment.DELEGATED_PROPERTIES;
                // Unboxing means obj must be a non-null Boolean; the pending callback runs only on
                // true.
                if (isCaptured) {
                    ej.a_2<ui.l_2> captureCallback = fragment.pendingCaptureCallback;
                    if (captureCallback != null) {
                        captureCallback.c();
                    }
                }
                // Cleared on both outcomes, so a callback never survives into a later capture
                // result.
                fragment.pendingCaptureCallback = null;
                return;
            }
            default: {
                MessageFragment fragment = (MessageFragment) this.target;
                Map map = (Map) obj;
                lj.g_2<Object>[] delegatedProperties = MessageFragment.DELEGATED_PROPERTIES;
                // Marked as requested before the results are read, whatever they turn out to be.
                fragment.getMessageViewModel().state.permissionsRequested.l(Boolean.TRUE);
                Collection collection = map.values();
                boolean allGranted = true;
                // An empty result map counts as all granted; every value must be a non-null
                // Boolean or unboxing throws.
                if (!(collection instanceof Collection) || !collection.isEmpty()) {
                    Iterator it = collection.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            Object next = it.next();
                            if (!((Boolean) next).booleanValue()) {
                                allGranted = false;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                // When any value is false, neither flag is touched, leaving earlier state in
                // place.
                if (allGranted) {
                    fragment.getMessageViewModel().setPermissionsGranted(true);
                    fragment.getMessageViewModel().setPermissionsChecked(true);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void d(Object obj) {
        MainActivity activity = (MainActivity) this.target;
        String freshToken = (String) obj;
        int defaultFlag = MainActivity.DefaultFlag;
        MainViewModel mainViewModel = activity.getMainViewModel();
        di.h_2 tokenSource = mainViewModel.interactor.tokenSource;
        // The token source is filtered by the fresh token, then mapped, then scheduled and
        // registered through addDisposable.
        di.m_2 tokenSingle = new di.m_2<>(tokenSource, "");
        app.main.FcmTokenPredicate predicate = new app.main.FcmTokenPredicate(freshToken, mainViewModel, 0);
        ei.f_2 filtered = new ei.f_2<>(tokenSingle, predicate);
        app.message2.ResponseMapper mapper = new app.message2.ResponseMapper(mainViewModel, freshToken, 2);
        mainViewModel.addDisposable(q3.a_2.c(mainViewModel.applySchedulers(new ei.g_2<>(filtered, mapper)), q3.a_2.b_4));
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 6: {
                p6.b_2 encoding = z6.q_2.f;
                Map eventWithExtensionKeys = (Map) this.target;
                Cursor cursor = (Cursor) obj;
                // Rows are grouped by column 0; columns 1 and 2 form one entry in that id's set,
                // created on first sight.
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    // eventId is boxed to Long, so the map must be keyed by Long; an Integer key
                    // of 5 never matches Long 5.
                    Set set = (Set) eventWithExtensionKeys.get(eventId);
                    if (set == null) {
                        set = new HashSet();
                        eventWithExtensionKeys.put(eventId, set);
                    }
                    set.add(new z6.q_2.b_2(cursor.getString(1), cursor.getString(2)));
                }
                return null;
            }
            default: {
                p6.b_2 encoding = z6.q_2.f;
                z6.q_2 eventStore = (z6.q_2) this.target;
                Cursor cursor = (Cursor) obj;
                // Each row reports column 0 as a count with MAX_RETRIES_REACHED, keyed by column
                // 1.
                while (cursor.moveToNext()) {
                    int droppedCount = cursor.getInt(0);
                    eventStore.g(droppedCount, v6.c_2.a_2.MAX_RETRIES_REACHED, cursor.getString(1));
                }
                return null;
            }
        }
    }

    @Override
    public final Object j(da.i_2 task) {
        da.j_2 completionSource = (da.j_2) this.target;
        ExecutorService executor = j0_2.a;
        // On the else path l() must be non-null; requireNonNull throws before c() would receive
        // null.
        if (task.q()) {
            completionSource.d(task.m());
        } else {
            Exception exception = task.l();
            Objects.requireNonNull(exception);
            completionSource.c(exception);
        }
        return null;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 8: {
                List list = (List) this.target;
                e1_2.c_2 listener = (e1_2.c_2) obj;
                listener.v(list);
                return;
            }
            case 9: {
                k8.c_2 category = (k8.c_2) this.target;
                e1_2.c_2 listener = (e1_2.c_2) obj;
                listener.m(category);
                return;
            }
            case 10: {
                y8.r_2 category2 = (y8.r_2) this.target;
                e1_2.c_2 listener = (e1_2.c_2) obj;
                listener.b(category2);
                return;
            }
            // The default ignores target and only calls U() on the listener.
            default: {
                e7.b_2 listener = (e7.b_2) obj;
                listener.U();
                return;
            }
        }
    }

    @Override
    public final void c(xd.b_2 provider) {
        kc.a_2 analyticsProxy = (kc.a_2) this.target;
        Objects.requireNonNull(analyticsProxy);
        androidx.compose.ui.platform.l_2 logger = androidx.compose.ui.platform.l_2.d;
        logger.d("AnalyticsConnector now available.");
        hc.a_2 analyticsConnector = (hc.a_2) provider.get();
        fe.c_2 eventLogger = new fe.c_2(analyticsConnector);
        kc.b_2 analyticsListener = new kc.b_2();
        // Tries the "clx" origin first, then "crash"; null from both means a listener already
        // holds the connector.
        hc.a_2.a_3 listenerHandle = analyticsConnector.f("clx", analyticsListener);
        if (listenerHandle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            listenerHandle = analyticsConnector.f("crash", analyticsListener);
            if (listenerHandle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (listenerHandle != null) {
            logger.d("Registered Firebase Analytics listener.");
            a2.c_2 receiver = new a2.c_2(9, null);
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            mc.c_2 loggerWrapper = new mc.c_2(eventLogger);
            // Under the proxy's lock, the handlers in d are replayed into the new receiver and
            // both field pairs are swapped in one step.
            synchronized (analyticsProxy) {
                for (nc.a_2 handler : (ArrayList<nc.a_2>) analyticsProxy.d) {
                    receiver.m(handler);
                }
                analyticsListener.b = receiver;
                analyticsListener.a = loggerWrapper;
                analyticsProxy.c = receiver;
                analyticsProxy.b = loggerWrapper;
            }
            return;
        }
        logger.j("Could not register Firebase Analytics listener; a listener is already registered.", null);
    }

    @Override
    public final void h() {
        sh.r_2 emitter = (sh.r_2) this.target;
        Log.e("FirebaseDynamicLinks", "getDynamicLink() canceled.");
        ((hi.a_2.a_3) emitter).a(new Throwable());
    }

    @Override
    public final void l(Exception exc) {
        ei.c_2.a_2 emitter = (ei.c_2.a_2) (sh.j_2) this.target;
        // b(exc) runs before a(), so the exception is delivered first.
        emitter.b(exc);
        emitter.a();
    }

    @Override
    public final int g(Object obj) {
        m0_2 visibility = (m0_2) this.target;
        u7.n it = (u7.n) obj;
        Pattern pattern = u7.r_2.a;
        try {
            // Returns 1 or 0 from e(), and -1 when u7.r_2.b_2 is thrown.
            boolean supported = it.e(visibility);
            return supported ? 1 : 0;
        } catch (u7.r_2.b_2 unused) {
            return -1;
        }
    }

    @Override
    public final void k(sh.r_2 emitter) {
        da.i_2 getDynamicLinkTask = (da.i_2) this.target;
        // The third handler uses kind 2, so its h() logs and errors the emitter.
        getDynamicLinkTask.g(new f4.b_2(emitter, 0)).e(new f4.a_2(emitter, 0)).a(new CallbackHandler(emitter, 2));
    }
}
