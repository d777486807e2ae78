package app.message;

import io.reactivex.functions.Function;

/**
 * Result step of sending a text message; the result is handed on unchanged (the caller ignores
 * it).
 */
public final class SendResultMapper implements Function {
    public static final SendResultMapper instance = new SendResultMapper();

    @Override
    public final Object apply(Object result) {
        return result;
    }
}
