/*
 * Maps one chat row, a message paired with its sender, to the list item the message screen
 * displays: a system item for invitation and removal events, a file item, or a text item with link
 * tokens. Each call runs on a fresh copy made by create, but all copies share the firstMessage and
 * previousMessage references. Rows must therefore be mapped in display order for grouping, upload
 * headers and dividers to come out right. Highlight data supplies upload progress and animation
 * state for matching ids, and each mapped id is pushed to the view model's messageIdSubject.
 */
package app.message;

import app.text.TokenPatterns;

import com.lannevel.android.data.entity.FileInfo;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.MessageAlignment;
import com.lannevel.android.data.entity.MessageColor;
import com.lannevel.android.data.entity.MessageTextSize;
import com.lannevel.android.data.entity.MessageWithParticipant;
import com.lannevel.android.data.entity.Participant;
import com.lannevel.android.ui.message.MessageViewModel;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Regex;
import kotlin.collections.EmptyList;

@DebugMetadata(c = "com.lannevel.android.ui.message.MessageViewModel$toMessageAdapterItems$1", f = "MessageViewModel.kt",
     l = {}, m = "invokeSuspend")
public final class ToMessageAdapterItemsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

   // The row to map, set by create before invokeSuspend reads it.
   public Object input;
   // Holds the first message mapped across the whole run; it is set once while still empty and
   // never cleared here.
   public final ObjectRef<Message> firstMessage;
   // The previous row's message, shared by every copy. Grouping decisions read it, and then it is
   // replaced with the current message.
   public final ObjectRef<Message> previousMessage;
   public final MessageViewModel viewModel;
   public final String topicOwnerDid;
   // Upload entry whose messageId, progress and textAnimationStatus override the defaults for the
   // one matching row.
   public final UploadingFileMetadata highlight;
   // Message-id-to-progress pairs; the first pair whose id matches a row gives that row's
   // progress.
   public final List<Pair<String, Integer>> highlightedIds;
   public final MessageAlignment alignment;
   public final MessageTextSize textSize;
   public final boolean showNames;
   public final SimpleDateFormat timeFormat;
   public final boolean showTimestamp;

   public ToMessageAdapterItemsCoroutine(ObjectRef<Message> firstMessage, ObjectRef<Message> previousMessage,
                                          MessageViewModel messageViewModel, String str, UploadingFileMetadata uploadingFileMetadata,
                                          List<Pair<String, Integer>> list, MessageAlignment messageAlignment, MessageTextSize messageTextSize, boolean showNames, SimpleDateFormat simpleDateFormat, boolean showTimestamp, Continuation<? super ToMessageAdapterItemsCoroutine> continuation) {
      super(2, (Continuation) continuation);
      this.firstMessage = firstMessage;
      this.previousMessage = previousMessage;
      this.viewModel = messageViewModel;
      this.topicOwnerDid = str;
      this.highlight = uploadingFileMetadata;
      this.highlightedIds = list;
      this.alignment = messageAlignment;
      this.textSize = messageTextSize;
      this.showNames = showNames;
      this.timeFormat = simpleDateFormat;
      this.showTimestamp = showTimestamp;
   }

   @Override
   public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
      ToMessageAdapterItemsCoroutine coroutine = new ToMessageAdapterItemsCoroutine(this.firstMessage,
            this.previousMessage, this.viewModel, this.topicOwnerDid, this.highlight, this.highlightedIds,
            this.alignment, this.textSize, this.showNames, this.timeFormat, this.showTimestamp, (Continuation) continuation);
      coroutine.input = obj;
      return (Continuation<Unit>) (Continuation) coroutine;
   }

   @Override
   public final Object invoke(Object obj, Object obj2) {
      // Each invocation builds a new instance through create and runs it at once with Unit, so the
      // mapping completes within this call.
      return ((ToMessageAdapterItemsCoroutine) (Object) create((MessageWithParticipant)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      kotlin.ResultKt.throwOnFailure(obj);
      MessageWithParticipant item = (MessageWithParticipant)this.input;
      Message message = item.getMessage();
      if (message == null) {
         throw new IllegalStateException("message cannot be null in toMessageAdapterItems");
      }
      ObjectRef<Message> fm = this.firstMessage;
      if (fm.element == null) {
         fm.element = message;
      }

      Message.Type textType = Message.Type.MESSAGE;
      boolean isText = Intrinsics.areEqual(message.getMessageType(), textType.getMethod());
      int animationStatus = 1;
      // Only plain text and file messages count as chat messages, and only chat messages take part
      // in grouping with the previous row.
      boolean isChatMessage = isText || Intrinsics.areEqual(message.getMessageType(), Message.Type.FILE_MESSAGE.getMethod());

      boolean isPreviousChatMessage;
      Message previousMessage = this.previousMessage.element;
      // With no previous row both comparisons see null, so isPreviousChatMessage is false.
      if(!Intrinsics.areEqual(previousMessage != null ? previousMessage.getMessageType() : null, textType.getMethod())) {
         previousMessage = this.previousMessage.element;
         isPreviousChatMessage = Intrinsics.areEqual(previousMessage != null ? previousMessage.getMessageType() : null, Message.Type.FILE_MESSAGE.getMethod());
      } else {
         isPreviousChatMessage = true;
      }

      Message previousMessageOne = this.previousMessage.element;
      // Without a previous row this compares against null, which is true only when the current
      // sender is also null. The null check on the previous row below keeps that case from
      // grouping.
      boolean sameSender = Intrinsics.areEqual(message.getFrom(), previousMessageOne != null ? previousMessageOne.getFrom() : null);
      Message previousMessageSec = this.previousMessage.element;
      boolean sameTimeGroup;
      // Two consecutive chat messages from one sender share a time group only when the view
      // model's grouping format prints the same string for both creation times. The format's
      // precision therefore sets how far apart they may be.
      if(previousMessageSec != null && isChatMessage && isPreviousChatMessage && sameSender) {
         MessageViewModel viewModel = this.viewModel;
         Object createdTime = previousMessageSec.getCreatedTime();
         Object createdTime2 = message.getCreatedTime();
         Objects.requireNonNull(viewModel);
         sameTimeGroup = Intrinsics.areEqual(viewModel.getGroupingFormat().format(createdTime), viewModel.getGroupingFormat().format(createdTime2));
      } else {
         sameTimeGroup = false;
      }

      Message.Type fileType = Message.Type.FILE_MESSAGE;
      boolean bothUploadingFiles = false;
      // True only for a file message that is uploading and follows a file message that is also
      // uploading; a null previous status counts as not uploading.
      if(Intrinsics.areEqual(message.getMessageType(), fileType.getMethod())) {
         previousMessageOne = this.previousMessage.element;
         if(Intrinsics.areEqual(previousMessageOne != null ? previousMessageOne.getMessageType() : null, fileType.getMethod())
               && MessageViewModel.isUploadingStatus(this.viewModel, message.getUpDownLoadStatus())) {
            previousMessageOne = this.previousMessage.element;
            String previousStatus;
            bothUploadingFiles = previousMessageOne != null && (previousStatus = previousMessageOne.getUpDownLoadStatus()) != null
                  && MessageViewModel.isUploadingStatus(this.viewModel, previousStatus);
         }
      }

      boolean startsUploading;
      // True for a text or file message that is uploading right after a row that is not, or after
      // no row at all, i.e. the start of an upload run.
      if(Intrinsics.areEqual(message.getMessageType(), textType.getMethod()) || Intrinsics.areEqual(message.getMessageType(), fileType.getMethod())) {
         previousMessageSec = this.previousMessage.element;
         String previousStatus;
         boolean previousUploading = previousMessageSec != null && (previousStatus = previousMessageSec.getUpDownLoadStatus()) != null
               && MessageViewModel.isUploadingStatus(this.viewModel, previousStatus);
         startsUploading = !previousUploading && MessageViewModel.isUploadingStatus(this.viewModel, message.getUpDownLoadStatus());
      } else {
         startsUploading = false;
      }

      // The shared reference moves to the current message only after every comparison above, so
      // the next row compares against this one. Moving it earlier would compare each message with
      // itself.
      this.previousMessage.element = message;
      FileInfo file = message.getFile();
      MessageItem.FileMessageItem.FileInfo2 fileInfo2;
      if(file != null) {
         String downloadStatus;
         // Files sent by the topic owner get no download state. For other senders the isSaveFile
         // flag picks between the two download states, and a null flag counts as not saving.
         if(Intrinsics.areEqual(this.topicOwnerDid, message.getFrom())) {
            downloadStatus = "NONE_DOWNLOAD";
         } else {
            if(Intrinsics.areEqual(message.isSaveFile(), Boolean.TRUE)) {
               downloadStatus = "DOWNLOAD_SAVE";
            } else {
               downloadStatus = "DOWNLOAD_NO_SAVE";
            }
         }

         fileInfo2 = new MessageItem.FileMessageItem.FileInfo2(message.getFile().getFileSizeInBytes(), downloadStatus);
      } else {
         // Rows with no file still get a placeholder file info, built with the other constructor.
         fileInfo2 = new MessageItem.FileMessageItem.FileInfo2("NONE_DOWNLOAD", 1);
      }

      int progress;
      // Progress comes from the highlight entry when its id matches, else from the first matching
      // pair in highlightedIds, else -1. Example: with pairs (a, 40) and (b, 70), row b gets 70
      // and row c gets -1.
      if(Intrinsics.areEqual(message.getMessageId(), this.highlight.messageId)) {
         progress = this.highlight.progress;
      } else {
         List<Pair<String, Integer>> highlightedIds = this.highlightedIds;
         boolean isHighlighted = false;
         // An empty list skips both searches and leaves progress at -1.
         if(!(highlightedIds instanceof Collection) || !highlightedIds.isEmpty()) {
            Iterator<Pair<String, Integer>> iterator = highlightedIds.iterator();

            while(iterator.hasNext()) {
               if(Intrinsics.areEqual((String) iterator.next().getFirst(), message.getMessageId())) {
                  isHighlighted = true;
                  break;
               }
            }
         }

         if(isHighlighted) {
            Object found = null;
            Iterator<Pair<String, Integer>> iterator2 = this.highlightedIds.iterator();

            while(iterator2.hasNext()) {
               Object next = iterator2.next();
               if(Intrinsics.areEqual((String) ((Pair)next).getFirst(), message.getMessageId())) {
                  found = next;
                  break;
               }
            }

            Pair pair1 = (Pair)found;
            if (pair1 != null) {
               progress = ((Number)pair1.getSecond()).intValue();
            } else {
               progress = -1;
            }
         } else {
            progress = -1;
         }
      }

      // Every mapped row, of any type, emits its id, so the subject sees ids in the order the rows
      // are mapped.
      this.viewModel.messageIdSubject.onNext(message.getMessageId());
      MessageAlignment alignment = this.alignment;
      MessageTextSize textSize = this.textSize;
      String topicOwnerDid = this.topicOwnerDid;
      boolean showNamesOption = this.showNames;
      String upOrDownStatus = message.getUpDownLoadStatus();
      // Animation status stays 1 unless this row is the highlighted upload.
      if(Intrinsics.areEqual(message.getMessageId(), this.highlight.messageId)) {
         animationStatus = this.highlight.textAnimationStatus;
      }

      // The divider marks the first row of each time group. Non-chat rows, rows after a different
      // sender, and the first row always get one.
      boolean showDivider = !sameTimeGroup;
      Format timeFormat = this.timeFormat;
      boolean showTimestamp = this.showTimestamp;

      Intrinsics.checkNotNullParameter(alignment, "messageAlignment");
      Intrinsics.checkNotNullParameter(textSize, "messageTextSize");
      Intrinsics.checkNotNullParameter(topicOwnerDid, "topicOwnerDid");
      Intrinsics.checkNotNullParameter(upOrDownStatus, "upDownLoadStatus");
      Intrinsics.checkNotNullParameter(animationStatus, "upDownLoadTextAnimationStatus");
      Intrinsics.checkNotNullParameter(timeFormat, "timeFormat");
      Message messageOne = item.getMessage();
      if(messageOne == null) {
         throw new IllegalStateException("message cannot be null in toMessageAdapter");
      }

      Participant participant = item.getParticipant();
      String colorName;
      // A participant colour wins. With no participant or no colour, the default depends on
      // whether the topic owner sent the message.
      if(participant == null || (colorName = participant.getMessageTextColor()) == null) {
         if(Intrinsics.areEqual(messageOne.getFrom(), topicOwnerDid)) {
            colorName = MessageColor.Companion.createDefaultMeColor();
         } else {
            colorName = MessageColor.Companion.createDefaultOtherColor();
         }
      }

      // Invitation acceptance and connection removal become system items, whatever file fields
      // they carry.
      boolean isSystemMessage = Intrinsics.areEqual(messageOne.getMessageType(), Message.Type.ACCEPT_INVITATION.getMethod())
            || Intrinsics.areEqual(messageOne.getMessageType(), Message.Type.REMOVE_CONNECTION.getMethod());

      // File items are chosen by the file type field, not by the FILE_MESSAGE message type used
      // for grouping above. A row may therefore be grouped as one kind and drawn as the other.
      boolean isFileMessage = !isSystemMessage && !Intrinsics.areEqual(messageOne.getFileMessageType(), Message.FileType.NO_FILE.name());
      MessageItem result;
      if(isSystemMessage) {
         String messageId = messageOne.getMessageId();
         boolean isMine = Intrinsics.areEqual(messageOne.getFrom(), topicOwnerDid);
         Participant sender = item.getParticipant();
         String senderName = sender != null ? sender.getName() : null;
         result = new MessageItem.SystemMessageItem(messageId, senderName, colorName,
                 messageOne.getCreatedTime(), messageOne.getMessageType(),
                 showNamesOption, isMine, showTimestamp);
      } else if(isFileMessage) {
         String messageId = messageOne.getMessageId();
         Participant sender = item.getParticipant();
         String senderName = sender != null ? sender.getName() : null;
         long createdTime = messageOne.getCreatedTime();
         String messageBody = messageOne.getMessageBody();
         String from = messageOne.getFrom();
         boolean pending = messageOne.isPending();
         boolean isMine = Intrinsics.areEqual(messageOne.getFrom(), topicOwnerDid);
         String formattedTime = timeFormat.format(Long.valueOf(messageOne.getCreatedTime()));
         // A header is shown when an upload run starts, otherwise unless the file continues an upload run or the time group
         boolean showHeader = startsUploading || !bothUploadingFiles && showDivider;
         // Example: a second uploading file right after another has startsUploading false and
         // bothUploadingFiles true, so it gets no header even when it opens a new time group.
         result = new MessageItem.FileMessageItem(messageId,
                 senderName, colorName, createdTime, showNamesOption,
                 pending, messageBody, from,
                 alignment, textSize, formattedTime,
                 isMine, showTimestamp, showHeader,
                 progress, upOrDownStatus, animationStatus, fileInfo2);
      } else {
         String body = messageOne.getMessageBody();
         List tokens;
         // The body is scanned for TokenPatterns.PATTERN matches from index 0. Each match goes
         // through UrlMatchMapper, and null results are dropped, leaving the item's token list.
         if(body != null) {
            TokenPatterns patterns = TokenPatterns.INSTANCE;
            Pattern pattern = TokenPatterns.PATTERN;
            Regex regex = new Regex(pattern);
            if(body.length() < 0) {
               String error = new StringBuilder("Start index out of bounds: ").append(0).append(", input length: ")
                     .append(body.length()).toString();
               throw new IndexOutOfBoundsException(error);
            }
            Sequence matches = regex.findAll(body, 0);
            UrlMatchMapper nextMatch = new UrlMatchMapper(body);
            tokens = SequencesKt.toList(SequencesKt.filterNotNull(SequencesKt.map(matches, nextMatch)));
         } else {
            // A null body yields an empty token list, not null.
            tokens = EmptyList.INSTANCE;
         }

         String messageId = messageOne.getMessageId();
         Participant sender = item.getParticipant();
         String senderName = sender != null ? sender.getName() : null;
         long createdTime = messageOne.getCreatedTime();
         String messageBody = messageOne.getMessageBody();
         String from = messageOne.getFrom();
         boolean pending = messageOne.isPending();
         boolean isMine = Intrinsics.areEqual(messageOne.getFrom(), topicOwnerDid);
         String formattedTime = timeFormat.format(Long.valueOf(messageOne.getCreatedTime()));
         // Text items take showDivider directly; the upload-run rules above affect only file
         // items.
         result = new MessageItem.TextMessageItem(messageId,
                       senderName, colorName, createdTime, showNamesOption,
                        pending, alignment, textSize, messageBody,
                        from, formattedTime,
                        isMine, showTimestamp, showDivider, tokens);
      }

      return result;
   }

   /**
    * A new instance for the item (create).
    */
   public final ToMessageAdapterItemsCoroutine a(MessageWithParticipant item, Continuation<?> continuation) {
      return (ToMessageAdapterItemsCoroutine) (Object) create(item, continuation);
   }

   /**
    * Runs the mapping (invokeSuspend).
    */
   public final Object u(Object result) {
      return invokeSuspend(result);
   }
}
