/*
 * RxJava predicate that passes a response when its id equals the captured request id. Kind 0 casts
 * to MessageResponseDto, and kinds 1 to 3 cast to TopicResponseDto. Any other kind throws
 * IllegalArgumentException from test instead of returning false, so a wrong kind surfaces on the
 * first element.
 */
package app.chat.rx;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

import com.lannevel.android.data.dto.message.MessageResponseDto;
import com.lannevel.android.data.dto.topic.TopicResponseDto;

public final class TriggerMatcher implements Predicate {
    // Selects which input type this instance filters.
    public final int kind;
    /**
     * The request's id; a response matches only when its getId() equals this string.
     */
    public final String requestId;

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0: {
                String requestId = this.requestId;
                MessageResponseDto response = (MessageResponseDto) obj;
                Intrinsics.checkNotNullParameter(requestId, "$requestId");
                Intrinsics.checkNotNullParameter(response, "response");
                // areEqual compares by equals and is null-safe, so a response with a null id
                // yields false.
                return Intrinsics.areEqual(response.getId(), requestId);
            }
            case 1: {
                String requestId2 = this.requestId;
                TopicResponseDto response2 = (TopicResponseDto) obj;
                Intrinsics.checkNotNullParameter(requestId2, "$requestId");
                Intrinsics.checkNotNullParameter(response2, "response");
                // Kinds 1, 2 and 3 behave the same: each casts to TopicResponseDto and compares
                // ids.
                return Intrinsics.areEqual(response2.getId(), requestId2);
            }
            case 2: {
                String requestId3 = this.requestId;
                TopicResponseDto response3 = (TopicResponseDto) obj;
                Intrinsics.checkNotNullParameter(requestId3, "$requestId");
                Intrinsics.checkNotNullParameter(response3, "response");
                return Intrinsics.areEqual(response3.getId(), requestId3);
            }
            case 3: {
                String requestId4 = this.requestId;
                TopicResponseDto response4 = (TopicResponseDto) obj;
                Intrinsics.checkNotNullParameter(requestId4, "$requestId");
                Intrinsics.checkNotNullParameter(response4, "response");
                return Intrinsics.areEqual(response4.getId(), requestId4);
            }
            default: {
                // In this branch the request id serves only to build the exception message.
                String requestId5 = this.requestId;
                // Kinds above 3 compared campaign content of Firebase In-App Messaging, which the
                // app does not include; no caller passes such a kind.
                throw new IllegalArgumentException("unsupported kind " + this.kind + " for " + requestId5);
            }
        }
    }

    /**
     * The constructor accepts any kind. An unsupported value is caught only when test runs.
     */
    public TriggerMatcher(String requestId, int kind) {
        this.kind = kind;
        this.requestId = requestId;
    }
}
