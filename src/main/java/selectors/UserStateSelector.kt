package selectors

import com.lannevel.android.data.entity.User
import io.reactivex.functions.Function

/**
 * Maps the local user to its state: true once its DID has been created.
 */
object UserStateSelector : Function<User, Boolean> {
    override fun apply(user: User): Boolean = user.isCreated
}
