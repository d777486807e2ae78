/*
 * On subscription, builds a short Firebase dynamic link for an invitation code and emits it as a
 * string through the Single. The code is placed into a "connection" URL with type=T, and
 * `DynamicLinkSetup` configures the link builder with that URI, the flag and the fallback URL.
 * `DynamicLinkResultHandler` in mode 1 handles the short-link task's result on the main thread.
 * `DynamicLinkErrorHandler` in mode 1 handles failures. The URL shape, with last segment
 * "connection" and a "code" parameter, is the one `DynamicLinkResultHandler` mode 0 parses.
 */
package app.links;

import android.net.Uri;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import linksetup.DynamicLinkSetup;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import com.google.firebase.dynamiclinks.DynamicLink;

/**
 * The three untyped fields are read by subscribe as the invitation code, a flag and the redirect
 * fallback URL.
 */
public final class InvitationLinkTask implements SingleOnSubscribe {
    public final Object target;
    public final boolean flag;
    public final Object argument;

    public InvitationLinkTask(Object target, boolean flag, Object argument) {
        this.target = target;
        this.flag = flag;
        this.argument = argument;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        String str = (String) target;
        boolean z = flag;
        String str2 = (String) argument;
        // A null invitation code or fallback URL fails here, before any link building starts.
        Intrinsics.checkNotNullParameter(str, "$invitationCode");
        Intrinsics.checkNotNullParameter(str2, "$redirectFallbackUrl");
        FirebaseDynamicLinks.getInstance();
        // The code is inserted as is, without URL encoding; for example, code "A1" gives
        // "...connection?code=A1&type=T".
        String format = String.format("https://invite.example/connection?code=%s&type=T", Arrays.copyOf(new Object[]{str}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        Uri parse = Uri.parse(format);
        Intrinsics.checkNotNullExpressionValue(parse, "parse(\n                 …  )\n                    )");
        DynamicLinkSetup setup = new DynamicLinkSetup(parse, null, z, str2);
        DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink();
        Intrinsics.checkNotNullExpressionValue(builder, "getInstance().createDynamicLink()");
        // The builder must be configured before `buildShortDynamicLink` is called below, or the
        // short link is built without the setup's settings.
        setup.invoke(builder);

        Task shortLinkTask = builder.buildShortDynamicLink();
        Intrinsics.checkNotNullExpressionValue(shortLinkTask, "builder.buildShortDynamicLink()");
        DynamicLinkResultHandler successHandler = new DynamicLinkResultHandler(emitter, 1);
        Task task = (Task) shortLinkTask;
        // The success listener runs on the main-thread executor, and the failure listener is
        // registered without an explicit executor.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successHandler);
        task.addOnFailureListener(new DynamicLinkErrorHandler(emitter, 1));
    }

}
