package app.main;

import android.database.sqlite.SQLiteDatabase;

import com.lannevel.android.ui.dynamiclink.DynamicLinkViewModel;
import com.lannevel.android.ui.main.MainActivity;

import d2.m0_2;

import f8.l0_2;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import jb.g0_2;

/**
 * One object serves several callback interfaces. Each method casts target and argument to its own
 * types, so they must match the callback in use.
 */
public final class CallbackDispatcher implements da.d_2, a7.b_2.a_2, z6.q_2.a_2, x8.m_2.a_2, u8.e_2.g_2.a_2, xd.a_2.a_3
{
    public final int kind;
    public final Object target;
    public final Object argument;

    public CallbackDispatcher(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Builds one u8.e_2.f_2 per position from 0 to group.a minus 1; supports needs at least
     * group.a entries.
     */
    @Override
    public final List a(int index, l0_2 group, int[] supports) {
        u8.e_2.c_2 params = (u8.e_2.c_2) this.target;
        String extraValue = (String) this.argument;
        g0_2<Integer> ordering = u8.e_2.i;
        jb.s.b_2 emptyList = jb.s.b;
        m0_2.c(4, "initialCapacity");
        Object[] elements = new Object[4];
        int position = 0;
        int size = 0;
        while (position < group.a) {
            u8.e_2.f_2 info = new u8.e_2.f_2(index, group, position, params, supports[position], extraValue);
            int newSize = size + 1;
            // The array starts at 4 slots and grows only when the next entry does not fit; copying
            // keeps earlier entries.
            if (elements.length < newSize) {
                elements = Arrays.copyOf(elements, jb.q_2.b_2.a(elements.length, newSize));
            }
            elements[size] = info;
            position++;
            size = newSize;
        }
        // Only the first size slots hold entries.
        return jb.s.v(elements, size);
    }

    @Override
    public final void f(da.i_2 task) {
        MainActivity activity = (MainActivity) this.target;
        ge.b_2 remoteConfig = (ge.b_2) this.argument;
        int companion = MainActivity.Companion;
        sg.h_2.q(activity, "this$0");
        sg.h_2.q(remoteConfig, "$remoteConfig");
        sg.h_2.q(task, "task");
        // A failed task leaves both settings unchanged.
        if (task.q()) {
            DynamicLinkViewModel model = activity.getDynamicLinkViewModel();
            he.d_2 handler = remoteConfig.g;
            // the flag is read from the cached values first, then from the fallback values
            String cachedValue = he.d_2.c(handler.c, "android_fallback_url_on");
            boolean fallbackUrlOn = true;
            lookup: {
                // A cached value that matches neither pattern falls through to the fallback
                // values.
                if (cachedValue != null) {
                    if (he.d_2.e.matcher(cachedValue).matches()) {
                        handler.a("android_fallback_url_on", he.d_2.b(handler.c));
                        break lookup;
                    }
                    if (he.d_2.f.matcher(cachedValue).matches()) {
                        handler.a("android_fallback_url_on", he.d_2.b(handler.c));
                        fallbackUrlOn = false;
                        break lookup;
                    }
                }
                String fallbackValue = he.d_2.c(handler.d, "android_fallback_url_on");
                // In the fallback values, only pattern e gives true. A value matching neither
                // pattern, or a missing value, is reported as not a Boolean, and the flag becomes
                // false.
                if (fallbackValue != null) {
                    if (!he.d_2.e.matcher(fallbackValue).matches()) {
                        if (!he.d_2.f.matcher(fallbackValue).matches()) {
                            he.d_2.d("android_fallback_url_on", "Boolean");
                        }
                        fallbackUrlOn = false;
                    }
                } else {
                    he.d_2.d("android_fallback_url_on", "Boolean");
                    fallbackUrlOn = false;
                }
            }
            model.settings.setFallbackUrlOn(fallbackUrlOn);
            DynamicLinkViewModel model1 = activity.getDynamicLinkViewModel();
            he.d_2 handler1 = remoteConfig.g;
            // The URL uses the same lookup order, and it becomes an empty string when found in
            // neither place.
            String downloadFallbackUrl = he.d_2.c(handler1.c, "android_download_fallback_url");
            if (downloadFallbackUrl != null) {
                handler1.a("android_download_fallback_url", he.d_2.b(handler1.c));
            } else {
                downloadFallbackUrl = he.d_2.c(handler1.d, "android_download_fallback_url");
                if (downloadFallbackUrl == null) {
                    he.d_2.d("android_download_fallback_url", "String");
                    downloadFallbackUrl = "";
                }
            }
            Objects.requireNonNull(model1);
            model1.settings.setDownloadFallbackUrl(downloadFallbackUrl);
        }
    }

    /**
     * Forwards to first, then second, in that order.
     */
    @Override
    public final void c(xd.b_2 bVar) {
        xd.a_2.a_3 first = (xd.a_2.a_3) this.target;
        xd.a_2.a_3 second = (xd.a_2.a_3) this.argument;
        u8.f_2 unusedValue = jc.s.c;
        first.c(bVar);
        second.c(bVar);
    }

    @Override
    public final Object g() {
        y6.j_2 this$0 = (y6.j_2) this.target;
        s6.q_2 event = (s6.q_2) this.argument;
        return this$0.c.v0(event);
    }

    @Override
    public final void invoke(Object obj) {
        // Kinds 3, 5, 6 and 7 call a single listener method, and kind 4 calls D0 then j0; any
        // other kind calls A0.
        switch (this.kind) {
            case 3:
                ((e7.b_2) obj).O0();
                return;
            case 4:
                e7.b_2 listener = (e7.b_2) obj;
                listener.D0();
                listener.j0();
                return;
            case 5:
                ((e7.b_2) obj).L0();
                return;
            case 6:
                ((e7.b_2) obj).t0();
                return;
            case 7:
                ((e7.b_2) obj).H();
                return;
            default:
                ((e7.b_2) obj).A0();
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        z6.q_2 this$0 = (z6.q_2) this.target;
        s6.q_2 state = (s6.q_2) this.argument;
        SQLiteDatabase db = (SQLiteDatabase) obj;
        p6.b_2 bVar = z6.q_2.f;
        // No context id gives false. Otherwise the query looks for any event with that context id,
        // and LIMIT 1 stops at the first match.
        Long contextId = this$0.q(db, state);
        return contextId == null ? Boolean.FALSE
                : (Boolean) z6.q_2.Y(this$0.p()
                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), j2.b_2.h);
    }
}
