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
import sh.Completable;
import ui.Pair;
import ui.Triple;
import xh.Function;

/**
 * One function per kind, all bound to the same MessageViewModel: 0 renames a room, 1 resolves a
 * participant, 2 builds the message list paging data, and any other value splits id/content pairs
 * by whether the content is blank.
 */
public final class MessageStateMapper implements Function {
    public final int kind;
    public final MessageViewModel viewModel;

    @Override
    public final Object apply(Object o1) {
        // Any kind other than 0, 1 or 2 falls to the default branch, so its input must be a Set of
        // id/content pairs.
        switch (this.kind) {
            case 0:
                {
                    MessageViewModel viewModel = this.viewModel;
                    Pair pair = (Pair) o1;
                    sg.Intrinsics.q(viewModel, "this$0");
                    sg.Intrinsics.q(pair, "<name for destructuring parameter 0>");
                    String topicDid = (String) pair.a;
                    String roomTitle = (String) pair.b;
                    TopicRepository topicRepository = viewModel.topicRepository;
                    sg.Intrinsics.p(topicDid, "topicDid");
                    sg.Intrinsics.p(roomTitle, "roomTitle");
                    // Returns the DAO title update for this topic DID, wrapped by
                    // scheduleCompletable.
                    return viewModel.scheduleCompletable(topicRepository.topicDao.updateRoomTitle(topicDid, roomTitle));
                }
            case 1:
                {
                    MessageViewModel viewModel = this.viewModel;
                    Pair pair = (Pair) o1;
                    sg.Intrinsics.q(viewModel, "this$0");
                    sg.Intrinsics.q(pair, "<name for destructuring parameter 0>");
                    String participantId = (String) pair.a;
                    Long longValue = (Long) pair.b;
                    sh.e_2 flowable;
                    // A missing or blank participant id yields an empty pair
                    if ((participantId != null && !nj.n.w(participantId) ? 0 : 1) != 0) {
                        Pair emptyPair = new Pair<>(null, null);
                        int bufferSize = sh.e_2.a_6;
                        // This branch never touches the DAO and emits a single (null, null) pair,
                        // so downstream code must accept null participant fields.
                        flowable = new di.d0_2<>(emptyPair);
                    } else {
                        TopicRepository topicRepository = viewModel.topicRepository;
                        Objects.requireNonNull(topicRepository);
                        sg.Intrinsics.q(participantId, "participantId");
                        sh.e_2 participantFlowable = topicRepository.participantDao.observeParticipant(participantId);
                        // The Long from the pair and kind 2 go into MessageFunction, which maps
                        // each participant emission.
                        MessageFunction mapper = new MessageFunction(longValue, viewModel, 2);
                        flowable = viewModel.scheduleFlowable(new di.e0_2<>(participantFlowable, mapper));
                    }
                    return flowable;
                }
            case 2:
                {
                    MessageViewModel viewModel = this.viewModel;
                    Pair pair = (Pair) o1;
                    sg.Intrinsics.q(viewModel, "this$0");
                    sg.Intrinsics.q(pair, "<name for destructuring parameter 0>");
                    Pair pagingPair = (Pair) pair.a;
                    Triple displaySettings = (Triple) pair.b;
                    Triple pagingTriple = (Triple) pagingPair.a;
                    Triple editState = (Triple) pagingPair.b;
                    Boolean isEditMode = (Boolean) editState.a;
                    UploadingFileMetadata uploadingMetadata = (UploadingFileMetadata) editState.b;
                    List selectedItems = (List) editState.c;
                    g2.p1_2 pagingData = (g2.p1_2) pagingTriple.a;
                    String headerTitle = (String) pagingTriple.b;
                    String headerSubtitle = (String) pagingTriple.c;
                    MessageAlignment alignment = (MessageAlignment) displaySettings.a;
                    MessageTextSize textSize = (MessageTextSize) displaySettings.b;
                    Pair dateSettings = (Pair) displaySettings.c;
                    SimpleDateFormat separatorFormat = (SimpleDateFormat) dateSettings.a;
                    boolean booleanValue = (Boolean) dateSettings.b;
                    sg.Intrinsics.p(pagingData, "pagingData");
                    // Message items use the view model's date format, while separators use the
                    // format from the display settings; the two may differ.
                    SimpleDateFormat format = viewModel.getDateFormat();
                    sg.Intrinsics.p(isEditMode, "isEditMode");
                    boolean editMode = isEditMode;
                    // New holders are created on every apply, so nothing they hold carries over
                    // from earlier paging data.
                    fj.s<Message> firstMessageRef = new fj.s<>();
                    fj.s<Message> secondMessageRef = new fj.s<>();
                    ToMessageAdapterItemsCoroutine transform = new ToMessageAdapterItemsCoroutine(firstMessageRef,
                            secondMessageRef, viewModel, headerSubtitle, uploadingMetadata, selectedItems, alignment,
                            textSize, editMode, format, booleanValue, null);
                    Object pagingCompanion = g2.p1_2.c;
                    rj.d_2 flow = pagingData.a;
                    g2.w1_2 transformedFlow = new g2.w1_2(flow, transform);
                    g2.o2_2 receiver = pagingData.b;
                    // The wrapping order is fixed: the item transform first, then
                    // DateSeparatorMapper, then MessageStatusMapper, and the header is added
                    // around that result last.
                    g2.p1_2 mapped = androidx.activity.m_2.i(androidx.activity.m_2.i(
                            new g2.p1_2<>(transformedFlow, receiver), 1, new DateSeparatorMapper(separatorFormat, null)),
                            1, new MessageStatusMapper(null));
                    MessageItem.HeaderItem header = new MessageItem.HeaderItem(headerTitle, headerSubtitle);
                    return androidx.activity.m_2.i(mapped, 1, new g2.v1_2(header, null));
                }
            default:
                {
                    MessageViewModel viewModel = this.viewModel;
                    Iterable iterable = (Set) o1;
                    sg.Intrinsics.q(viewModel, "this$0");
                    sg.Intrinsics.q(iterable, "idsWithContents");
                    // Group entries by whether their content is blank
                    LinkedHashMap map = new LinkedHashMap<>();
                    for (Object element : iterable) {
                        Object item = element;
                        Boolean isBlank = nj.n.w((CharSequence) ((Pair) item).b);
                        Object group = map.get(isBlank);
                        if (group == null) {
                            group = new ArrayList<>();
                            map.put(isBlank, group);
                        }
                        ((List) group).add(item);
                    }
                    // A missing group falls back to vi.o_2.a, so both later steps still run when
                    // every entry is blank or none is.
                    Iterable blankItems = (List) map.get(Boolean.TRUE);
                    if (blankItems == null) {
                        blankItems = vi.o_2.a;
                    }
                    List contentItems = (List) map.get(Boolean.FALSE);
                    if (contentItems == null) {
                        contentItems = vi.o_2.a;
                    }
                    int capacity = vi.h_2.r0(blankItems, 10);
                    ArrayList ids = new ArrayList<>(capacity);
                    for (Pair entry : (Iterable<Pair>) blankItems) {
                        ids.add((String) entry.a);
                    }
                    // Any duplicate ids collapse in the Set before deletion.
                    Set idSet = vi.l_2.V0(ids);
                    MessageRepository messageRepository = viewModel.messageRepository;
                    Objects.requireNonNull(messageRepository);
                    Completable completable = viewModel.scheduleCompletable(messageRepository.messageDao.deleteByIds(idSet));
                    MessageRepository messageRepository1 = viewModel.messageRepository;
                    Objects.requireNonNull(messageRepository1);
                    TaskRunner task = new TaskRunner(messageRepository1, contentItems, 1);
                    // The deletion of blank entries is combined with the scheduled TaskRunner over
                    // entries that have content. An empty id set is still passed to deleteByIds.
                    return completable.d(viewModel.scheduleCompletable(new ci.g_2(task)));
                }
        }
    }

    /**
     * The arguments come in (viewModel, kind) order, unlike the field declarations.
     */
    public MessageStateMapper(MessageViewModel model, int i1) {
        kind = i1;
        viewModel = model;
    }
}
