package app.chat.rx;

import com.lannevel.android.data.dto.message.MessageResponseDto;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.google.firebase.inappmessaging.CommonTypesProto$TriggeringCondition;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto$ThickContent;

/**
 * In the default branch, requestId holds a trigger or event name that is compared against campaign
 * triggering conditions.
 */
public final class TriggerMatcher implements xh.h_2 {
    // Selects which input type this instance filters.
    public final int kind;
    public final String requestId;

    @Override
    public final boolean a(Object obj) {
        // Kind 0 reads a MessageResponseDto and kinds 1 to 3 identically read a TopicResponseDto.
        // Any value above 3 reads campaign content.
        switch (this.kind) {
            case 0: {
                String requestId = this.requestId;
                MessageResponseDto response = (MessageResponseDto) obj;
                sg.h_2.q(requestId, "$requestId");
                sg.h_2.q(response, "response");
                return sg.h_2.j(response.getId(), requestId);
            }
            case 1: {
                String requestId2 = this.requestId;
                TopicResponseDto response2 = (TopicResponseDto) obj;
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
                CampaignProto$ThickContent content = (CampaignProto$ThickContent) obj;
                // Test campaigns always match the foreground trigger.
                if (!requestId5.equals("ON_FOREGROUND") || !content.getIsTestCampaign()) {
                    // A condition matches when its trigger's string form or its event name equals
                    // the captured string. The first match returns true and ends the scan.
                    for (CommonTypesProto$TriggeringCondition triggeringCondition : content.getTriggeringConditionsList()) {
                        if (!triggeringCondition.getFiamTrigger().toString().equals(requestId5) && !triggeringCondition.getEvent().getName().equals(requestId5)) {
                            continue;
                        }
                        e2.a_2.P(String.format("The event %s is contained in the list of triggers", requestId5));
                        return true;
                    }
                    // An empty condition list never matches here. Only the test-campaign
                    // foreground shortcut above returns true without a condition.
                    return false;
                }
                return true;
            }
        }
    }

    public TriggerMatcher(String requestId, int kind) {
        this.kind = kind;
        this.requestId = requestId;
    }
}
