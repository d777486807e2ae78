/*
 * Holds seven shared RxJava predicates, picked by an integer variant, for filtering connection and
 * invitation streams. They pass result enums other than SUCCEED, timer counts of at least 100,
 * non-blank links, link events that carry a code, and true authorization flags. Each test casts
 * the value to the type its variant expects and throws if the value is null.
 */
package app.ui.connection;

import com.lannevel.android.ui.connection.connect.ConnectConnectionViewModel;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationViewModel;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Predicate;

public final  class  ConnectStatePredicate   implements  Predicate {
    /**
     * The shared instances hold no state beyond the variant, so one instance can serve any number
     * of streams at once.
     */
    public static final ConnectStatePredicate notSucceeded = new ConnectStatePredicate(0);
    public static final ConnectStatePredicate timerElapsed = new ConnectStatePredicate(1);
    public static final ConnectStatePredicate timerExpired = new ConnectStatePredicate(2);
    public static final ConnectStatePredicate createNotSucceeded = new ConnectStatePredicate(3);
    public static final ConnectStatePredicate linkNotBlank = new ConnectStatePredicate(4);
    public static final ConnectStatePredicate linkIsCode = new ConnectStatePredicate(5);
    public static final ConnectStatePredicate authorized = new ConnectStatePredicate(6);

    public final int variant;

    public ConnectStatePredicate(int variant) {
        this.variant = variant;
    }

    @Override
    public final  boolean test(Object value) {
        switch (variant) {
            case 0: {
                ConnectConnectionViewModel.ConnectionResult state = (ConnectConnectionViewModel.ConnectionResult) value;
                Intrinsics.checkNotNullParameter(state, "connectionState");
                return state != ConnectConnectionViewModel.ConnectionResult.SUCCEED;
            }
            case 1: {
                Long timer = (Long) value;
                Intrinsics.checkNotNullParameter(timer, "timer");
                // A timer value of 99 fails and 100 passes; variants 1 and 2 apply the same
                // threshold.
                return timer.longValue() >= 100L;
            }
            case 2: {
                Long timer = (Long) value;
                Intrinsics.checkNotNullParameter(timer, "timer");
                return timer.longValue() >= 100L;
            }
            case 3: {
                CreateInvitationViewModel.CreationResult state = (CreateInvitationViewModel.CreationResult) value;
                Intrinsics.checkNotNullParameter(state, "state");
                return state != CreateInvitationViewModel.CreationResult.SUCCEED;
            }
            case 4: {
                String link = (String) value;
                Intrinsics.checkNotNullParameter(link, "link");
                // isBlank treats an empty or whitespace-only link as blank, so both "" and "  "
                // are filtered out.
                return !kotlin.text.StringsKt.isBlank(link);
            }
            case 5: {
                links.LinkEvent link = (links.LinkEvent) value;
                Intrinsics.checkNotNullParameter(link, "link");
                // Only the WithCode subtype of LinkEvent passes; every other event is filtered
                // out.
                return link instanceof links.LinkEvent.WithCode;
            }
            // Any variant of 6 or above lands here and expects a Boolean; a false flag is filtered
            // out.
            default: {
                Boolean isAuthorized = (Boolean) value;
                Intrinsics.checkNotNullParameter(isAuthorized, "isAuthorized");
                return isAuthorized;
            }
        }
    }
}
