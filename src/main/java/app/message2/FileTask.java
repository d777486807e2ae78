package app.message2;

import android.util.Log;

import com.lannevel.android.R;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationViewModel;
import com.lannevel.android.ui.message.MessageViewModel;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class FileTask implements Callable {
    public final int kind;
    public final Object owner;

    public FileTask(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object call() throws Exception {
        // Each kind expects a specific owner type. Any kind above 6 takes the default branch.
        switch (this.kind) {
            case 0:
                Throwable error = (Throwable) this.owner;
                Intrinsics.checkNotNullParameter(error, "$e");
                return Log.e("MessageRepo", "error occurred when handleFetchedAllTopicsWithMessages", error);
            case 1:
                CreateInvitationViewModel invitationViewModel = (CreateInvitationViewModel) this.owner;
                Intrinsics.checkNotNullParameter(invitationViewModel, "this$0");
                // Elapsed time is reset to 0 before the CONNECTING status goes out, and the same
                // status goes to both connectionStatus and connectionResult.
                invitationViewModel.elapsedTime.onNext(0L);
                CreateInvitationViewModel.ConnectionStatus connecting = CreateInvitationViewModel.ConnectionStatus.CONNECTING;
                invitationViewModel.connectionStatus.onNext(connecting);
                return invitationViewModel.connectionResult.offer(connecting);
            case 2:
                MessageViewModel messageViewModel = (MessageViewModel) this.owner;
                Intrinsics.checkNotNullParameter(messageViewModel, "this$0");
                return messageViewModel.unreadCountSubject.H(R.string.message_snackbar_undeliverable_message);
            case 3:
                pc.i_2 metadata = (pc.i_2) this.owner;
                String reference;
                boolean marked = false;
                // The marked flag is read and cleared together under the lock, so only one caller
                // takes a given pending value. The file is then written outside the lock.
                synchronized (metadata.f) {
                    if (metadata.f.isMarked()) {
                        reference = metadata.f.getReference();
                        metadata.f.set(reference, false);
                        marked = true;
                    } else {
                        reference = null;
                    }
                }
                if (marked) {
                    pc.e_2 store = metadata.a;
                    String sessionId = metadata.c;
                    File file = store.a.g(sessionId, "user-data");
                    Closeable closeable = null;
                    try {
                        String json = new pc.d_2(reference).toString();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), pc.e_2.b));
                        closeable = writer;
                        writer.write(json);
                        writer.flush();
                    } catch (Exception e) {
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e);
                    } finally {
                        oc.e_2.a(closeable, "Failed to close user metadata file.");
                    }
                }
                return null;
            case 4:
                gd.d_2 controller = (gd.d_2) this.owner;
                // Both values are read and passed to h while holding the controller's lock.
                synchronized (controller) {
                    controller.a.get().h(System.currentTimeMillis(), controller.c.get().a());
                }
                return null;
            case 5:
                ((da.j_2) this.owner).b(null);
                return null;
            case 6:
                return ((ge.i_2) this.owner).c();
            default:
                he.e_2 storage = (he.e_2) this.owner;
                // The whole read runs under the storage lock. The file length comes from
                // available(). Only a missing or malformed file is absorbed; other I/O errors
                // propagate out of call().
                synchronized (storage) {
                    FileInputStream stream = null;
                    Object result = null;
                    try {
                        stream = storage.a.openFileInput(storage.b);
                        int available = stream.available();
                        byte[] bytes = new byte[available];
                        stream.read(bytes, 0, available);
                        result = he.b_2.a(new JSONObject(new String(bytes, "UTF-8")));
                    } catch (JSONException | FileNotFoundException e) {
                        // A missing or malformed file yields no result.
                    } finally {
                        if (stream != null) {
                            stream.close();
                        }
                    }
                    return result;
                }
        }
    }
}
