/*
 * A runnable whose behaviour depends on its kind. Kind 0 stores the newest fetch-all timestamp in
 * preferences. Any other kind may queue a DisplayErrorTask, then hands the same content and token
 * to every registered listener through a shared executor.
 */
package app.message2;

import app.message.DisplayErrorTask;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

public final class CampaignRunnable implements xh.a_2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public CampaignRunnable(Object obj, Object obj2, int i) {
        kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MessageRepository messageRepository = (MessageRepository) target;
                Long l = (Long) argument;
                Intrinsics.checkNotNullParameter(messageRepository, "this$0");
                // Kind 0 relies on this check, so a null timestamp never reaches the preferences.
                Intrinsics.checkNotNullParameter(l, "$newLastAllFetchedFromTimestamp");
                messageRepository.sharedPreferences.setLastAllFetchedTimestamp(l);
                return;
            }
            default: {
                sd.q_2 campaignMessage = (sd.q_2) target;
                id.f_2.b_2 token = (id.f_2.b_2) argument;
                sd.c0_2 campaignStore = campaignMessage.f;
                wd.h_2 content = campaignMessage.h;
                Objects.requireNonNull(campaignStore);
                // The DisplayErrorTask is queued only when this nested flag is false; the
                // listeners below are notified either way.
                if (!content.b.b) {
                    campaignStore.c.getId().g(new DisplayErrorTask(campaignStore, content, token));
                }
                // Each listener gets its own task on the executor, with the content and token
                // captured at this point, so the listeners run as executor tasks rather than
                // inside this loop.
                for (sd.i_2.c_2 errorListener : (Collection<sd.i_2.c_2>) campaignStore.f.c.values()) {
                    ThreadPoolExecutor executor = sd.i_2.f;
                    Objects.requireNonNull(errorListener);
                    executor.execute(new j2.q_2(errorListener, content, token, 5));
                }
                return;
            }
        }
    }
}
