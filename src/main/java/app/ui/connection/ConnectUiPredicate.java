/*
 * Supplies eight shared RxJava predicates, selected by variant, for UI streams of the connection
 * and main screens. They test connection results against SUCCEED, timer counts against 100, and
 * Boolean authorization flags in both directions. Two of them test Pair values: one needs a
 * non-empty list together with a true flag, the other a first element equal to false. Values are
 * cast to the type the variant expects, so a stream of another type fails with ClassCastException.
 */
package app.ui.connection;

import com.lannevel.android.ui.connection.connect.ConnectConnectionViewModel;
import com.lannevel.android.ui.main.MainActivity;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import io.reactivex.functions.Predicate;

public final  class ConnectUiPredicate   implements  Predicate {
    public static final ConnectUiPredicate notSucceeded = new ConnectUiPredicate(0);
    public static final ConnectUiPredicate timerElapsed = new ConnectUiPredicate(1);
    public static final ConnectUiPredicate authorizedFlag = new ConnectUiPredicate(2);
    public static final ConnectUiPredicate readyToUpload = new ConnectUiPredicate(3);
    public static final ConnectUiPredicate authorizedFirst = new ConnectUiPredicate(4);
    public static final ConnectUiPredicate authorizedSecond = new ConnectUiPredicate(5);
    public static final ConnectUiPredicate authorizedPair = new ConnectUiPredicate(6);
    public static final ConnectUiPredicate notAuthorized = new ConnectUiPredicate(7);

    public final int variant;

    public ConnectUiPredicate(int variant) {
        this.variant = variant;
    }

    @Override
    public final  boolean test(Object value) {
        // Only variant 3 reads this; it stays false unless both of that variant's conditions hold.
        boolean result = false;
        switch (variant) {
            case 0: {
                ConnectConnectionViewModel.ConnectionResult state = (ConnectConnectionViewModel.ConnectionResult) value;
                Intrinsics.checkNotNullParameter(state, "connectionState");
                return state != ConnectConnectionViewModel.ConnectionResult.SUCCEED;
            }
            case 1: {
                Long timer = (Long) value;
                Intrinsics.checkNotNullParameter(timer, "timer");
                // As in the other timer predicate, 99 fails and 100 passes.
                return timer.longValue() >= 100L;
            }
            case 2: {
                Boolean flag = (Boolean) value;
                int code = MainActivity.DefaultFlag;
                Intrinsics.checkNotNullParameter(flag, "it");
                return flag;
            }
            case 3: {
                Pair pair = (Pair) value;
                Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                // The pair's first element is read as a list and its second as the upload flag.
                Collection ready = (List) pair.getFirst();
                Boolean canUpload = (Boolean) pair.getSecond();
                Intrinsics.checkNotNullExpressionValue(ready, "ready");
                // For example, ([a], true) passes while ([], true) and ([a], false) fail; an empty
                // list never reaches the flag check, so a null flag is only caught when the list
                // has items.
                if (!ready.isEmpty()) {
                    Intrinsics.checkNotNullExpressionValue(canUpload, "canUpload");
                    if (canUpload) {
                        result = true;
                    }
                }
                return result;
            }
            case 4: {
                Boolean isAuthorized = (Boolean) value;
                Intrinsics.checkNotNullParameter(isAuthorized, "isAuthorized");
                return isAuthorized;
            }
            case 5: {
                Boolean isAuthorized = (Boolean) value;
                Intrinsics.checkNotNullParameter(isAuthorized, "isAuthorized");
                return isAuthorized;
            }
            case 6: {
                Pair pair = (Pair) value;
                Intrinsics.checkNotNullParameter(pair, "it");
                // areEqual does not throw on null, so a null first element simply fails the test,
                // as does Boolean.TRUE.
                return Intrinsics.areEqual(pair.getFirst(), Boolean.FALSE);
            }
            default:
                // Variants 7 and above negate the flag; no null check runs first, so unboxing a
                // null value throws NullPointerException.
                return !(Boolean) value;
        }
    }
}
