/*
 * One Predicate class backing seven shared constant instances, each choosing its test by kind, so
 * filters can reuse them without allocating. The tests check for a creation result other than
 * SUCCEED, a timer value of at least 100, a true Boolean (two identical instances), a Triple whose
 * second element is false and whose third is non-blank text, a session with both DID and user id
 * present, and a false Boolean.
 */
package app.invitation;

import android.text.TextUtils;

import com.lannevel.android.ui.connection.create.invitation.CreateInvitationViewModel;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Predicate;
import session.SessionInfo;
import kotlin.Triple;
import kotlin.text.StringsKt;

public final class InvitationPredicate implements Predicate {

    public static final InvitationPredicate notSucceeded = new InvitationPredicate(0);
    public static final InvitationPredicate timerExpired = new InvitationPredicate(1);
    public static final InvitationPredicate authenticated = new InvitationPredicate(2);
    public static final InvitationPredicate authenticatedSecond = new InvitationPredicate(3);
    public static final InvitationPredicate hasNonEmptyThird = new InvitationPredicate(4);
    public static final InvitationPredicate hasUserAndDid = new InvitationPredicate(5);
    public static final InvitationPredicate isFalse = new InvitationPredicate(6);

    /**
     * Chooses the branch in test; values 6 and above all fall to the default branch.
     */
    public final int kind;

    public InvitationPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object o) {
        switch (kind) {
            case 0:
                CreateInvitationViewModel.CreationResult creationResult = (CreateInvitationViewModel.CreationResult) o;
                Intrinsics.checkNotNullParameter(creationResult, "creationState");
                // True for every result except SUCCEED, including FAILED and USER_LIMIT.
                return (creationResult != CreateInvitationViewModel.CreationResult.SUCCEED);
            case 1:
                Long it = (Long) o;
                Intrinsics.checkNotNullParameter(it, "timer");
                // Passes at 100 or more: 99 gives false and 100 gives true.
                return (it >= 100L);
            case 2:
                Boolean isAuthenticated = (Boolean) o;
                Intrinsics.checkNotNullParameter(isAuthenticated, "isAuthenticated");
                // Unboxing a null Boolean would throw, but the check before it throws first.
                return isAuthenticated;
            case 3:
                Boolean isAuthenticated2 = (Boolean) o;
                Intrinsics.checkNotNullParameter(isAuthenticated2, "isAuthenticated");
                // Same test as kind 2, kept as a separate instance.
                return isAuthenticated2;
            case 4:
                Triple triple = (Triple) o;
                Intrinsics.checkNotNullParameter(triple, "it");
                // The third element is checked only when the second is false. Whitespace-only text
                // such as "  " counts as blank, so it fails.
                if (((Boolean) triple.getSecond()) == false) {
                    Object third = triple.getThird();
                    Intrinsics.checkNotNullExpressionValue(third, "it.third");
                    return StringsKt.isBlank((CharSequence) third) == false;
                }
                return false;
            case 5:
                SessionInfo it2 = (SessionInfo) o;
                // TextUtils.isEmpty treats null and "" the same, so a missing DID or user id
                // fails. getUser() must not return null.
                return (TextUtils.isEmpty(it2.getDid()) == false && TextUtils.isEmpty(it2.getUser().getId()) == false);
            default:
                Boolean isSubscribed = (Boolean) o;
                // Unboxing a null Boolean throws NullPointerException here; there is no null check
                // in this branch.
                return !isSubscribed;
        }
    }
}
