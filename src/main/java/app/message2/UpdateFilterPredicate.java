/*
 * RxJava filter predicates selected by kind. Kind 0 lets a user response through only when it
 * differs from the one last stored in UserRepository. Any other kind keeps messages whose topic
 * DID differs from the main view model's current searchQuery value.
 */
package app.message2;

import com.lannevel.android.data.dto.user.UserResponseDto;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.ui.main.MainViewModel;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Predicate;

public final class UpdateFilterPredicate implements Predicate {
    public final Object owner;
    public final int kind;

    @Override
    public final boolean test(Object obj) {

        int i = kind;
        boolean result;

        switch (i) {
            case 0:

                UserRepository userRepository = (UserRepository) this.owner;
                UserResponseDto current = (UserResponseDto) obj;
                // result starts as true, so a difference at any step passes the response; it
                // becomes false only when all four checks match.
                result = true;
                Intrinsics.checkNotNullParameter(userRepository, "this$0");
                Intrinsics.checkNotNullParameter(current, "current");
                // Whole-object equality is checked first, then result, params and error
                // separately. With no stored response, areEqual(null, current) is false, so the
                // first response always passes.
                if (Intrinsics.areEqual(userRepository.lastUserResponse, current)) {

                    Object result2;
                    UserResponseDto responseDto = userRepository.lastUserResponse;

                    result2 = responseDto != null ? responseDto.getResult() : null;
                    if (Intrinsics.areEqual(result2, current.getResult())) {
                        responseDto = userRepository.lastUserResponse;

                        result2 = responseDto != null ? responseDto.getParams() : null;
                        if (Intrinsics.areEqual(result2, current.getParams())) {
                            responseDto = userRepository.lastUserResponse;

                            result2 = responseDto != null ? responseDto.getError() : null;
                            if (Intrinsics.areEqual(result2, current.getError())) {
                                result = false;
                            }
                        }
                    }
                }
                return result;

            default:

                MainViewModel mainViewModel = (MainViewModel) this.owner;
                Message message = (Message) obj;
                Intrinsics.checkNotNullParameter(mainViewModel, "this$0");
                Intrinsics.checkNotNullParameter(message, "message");
                // A message is dropped when its topic DID equals the searchQuery value, including
                // when both are null.
                return !Intrinsics.areEqual(message.getTopicDID(), (mainViewModel.searchQuery.getValue()));
        }
    }

    public UpdateFilterPredicate(Object obj, int i) {
        kind = i;
        owner = obj;
    }
}
