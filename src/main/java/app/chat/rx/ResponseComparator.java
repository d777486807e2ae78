/*
 * RxJava BiPredicate that returns true when two consecutive responses count as the same. Kind 0
 * handles message responses, and any other kind handles user responses. Two shared instances are
 * created once, and USER_CHANGE_CHECK is the same object as USER_INSTANCE, not a separate
 * comparer.
 */
package app.chat.rx;

import io.reactivex.functions.BiPredicate;
import kotlin.jvm.internal.Intrinsics;

import com.lannevel.android.data.dto.message.MessageResponseDto;
import com.lannevel.android.data.dto.user.UserResponseDto;

public final class ResponseComparator implements BiPredicate {
    public static final ResponseComparator MESSAGE_INSTANCE = new ResponseComparator(0);
    public static final ResponseComparator USER_INSTANCE = new ResponseComparator(1);
    /**
     * The comparer UserJwtHolder applies to the broker's user responses.
     */
    public static final ResponseComparator USER_CHANGE_CHECK = USER_INSTANCE;
    // 0 compares message responses, anything else user responses.
    public final int kind;

    public ResponseComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                MessageResponseDto prev = (MessageResponseDto) obj;
                MessageResponseDto next = (MessageResponseDto) obj2;
                Intrinsics.checkNotNullParameter(prev, "prev");
                Intrinsics.checkNotNullParameter(next, "current");
                // A pair counts as the same only if equals holds on the whole objects and result,
                // params and error are each equal too. areEqual treats two nulls as equal. The
                // field checks run only after the whole-object check succeeds, in the order
                // written.
                return Intrinsics.areEqual(prev, next) && Intrinsics.areEqual(prev.getResult(), next.getResult()) && Intrinsics.areEqual(prev.getParams(), next.getParams()) && Intrinsics.areEqual(prev.getError(), next.getError());
            }
            default: {
                UserResponseDto prev2 = (UserResponseDto) obj;
                UserResponseDto curr = (UserResponseDto) obj2;
                Intrinsics.checkNotNullParameter(prev2, "prev");
                Intrinsics.checkNotNullParameter(curr, "current");
                // Applies the same four-step rule to user responses. The if/return form gives the
                // same boolean as the message branch.
                if (Intrinsics.areEqual(prev2, curr) && Intrinsics.areEqual(prev2.getResult(), curr.getResult()) && Intrinsics.areEqual(prev2.getParams(), curr.getParams()) && Intrinsics.areEqual(prev2.getError(), curr.getError())) {
                    return true;
                }
                return false;
            }
        }
    }
}
