package responses;

import com.lannevel.android.data.dto.topic.TopicResponseDto;

import java.util.Objects;

import io.reactivex.functions.BiPredicate;

/**
 * Comparer for distinctUntilChanged over topic responses: two responses count as the same when
 * they are equal, so an identical repeat of the previous response is dropped.
 */
public final class TopicResponseCheck implements BiPredicate<TopicResponseDto<?, ?>, TopicResponseDto<?, ?>> {

    public static final TopicResponseCheck INSTANCE = new TopicResponseCheck();

    private TopicResponseCheck() {
    }

    @Override
    public boolean test(TopicResponseDto<?, ?> previous, TopicResponseDto<?, ?> current) {
        return Objects.equals(previous, current);
    }
}
