package mapper;

import java.util.Collection;

import io.reactivex.functions.Function;

/**
 * Maps the topic's current-upload list to "can upload": TRUE while no upload runs.
 */
public final class ConnectionMapper implements Function<Object, Boolean> {
    public static final ConnectionMapper INSTANCE = new ConnectionMapper();

    @Override
    public final Boolean apply(Object currentUploads) {
        return currentUploads == null || ((Collection) currentUploads).isEmpty();
    }
}
