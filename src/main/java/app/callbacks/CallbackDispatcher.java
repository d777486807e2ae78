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

import d7.Controller;
import d7.Descriptor;
import d7.Element;
import d7.Node;
import d7.Registry;
import d7.Renderer;

import sg.Intrinsics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * One class serves many callback interfaces. Methods that switch on kind pick their body by it,
 * and target is cast without checks to the type that body expects, so pairing a kind with the
 * wrong target fails with ClassCastException at call time.
 */
public final class CallbackDispatcher implements m.Listener, sh.Subscriber, ActivityResultCallback, Observer, z6.Transport.Callback, Registry.Listener, x8.Reader.Callback, i7.Source.Callback, i7.HandlerFactory, nc.ListenerSource, da.ResultHandler, xd.Callback.Registrar, sh.OnSubscribe, da.Transformer {
    // selects which callback body this instance runs
    public final int kind;
    /**
     * Type depends on kind and on which interface method is called.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void copyResult(xd.Supplier supplier) {
        sd.Holder holder = (sd.Holder) target;
        Objects.requireNonNull(holder);
        holder.value = supplier.get();
    }

    @Override
    public final void onActivityResult(Object o) {
        // Kind 2 handles a QR scan and 3 a media capture; any other kind is treated as the
        // MessageFragment picker result.
        switch (kind) {
            case 2: {
                InputInvitationCodeFragment fragment = (InputInvitationCodeFragment) target;
                vf.ScanResult scanResult = (vf.ScanResult) o;
                lj.KProperty<Object>[] properties = InputInvitationCodeFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                String contents = scanResult.contents;
                // Null or blank contents means nothing was scanned. Only the
                // missing-camera-permission cancel tells the user; other cancels end silently.
                if (contents == null || nj.Strings.isBlank(contents)) {
                    Intent intent = scanResult.intent;
                    if (intent != null && intent.hasExtra("MISSING_CAMERA_PERMISSION")) {
                        Log.d("InputInvitationCodeFrag", "Cancelled scan due to missing camera permission");
                        Context context = fragment.getContext();
                        if (context != null) {
                            Toast.makeText(context, R.string.connection_code_input_qr_scan_failed, 0).show();
                        }
                    }
                } else {
                    DynamicLinkViewModel viewModel = (DynamicLinkViewModel) fragment.dynamicLinkViewModel.getValue();
                    String str = scanResult.contents;
                    Intrinsics.checkNotNullExpressionValue(str, "result.contents");
                    Uri uri = Uri.parse(str);
                    Intrinsics.checkNotNullExpressionValue(uri, "parse(this)");
                    Objects.requireNonNull(viewModel);
                    Objects.requireNonNull(viewModel.linkRepository);
                    // The link lookup is asynchronous, so it is wrapped and subscribed. The
                    // subscription is added to the view model's disposables, and the outcome goes
                    // to DynamicLinkCallback.
                    da.Property<yc.DynamicLinkData> dynamicLink = androidx.compose.ui.platform.x_2.w().getDynamicLink(uri);
                    Intrinsics.checkNotNullExpressionValue(dynamicLink, "Firebase.dynamicLinks.getDynamicLink(uri)");
                    CallbackHandler handler = new CallbackHandler(dynamicLink, 1);
                    viewModel.addDisposable(rx.RxSubscriber.subscribe(viewModel.applySchedulers(new hi.CreateOperator<>(handler)), new y4.DynamicLinkCallback(viewModel)));
                    fragment.scanCallback = new app.ui.connection.FragmentCallback(fragment);
                }
                return;
            }
            case 3: {
                AddMediaFragment fragment = (AddMediaFragment) target;
                Boolean isCaptured = (Boolean) o;
                lj.KProperty<Object>[] properties = AddMediaFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(isCaptured, "isCaptured");
                if (isCaptured) {
                    ej.Function0<ui.Unit> callback = fragment.captureCallback;
                    if (callback != null) {
                        callback.invoke();
                    }
                }
                // Cleared whether or not the capture succeeded, so an old callback never fires for
                // a later capture.
                fragment.captureCallback = null;
                return;
            }
            default: {
                MessageFragment fragment = (MessageFragment) target;
                ActivityResult activityResult = (ActivityResult) o;
                lj.KProperty<Object>[] properties = MessageFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Reset before the result code is checked, so cancelled picks reset it too.
                fragment.getMessageViewModel().setVisibleState(false);
                // -1 is Activity.RESULT_OK; cancelled or failed picks, and results with no data or
                // URI, stop here.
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
                            sh.Single topicFiles = model.getTopicFiles(context);
                            MessageViewModelObserver observer = new MessageViewModelObserver(model, 0);
                            hi.SinglePeek peek = new hi.SinglePeek<>(topicFiles, observer);
                            app.message.MessageFlowFunction flowFunction = new app.message.MessageFlowFunction(model, context, uri, 1);
                            hi.SingleFlatMap flatMap = new hi.SingleFlatMap<>(peek, flowFunction);
                            MessageViewModelAction action = new MessageViewModelAction(model, 0);
                            model.addDisposable(rx.RxSubscriber.subscribe(new hi.SingleFinally<>(flatMap, action), new FileSizeValidator(model, context)));
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public final Object apply(Object o) {
        // Checked exceptions from SQL or I/O leave through rethrow unchanged, not wrapped.
        try {
            switch (kind) {
                case 0: {
                    String sql = (String) target;
                    ((SupportSQLiteDatabase) o).execSQL(sql);
                    return null;
                }
                default: {
                    q6.CctTransportBackend backend = (q6.CctTransportBackend) target;
                    q6.CctTransportBackend.HttpRequest request = (q6.CctTransportBackend.HttpRequest) o;
                    Objects.requireNonNull(backend);
                    w6.Logging.debug("Making request to: %s", request.url);
                    HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                    // Connect timeout is fixed at 30 seconds; the read timeout comes from the
                    // backend.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed here. 301, 302 and 307 go back to the caller with
                    // the Location URL.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // The body is gzip-compressed to match the Content-Encoding header. Closing
                    // the streams writes the gzip trailer before the response is read.
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream stream = new GZIPOutputStream(outputStream)) {
                        backend.dataEncoder.encode(request.requestBody, new BufferedWriter(new OutputStreamWriter(stream)));
                    } catch (ConnectException | UnknownHostException e) {
                        w6.Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new q6.CctTransportBackend.HttpResponse(500, null, 0L);
                    } catch (bd.EncodingException | IOException e) {
                        w6.Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new q6.CctTransportBackend.HttpResponse(400, null, 0L);
                    }
                    int responseCode = connection.getResponseCode();
                    w6.Logging.debug("Status Code: %d", responseCode);
                    w6.Logging.debug("CctTransportBackend", "Content-Type: %s",
                            connection.getHeaderField("Content-Type"));
                    w6.Logging.debug("CctTransportBackend", "Content-Encoding: %s",
                            connection.getHeaderField("Content-Encoding"));
                    // Any other non-200 code is returned without reading a body, with a wait of 0.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new q6.CctTransportBackend.HttpResponse(responseCode, null, 0L);
                        }
                        q6.CctTransportBackend.HttpResponse response;
                        // The response is decompressed only when the server marks it gzip.
                        try (InputStream inputStream = connection.getInputStream();
                             InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                     ? new GZIPInputStream(inputStream)
                                     : inputStream) {
                            // The server's requested wait before the next request is taken from
                            // the JSON body.
                            long nextRequestMillis = ((r6.LogResponseImpl) r6.LogResponse.fromJson(new BufferedReader(new InputStreamReader(stream)))).nextRequestWaitMillis;
                            response = new q6.CctTransportBackend.HttpResponse(responseCode, null, nextRequestMillis);
                        }
                        return response;
                    }
                    String location = connection.getHeaderField("Location");
                    return new q6.CctTransportBackend.HttpResponse(responseCode, new URL(location), 0L);
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public final void subscribe(sh.ChatService emitter) {
        ((ud.Wrapper) target).holder.value = new n1.EmitterCallbacks(emitter, 19);
    }

    /**
     * Erasure turns the cast into a no-op, so any Throwable, checked or not, propagates as is from
     * methods that don't declare it. The return type lets callers write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    @Override
    public final i7.Handler[] createHandlers() {
        // Always returns exactly one handler: the modern one when the detector supports the
        // descriptor, else the legacy fallback.
        Descriptor descriptor = (Descriptor) target;
        i7.Handler[] handlers = new i7.Handler[1];
        k8.PlatformDetector detector = k8.PlatformDetector.instance;
        handlers[0] = detector.supports(descriptor) ? new k8.ModernHandler(detector.create(descriptor), descriptor) : new f8.Fallbacks.Legacy(descriptor);
        return handlers;
    }

    /**
     * Ignores uri and map and returns what createHandlers returns.
     */
    @Override
    public final i7.Handler[] createHandlersForUri(Uri uri, Map map) {
        int handlerCount = i7.HandlerFactories.version;
        return createHandlers();
    }

    /**
     * Signals exactly one terminal event. A null message or a null payload each end in
     * IllegalStateException.
     */
    @Override
    public final void generateNotification(sh.Emitter emitter) {
        NotificationWorker notificationWorker = (NotificationWorker) target;
        Intrinsics.checkNotNullParameter(notificationWorker, "this$0");
        Message message = notificationWorker.parseMessage();
        if (message != null) {
            y0.NotificationPayload payload = notificationWorker.buildNotification(message);
            if (payload != null) {
                ((hi.CreateOperator.Emitter) emitter).onSuccess(new z2.NotificationResult(payload.build()));
            } else {
                RuntimeException exception = new IllegalStateException("cannot generate notification by message: " + message);
                ((hi.CreateOperator.Emitter) emitter).onError(exception);
            }
        } else {
            RuntimeException exception2 = new IllegalStateException("message is null");
            ((hi.CreateOperator.Emitter) emitter).onError(exception2);
        }
    }

    @Override
    public final void addListener(nc.Listener listener) {
        kc.ListenerSet listenerSet = (kc.ListenerSet) target;
        // The pending check and both adds happen under the set's lock. While the delegate is
        // Pending, the listener is also kept in listeners as well as being handed to the delegate.
        synchronized (listenerSet) {
            boolean pending = listenerSet.delegate instanceof nc.Pending;
            if (pending) {
                listenerSet.listeners.add(listener);
            }
            listenerSet.delegate.addListener(listener);
        }
    }

    @Override
    public final void onChanged(Object o) {
        AutoClearedValue autoClearedValue = (AutoClearedValue) target;
        LifecycleOwner lifecycleOwner = (LifecycleOwner) o;
        Intrinsics.checkNotNullParameter(autoClearedValue, "this$0");
        // A null owner is ignored. Each non-null owner gets its own lifecycle observer.
        if (lifecycleOwner != null) {
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            if (lifecycle != null) {
                lifecycle.addObserver(new AutoClearedValue$1$onCreate$1$1(autoClearedValue));
            }
        }
    }

    /**
     * Completes no matter how the task ended; the task is not read.
     */
    @Override
    public final void onTaskComplete(da.Property task) {
        de.PendingRequest.Completer completer = (de.PendingRequest.Completer) target;
        int counter = de.RequestRegistry.counter;
        completer.complete();
    }

    @Override
    public final void invoke(Object object) {
        // Kind 10 renders a fixed node, 11 renders the controller's current node read at call
        // time, and any other kind passes an element.
        switch (kind) {
            case 10: {
                Node node = (Node) target;
                Renderer.Callback callback = (Renderer.Callback) object;
                int maxDepth = Controller.maxDepth;
                callback.render(node);
                return;
            }
            case 11: {
                Controller.Callback controllerCallback = (Controller.Callback) target;
                ((Renderer.Callback) object).render(controllerCallback.this$0.currentNode);
                return;
            }
            default: {
                Element element = (Element) target;
                ((Renderer.Callback) object).onElement(element);
                return;
            }
        }
    }

    @Override
    public final Object translateOffset(da.Property task) {
        try {
            switch (kind) {
                case 16: {
                    CountDownLatch latch = (CountDownLatch) target;
                    ExecutorService executor = oc.Pools.executor;
                    // Counts down on completion with any outcome; the task's result is ignored.
                    latch.countDown();
                    return null;
                }
                default: {
                    Objects.requireNonNull((de.InstanceIdStore) target);
                    BaseBundle bundle = (Bundle) task.getResult(IOException.class);
                    // Response priority: registration_id, then unregistered, then error. "RST"
                    // becomes INSTANCE_ID_RESET, and other error values become the exception
                    // message. A null bundle, or one with none of these keys, is
                    // SERVICE_NOT_AVAILABLE.
                    if (bundle == null) {
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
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

    @Override
    public final long translateOffset(long xyzSystem) {
        return ((i7.OffsetSource) target).offsetFor(xyzSystem);
    }
}
