/*
 * Maps each emitted value according to kind. Kinds 0 and 1 pair the response with the stored
 * string, in opposite orders. Any other kind searches a connection list for the entry whose
 * topicDid equals the string and reports whether that entry is connected.
 */
package app.chat.rx;

import com.lannevel.android.data.dto.topic.TopicResponseDto;

import app.connections.ConnectionListItem;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ConnectionMapper implements Function {
    public final int kind;
    public final String value;

    @Override
    public final Object apply(Object it) {
        switch (this.kind) {
            case 0: {
                String invitationDid = this.value;
                TopicResponseDto response = (TopicResponseDto) it;
                return new Pair<>(invitationDid, response);
            }
            case 1: {
                String inviterSubDid = this.value;
                TopicResponseDto response = (TopicResponseDto) it;
                // The response comes first here, while kind 0 puts the stored string first.
                return new Pair<>(response, inviterSubDid);
            }
            default: {
                String topicDid = this.value;
                Iterable connections = (List) it;
                ArrayList matchingConnections = new ArrayList<>();
                // Items that are not Connection entries are dropped before the search, so the cast
                // inside the loop below cannot fail.
                for (Object element : connections) {
                    if (element instanceof ConnectionListItem.Connection) {
                        matchingConnections.add(element);
                    }
                }
                Iterator iterator = matchingConnections.iterator();
                Object found;
                // Stops at the first Connection whose topicDid matches; if none matches, found
                // ends as null.
                while (true) {
                    if (!iterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = iterator.next();
                    if (Intrinsics.areEqual(((ConnectionListItem.Connection) found).topicDid, topicDid)) {
                        break;
                    }
                }
                ConnectionListItem.Connection connection = (ConnectionListItem.Connection) found;
                // Returns a Boolean, false when no connection matched or its status is anything
                // but "connected" (null included); a match with status "connected" yields true.
                return Intrinsics.areEqual(connection != null ? connection.status : null, "connected");
            }
        }
    }

    public ConnectionMapper(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }
}
