package app.message2;

import android.util.Base64OutputStream;

import com.lannevel.android.ui.connection.create.connection.CreateConnectionViewModel;
import com.lannevel.android.ui.mydid.CreateDidViewModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class TaskCallable implements Callable {
    public final int kind;
    public final Object target;

    public TaskCallable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        // Each case casts target to the type that kind was built with; a mismatched pair throws
        // ClassCastException.
        switch (kind) {
            case 0:
                UserRepository infoHandler = (UserRepository) target;
                Intrinsics.checkNotNullParameter(infoHandler, "this$0");
                return infoHandler.getOrCreateUser();
            case 1:
                CreateConnectionViewModel viewModel = (CreateConnectionViewModel) target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // Elapsed time goes back to 0 before the state moves to CONNECTING; the status
                // update's result is what is returned.
                viewModel.elapsedTime.onNext(0L);
                viewModel.state.onNext(CreateConnectionViewModel.State.CONNECTING);
                return viewModel.status.offer(CreateConnectionViewModel.State.CONNECTING);
            case 2:
                CreateDidViewModel viewModel2 = (CreateDidViewModel) target;
                Intrinsics.checkNotNullParameter(viewModel2, "this$0");
                viewModel2.viewState.created.h(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 3:
                gd.d_2 owner = (gd.d_2) target;
                // Holding the owner's monitor keeps the read and b() together, apart from other
                // code that locks the same owner.
                synchronized (owner) {
                    gd.h_2 heartbeat = owner.a.get();
                    List<gd.i_2> heartbeatList = heartbeat.c();
                    heartbeat.b();
                    // The result has the form
                    // {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"}; an empty list
                    // still gives "heartbeats":[].
                    JSONArray jSONArray = new JSONArray();
                    for (int i = 0; i < heartbeatList.size(); i++) {
                        gd.i_2 stringSetPair = heartbeatList.get(i);
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("agent", stringSetPair.b());
                        jSONObject.put("dates", new JSONArray(stringSetPair.a()));
                        jSONArray.put(jSONObject);
                    }
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("heartbeats", jSONArray);
                    jSONObject2.put("version", "2");
                    ByteArrayOutputStream bStream = new ByteArrayOutputStream();
                    // Flag 11 is URL_SAFE | NO_WRAP | NO_PADDING. Gzip writes into Base64, which
                    // writes into bStream; resources close in reverse order, so the gzip trailer
                    // is flushed before Base64 writes its last chars.
                    try (Base64OutputStream b64Stream = new Base64OutputStream(bStream, 11);
                         OutputStream gos = new GZIPOutputStream(b64Stream)) {
                        gos.write(jSONObject2.toString().getBytes("UTF-8"));
                    }
                    // Read only after both streams close; earlier, the output would miss the
                    // trailer.
                    return bStream.toString("UTF-8");
                }
            default:
                sd.e_2 cache = (sd.e_2) target;
                return cache.d;
        }
    }
}
