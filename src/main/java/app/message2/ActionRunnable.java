package app.message2;

import app.message.MessageCache;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.ui.main.MainViewModel;
import com.google.firebase.inappmessaging.internal.RateLimitProto$RateLimit;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;
import io.reactivex.Maybe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * Runs the action chosen by kind. target and argument must have the types that case casts to, or
 * run throws ClassCastException.
 */
public final class ActionRunnable implements Action {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionRunnable(Object obj, Object obj2, int i) {
        kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MessageRepository messageRepository = (MessageRepository) target;
                Message fakeMessage = (Message) argument;
                Intrinsics.checkNotNullParameter(messageRepository, "this$0");
                Intrinsics.checkNotNullParameter(fakeMessage, "$fakeMessage");
                messageRepository.messageDao.insertAll(new Message[]{fakeMessage});
                return;
            }
            case 1: {
                MainViewModel mainViewModel = (MainViewModel) target;
                String query = (String) argument;
                Intrinsics.checkNotNullParameter(mainViewModel, "this$0");
                // A null query becomes an empty string before it reaches searchQuery.
                mainViewModel.searchQuery.f(query == null ? "" : query);
                return;
            }
            case 2: {
                List uploadingDisposables = (List) target;
                String messageId = (String) argument;
                Intrinsics.checkNotNullParameter(uploadingDisposables, "$currentUploadingDisposables");
                Intrinsics.checkNotNullParameter(messageId, "$messageId");
                // Only the one pair taken from the list is checked. Its upload is disposed only
                // when its id equals messageId; a null pair or any other id leaves everything
                // running.
                Pair pair = (Pair) CollectionsKt.firstOrNull(uploadingDisposables);
                if (pair != null) {
                    String id = (String) pair.a;
                    Disposable disposable = (Disposable) pair.b;
                    if (Intrinsics.areEqual(id, messageId)) {
                        disposable.dispose();
                    }
                }
                return;
            }
            case 3: {
                MessageCache messageCache = (MessageCache) target;
                String messageId = (String) argument;
                Intrinsics.checkNotNullParameter(messageCache, "this$0");
                Intrinsics.checkNotNullParameter(messageId, "$messageId");
                // The stop is recorded only as a status string in the cache store.
                messageCache.messageStore.updateStatus(messageId, "DOWNLOADING_STOP");
                return;
            }
            case 4: {
                sd.q_2 campaignMessage = (sd.q_2) target;
                id.f_2.a_2 listener = (id.f_2.a_2) argument;
                sd.c0_2 campaignStore = campaignMessage.f;
                wd.h_2 content = campaignMessage.h;
                Objects.requireNonNull(campaignStore);
                // The dismiss event is recorded only when content.b.b is false, but dismiss
                // listeners are notified in every case.
                if (!content.b.b) {
                    campaignStore.c.getId().g(new z6.n(campaignStore, content, listener));
                    campaignStore.d(content, "fiam_dismiss", false);
                }
                for (sd.i_2.b_2 dismissListener : (Collection<sd.i_2.b_2>) campaignStore.f.b.values()) {
                    ThreadPoolExecutor executor = sd.i_2.f;
                    Objects.requireNonNull(dismissListener);
                    // Each listener runs on the sd.i_2.f executor, not on the calling thread, so
                    // they may finish after run returns.
                    executor.execute(new w1.b_2(dismissListener, content, 12));
                }
                return;
            }
            case 5: {
                sd.v_2 impressionStore = (sd.v_2) target;
                CampaignImpressionList list = (CampaignImpressionList) argument;
                CampaignImpressionList campaignImpressionList = sd.v_2.c;
                Objects.requireNonNull(impressionStore);
                // The held impressions are replaced outright, not merged.
                impressionStore.b = Maybe.just(list);
                return;
            }
            default: {
                com.google.firebase.inappmessaging.internal.a_2 rateLimitStore = (com.google.firebase.inappmessaging.internal.a_2) target;
                RateLimitProto$RateLimit rateLimitProto$RateLimit = (RateLimitProto$RateLimit) argument;
                RateLimitProto$RateLimit rateLimitProto$RateLimit2 = com.google.firebase.inappmessaging.internal.a_2.d;
                Objects.requireNonNull(rateLimitStore);
                rateLimitStore.c = Maybe.just(rateLimitProto$RateLimit);
                return;
            }
        }
    }
}
