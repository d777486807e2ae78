/*
 * Decides whether a date header goes between two adjacent message items. invoke copies the shared
 * formatter into a fresh instance, sets its previous and current items, and runs invokeSuspend at
 * once; that method never suspends. The result is a DateItem holding the current item's formatted
 * time, or null when no header is needed. A header is produced for a timed first item, or for two
 * timed items whose formatted dates differ. Two chat messages where either one is pending never
 * get a header between them.
 */
package app.message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/* compiled from: MessageViewModel.kt */
@DebugMetadata(c = "com.lannevel.android.ui.message.MessageViewModel$toMessageAdapterItems$2", f = "MessageViewModel.kt", l = {}, m = "invokeSuspend")
public final class DateSeparatorMapper extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    // Both items are set only on the per-call copy made in invoke, and invokeSuspend reads them
    // from there; previous is null for the first item.
    public MessageItem current;
    public MessageItem previous;
    // The formatter sets how fine the grouping is: two times count as the same date exactly when
    // they format to equal strings.
    public final SimpleDateFormat $dateFormat;

    public DateSeparatorMapper(SimpleDateFormat simpleDateFormat, Continuation<? super DateSeparatorMapper> continuation) {
        super(3, (Continuation) continuation);
        this.$dateFormat = simpleDateFormat;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The third argument is the continuation. Building a new instance per call leaves this
        // instance's item fields untouched.
        DateSeparatorMapper dateSeparatorMapper = new DateSeparatorMapper(this.$dateFormat, (Continuation) obj3);
        dateSeparatorMapper.previous = (MessageItem) obj;
        dateSeparatorMapper.current = (MessageItem) obj2;
        return dateSeparatorMapper.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MessageItem messageItem = this.previous;
        MessageItem messageItem2 = this.current;
        // With no previous item, a timed first item always gets a header, so the list opens with
        // its date.
        if (messageItem == null && (messageItem2 instanceof MessageItem.Timed)) {
            SimpleDateFormat simpleDateFormat = this.$dateFormat;
            String format = simpleDateFormat.format(new Date(((MessageItem.Timed) messageItem2).getCreatedTime()));
            return new MessageItem.DateItem(format);
        }
        MessageItem.DateItem dateItem = null;
        // If either side is not Timed, including a null previous with a non-timed current,
        // dateItem stays null.
        if ((messageItem instanceof MessageItem.Timed) && (messageItem2 instanceof MessageItem.Timed)) {
            // No date header next to a pending chat message
            if ((messageItem instanceof MessageItem.ChatMessage) && (messageItem2 instanceof MessageItem.ChatMessage)
                    && (((MessageItem.ChatMessage) messageItem).isPending() || ((MessageItem.ChatMessage) messageItem2).isPending())) {
                return null;
            }
            String currentDateText = this.$dateFormat.format(new Date(((MessageItem.Timed) messageItem2).getCreatedTime()));
            // Example: previous formats to text A and current to text B. If A equals B, null is
            // returned; otherwise the header carries B, the current item's date.
            if (!Objects.equals(currentDateText, this.$dateFormat.format(new Date(((MessageItem.Timed) messageItem).getCreatedTime())))) {
                dateItem = new MessageItem.DateItem(currentDateText);
            }
        }
        return dateItem;
    }
}
