/*
 * A Kotlin predicate that returns true when the first element of a Pair equals the target topic
 * id, using null-safe equality.
 */
package app.message;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TopicMatchPredicate extends Lambda implements Function1 {
    public final String targetTopic;

    @java.lang.Override
    public final java.lang.Object invoke(java.lang.Object mediaRefArg) {
        Pair mediaRef = (Pair) mediaRefArg;
        // A first element that is not a String throws ClassCastException, while a null first
        // element matches only a null topic.
        return Boolean.valueOf(Intrinsics.areEqual((String) mediaRef.getFirst(), this.targetTopic));
    }

    public TopicMatchPredicate(String topicDid) {
        super(1);
        targetTopic = topicDid;
    }
}
