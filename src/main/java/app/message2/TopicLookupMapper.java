/*
 * Supplies three RxJava mapping functions over a MessageRepository, chosen by mode. Mode 0 turns
 * an error into a Single of the first last-all-fetched timestamp, emitted only after an error
 * action has run. Mode 1 turns a topic ID into a Completable that fails when the topic is missing.
 * Any other mode looks up the next key for a topic ID. Each mode returns a reactive source without
 * subscribing to it.
 */
package app.message2;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.Objects;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmptySingle;
import io.reactivex.internal.operators.single.SingleDelayWithCompletable;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;

public final class TopicLookupMapper implements Function {
    public final int mode;
    public final MessageRepository owner;

    public TopicLookupMapper(MessageRepository owner, int mode) {
        this.mode = mode;

        this.owner = owner;
    }

    @Override
    public final Object apply(Object value) {
        final int mode = this.mode;
        switch (mode) {
            case 0: {

                final MessageRepository owner = this.owner;

                final Throwable throwable = (Throwable) value;

                Intrinsics.checkNotNullParameter(owner, "this$0");

                Intrinsics.checkNotNullParameter(throwable, "e");

                final TopicErrorAction errorAction = new TopicErrorAction(throwable, 0);

                final CompletableFromCallable errorComplete = new CompletableFromCallable(errorAction);

                final Single withErrorHandler = owner.sharedPreferences.observeLastAllFetchedTimestamp().firstOrError();

                // SingleDelayWithCompletable subscribes to the error action first and only then to
                // the timestamp Single, so the timestamp is read after the action completes. If
                // the action fails, that failure is emitted instead. If the timestamp stream ends
                // without a value, firstOrError signals NoSuchElementException.
                return new SingleDelayWithCompletable<>

                        (withErrorHandler, errorComplete);
            }

            case 1: {

                final MessageRepository owner = this.owner;

                final String topicDid = (String) value;

                Objects.requireNonNull(owner);

                Intrinsics.checkNotNullParameter(topicDid, "topicDid");

                final Maybe topic = owner.topicDao.observeById(topicDid);

                final String errMsg = "cannot find topic topicDid: " + topicDid;

                final Single search = Single.error(new java.lang.IllegalStateException(errMsg));

                Objects.requireNonNull(topic);

                // An empty Maybe switches to the error Single, so an unknown ID such as "t1" fails
                // with "cannot find topic topicDid: t1" and TopicStateMapper never runs.
                final MaybeSwitchIfEmptySingle topicOrError = new MaybeSwitchIfEmptySingle<>(topic, search);

                final Function mapAction = new TopicStateMapper(owner, 0);

                return new SingleFlatMapCompletable<>(topicOrError, mapAction);
            }

            default: {

                final MessageRepository owner = this.owner;

                final String topicDid = (String) value;

                Objects.requireNonNull(owner);

                Intrinsics.checkNotNullParameter(topicDid, "topicDid");

                // Every mode other than 0 and 1 lands here and performs this lookup.
                return owner.nextKeyDao.findByTopicDid(topicDid);
            }
        }
    }
}
