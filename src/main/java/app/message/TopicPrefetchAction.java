/*
 * Prepares a message topic when its id arrives, then triggers a refresh. On the first call for a
 * topic, it reports the ids of messages already tracked in messageStates to ExcludedIdsHandler and
 * ensures the cache's upload and message states. It creates the per-topic pendingUploads,
 * pendingFiles, pendingCompressions and pendingTasks processors that are missing and wires RxJava
 * subscriptions to the new ones. It then marks the topic in downloadingStatus, so later calls skip
 * this setup. Every call runs and replaces the view model's pending upload action and offers Unit
 * to refreshSubject.
 */
package app.message;

import com.lannevel.android.ui.message.MessageViewModel;

import app.ui.connection.ConnectUiPredicate;
import mapper.ConnectionMapper;
import app.message2.ResponseMapper;
import rx.RxSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.FlowableFilter;
import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.internal.operators.mixed.FlowableConcatMapCompletable;
import io.reactivex.internal.operators.mixed.FlowableConcatMapMaybe;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.rxkotlin.Flowables;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.functions.ObjectHelper;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;

public final class TopicPrefetchAction extends Lambda<Unit> implements Function1<String, Unit> {
    public final MessageViewModel viewModel;

    public TopicPrefetchAction(MessageViewModel messageViewModel) {
        super(1);
        this.viewModel = messageViewModel;
    }

    @Override
    public Unit invoke(String str) {
        String topicDid = str;
        MessageCache fileHandler = this.viewModel.fileHandler;
        Intrinsics.checkNotNullExpressionValue(topicDid, "topicDid");
        ExcludedIdsHandler excludedIdsHandler = new ExcludedIdsHandler(this.viewModel, topicDid);
        Objects.requireNonNull(fileHandler);
        // areEqual with TRUE treats a missing entry and FALSE the same way, so setup runs until
        // the flag is set at the end of this block.
        if (!Intrinsics.areEqual(fileHandler.downloadingStatus.get(topicDid), Boolean.TRUE)) {
            BehaviorProcessor<Set<DownloadingFileMetadata>> states = fileHandler.messageStates.get(topicDid);
            Iterable<DownloadingFileMetadata> current;
            Set excluded;
            // Excluded ids come from the current value of the topic's state processor. With no
            // processor, or no value yet, the set is empty. Duplicate ids collapse in toSet.
            if (states != null && (current = states.getValue()) != null) {
                // collectionSizeOrDefault sizes the list from a Collection's size, or uses 10 for
                // any other Iterable.
                ArrayList<String> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(current, 10));
                for (DownloadingFileMetadata state : current) {
                    arrayList.add(state.getMessageId());
                }
                excluded = CollectionsKt.toSet(arrayList);
            } else {
                excluded = EmptySet.INSTANCE;
            }
            excludedIdsHandler.invoke(excluded);
            // The return values of these two calls are not used.
            fileHandler.getUploadState(topicDid);
            fileHandler.getMessageStates(topicDid);
            if (!fileHandler.pendingUploads.containsKey(topicDid)) {
                // Seeded with an empty list, so every subscriber receives a first value at once.
                fileHandler.pendingUploads.put(topicDid, BehaviorProcessor.createDefault(CollectionsKt.emptyList()));
            }
            if (!fileHandler.pendingFiles.containsKey(topicDid)) {
                fileHandler.pendingFiles.put(topicDid, PublishProcessor.create());
                PublishProcessor pendingFiles = fileHandler.pendingFiles.get(topicDid);
                if (pendingFiles != null) {
                    // Each file pushed into pendingFiles is mapped to a Single by ResponseMapper,
                    // one at a time through concatMapSingle and subscribed on the io scheduler.
                    // Each result goes to PendingFilesConsumer.
                    ResponseMapper responseMapper = new ResponseMapper(fileHandler, topicDid, 3);
                    ObjectHelper.verifyPositive(2, "prefetch");
                    fileHandler.addDisposable(RxSubscriber.subscribeValues(
                            pendingFiles.concatMapSingle(responseMapper).subscribeOn(Schedulers.io()),
                            new PendingFilesConsumer(fileHandler, topicDid)));
                }
            }
            if (!fileHandler.pendingCompressions.containsKey(topicDid)) {
                fileHandler.pendingCompressions.put(topicDid, BehaviorProcessor.createDefault(CollectionsKt.emptyList()));
                // pendingUploads was ensured just above, so this lookup finds it; the null checks
                // only guard the map reads.
                BehaviorProcessor<List<Pair<String, Completable>>> uploadSubject = fileHandler.pendingUploads.get(topicDid);
                if (uploadSubject != null) {
                    BehaviorProcessor compressionSubject = fileHandler.pendingCompressions.get(topicDid);
                    if (compressionSubject != null) {
                        ConnectionMapper connectionMapper = ConnectionMapper.INSTANCE;
                        // combineLatest emits once both sides have a value. Both are seeded with
                        // empty lists, so the first pair comes at once, and a new pair follows
                        // each change on either side.
                        Flowable combined = Flowables.INSTANCE.combineLatest(uploadSubject, new FlowableMap<>(compressionSubject, connectionMapper));
                        UploadReadyPredicate predicate = UploadReadyPredicate.INSTANCE;
                        // Only pairs that UploadReadyPredicate accepts pass through, and a pair
                        // equal to the previous one is dropped.
                        Flowable pipeline = new FlowableFilter<>(combined, predicate).distinctUntilChanged();
                        // concatMapCompletable starts each PendingUploadHandler completable only
                        // after the previous one completes. Errors go to
                        // RxSubscriber.ERROR_CONSUMER.
                        PendingUploadHandler uploadHandler = new PendingUploadHandler(fileHandler, topicDid,
                                compressionSubject, 0);
                        ObjectHelper.verifyPositive(2, "prefetch");
                        fileHandler.addDisposable(RxSubscriber.subscribeCompletable(
                                fileHandler.subscribeOnIo(pipeline.concatMapCompletable(uploadHandler)),
                                RxSubscriber.ERROR_CONSUMER));
                        // CompressionStateConsumer receives each distinct compression list value,
                        // starting with the seeded empty list.
                        fileHandler.addDisposable(RxSubscriber.subscribeValues(compressionSubject.distinctUntilChanged().subscribeOn(Schedulers.io()),
                                new CompressionStateConsumer(fileHandler, topicDid, compressionSubject)));
                    }
                }
            }
            if (!fileHandler.pendingTasks.containsKey(topicDid)) {
                fileHandler.pendingTasks.put(topicDid, BehaviorProcessor.createDefault(CollectionsKt.emptyList()));
            }
            // The flag is set last, after all processors exist, so a later call for this topic
            // skips the whole setup.
            fileHandler.downloadingStatus.put(topicDid, Boolean.TRUE);
        }
        // The value is null if nothing was ever pushed. Otherwise the stored action runs once and
        // is then replaced by NoOpAction, so a later call does not run it again.
        Function0<Unit> pendingAction = this.viewModel.uploadStatusSubject.getValue();
        if (pendingAction != null) {
            pendingAction.invoke();
        }
        this.viewModel.uploadStatusSubject.onNext(NoOpAction.INSTANCE);
        io.reactivex.processors.BehaviorProcessor<Unit> refreshSubject = this.viewModel.refreshSubject;
        Unit unit = Unit.INSTANCE;
        // offer emits nothing and returns false when a subscriber has no outstanding request, and
        // that result is ignored here.
        refreshSubject.offer(unit);
        return unit;
    }
}
