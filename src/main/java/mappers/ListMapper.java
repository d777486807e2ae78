package mappers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;
import kotlin.Pair;

/**
 * Pairs each picked file with the id of the message stored for it (kind 4: MessageFactory's file
 * messages), in the order of the list: the input of a topic's pendingFiles pipeline.
 */
public final class ListMapper implements Function<Object, Object> {
    public final List<File> files;
    public final int kind;

    public ListMapper(List<File> files, int kind) {
        this.files = files;
        this.kind = kind;
    }

    @Override
    public Object apply(Object messageIds) {
        List<Pair<File, String>> pairs = new ArrayList<>();
        List<?> ids = (List<?>) messageIds;
        for (int i = 0; i < files.size() && i < ids.size(); i++) {
            pairs.add(new Pair<>(files.get(i), (String) ids.get(i)));
        }
        return pairs;
    }
}
