package app.prefs;

import com.lannevel.android.data.dto.RequestIdAndMethodName;
import com.lannevel.android.model.SubscriptionDidWithKeys;

import io.reactivex.Flowable;

/**
 * Stores app settings and exposes each observable flag through a paired setter and observe method.
 * Also keeps the push token, subscription DIDs by key, and numbered request ids tied to method
 * names.
 */
public interface PreferenceStore {

    Flowable<Boolean> observeDidCreated();

    Flowable<String> observeRedirectFallbackUrl();

    String getStoredString(String key);

    Flowable<Boolean> observeRedirectFallbackEnabled();

    SubscriptionDidWithKeys getSubscriptionDid(String subscriptionDid);

    void setDidCreated(Boolean value);

    void setShowDidCreate(Boolean value);

    Flowable<Boolean> observeShowOnBoarding();

    Flowable<Boolean> observeShowDidCreate();

    void markOnBoardingShown();

    void setChosenPermission(Boolean value);

    Flowable<Long> observeLastAllFetchedTimestamp();

    String getPushToken();

    void setOpenPendingContainer(Boolean value);

    Flowable<Boolean> observeChosenPermission();

    void setPushToken(String tok);

    void setRedirectFallbackUrl(String url);

    boolean saveSubscriptionDid(String key, SubscriptionDidWithKeys did);

    void setLastAllFetchedTimestamp(Long value);

    Flowable<Boolean> observeOpenPendingContainer();

    void setRedirectFallbackEnabled(Boolean value);

    /**
     * Returns null when no stored entry carries this id.
     */
    RequestIdAndMethodName findRequestIdAndMethodName(long requestId);

    /**
     * Returns the new id after recording it together with methodName.
     */
    long createRequestId(String methodName);

    boolean saveString(String key, String value);

    /**
     * The next request id for methodName; same as createRequestId.
     */
    default long next(String methodName) {
        return createRequestId(methodName);
    }

    /**
     * Opens or closes the pending connections container; same as setOpenPendingContainer.
     */
    default void setVisible(boolean visible) {
        setOpenPendingContainer(visible);
    }

    /**
     * Whether the DID has been created (observeDidCreated), under the name the DID screens use.
     */
    default Flowable<Boolean> observe() {
        return observeDidCreated();
    }

    /**
     * The next request id for methodName; same as createRequestId.
     */
    default long nextId(String methodName) {
        return createRequestId(methodName);
    }

    /**
     * The next request id for methodName; same as createRequestId.
     */
    default long generate(String methodName) {
        return createRequestId(methodName);
    }
}
