package messaging;

import androidx.lifecycle.ViewModelKt;
import androidx.paging.CachedPagingDataKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingSource;
import androidx.room.InvalidationTracker;

import app.message2.UserByDidFunction;

import com.lannevel.android.ui.message.MessageViewModel;

import io.reactivex.functions.Function;
import com.lannevel.android.data.entity.Participant;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;
import app.chat.rx.DispatchingMapper;
import app.message2.ResultConsumer2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.rx2.RxConvertKt;

/**
 * Mappers of the chat view model's streams; kind picks the branch. 1: topic DID to the topic
 * stream. 2: topic DID to the paged messages, as (paging data, topic DID, own sub DID) triples.
 * 3: topic DID (or a pair whose second value is the topic DID) to the upload state of the topic's
 * files. 4: the same key to the download states of the topic's files. Other kinds hand the value
 * on.
 */
public final class MessageFunctionMapper implements Function {
    public static final int PAGE_SIZE = 30;

    public final MessageViewModel viewModel;
    public final int kind;
    private final java.util.Map<String, Flowable> pagesByTopic = new java.util.concurrent.ConcurrentHashMap<>();

    public MessageFunctionMapper(MessageViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 1:
                return viewModel.topicRepository.observeTopic((String) value);
            case 2: {
                // One pager a topic: the topic stream emits again on each change of the topic (its
                // title, text size...), and the pages already loaded are handed on again.
                Flowable cached = pagesByTopic.get((String) value);
                if (cached != null) {
                    return cached;
                }
                final String topicDid = (String) value;
                // Room 2.8's LimitOffsetPagingSource starts watching its tables only after it is made,
                // on its own coroutine, and a write that lands between its first read and that start
                // is never seen (the chat keeps a stale row). One observer, added before the first
                // page is read, invalidates the page source of the moment on every change.
                final java.util.concurrent.atomic.AtomicReference<PagingSource> current = new java.util.concurrent.atomic.AtomicReference<>();
                final InvalidationTracker.Observer changes = new InvalidationTracker.Observer(new String[] {"message", "participant"}) {
                    @Override
                    public void onInvalidated(java.util.Set<String> tables) {
                        PagingSource source = current.get();
                        if (source != null) source.invalidate();
                    }
                };
                final InvalidationTracker tracker = viewModel.messageRepository.database.getInvalidationTracker();
                Pager pager = new Pager(new PagingConfig(PAGE_SIZE), null, new Function0<PagingSource>() {
                    @Override
                    public PagingSource invoke() {
                        PagingSource source = (PagingSource) new UserByDidFunction(viewModel.messageRepository, topicDid).invoke();
                        current.set(source);
                        return source;
                    }
                });
                // Cached in the view model's scope: the chat hands each page on again whenever its display
                // settings change, and a page that is not cached can be collected only once.
                final Flowable pages = RxConvertKt.asFlowable(CachedPagingDataKt.cachedIn(pager.getFlow(),
                        ViewModelKt.getViewModelScope(viewModel)), EmptyCoroutineContext.INSTANCE);
                // The header and the "own message" checks need the user's sub DID in this topic;
                // it is read once, off the main thread. Without a participant it is empty.
                final java.util.concurrent.atomic.AtomicBoolean watching = new java.util.concurrent.atomic.AtomicBoolean();
                // Each page comes as (paging data, topic DID, sub DID) (DispatchingMapper kind 5), and
                // marks the topic read up to its newest message (ResultConsumer2 kind 7).
                Flowable triples = Flowable.fromCallable(() -> {
                    if (watching.compareAndSet(false, true)) {
                        tracker.addObserver(changes);
                        viewModel.addCloseable(() -> Schedulers.io().scheduleDirect(() -> tracker.removeObserver(changes)));
                    }
                    Participant me = viewModel.topicRepository.participantDao.findMeByTopic(topicDid);
                    return me == null || me.getSubDid() == null ? "" : me.getSubDid();
                }).subscribeOn(Schedulers.io()).switchMap(subDid -> pages.map(new DispatchingMapper(topicDid, (String) subDid))
                        .doOnNext(new ResultConsumer2(viewModel, 7)));
                pagesByTopic.put(topicDid, triples);
                return triples;
            }
            case 3: {
                String topicDid = value instanceof Pair ? (String) ((Pair) value).getSecond() : (String) value;
                return viewModel.fileHandler.getUploadState(topicDid).toFlowable(BackpressureStrategy.LATEST);
            }
            case 4: {
                String topicDid = value instanceof Pair ? (String) ((Pair) value).getSecond() : (String) value;
                return viewModel.fileHandler.getMessageStates(topicDid);
            }
            default:
                return value;
        }
    }
}
