package app.chat.rx;

import com.lannevel.android.data.dto.topic.SuccessResult;
import com.lannevel.android.data.dto.topic.TopicResponseDto;

import io.reactivex.functions.Function;

/**
 * remove_invitation reply to its outcome: TRUE for an error-free SuccessResult whose flag is set.
 */
public final class ResponseMapper implements Function<TopicResponseDto, Boolean> {
    public static final ResponseMapper INSTANCE = new ResponseMapper();

    @Override
    public final Boolean apply(TopicResponseDto response) {
        Object result = response.getResult();
        return response.getError() == null && result instanceof SuccessResult && ((SuccessResult) result).getSuccess();
    }
}
