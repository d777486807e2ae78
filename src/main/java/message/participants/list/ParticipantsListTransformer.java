/*
 * Bundles several small stream steps for the participants list into one Function, and the mode
 * fixed at construction decides which step apply runs. The public constants cover modes 0 to 5 and
 * 7, and every mode not matched by a case, including 6 and 7, takes the default branch. The steps
 * join participant and invitation rows into the final list, turn invitations into expired rows,
 * and produce the current time, an Observable over a list or an empty Completable.
 */
package message.participants.list;

import io.reactivex.functions.Function;

import com.lannevel.android.data.entity.Invitation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.internal.operators.observable.ObservableFromIterable;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;

public final class ParticipantsListTransformer implements Function {
    public static final ParticipantsListTransformer APPEND_INVITATIONS = new ParticipantsListTransformer(0);
    public static final ParticipantsListTransformer BUILD_LIST = new ParticipantsListTransformer(1);
    public static final ParticipantsListTransformer SELECT_STATUS = new ParticipantsListTransformer(2);
    public static final ParticipantsListTransformer CURRENT_TIME = new ParticipantsListTransformer(3);
    public static final ParticipantsListTransformer TO_EXPIRED_ITEMS = new ParticipantsListTransformer(4);
    public static final ParticipantsListTransformer FROM_ITERABLE = new ParticipantsListTransformer(5);
    public static final ParticipantsListTransformer COMPLETE_ON_ERROR = new ParticipantsListTransformer(7);
    public final int mode;

    @Override
    public final Object apply(Object o) {
        switch (mode) {
            case 0:
                {
                    Pair pair = (Pair) o;
                    List participants = (List) pair.getFirst();
                    List invitations = (List) pair.getSecond();
                    // Places separator "1" and then the invitations after the participants, so [A,
                    // B] and [I] become [A, B, separator 1, I]. CollectionsKt.plus returns new
                    // lists each time.
                    return CollectionsKt.plus(CollectionsKt.plus(participants, new ParticipantsListItem.ParticipantIdItem(1L)),
                            invitations);
                }
            case 1:
                {
                    Triple triple = (Triple) o;
                    List leading = (List) triple.getFirst();
                    List expired = (List) triple.getSecond();
                    Triple nested = (Triple) triple.getThird();
                    List participants = (List) nested.getFirst();
                    List trailing = (List) nested.getSecond();
                    List list;
                    // The flag in the nested triple picks the layout. True gives leading rows,
                    // expired rows, separator "2", participants, trailing rows and the footer;
                    // with leading [D], expired [E], participants [P] and trailing [T], that is
                    // [D, E, 2, P, T, footer]. False gives only separator "3" and the
                    // participants, [3, P], and drops the other lists and the footer.
                    if ((Boolean) nested.getThird()) {
                        List withSeparator = CollectionsKt.plus(CollectionsKt.plus(leading, expired),
                                new ParticipantsListItem.ParticipantIdItem(2L));
                        list = CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(withSeparator, participants), trailing),
                                CollectionsKt.listOf(ParticipantsListItem.ParticipantsFooterItem.INSTANCE));
                    } else {
                        List separator = CollectionsKt.listOf(new ParticipantsListItem.ParticipantIdItem(3L));
                        list = CollectionsKt.plus(separator, participants);
                    }
                    return list;
                }
            case 2:
                {
                    Boolean flag = (Boolean) o;
                    // Maps the flag to a code: true gives 6 and false gives 2. A null flag fails
                    // on unboxing.
                    return flag.booleanValue() ? 6 : 2;
                }
            case 3:
                // Ignores its input and returns System.currentTimeMillis(), boxed as a Long.
                return System.currentTimeMillis();
            case 4:
                {
                    Iterable iterable = (List) o;
                    // Pre-sizes the result to the input's size when the input is a Collection, and
                    // to 10 otherwise.
                    int size = CollectionsKt.collectionSizeOrDefault(iterable, 10);
                    ArrayList list = new ArrayList<>(size);
                    for (Invitation invitation : (Iterable<Invitation>) iterable) {
                        String invitationName = invitation.getInvitationName();
                        // The row name falls back to the invitation code and then to "Anonymous",
                        // so it is never null. For example, a null name with code "X7" gives "X7".
                        if (invitationName == null) {
                            invitationName = invitation.getInvitationCode();
                            if (invitationName == null) {
                                invitationName = "Anonymous";
                            }
                        }
                        Long invitationId = invitation.getInvitationId();
                        Long invitationCodeExpirationDate = invitation.getInvitationCodeExpirationDate();
                        // The row's createdTime slot receives the invitation code's expiration
                        // date.
                        list.add(new ParticipantsListItem.ExpiredInvitationItem(invitationName, invitationId,
                                invitationCodeExpirationDate));
                    }
                    return list;
                }
            case 5:
                {
                    List list = (List) o;
                    // A null list fails here with a NullPointerException reading "source is null",
                    // before any Observable exists. Otherwise the Observable emits each element in
                    // list order and then completes.
                    Objects.requireNonNull(list, "source is null");
                    return new ObservableFromIterable<>(list);
                }
            default:
                // Ignores the input; the returned Completable completes as soon as it is
                // subscribed.
                return CompletableEmpty.INSTANCE;
        }
    }

    public ParticipantsListTransformer(int mode) {
        this.mode = mode;
    }
}
