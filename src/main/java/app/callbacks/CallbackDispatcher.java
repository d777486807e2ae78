/*
 * Groups several unrelated callback bodies in one class. Each instance holds a target object and
 * an integer kind, and the body that runs depends on which interface method the caller invokes,
 * plus kind for the methods that switch on it. onActivityResult handles a QR scan, a media capture
 * and a document pick; apply runs SQL on a database; subscribe builds a foreground notification;
 * onChanged attaches a lifecycle observer; invoke notifies a player listener; then either releases
 * a latch or reads a messaging registration bundle. A target of the wrong type for the chosen body
 * fails with ClassCastException.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lannevel.android.R;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.firebase.messaging.NotificationWorker;
import com.lannevel.android.ui.connection.connect.InputInvitationCodeFragment;
import com.lannevel.android.ui.dynamiclink.DynamicLinkViewModel;
import com.lannevel.android.ui.media.AddMediaFragment;
import com.lannevel.android.ui.message.MessageFragment;
import com.lannevel.android.ui.message.MessageViewModel;
import com.lannevel.android.viewbinding.AutoClearedValue;
import com.lannevel.android.viewbinding.AutoClearedValue$1$onCreate$1$1;

import app.message.FileSizeValidator;
import app.message.MessageViewModelAction;
import app.message.MessageViewModelObserver;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.Player;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class CallbackDispatcher implements androidx.arch.core.util.Function, io.reactivex.SingleOnSubscribe, ActivityResultCallback, Observer, ListenerSet.Event, com.google.android.gms.tasks.Continuation {
    // selects which callback body this instance runs
    public final int kind;
    /**
     * The object the chosen body acts on, and its required type depends on method and kind: kind 2
     * in onActivityResult needs an InputInvitationCodeFragment, apply needs the SQL String, and
     * kind 16 in then needs a CountDownLatch.
     */
    public final Object target;

    /**
     * The argument order is target first, then kind.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object o) {
        // Kind 2 handles a QR scan result and kind 3 a capture flag, while every other kind falls
        // into the document-pick branch, so an unexpected kind is cast and treated as a pick.
        switch (kind) {
            case 2: {
                InputInvitationCodeFragment fragment = (InputInvitationCodeFragment) target;
                com.journeyapps.barcodescanner.ScanIntentResult scanResult = (com.journeyapps.barcodescanner.ScanIntentResult) o;
                kotlin.reflect.KProperty<Object>[] properties = InputInvitationCodeFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                String contents = scanResult.getContents();
                // A null or blank scan counts as a cancel, and the user only gets feedback when
                // the returned intent carries the MISSING_CAMERA_PERMISSION extra; any other
                // cancel is silent.
                if (contents == null || kotlin.text.StringsKt.isBlank(contents)) {
                    Intent intent = scanResult.getOriginalIntent();
                    if (intent != null && intent.hasExtra("MISSING_CAMERA_PERMISSION")) {
                        Log.d("InputInvitationCodeFrag", "Cancelled scan due to missing camera permission");
                        Context context = fragment.getContext();
                        // getContext is null once the fragment is detached, so in that case the
                        // toast is skipped.
                        if (context != null) {
                            Toast.makeText(context, R.string.connection_code_input_qr_scan_failed, 0).show();
                        }
                    }
                } else {
                    DynamicLinkViewModel viewModel = (DynamicLinkViewModel) fragment.dynamicLinkViewModel.getValue();
                    String str = scanResult.getContents();
                    Intrinsics.checkNotNullExpressionValue(str, "result.contents");
                    // Uri.parse does not validate its input, so any non-blank scanned text reaches
                    // the dynamic link lookup.
                    Uri uri = Uri.parse(str);
                    Intrinsics.checkNotNullExpressionValue(uri, "parse(this)");
                    Objects.requireNonNull(viewModel);
                    Objects.requireNonNull(viewModel.linkRepository);
                    com.google.android.gms.tasks.Task<com.google.firebase.dynamiclinks.PendingDynamicLinkData> dynamicLink = com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance().getDynamicLink(uri);
                    Intrinsics.checkNotNullExpressionValue(dynamicLink, "Firebase.dynamicLinks.getDynamicLink(uri)");
                    CallbackHandler handler = new CallbackHandler(dynamicLink, 1);
                    // The lookup task is wrapped as a Single, run on the view model's schedulers,
                    // and its result is passed to DynamicLinkConsumer; the view model keeps the
                    // resulting disposable.
                    viewModel.addDisposable(rx.RxSubscriber.subscribe(viewModel.applySchedulers(new io.reactivex.internal.operators.single.SingleCreate<>(handler)), new app.dynamiclink.DynamicLinkConsumer(viewModel)));
                    // The submit handler is installed only after a non-blank scan, and each such
                    // scan replaces it with a new instance.
                    fragment.onInvitationCodeChanged = new app.ui.connection.InvitationCodeSubmitHandler(fragment);
                }
                return;
            }
            case 3: {
                AddMediaFragment fragment = (AddMediaFragment) target;
                Boolean isCaptured = (Boolean) o;
                kotlin.reflect.KProperty<Object>[] properties = AddMediaFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(isCaptured, "isCaptured");
                // captureCallback runs only when the capture reported success; a false result
                // drops it without calling it.
                if (isCaptured) {
                    kotlin.jvm.functions.Function0<kotlin.Unit> callback = fragment.captureCallback;
                    if (callback != null) {
                        callback.invoke();
                    }
                }
                // The callback is cleared on both paths, so it runs at most once and a later
                // capture cannot trigger an older callback.
                fragment.captureCallback = null;
                return;
            }
            default: {
                MessageFragment fragment = (MessageFragment) target;
                ActivityResult activityResult = (ActivityResult) o;
                kotlin.reflect.KProperty<Object>[] properties = MessageFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The visible state is reset before the result code is checked, so it is cleared
                // on cancel as well as on success.
                fragment.getMessageViewModel().setVisibleState(false);
                // -1 is Activity.RESULT_OK; a cancelled pick, or one that returns no data or no
                // URI, stops here with nothing queued.
                if (activityResult.getResultCode() == -1) {
                    Intent data = activityResult.getData();
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            MessageViewModel model = fragment.getMessageViewModel();
                            Context context = fragment.requireContext();
                            Objects.requireNonNull(model);
                            // Chain: load topic files, let the observer peek at them, flat-map
                            // into the flow for the picked URI, then run the action on success or
                            // error. FileSizeValidator receives the outcome.
                            // A file that can't be copied ends uploading with a snackbar.
                            io.reactivex.Single topicFiles = model.getTopicFiles(context);
                            MessageViewModelObserver observer = new MessageViewModelObserver(model, 0);
                            io.reactivex.internal.operators.single.SingleDoOnSubscribe peek = new io.reactivex.internal.operators.single.SingleDoOnSubscribe<>(topicFiles, observer);
                            app.message.MessageFlowFunction flowFunction = new app.message.MessageFlowFunction(model, context, uri, 1);
                            io.reactivex.internal.operators.single.SingleFlatMap flatMap = new io.reactivex.internal.operators.single.SingleFlatMap<>(peek, flowFunction);
                            MessageViewModelAction action = new MessageViewModelAction(model, 0);
                            // SingleDoFinally also runs the action when the subscription is
                            // disposed, and doOnError sees a failure before it reaches the
                            // subscriber.
                            model.addDisposable(rx.RxSubscriber.subscribe(new io.reactivex.internal.operators.single.SingleDoFinally<>(flatMap.doOnError(new app.message.MessageErrorObserver(model, 0)), action), new FileSizeValidator(model, context)));
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public final Object apply(Object o) {
        try {
            // There is only one body, so every kind runs target as one SQL statement on the given
            // database and returns null; a failure propagates through rethrow unchanged.
            switch (kind) {
                default: {
                    String sql = (String) target;
                    ((SupportSQLiteDatabase) o).execSQL(sql);
                    return null;
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Throws its argument without wrapping it. T is inferred as an unchecked type at the call
     * site, so a checked exception such as IOException leaves apply and then as itself even though
     * neither method declares it. It never returns; the RuntimeException return type only lets
     * callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    @Override
    public final void subscribe(io.reactivex.SingleEmitter emitter) {
        // Ignores kind, and target must be a NotificationWorker.
        NotificationWorker notificationWorker = (NotificationWorker) target;
        Intrinsics.checkNotNullParameter(notificationWorker, "this$0");
        // The Single fails with IllegalStateException when no message is produced or no
        // notification can be built from it, so it never emits null.
        Message message = notificationWorker.handlePushMessage();
        if (message != null) {
            androidx.core.app.NotificationCompat.Builder payload = notificationWorker.buildNotification(message);
            // The notification id is the hash of the message id, so two runs for the same message
            // id produce the same id.
            if (payload != null) {
                ((io.reactivex.SingleEmitter) emitter).onSuccess(new androidx.work.ForegroundInfo(message.getMessageId().hashCode(), payload.build()));
            } else {
                RuntimeException exception = new IllegalStateException("cannot generate notification by message: " + message);
                ((io.reactivex.SingleEmitter) emitter).onError(exception);
            }
        } else {
            RuntimeException exception2 = new IllegalStateException("message is null");
            ((io.reactivex.SingleEmitter) emitter).onError(exception2);
        }
    }

    @Override
    public final void onChanged(Object o) {
        // Ignores kind; each non-null owner, when it has a lifecycle, gets a fresh lifecycle
        // observer bound to the same AutoClearedValue, and a null owner is skipped.
        AutoClearedValue autoClearedValue = (AutoClearedValue) target;
        LifecycleOwner lifecycleOwner = (LifecycleOwner) o;
        Intrinsics.checkNotNullParameter(autoClearedValue, "this$0");
        if (lifecycleOwner != null) {
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            if (lifecycle != null) {
                lifecycle.addObserver(new AutoClearedValue$1$onCreate$1$1(autoClearedValue));
            }
        }
    }

    @Override
    public final void invoke(Object object) {
        // Kind 10 passes fixed media metadata to onMediaMetadataChanged, and any other kind
        // passes a metadata element to onMetadata.
        switch (kind) {
            case 10: {
                MediaMetadata node = (MediaMetadata) target;
                Player.Listener callback = (Player.Listener) object;
                callback.onMediaMetadataChanged(node);
                return;
            }
            default: {
                Metadata element = (Metadata) target;
                ((Player.Listener) object).onMetadata(element);
                return;
            }
        }
    }

    @Override
    public final Object then(com.google.android.gms.tasks.Task task) {
        try {
            switch (kind) {
                // Kind 16 ignores the task's outcome, so the latch is released after success and
                // failure alike; any other kind parses a registration response.
                case 16: {
                    CountDownLatch latch = (CountDownLatch) target;
                    latch.countDown();
                    return null;
                }
                default: {
                    // target is not used after this check, but it must be non-null or the call
                    // fails with NullPointerException.
                    Objects.requireNonNull(target);
                    // getResult(IOException.class) rethrows, as itself, an IOException that failed
                    // the task; a missing bundle is reported as SERVICE_NOT_AVAILABLE.
                    BaseBundle bundle = (Bundle) task.getResult(IOException.class);
                    if (bundle == null) {
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                    // Keys are tried in order: registration_id, then unregistered, then error. For
                    // example, {registration_id: a, error: b} returns a, {unregistered: u} returns
                    // u, {error: RST} throws INSTANCE_ID_RESET, {error: X} throws X, and an empty
                    // bundle is logged and throws SERVICE_NOT_AVAILABLE.
                    String string = bundle.getString("registration_id");
                    if (string == null) {
                        string = bundle.getString("unregistered");
                        if (string == null) {
                            String err = bundle.getString("error");
                            if ("RST".equals(err)) {
                                throw new IOException("INSTANCE_ID_RESET");
                            }
                            if (err != null) {
                                throw new IOException(err);
                            }
                            // The new Throwable is created only so the log records the caller's
                            // stack trace.
                            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                            throw new IOException("SERVICE_NOT_AVAILABLE");
                        }
                    }
                    return string;
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }
}
