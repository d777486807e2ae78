package app.links;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.compose.ui.platform.x_2;

import da.h_2;
import da.i_2;
import da.k_2;
import da.l_2;
import da.u_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import linksetup.DynamicLinkSetup;

import sh.r_2;
import sh.t_2;

import yc.b_2;
import yc.g_2;

import zc.e_2;

/**
 * The three untyped fields are read per method: b casts them for a cache update, and k reads them
 * as the invitation code, a flag and the redirect fallback URL.
 */
public final class InvitationLinkTask implements t_2, h_2 {
    public final Object target;
    public final boolean flag;
    public final Object argument;

    public InvitationLinkTask(Object target, boolean flag, Object argument) {
        this.target = target;
        this.flag = flag;
        this.argument = argument;
    }

    @Override
    public final i_2 b(Object obj) {
        he.a_2 cacheClient = (he.a_2) target;
        boolean z = flag;
        he.b_2 container = (he.b_2) argument;
        Void unused = (Void) obj;
        HashMap hashMap = he.a_2.d;
        Objects.requireNonNull(cacheClient);
        // The client field is replaced only when the flag is set, under the client lock; both
        // paths return l_2.e applied to the same container.
        if (z) {
            synchronized (cacheClient) {
                cacheClient.c = (u_2) l_2.e(container);
            }
        }
        return l_2.e(container);
    }

    @Override
    public final void k(r_2 emitter) {
        String str = (String) target;
        boolean z = flag;
        String str2 = (String) argument;
        Intrinsics.checkNotNullParameter(str, "$invitationCode");
        Intrinsics.checkNotNullParameter(str2, "$redirectFallbackUrl");
        x_2.w();
        // With code ABC this yields .../connection?code=ABC&type=T, which DynamicLinkResultHandler
        // mode 0 later matches by its last segment.
        String format = String.format("https://invite.example/connection?code=%s&type=T", Arrays.copyOf(new Object[]{str}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        Uri parse = Uri.parse(format);
        Intrinsics.checkNotNullExpressionValue(parse, "parse(\n                 …  )\n                    )");
        DynamicLinkSetup setup = new DynamicLinkSetup(parse, null, z, str2);
        b_2 builder = g_2.d().a();
        Intrinsics.checkNotNullExpressionValue(builder, "getInstance().createDynamicLink()");
        setup.invoke(builder);

        // Both checks fail before any request is made: the bundle needs an API key, and also a
        // domain prefix or a prebuilt link.
        if (builder.b.getString("apiKey") == null) {
            throw new IllegalArgumentException("Missing API key. Set with setApiKey().");
        }
        e_2 linksImpl = builder.a;
        Bundle bundle = builder.b;
        linksImpl.getClass();
        if (TextUtils.isEmpty(bundle.getString("domainUriPrefix")) && bundle.getParcelable("dynamicLink") == null) {
            throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix() or setDynamicLinkDomain().");
        }
        i_2 shortLinkTask = linksImpl.a.b(1, new e_2.c_2(bundle));
        Intrinsics.checkNotNullExpressionValue(shortLinkTask, "builder.buildShortDynamicLink()");
        // Mode 1 handlers emit the short link string on success, and on failure they log and
        // forward the message.
        DynamicLinkResultHandler successHandler = new DynamicLinkResultHandler(emitter, 1);
        u_2 task = (u_2) shortLinkTask;
        task.h(k_2.a, successHandler);
        task.e(new DynamicLinkErrorHandler(emitter, 1));
    }

}
