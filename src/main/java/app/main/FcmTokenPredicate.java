/*
 * Rx filter for FCM token updates: with kind 0 an incoming token passes unless it equals the given
 * push token and that token is also the one already stored in shared preferences; every other kind
 * rejects all items.
 */
package app.main;

import com.lannevel.android.ui.main.MainViewModel;

public final class FcmTokenPredicate implements io.reactivex.functions.Predicate {
  public final int kind;
  public final Object argument;
  public final Object target;

  public FcmTokenPredicate(Object argument, Object target, int kind) {
    this.kind = kind;
    this.argument = argument;
    this.target = target;
  }

  @Override
  public final boolean test(Object item) {
    switch (this.kind) {
      case 0:
    String str = (String) this.argument;
    MainViewModel this$0 = (MainViewModel) this.target;
    String lastFetchedFcmToken = (String) item;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "$pushToken");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lastFetchedFcmToken, "lastFetchedFcmToken");
    // Example: stored a, push token a, incoming a is filtered out; incoming b, or stored c, lets
    // the item through.
    return (kotlin.jvm.internal.Intrinsics.areEqual(lastFetchedFcmToken, str)
            && (kotlin.jvm.internal.Intrinsics.areEqual(this$0.sharedPreferences.getPushToken(), str)))
        ? false
        : true;
      default:
    return false;
    }
  }
}
