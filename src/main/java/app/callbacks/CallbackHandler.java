/*
 * Routes callbacks from Play Services tasks, activity-result launchers, ExoPlayer listener sets
 * and RxJava subscription through one class whose target field holds the object each method acts
 * on. Each method casts target to the type it needs, so an instance must be built with a target
 * that matches the callback it is registered for, or a ClassCastException follows. Only
 * onActivityResult() and invoke() read kind; the other methods ignore it. subscribe() links a Play
 * Services task to a Single emitter by attaching success, failure and cancel listeners, the cancel
 * one being a further instance of this class.
 */
package app.callbacks;

import android.util.Log;

import com.lannevel.android.ui.main.MainActivity;
import com.lannevel.android.ui.main.MainViewModel;
import com.lannevel.android.ui.media.AddMediaFragment;
import com.lannevel.android.ui.message.MessageFragment;

import com.google.android.exoplayer2.Player;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;

/**
 * One callback object that implements several listener interfaces.
 * {@code kind} picks the behaviour where a single method serves more than one caller.
 */
public final class CallbackHandler implements io.reactivex.SingleOnSubscribe, com.google.android.gms.tasks.OnCanceledListener,
        com.google.android.gms.tasks.OnSuccessListener, androidx.activity.result.ActivityResultCallback, com.google.android.exoplayer2.util.ListenerSet.Event,
        com.google.android.gms.tasks.Continuation, com.google.android.gms.tasks.OnFailureListener, com.google.android.gms.tasks.OnCompleteListener {
    /**
     * Selects the branch in onActivityResult() and invoke(); any value without its own case takes the
     * default branch, as kind 2 built in subscribe() does.
     */
    public final int kind;
    /**
     * Runtime type depends on the callback: a ScheduledFuture for onComplete(), a MainActivity for
     * onSuccess(), a TaskCompletionSource for then(), an emitter for onCanceled() and onFailure(),
     * and a fragment, cue list, CueGroup, VideoSize or EventTime for the kind-selected branches.
     */
    public final Object target;

    public CallbackHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task task) {
        // The task's outcome is never inspected, so the future is cancelled after success, failure
        // or cancellation alike; false lets a run already in progress finish uninterrupted.
        ScheduledFuture scheduledFuture = (ScheduledFuture) this.target;
        scheduledFuture.cancel(false);
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            // obj is a Boolean capture result; unboxing it means a null result throws
            // NullPointerException.
            case 4: {
                AddMediaFragment fragment = (AddMediaFragment) this.target;
                Boolean isCaptured = (Boolean) obj;
                kotlin.reflect.KProperty<Object>[] delegatedProperties = AddMediaFragment.delegatedProperties;
                if (isCaptured) {
                    kotlin.jvm.functions.Function0<kotlin.Unit> captureCallback = fragment.captureCallback;
                    if (captureCallback != null) {
                        captureCallback.invoke();
                    }
                }
                // Cleared on both outcomes so a stored callback can fire at most once and never
                // for a later result.
                fragment.captureCallback = null;
                return;
            }
            default: {
                // obj maps each requested permission to whether it was granted.
                MessageFragment fragment = (MessageFragment) this.target;
                Map map = (Map) obj;
                kotlin.reflect.KProperty<Object>[] delegatedProperties = MessageFragment.DELEGATED_PROPERTIES;
                // Recorded before the results are checked, so the flag is set even when a
                // permission is denied.
                fragment.getMessageViewModel().userRepository.sharedPreferences.setChosenPermission(Boolean.TRUE);
                Collection collection = map.values();
                boolean allGranted = true;
                // An empty map skips the loop and leaves allGranted true.
                if (!(collection instanceof Collection) || !collection.isEmpty()) {
                    Iterator it = collection.iterator();
                    // Stops at the first false value, e.g. {camera=true, storage=false} ends on
                    // storage with allGranted false.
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
                // A denial returns without touching the view model.
                if (allGranted) {
                    fragment.getMessageViewModel().setPermissionsGranted(true);
                    fragment.getMessageViewModel().onMediaUploaded(true);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // obj is the newly issued token string.
        MainActivity activity = (MainActivity) this.target;
        String freshToken = (String) obj;
        int defaultFlag = MainActivity.DefaultFlag;
        MainViewModel mainViewModel = activity.getMainViewModel();
        io.reactivex.Flowable tokenSource = mainViewModel.interactor.tokenSource;
        // Takes the first token the source emits, or "" if it completes without emitting.
        io.reactivex.Single tokenSingle = tokenSource.first("");
        app.main.FcmTokenPredicate predicate = new app.main.FcmTokenPredicate(freshToken, mainViewModel, 0);
        // The Maybe passes the stored token on only when the predicate built from the fresh token
        // accepts it; otherwise it completes empty and the mapper never runs.
        io.reactivex.internal.operators.maybe.MaybeFilterSingle filtered = new io.reactivex.internal.operators.maybe.MaybeFilterSingle<>(tokenSingle, predicate);
        app.message2.ResponseMapper mapper = new app.message2.ResponseMapper(mainViewModel, freshToken, 2);
        // The resulting Completable runs on the view model's schedulers, and its disposable is
        // registered with the view model through addDisposable().
        mainViewModel.addDisposable(rx.RxSubscriber.subscribe(mainViewModel.applySchedulers(new io.reactivex.internal.operators.maybe.MaybeFlatMapCompletable<>(filtered, mapper)), rx.RxSubscriber.DEFAULT_HANDLER));
    }

    @Override
    public final Object then(com.google.android.gms.tasks.Task task) {
        com.google.android.gms.tasks.TaskCompletionSource completionSource = (com.google.android.gms.tasks.TaskCompletionSource) this.target;
        // On the else path getException() must be non-null; requireNonNull throws before setException() would receive
        // null.
        if (task.isSuccessful()) {
            completionSource.setResult(task.getResult());
        } else {
            Exception exception = task.getException();
            Objects.requireNonNull(exception);
            completionSource.setException(exception);
        }
        // The continuation yields null; the task's outcome reaches callers only through
        // completionSource.
        return null;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            // kind 8 forwards a plain cue list; kind 9 below uses the CueGroup overload of
            // onCues().
            case 8: {
                List list = (List) this.target;
                Player.Listener listener = (Player.Listener) obj;
                listener.onCues(list);
                return;
            }
            case 9: {
                com.google.android.exoplayer2.text.CueGroup category = (com.google.android.exoplayer2.text.CueGroup) this.target;
                Player.Listener listener = (Player.Listener) obj;
                listener.onCues(category);
                return;
            }
            // target is the new video size delivered to each listener.
            case 10: {
                com.google.android.exoplayer2.video.VideoSize category2 = (com.google.android.exoplayer2.video.VideoSize) this.target;
                Player.Listener listener = (Player.Listener) obj;
                listener.onVideoSizeChanged(category2);
                return;
            }
            // The default passes target to the listener as the event time of a started seek.
            default: {
                com.google.android.exoplayer2.analytics.AnalyticsListener listener = (com.google.android.exoplayer2.analytics.AnalyticsListener) obj;
                listener.onSeekStarted((com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.target);
                return;
            }
        }
    }

    @Override
    public final void onCanceled() {
        io.reactivex.SingleEmitter emitter = (io.reactivex.SingleEmitter) this.target;
        // The emitter then fails with a Throwable that carries no message, so the log line is the
        // only record of cancellation.
        Log.e("FirebaseDynamicLinks", "getDynamicLink() canceled.");
        ((io.reactivex.SingleEmitter) emitter).onError(new Throwable());
    }

    @Override
    public final void onFailure(Exception exc) {
        io.reactivex.MaybeEmitter emitter = (io.reactivex.MaybeEmitter) this.target;
        // onError(exc) runs before onComplete(), so the exception is delivered first.
        emitter.onError(exc);
        emitter.onComplete();
    }

    @Override
    public final void subscribe(io.reactivex.SingleEmitter emitter) {
        // target is the dynamic-link task; each listener receives the same emitter, so whichever
        // outcome arrives first settles the Single.
        com.google.android.gms.tasks.Task getDynamicLinkTask = (com.google.android.gms.tasks.Task) this.target;
        // The third handler uses kind 2, so its onCanceled() logs and errors the emitter.
        getDynamicLinkTask.addOnSuccessListener(new app.links.DynamicLinkResultHandler(emitter, 0)).addOnFailureListener(new app.links.DynamicLinkErrorHandler(emitter, 0)).addOnCanceledListener(new CallbackHandler(emitter, 2));
    }
}
