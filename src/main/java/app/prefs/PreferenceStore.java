package app.prefs;

import com.lannevel.android.data.dto.RequestIdAndMethodName;
import com.lannevel.android.model.SubscriptionDidWithKeys;

import sh.e_2;

/**
 * Stores app settings and exposes each observable flag through a paired setter and observe method.
 * Also keeps the push token, subscription DIDs by key, and numbered request ids tied to method
 * names.
 */
public interface PreferenceStore {

    e_2<Boolean> observeDidCreated();

    e_2<String> observeRedirectFallbackUrl();

    String getStoredString(String key);

    e_2<Boolean> observeRedirectFallbackEnabled();

    SubscriptionDidWithKeys getSubscriptionDid(String subscriptionDid);

    void setDidCreated(Boolean value);

    void setShowDidCreate(Boolean value);

    e_2<Boolean> observeShowOnBoarding();

    e_2<Boolean> observeShowDidCreate();

    void markOnBoardingShown();

    void setChosenPermission(Boolean value);

    e_2<Long> observeLastAllFetchedTimestamp();

    String getPushToken();

    void setOpenPendingContainer(Boolean value);

    e_2<Boolean> observeChosenPermission();

    void setPushToken(String tok);

    void setRedirectFallbackUrl(String url);

    boolean saveSubscriptionDid(String key, SubscriptionDidWithKeys did);

    void setLastAllFetchedTimestamp(Long value);

    e_2<Boolean> observeOpenPendingContainer();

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
}
