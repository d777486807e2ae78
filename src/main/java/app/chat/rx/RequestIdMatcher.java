/*
 * RxJava predicate that lets a response through only when its id equals the request id it was
 * built with, which ties a reply on a shared stream back to one request. kind chooses the cast:
 * FileResponseDto for 0, MessageResponseDto for 1, TopicResponseDto for 2 and 3, and
 * UserResponseDto for any other value. Each branch then runs the same null-safe id comparison.
 */
package app.chat.rx;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

import com.lannevel.android.data.dto.file.FileResponseDto;
import com.lannevel.android.data.dto.message.MessageResponseDto;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.data.dto.user.UserResponseDto;

public final class RequestIdMatcher implements Predicate {
    // Selects which response type this instance filters.
    public final int kind;
    /**
     * The string compared against each response's getId(); it must equal the id that was sent with
     * the request.
     */
    public final String requestId;

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0: {
                String requestId = this.requestId;
                FileResponseDto response = (FileResponseDto) obj;
                Intrinsics.checkNotNullParameter(requestId, "$requestId");
                Intrinsics.checkNotNullParameter(response, "response");
                // A null response id returns false rather than throwing. A null requestId or null
                // response throws at the checks above.
                return Intrinsics.areEqual(response.getId(), requestId);
            }
            case 1: {
                String requestId2 = this.requestId;
                MessageResponseDto response2 = (MessageResponseDto) obj;
                Intrinsics.checkNotNullParameter(requestId2, "$requestId");
                Intrinsics.checkNotNullParameter(response2, "response");
                return Intrinsics.areEqual(response2.getId(), requestId2);
            }
            case 2: {
                String requestId3 = this.requestId;
                TopicResponseDto response3 = (TopicResponseDto) obj;
                Intrinsics.checkNotNullParameter(requestId3, "$requestId");
                Intrinsics.checkNotNullParameter(response3, "response");
                // Kinds 2 and 3 behave identically; both cast to TopicResponseDto.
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
                String requestId5 = this.requestId;
                UserResponseDto response5 = (UserResponseDto) obj;
                Intrinsics.checkNotNullParameter(requestId5, "$requestId");
                Intrinsics.checkNotNullParameter(response5, "response");
                return Intrinsics.areEqual(response5.getId(), requestId5);
            }
        }
    }

    /**
     * No check is made that kind suits the stream. A mismatch shows up as a ClassCastException
     * inside test.
     */
    public RequestIdMatcher(String requestId, int kind) {
        this.kind = kind;
        this.requestId = requestId;
    }
}
