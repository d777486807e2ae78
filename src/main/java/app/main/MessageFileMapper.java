/*
 * Rx mapping function with two modes chosen by key. Kind 0 reports whether the list of connection
 * items has one whose topic id equals value and whose status is "connected". Any other kind builds
 * a media gallery from messages: it keeps messages whose internal file is media, turns them into
 * MediaFile entries, and pairs that list with the position of the message whose id equals value,
 * or -1.
 */
package app.main;

import com.lannevel.android.data.entity.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.connections.ConnectionListItem;
import app.media.MediaFile;
import app.util3.MediaFileUtil;
import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class MessageFileMapper implements Function {

    public final int key;
    public final String value;

    public MessageFileMapper(String value, int kind) {
        this.key = kind;
        this.value = value;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.key) {
            case 0:
        String name = (String) this.value;
        Iterable nodes = (List) obj;
        Intrinsics.checkNotNullParameter(name, "$topicDid");
        Intrinsics.checkNotNullParameter(nodes, "topicItems");
        Object element = null;
        Iterator iterator = nodes.iterator();
        while (iterator.hasNext()) {
            Object candidate = iterator.next();
            // Each item is cast to Connection, so a list holding other item types throws here.
            ConnectionListItem.Connection connection = (ConnectionListItem.Connection)
                    candidate;
            // Search stops at the first match; the result is true when any item matches, wherever
            // it sits.
            if (Intrinsics.areEqual(connection.topicDid, name)
                    && (Intrinsics.areEqual(connection.status, "connected"))) {
                element = candidate;
                break;
            }
        }
        return element != null;
      default:
        String of = (String) this.value;
        Iterable messages = (List) obj;
        Intrinsics.checkNotNullParameter(of, "$selectedMessageId");
        Intrinsics.checkNotNullParameter(messages, "messages");
        ArrayList arrayList = new ArrayList();
        Iterator iterator1 = messages.iterator();
        while (iterator1.hasNext()) {
            Message message = (Message) iterator1.next();
            // Messages without an internal file path are skipped before any File is created.
            if (message.getInternalFilePath() != null) {
                File tempFile = new File(message.getInternalFilePath());
                boolean media = MediaFileUtil.isMedia(tempFile);
                Pair pair = null;
                if (media) {
                    String name2 = tempFile.getName();
                    Intrinsics.checkNotNullExpressionValue(name2, "tempFile.name");
                    String internalFilePath = message.getInternalFilePath();
                    String messageBody = message.getMessageBody();
                    if (messageBody == null) {
                        // A null body becomes an empty caption so the MediaFile never receives
                        // null text.
                        messageBody = "";
                    }
                    MediaFile mediaFile = new MediaFile(0L, name2, internalFilePath, messageBody);
                    String messageId = message.getMessageId();
                    pair = new Pair<>(mediaFile, messageId);
                }
                if (pair != null) arrayList.add(pair);
            }
        }
        List files = arrayList;
        // Presized from the filtered list; the first element of each pair becomes the gallery
        // list, in the same order.
        Collection assigned = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(files, 10));
        Iterator it = files.iterator();
        while (it.hasNext()) {
            assigned.add(((MediaFile) ((Pair) it.next()).getFirst()));
        }
        List mediaFiles = (List) assigned;
        int i = 0;
        Integer indexToStartFrom;
        Iterator iterator2 = files.iterator();
        // The index counts only kept media messages, not the full message list. Example: messages
        // [no file, imageA, videoB] with value equal to videoB's id give two files and index 1; an
        // unmatched id gives -1.
        do {
            if (iterator2.hasNext()) {
                Object element2 = iterator2.next();
                if (Intrinsics.areEqual((String) ((Pair) element2).getSecond(), of)) {
                    indexToStartFrom = Integer.valueOf(i);
                    break;
                }
                i++;
            } else {
                indexToStartFrom = -1;
                break;
            }
        } while (true);
        return new Pair<>(mediaFiles, indexToStartFrom);
        }
    }
}
