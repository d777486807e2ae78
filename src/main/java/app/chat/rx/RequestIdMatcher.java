package app.chat.rx;

import com.lannevel.android.data.dto.file.FileResponseDto;
import com.lannevel.android.data.dto.message.MessageResponseDto;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.data.dto.user.UserResponseDto;

/**
 * kind picks the response type obj is cast to. A response of any other type throws
 * ClassCastException instead of returning false.
 */
public final class RequestIdMatcher implements xh.h_2 {
    // Selects which response type this instance filters.
    public final int kind;
    public final String requestId;

    @Override
    public final boolean a(Object obj) {
        // Kinds 2 and 3 are identical and both read a TopicResponseDto. Every value above 3 reads
        // a UserResponseDto. Only the cast differs between cases, so a new response type needs its
        // own case.
        switch (this.kind) {
            case 0: {
                String requestId = this.requestId;
                FileResponseDto response = (FileResponseDto) obj;
                sg.h_2.q(requestId, "$requestId");
                sg.h_2.q(response, "response");
                return sg.h_2.j(response.getId(), requestId);
            }
            case 1: {
                String requestId2 = this.requestId;
                MessageResponseDto response2 = (MessageResponseDto) obj;
                sg.h_2.q(requestId2, "$requestId");
                sg.h_2.q(response2, "response");
                return sg.h_2.j(response2.getId(), requestId2);
            }
            case 2: {
                String requestId3 = this.requestId;
                TopicResponseDto response3 = (TopicResponseDto) obj;
                sg.h_2.q(requestId3, "$requestId");
                sg.h_2.q(response3, "response");
                return sg.h_2.j(response3.getId(), requestId3);
            }
            case 3: {
                String requestId4 = this.requestId;
                TopicResponseDto response4 = (TopicResponseDto) obj;
                sg.h_2.q(requestId4, "$requestId");
                sg.h_2.q(response4, "response");
                return sg.h_2.j(response4.getId(), requestId4);
            }
            default: {
                String requestId5 = this.requestId;
                UserResponseDto response5 = (UserResponseDto) obj;
                sg.h_2.q(requestId5, "$requestId");
                sg.h_2.q(response5, "response");
                return sg.h_2.j(response5.getId(), requestId5);
            }
        }
    }

    public RequestIdMatcher(String requestId, int kind) {
        this.kind = kind;
        this.requestId = requestId;
    }
}
