package app.events;

import com.tinder.scarlet.Deserialization;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.LinkedHashMap;

import com.tinder.scarlet.Event;
import com.tinder.scarlet.Lifecycle;
import com.tinder.scarlet.Message;
import com.tinder.scarlet.MessageAdapter;
import com.tinder.scarlet.State;
import com.tinder.scarlet.WebSocket;
import com.tinder.scarlet.internal.servicemethod.MessageAdapterResolver;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Maps a source event to the data it carries, or to nothing. Some mappers build on other
 * mappers, like {@link DataEventMapper}, which reads the messages of {@link MessageEventMapper}.
 */
public abstract class EventMapper<T> {

    public abstract Maybe<T> map(Event event);

    public static final TypeUtils typeUtils = new TypeUtils();

    /**
     * Pass through mapper, for when you want to use all events.
     */
    public static final class PassThroughMapper extends EventMapper<Object> {

        public static final PassThroughMapper INSTANCE = new PassThroughMapper();

        @Override
        public Maybe<Object> map(Event event) {
            Intrinsics.checkNotNullParameter(event, "event");
            return Maybe.just(event);
        }
    }

    /**
     * Filters the source event for the one with the correlating type.
     */
    public static final class TypedEventMapper<E extends Event> extends EventMapper<E> {
        public final Class<E> eventClass;

        public TypedEventMapper(final Class<E> eventClass) {
            this.eventClass = eventClass;
        }

        @Override
        public Maybe<E> map(Event event) {
            Intrinsics.checkNotNullParameter(event, "event");
            // Events of any other class give Maybe.empty() instead of a value.
            if (eventClass.isInstance(event)) {
                return Maybe.just((E) event);
            } else {
                return Maybe.empty();
            }
        }
    }

    /**
     * Maps action events to the value they carry.
     */
    public static final class ActionEventMapper extends EventMapper<Lifecycle.State> {

        public static final ActionEventMapper INSTANCE = new ActionEventMapper();

        /**
         * The raw Class cast is needed because a class literal cannot carry the wildcard type
         * argument.
         */
        public static final TypedEventMapper<Event.OnLifecycle.StateChange<?>> typedMapper = new TypedEventMapper<>(
                (Class) Event.OnLifecycle.StateChange.class
        );

        @Override
        public Maybe<Lifecycle.State> map(Event event) {
            Intrinsics.checkNotNullParameter(event, "event");
            return typedMapper.map(event)
                    .map(ActionExtractor.INSTANCE);
        }
    }

    /**
     * Maps load events to the value they carry.
     */
    public static final class LoadEventMapper extends EventMapper<State> {

        public static final LoadEventMapper INSTANCE = new LoadEventMapper();

        public static final TypedEventMapper<Event.OnStateChange<?>> typedMapper = new TypedEventMapper<>(
                (Class) Event.OnStateChange.class
        );

        @Override
        public Maybe<State> map(Event event) {
            Intrinsics.checkNotNullParameter(event, "event");
            return typedMapper.map(event).map(LoadExtractor.INSTANCE);
        }
    }

    /**
     * Maps message events to the value they carry.
     */
    public static final class MessageEventMapper extends EventMapper<WebSocket.Event> {

        public static final MessageEventMapper INSTANCE = new MessageEventMapper();

        public static final TypedEventMapper<Event.OnWebSocket.Event<?>> typedMapper = new TypedEventMapper<>(
                (Class) Event.OnWebSocket.Event.class
        );

        @Override
        public Maybe<WebSocket.Event> map(Event event) {
            Intrinsics.checkNotNullParameter(event, "event");
            return typedMapper.map(event)
                    .map(MessageExtractor.INSTANCE);
        }
    }

    /**
     * Transforms all data messages from the incoming events, wrapping a failure of the source
     * as an error result.
     */
    public static final class DataEventMapper<T> extends EventMapper<Deserialization<T>> {

        public final MessageEventMapper loadMapper;
        public final MessageAdapter<T> source;

        public DataEventMapper(MessageAdapter<T> source) {
            this.source = source;
            this.loadMapper = MessageEventMapper.INSTANCE;
        }

        @Override
        public Maybe<Deserialization<T>> map(Event event) {
            Intrinsics.checkNotNullParameter(event, "event");
            // Order matters: the filter keeps only WebSocket.Event.OnMessageReceived messages, so
            // the cast in apply below always holds.
            return loadMapper.map(event)
                    .filter(DataEventPredicate.INSTANCE)
                    .map(new Function() {

                        @Override
                        public final Object apply(Object obj) {
                            WebSocket.Event it = (WebSocket.Event) obj;
                            Intrinsics.checkNotNullParameter(it, "it");
                            return DataEventMapper.this.sourceResult(((WebSocket.Event.OnMessageReceived) it).getMessage());
                        }

                    });
        }

        private Deserialization<T> sourceResult(Message source) {
            Deserialization<T> result;
            // Any Throwable from the source, errors included, becomes a Deserialization.Error
            // result instead of escaping from map.
            try {
                result = new Deserialization.Success<>(this.source.fromMessage(source));
            } catch (Throwable error) {
                result = new Deserialization.Error<>(error);
            }
            return result;
        }
    }

    /**
     * Maps the success events of the parent mapper.
     */
    public static final class SuccessEventMapper<T> extends EventMapper<T> {

        public final DataEventMapper<T> source;

        public SuccessEventMapper(DataEventMapper<T> source) {
            this.source = source;
        }

        @Override
        public Maybe<T> map(Event event) {
            Intrinsics.checkNotNullParameter(event, "event");
            // Deserialization.Error failure results are dropped here; only Deserialization.Success
            // results pass and are unwrapped to their value.
            return source.map(event)
                    .filter(SuccessPredicate.INSTANCE)
                    .map(SuccessExtractor.INSTANCE);
        }
    }

    public static final class TypeUtils {

        /**
         * Returns the first type argument, or its upper bound when it is a wildcard.
         */
        public static final Type getParameterUpperBound(ParameterizedType source) {
            final Type[] types = source.getActualTypeArguments();
            // Only the argument at index 0 is read, so a type with no arguments is rejected with
            // its count.
            if (types.length <= 0)
                throw new IllegalArgumentException(new StringBuilder("Index ").append(0).append(" not in range [0,").append(types.length).append(") for ").append(source).toString());
            Type type = types[0];
            if (type instanceof WildcardType) {
                // A wildcard such as "? extends Number" gives Number; only its first upper bound
                // is used.
                type = ((WildcardType) type).getUpperBounds()[0];
            }
            Intrinsics.checkNotNullExpressionValue(type, "Utils.getParameterUpperBound(index, this)");

            return type;
        }
    }

    /**
     * Holds an owner together with a map of entries.
     */
    public static final class EventCache {

        public final MessageAdapterResolver owner;
        /**
         * A LinkedHashMap, so iteration follows the order entries were first put in.
         */
        public final LinkedHashMap entries = new LinkedHashMap();

        public EventCache(MessageAdapterResolver owner) {
            this.owner = owner;
        }
    }
}
