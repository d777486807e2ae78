package app.events;

import androidx.appcompat.widget.y0_2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.LinkedHashMap;

import mg.j_2;
import mg.m_2;

/**
 * Maps a source event to the data it carries, or to nothing. Some mappers build on other
 * mappers, like {@link DataEventMapper}, which reads the messages of {@link MessageEventMapper}.
 */
public abstract class EventMapper<T> {

    public abstract sh.i_2<T> map(mg.b_2 event);

    public static final TypeUtils typeUtils = new TypeUtils();

    /**
     * Pass through mapper, for when you want to use all events.
     */
    public static final class PassThroughMapper extends EventMapper<Object> {

        public static final PassThroughMapper INSTANCE = new PassThroughMapper();

        @Override
        public sh.i_2<Object> map(mg.b_2 event) {
            sg.h_2.q(event, "event");
            return sh.i_2.i(event);
        }
    }

    /**
     * Filters the source event for the one with the correlating type.
     */
    public static final class TypedEventMapper<E extends mg.b_2> extends EventMapper<E> {
        public final Class<E> eventClass;

        public TypedEventMapper(final Class<E> eventClass) {
            this.eventClass = eventClass;
        }

        @Override
        public sh.i_2<E> map(mg.b_2 event) {
            sg.h_2.q(event, "event");
            // Events of any other class give ei.d_2.a instead of a value.
            if (eventClass.isInstance(event)) {
                return sh.i_2.i((E) event);
            } else {
                return (sh.i_2<E>) (sh.i_2) ei.d_2.a;
            }
        }
    }

    /**
     * Maps action events to the value they carry.
     */
    public static final class ActionEventMapper extends EventMapper<mg.c_2.a_2> {

        public static final ActionEventMapper INSTANCE = new ActionEventMapper();

        /**
         * The raw Class cast is needed because a class literal cannot carry the wildcard type
         * argument.
         */
        public static final TypedEventMapper<mg.b_2.a_2.a_3<?>> typedMapper = new TypedEventMapper<>(
                (Class) mg.b_2.a_2.a_3.class
        );

        @Override
        public sh.i_2<mg.c_2.a_2> map(mg.b_2 event) {
            sg.h_2.q(event, "event");
            return typedMapper.map(event)
                    .j(ActionExtractor.INSTANCE);
        }
    }

    /**
     * Maps load events to the value they carry.
     */
    public static final class LoadEventMapper extends EventMapper<j_2> {

        public static final LoadEventMapper INSTANCE = new LoadEventMapper();

        public static final TypedEventMapper<mg.b_2.c_2<?>> typedMapper = new TypedEventMapper<>(
                (Class) mg.b_2.c_2.class
        );

        @Override
        public sh.i_2<j_2> map(mg.b_2 event) {
            sg.h_2.q(event, "event");
            return typedMapper.map(event).j(LoadExtractor.INSTANCE);
        }
    }

    /**
     * Maps message events to the value they carry.
     */
    public static final class MessageEventMapper extends EventMapper<m_2.a_2> {

        public static final MessageEventMapper INSTANCE = new MessageEventMapper();

        public static final TypedEventMapper<mg.b_2.d_2.a_2<?>> typedMapper = new TypedEventMapper<>(
                (Class) mg.b_2.d_2.a_2.class
        );

        @Override
        public sh.i_2<m_2.a_2> map(mg.b_2 event) {
            sg.h_2.q(event, "event");
            return typedMapper.map(event)
                    .j(MessageExtractor.INSTANCE);
        }
    }

    /**
     * Transforms all data messages from the incoming events, wrapping a failure of the source
     * as an error result.
     */
    public static final class DataEventMapper<T> extends EventMapper<mg.a_2<T>> {

        public final MessageEventMapper loadMapper;
        public final mg.e_2<T> source;

        public DataEventMapper(mg.e_2<T> source) {
            this.source = source;
            this.loadMapper = MessageEventMapper.INSTANCE;
        }

        @Override
        public sh.i_2<mg.a_2<T>> map(mg.b_2 event) {
            sg.h_2.q(event, "event");
            // Order matters: the filter keeps only m_2.a_2.e_2 messages, so the cast in apply
            // below always holds.
            return loadMapper.map(event)
                    .f(DataEventPredicate.INSTANCE)
                    .j(new xh.f_2() {

                        @Override
                        public final Object apply(Object obj) {
                            m_2.a_2 it = (m_2.a_2) obj;
                            sg.h_2.q(it, "it");
                            return DataEventMapper.this.sourceResult(((m_2.a_2.e_2) it).a);
                        }

                    });
        }

        private mg.a_2<T> sourceResult(mg.d_2 source) {
            mg.a_2<T> result;
            // Any Throwable from the source, errors included, becomes an a_3 result instead of
            // escaping from map.
            try {
                result = new mg.a_2.b_2<>(this.source.b(source));
            } catch (Throwable error) {
                result = new mg.a_2.a_3<>(error);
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
        public sh.i_2<T> map(mg.b_2 event) {
            sg.h_2.q(event, "event");
            // a_3 failure results are dropped here; only b_2 results pass and are unwrapped to
            // their value.
            return source.map(event)
                    .f(SuccessPredicate.INSTANCE)
                    .j(SuccessExtractor.INSTANCE);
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
                throw new IllegalArgumentException(y0_2.b("Index ", 0, " not in range [0,").append(types.length).append(") for ").append(source).toString());
            Type type = types[0];
            if (type instanceof WildcardType) {
                // A wildcard such as "? extends Number" gives Number; only its first upper bound
                // is used.
                type = ((WildcardType) type).getUpperBounds()[0];
            }
            sg.h_2.p(type, "Utils.getParameterUpperBound(index, this)");

            return type;
        }
    }

    /**
     * Holds an owner together with a map of entries.
     */
    public static final class EventCache {

        public final b_2 owner;
        /**
         * A LinkedHashMap, so iteration follows the order entries were first put in.
         */
        public final LinkedHashMap entries = new LinkedHashMap();

        public EventCache(b_2 owner) {
            this.owner = owner;
        }
    }
}
