package repository;

import java.io.File;

import io.reactivex.functions.Function;

/**
 * Maps the media folder of the topic to the file named by value inside it (used to save an image
 * of the topic). kind does not change the body.
 */
public final class TopicValueMapper implements Function {
    public final String value;
    public final int kind;

    public TopicValueMapper(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object folderPath) {
        return new File((String) folderPath, value);
    }
}
