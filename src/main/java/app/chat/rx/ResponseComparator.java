package app.chat.rx;

import com.lannevel.android.data.dto.message.MessageResponseDto;
import com.lannevel.android.data.dto.user.UserResponseDto;

public final class ResponseComparator implements xh.c_2 {
    /**
     * MESSAGE_INSTANCE uses kind 0 and USER_INSTANCE uses kind 1. Any kind other than 0 also
     * compares user responses.
     */
    public static final ResponseComparator MESSAGE_INSTANCE = new ResponseComparator(0);
    public static final ResponseComparator USER_INSTANCE = new ResponseComparator(1);
    // 0 compares message responses, anything else user responses.
    public final int kind;

    public ResponseComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean a(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                MessageResponseDto prev = (MessageResponseDto) obj;
                MessageResponseDto next = (MessageResponseDto) obj2;
                sg.h_2.q(prev, "prev");
                sg.h_2.q(next, "current");
                // True only when all four comparisons hold. The first one that fails skips the
                // rest.
                return sg.h_2.j(prev, next) && sg.h_2.j(prev.getResult(), next.getResult()) && sg.h_2.j(prev.getParams(), next.getParams()) && sg.h_2.j(prev.getError(), next.getError());
            }
            default: {
                UserResponseDto prev2 = (UserResponseDto) obj;
                UserResponseDto curr = (UserResponseDto) obj2;
                sg.h_2.q(prev2, "prev");
                sg.h_2.q(curr, "current");
                // This is the same four-part check as the message case, applied to user responses.
                if (sg.h_2.j(prev2, curr) && sg.h_2.j(prev2.getResult(), curr.getResult()) && sg.h_2.j(prev2.getParams(), curr.getParams()) && sg.h_2.j(prev2.getError(), curr.getError())) {
                    return true;
                }
                return false;
            }
        }
    }
}
