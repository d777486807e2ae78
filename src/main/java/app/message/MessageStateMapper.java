/*
 * RxJava Function bound to a MessageViewModel, with a kind that chooses one of four message-screen
 * transformations. Kind 0 turns a (topicDid, roomTitle) pair into a scheduled title update. Kind 1
 * turns a (participantId, Long) pair into a stream built from that participant. Kind 2 assembles
 * the paged message list together with display settings, separators and a header. Any other kind
 * splits (id, content) pairs into deletions and follow-up work. Database access goes through the
 * view model's repositories and its scheduleCompletable or scheduleFlowable helpers.
 */
package app.message;

import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.MessageAlignment;
import com.lannevel.android.data.entity.MessageTextSize;
import com.lannevel.android.ui.message.MessageViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.chat.rx.TaskRunner;
import app.message2.MessageFunction;
import app.message2.MessageRepository;
import app.message2.TopicRepository;
import io.reactivex.Completable;
import kotlin.Pair;
import kotlin.Triple;
import io.reactivex.functions.Function;
import androidx.paging.PagingData;
import androidx.paging.UiReceiver;
import androidx.paging.PagingDataTransforms;
import androidx.paging.TerminalSeparatorType;
import io.reactivex.Flowable;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.flowable.FlowableJust;
import io.reactivex.internal.operators.flowable.FlowableMap;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.flow.Flow;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public final class MessageStateMapper implements Function {
    /**
     * Any value other than 0, 1 or 2 selects the id-set branch.
     */
    public final int kind;
    public final MessageViewModel viewModel;

    @Override
    public final Object apply(Object o1) {
        switch (this.kind) {
            case 0:
                {
                    MessageViewModel viewModel = this.viewModel;
                    Pair pair = (Pair) o1;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                    String topicDid = (String) pair.getFirst();
                    String roomTitle = (String) pair.getSecond();
                    TopicRepository topicRepository = viewModel.topicRepository;
                    Intrinsics.checkNotNullExpressionValue(topicDid, "topicDid");
                    Intrinsics.checkNotNullExpressionValue(roomTitle, "roomTitle");
                    // Both values pass not-null checks first, so a null id or title throws before
                    // the DAO is called. The returned Completable is wrapped by the view model's
                    // scheduler helper.
                    return viewModel.scheduleCompletable(topicRepository.topicDao.updateRoomTitle(topicDid, roomTitle));
                }
            case 1:
                {
                    MessageViewModel viewModel = this.viewModel;
                    Pair pair = (Pair) o1;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                    String participantId = (String) pair.getFirst();
                    Long longValue = (Long) pair.getSecond();
                    Flowable flowable;
                    // A missing or blank participant id yields an empty pair
                    if ((participantId != null && !StringsKt.isBlank(participantId) ? 0 : 1) != 0) {
                        Pair emptyPair = new Pair<>(null, null);
                        int bufferSize = Flowable.bufferSize();
                        // Emits the single (null, null) pair and then completes. This path touches
                        // no DAO and gets no scheduler wrapper.
                        flowable = new FlowableJust<>(emptyPair);
                    } else {
                        TopicRepository topicRepository = viewModel.topicRepository;
                        Objects.requireNonNull(topicRepository);
                        Intrinsics.checkNotNullParameter(participantId, "participantId");
                        Flowable participantFlowable = topicRepository.participantDao.observeParticipant(participantId);
                        // Each participant emission is mapped by a MessageFunction of kind 2,
                        // built from the pair's Long and the view model. The whole mapped stream
                        // is then scheduled through the view model.
                        MessageFunction mapper = new MessageFunction(longValue, viewModel, 2);
                        flowable = viewModel.scheduleFlowable(new FlowableMap<>(participantFlowable, mapper));
                    }
                    return flowable;
                }
            case 2:
                {
                    MessageViewModel viewModel = this.viewModel;
                    Pair pair = (Pair) o1;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                    // The input nests as ((pagingTriple, editState), displaySettings).
                    // pagingTriple is (PagingData, headerTitle, headerSubtitle). editState is
                    // (isEditMode, uploading metadata, selected items). displaySettings is
                    // (alignment, text size, (separator date format, flag)).
                    Pair pagingPair = (Pair) pair.getFirst();
                    Triple displaySettings = (Triple) pair.getSecond();
                    Triple pagingTriple = (Triple) pagingPair.getFirst();
                    Triple editState = (Triple) pagingPair.getSecond();
                    Boolean isEditMode = (Boolean) editState.getFirst();
                    UploadingFileMetadata uploadingMetadata = (UploadingFileMetadata) editState.getSecond();
                    List selectedItems = (List) editState.getThird();
                    PagingData pagingData = (PagingData) pagingTriple.getFirst();
                    String headerTitle = (String) pagingTriple.getSecond();
                    String headerSubtitle = (String) pagingTriple.getThird();
                    MessageAlignment alignment = (MessageAlignment) displaySettings.getFirst();
                    MessageTextSize textSize = (MessageTextSize) displaySettings.getSecond();
                    Pair dateSettings = (Pair) displaySettings.getThird();
                    SimpleDateFormat separatorFormat = (SimpleDateFormat) dateSettings.getFirst();
                    boolean booleanValue = (Boolean) dateSettings.getSecond();
                    Intrinsics.checkNotNullExpressionValue(pagingData, "pagingData");
                    // This format comes from the view model and is separate from the separator
                    // format carried inside displaySettings.
                    SimpleDateFormat format = viewModel.getDateFormat();
                    Intrinsics.checkNotNullExpressionValue(isEditMode, "isEditMode");
                    boolean editMode = isEditMode;
                    // New holders are created on every apply call and shared only with this
                    // transform, so whatever it stores in them never carries over into the next
                    // PagingData.
                    ObjectRef<Message> firstMessageRef = new ObjectRef<>();
                    ObjectRef<Message> secondMessageRef = new ObjectRef<>();
                    ToMessageAdapterItemsCoroutine transform = new ToMessageAdapterItemsCoroutine(firstMessageRef,
                            secondMessageRef, viewModel, headerSubtitle, uploadingMetadata, selectedItems, alignment,
                            textSize, editMode, format, booleanValue, null);
                    // Items are converted first. Separators are then inserted in two passes, dates
                    // first and status items second, so the second pass already sees the date
                    // separators.
                    PagingData transformedFlow = PagingTransforms.map(pagingData, transform);
                    PagingData mapped = PagingSeparators.insertSeparators(PagingSeparators.insertSeparators(
                            transformedFlow, TerminalSeparatorType.FULLY_COMPLETE, new DateSeparatorMapper(separatorFormat, null)),
                            TerminalSeparatorType.FULLY_COMPLETE, new MessageStatusMapper(null));
                    // With FULLY_COMPLETE, Paging adds the header and the terminal separators only
                    // once the end they border is fully loaded.
                    MessageItem.HeaderItem header = new MessageItem.HeaderItem(headerTitle, headerSubtitle);
                    return PagingDataTransforms.insertHeaderItem(mapped, TerminalSeparatorType.FULLY_COMPLETE, header);
                }
            default:
                {
                    MessageViewModel viewModel = this.viewModel;
                    Iterable iterable = (Set) o1;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    Intrinsics.checkNotNullParameter(iterable, "idsWithContents");
                    // Group entries by whether their content is blank
                    LinkedHashMap map = new LinkedHashMap<>();
                    for (Object element : iterable) {
                        Object item = element;
                        // Blank means empty or whitespace-only, so a content of "  " goes into the
                        // TRUE group.
                        Boolean isBlank = StringsKt.isBlank((CharSequence) ((Pair) item).getSecond());
                        Object group = map.get(isBlank);
                        if (group == null) {
                            group = new ArrayList<>();
                            map.put(isBlank, group);
                        }
                        ((List) group).add(item);
                    }
                    // A missing group falls back to EmptyList.INSTANCE, so both later steps still
                    // run when every entry is blank or none is.
                    Iterable blankItems = (List) map.get(Boolean.TRUE);
                    if (blankItems == null) {
                        blankItems = EmptyList.INSTANCE;
                    }
                    List contentItems = (List) map.get(Boolean.FALSE);
                    if (contentItems == null) {
                        contentItems = EmptyList.INSTANCE;
                    }
                    int capacity = CollectionsKt.collectionSizeOrDefault(blankItems, 10);
                    ArrayList ids = new ArrayList<>(capacity);
                    for (Pair entry : (Iterable<Pair>) blankItems) {
                        ids.add((String) entry.getFirst());
                    }
                    // Duplicate ids collapse in the set, so each blank-content message is passed
                    // to deleteByIds only once.
                    Set idSet = CollectionsKt.toSet(ids);
                    MessageRepository messageRepository = viewModel.messageRepository;
                    Objects.requireNonNull(messageRepository);
                    // The deletion runs first. The work on contentItems runs only after it
                    // completes, through andThen, and is skipped if the deletion fails.
                    Completable completable = viewModel.scheduleCompletable(messageRepository.messageDao.deleteByIds(idSet));
                    MessageRepository messageRepository1 = viewModel.messageRepository;
                    Objects.requireNonNull(messageRepository1);
                    // TaskRunner of kind 1 receives the non-blank pairs, and it still receives an
                    // empty list when there are none.
                    TaskRunner task = new TaskRunner(messageRepository1, contentItems, 1);
                    return completable.andThen(viewModel.scheduleCompletable(new CompletableFromCallable(task)));
                }
        }
    }

    public MessageStateMapper(MessageViewModel model, int i1) {
        kind = i1;
        viewModel = model;
    }
}
