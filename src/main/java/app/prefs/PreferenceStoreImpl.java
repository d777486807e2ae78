/*
 * Keeps app settings in a static SharedPreferences and mirrors the observed ones into static
 * BehaviorProcessor fields, so callers read the latest value and later changes as Flowables.
 * Setters write with apply and, for most keys, push the new value to its processor directly.
 * updateFromPreferences re-reads one key and pushes it, for start-up loading through resetValue
 * and for change callbacks through PreferenceChangeListener. Request ids come from a counter held
 * in latestRequestId and persisted as latest_request_id, and each issued id is stored with its
 * method name so a response id can be mapped back.
 */
package app.prefs;

import android.content.SharedPreferences;

import com.lannevel.android.data.dto.RequestIdAndMethodName;
import com.lannevel.android.data.dto.RequestIdAndMethodNameKt;
import com.lannevel.android.model.SubscriptionDidWithKeys;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import app.util3.JsonConfig;

import com.google.gson.Gson;

import io.reactivex.processors.BehaviorProcessor;

import io.reactivex.Flowable;

import kotlin.collections.SetsKt;

public final class PreferenceStoreImpl implements PreferenceStore {
    public static final PreferenceStoreImpl instance = new PreferenceStoreImpl();
    /** The same instance as instance. */
    public static final PreferenceStoreImpl INSTANCE = instance;
    /**
     * Every method dereferences this without a check, so it must be set before the first call; it
     * is shared by all instances.
     */
    public static SharedPreferences sharedPreferences;
    /**
     * Holds the last issued id; it has no value until latest_request_id is loaded or an id is
     * issued, and nextRequestId then starts from zero.
     */
    public static final BehaviorProcessor<AtomicLong> latestRequestId = BehaviorProcessor.create();
    /**
     * Fed only by updateFromPreferences for the current_page_index key; no setter here pushes to
     * it.
     */
    public static final BehaviorProcessor<Integer> currentPageIndex = BehaviorProcessor.create();
    /**
     * Like the processors below, it replays its latest value to new subscribers, and its observe
     * method adds distinctUntilChanged so a value pushed both by a setter and by a change callback
     * reaches a subscriber once.
     */
    public static final BehaviorProcessor<Boolean> didCreated = BehaviorProcessor.create();
    public static final BehaviorProcessor<Boolean> showDidCreate = BehaviorProcessor.create();
    public static final BehaviorProcessor<Boolean> showOnBoarding = BehaviorProcessor.create();
    public static final BehaviorProcessor<Boolean> openPendingContainer = BehaviorProcessor.create();
    public static final BehaviorProcessor<Boolean> redirectFallbackEnabled = BehaviorProcessor.create();
    public static final BehaviorProcessor<String> redirectFallbackUrl = BehaviorProcessor.create();
    public static final BehaviorProcessor<Long> lastAllFetchedTimestamp = BehaviorProcessor.create();
    public static final BehaviorProcessor<Boolean> chosenPermission = BehaviorProcessor.create();

    /**
     * Issues a new id, then rewrites the stored set with it; synchronized so two callers on this
     * instance cannot both read the old set and lose one another's entry. For example, with a
     * latest id of 41 and methodName m, it stores the string form of (42, m) and returns 42.
     */
    @Override
    public final synchronized long createRequestId(String methodName) {
        RequestIdAndMethodName requestIdAndMethodName = new RequestIdAndMethodName(nextRequestId(), methodName);
        // Entries are stored in RequestIdAndMethodName's string form and must stay parseable by
        // toRequestIdAndMethodName. An older entry with the same id is replaced by the new one.
        Set<String> kept = new LinkedHashSet<String>();
        // A fresh set is built rather than changing the one SharedPreferences returned, which
        // Android documents must not be modified; entries that fail to parse are kept as they are.
        for (String entry : getStoredRequestIds()) {
            RequestIdAndMethodName stored = RequestIdAndMethodNameKt.toRequestIdAndMethodName(entry);
            if (stored == null || stored.getRequestId() != requestIdAndMethodName.getRequestId()) {
                kept.add(entry);
            }
        }
        // plus returns a new set with the kept entries and the new one, so the stored set grows by
        // one unless an entry with the same id was dropped.
        Set<String> requestIds = SetsKt.plus(kept, requestIdAndMethodName.toString());
        SharedPreferences pref = sharedPreferences;
        SharedPreferences.Editor edit = pref.edit();
        edit.putStringSet("request_ids_and_method_names", requestIds);
        edit.apply();
        return requestIdAndMethodName.getRequestId();
    }

    // Request ids wrap around to 1 after 10000.
    public final long nextRequestId() {
        // incrementAndGet also changes the AtomicLong held by the processor before a new one
        // replaces it; the counter is read from the processor, not from the stored preference.
        BehaviorProcessor<AtomicLong> behaviorSubject = latestRequestId;
        AtomicLong atomicLong = behaviorSubject.getValue();
        AtomicLong atomicLong2 = atomicLong == null ? new AtomicLong(0L) : atomicLong;
        long latestId = atomicLong2.incrementAndGet();
        // For example, a latest id of 9999 gives 10000, and 10000 gives 1. Ids stay in 1..10000,
        // so a new entry replaces an old one that has the same id.
        long nextId = latestId > 10000 ? 1L : latestId;
        SharedPreferences pref = sharedPreferences;
        SharedPreferences.Editor edit = pref.edit();
        edit.putLong("latest_request_id", nextId);
        AtomicLong atomicLong3 = new AtomicLong(nextId);
        // The processor is updated at once so the next call sees this id even before apply has
        // written it.
        behaviorSubject.onNext(atomicLong3);
        edit.apply();
        return nextId;
    }

    /**
     * Each observe method returns its processor with repeats removed; a subscriber gets nothing
     * until the processor has a first value from a setter or updateFromPreferences.
     */
    @Override
    public final Flowable<Boolean> observeDidCreated() {
        return didCreated.distinctUntilChanged();
    }

    @Override
    public final Flowable<String> observeRedirectFallbackUrl() {
        return redirectFallbackUrl.distinctUntilChanged();
    }

    @Override
    public final String getStoredString(String key) {
        // Returns null when key has no stored string.
        SharedPreferences pref = sharedPreferences;
        return pref.getString(key, null);
    }

    @Override
    public final Flowable<Boolean> observeRedirectFallbackEnabled() {
        return redirectFallbackEnabled.distinctUntilChanged();
    }

    /**
     * Reads the JSON stored under the key named by subscriptionDid and converts it with the shared
     * Gson; a missing key gives a null string, and Gson returns null for it.
     */
    @Override
    public final SubscriptionDidWithKeys getSubscriptionDid(String subscriptionDid) {
        Gson gson = JsonConfig.json;
        SharedPreferences pref = sharedPreferences;
        return gson.fromJson(pref.getString(subscriptionDid, null), SubscriptionDidWithKeys.class);
    }

    /**
     * Pushes and stores a non-null value; null removes the key without pushing, so a change
     * callback for the key then reads the default false.
     */
    @Override
    public final void setDidCreated(Boolean value) {
        final String key = "is_did_created";
        SharedPreferences pref = sharedPreferences;
        SharedPreferences.Editor edit = pref.edit();
        if (value != null) {
            didCreated.onNext(value);
            edit.putBoolean(key, value.booleanValue());
        } else {
            edit.remove(key);
        }
        edit.apply();
    }

    /**
     * Same pattern as setDidCreated, for is_show_did_create.
     */
    @Override
    public final void setShowDidCreate(Boolean value) {
        final String key = "is_show_did_create";
        SharedPreferences pref = sharedPreferences;
        SharedPreferences.Editor edit = pref.edit();
        if (value != null) {
            showDidCreate.onNext(value);
            edit.putBoolean(key, value.booleanValue());
        } else {
            edit.remove(key);
        }
        edit.apply();
    }

    @Override
    public final Flowable<Boolean> observeShowOnBoarding() {
        return showOnBoarding.distinctUntilChanged();
    }

    /**
     * Always stores and pushes true; no method here writes false to this key.
     */
    @Override
    public final void markOnBoardingShown() {
        final String key = "is_show_ob_boarding";
        final boolean value = true;
        SharedPreferences pref = sharedPreferences;
        SharedPreferences.Editor edit = pref.edit();
        Boolean value2 = true;
        if (value2 != null) {
            showOnBoarding.onNext(value2);
            edit.putBoolean(key, value);
        } else {
            edit.remove(key);
        }
        edit.apply();
    }

    @Override
    public final Flowable<Boolean> observeShowDidCreate() {
        return showDidCreate.distinctUntilChanged();
    }

    /**
     * Same pattern as setDidCreated, for is_chosen_permission.
     */
    @Override
    public final void setChosenPermission(Boolean value) {
        final String key = "is_chosen_permission";
        SharedPreferences pref = sharedPreferences;
        SharedPreferences.Editor edit = pref.edit();
        if (value != null) {
            chosenPermission.onNext(value);
            edit.putBoolean(key, value.booleanValue());
        } else {
            edit.remove(key);
        }
        edit.apply();
    }

    @Override
    public final Flowable<Long> observeLastAllFetchedTimestamp() {
        return lastAllFetchedTimestamp.distinctUntilChanged();
    }

    @Override
    public final String getPushToken() {
        SharedPreferences pref = sharedPreferences;
        String string = pref.getString("push_token", "");
        // Gives an empty string, never null, when no token is stored.
        return string == null ? "" : string;
    }

    /**
     * Same pattern as setDidCreated, but after a removal a change callback reads the default true,
     * so the container counts as open.
     */
    @Override
    public final void setOpenPendingContainer(Boolean value) {
        final String key = "is_open_pending_container";
        SharedPreferences pref = sharedPreferences;
        SharedPreferences.Editor edit = pref.edit();
        if (value != null) {
            openPendingContainer.onNext(value);
            edit.putBoolean(key, value.booleanValue());
        } else {
            edit.remove(key);
        }
        edit.apply();
    }

    /**
     * Stores the token without pushing anything; no processor tracks it, and updateFromPreferences
     * ignores push_token.
     */
    @Override
    public final void setPushToken(String token) {
        final String key = "push_token";
        SharedPreferences pref = sharedPreferences;
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(key, token);
        edit.apply();
    }

    @Override
    public final void setRedirectFallbackUrl(String url) {
        final String key = "redirect_fallback_url";
        String value = url;
        SharedPreferences pref = sharedPreferences;
        SharedPreferences.Editor edit = pref.edit();
        // The field is updated only for a non-null url.
        if (url != null) {
            redirectFallbackUrl.onNext(url);
        }
        // Storing null removes the key in SharedPreferences, so a change callback for it then
        // pushes the built-in default address from updateFromPreferences.
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * Writes did as JSON under key; a null key writes nothing, and the result is true either way
     * because apply reports no outcome.
     */
    @Override
    public final boolean saveSubscriptionDid(String key, SubscriptionDidWithKeys did) {
        SharedPreferences pref = sharedPreferences;
        SharedPreferences.Editor edit = pref.edit();
        if (key != null) {
            edit.putString(key, JsonConfig.json.toJson(did));
        }
        edit.apply();
        return true;
    }

    /**
     * Unlike the Boolean setters, there is no removal branch: the value is pushed and stored as a
     * long.
     */
    @Override
    public final void setLastAllFetchedTimestamp(Long value) {
        final String key = "last_all_fetched_from_timestamp";
        SharedPreferences pref = sharedPreferences;
        SharedPreferences.Editor edit = pref.edit();
        lastAllFetchedTimestamp.onNext(value);
        edit.putLong(key, value.longValue());
        edit.apply();
    }

    @Override
    public final Flowable<Boolean> observeOpenPendingContainer() {
        return openPendingContainer.distinctUntilChanged();
    }

    /**
     * Same pattern as setDidCreated, for is_redirect_fallback_url, which holds the enabled flag
     * rather than the address.
     */
    @Override
    public final void setRedirectFallbackEnabled(Boolean value) {
        final String key = "is_redirect_fallback_url";
        SharedPreferences pref = sharedPreferences;
        SharedPreferences.Editor edit = pref.edit();
        if (value != null) {
            redirectFallbackEnabled.onNext(value);
            edit.putBoolean(key, value.booleanValue());
        } else {
            edit.remove(key);
        }
        edit.apply();
    }

    @Override
    public final Flowable<Boolean> observeChosenPermission() {
        return chosenPermission.distinctUntilChanged();
    }

    @Override
    public final RequestIdAndMethodName findRequestIdAndMethodName(long requestId) {
        // Parses every stored entry first, dropping any that do not parse, then scans the list in
        // set order for the first with requestId.
        Set<String> storedRequestIds = getStoredRequestIds();
        ArrayList<RequestIdAndMethodName> destination = new ArrayList<>();
        Iterator<String> iterator = storedRequestIds.iterator();

        while (iterator.hasNext()) {
            RequestIdAndMethodName requestIdAndMethodName = RequestIdAndMethodNameKt.toRequestIdAndMethodName(iterator.next());
            if (requestIdAndMethodName != null) {
                destination.add(requestIdAndMethodName);
            }
        }

        Iterator<RequestIdAndMethodName> iterator2 = destination.iterator();
        Object next;
        while (true) {
            if (iterator2.hasNext()) {
                next = iterator2.next();
                // Each id has at most one stored entry, so this returns that match, or null if
                // none matches. Unparseable entries were already skipped.
                if (((RequestIdAndMethodName) next).getRequestId() == requestId) {
                    break;
                }
            } else {
                next = null;
                break;
            }
        }
        return (RequestIdAndMethodName) next;
    }

    /**
     * Same as saveSubscriptionDid for a plain string: a null key writes nothing and true is
     * returned.
     */
    @Override
    public final boolean saveString(String key, String value) {
        SharedPreferences pref = sharedPreferences;
        SharedPreferences.Editor edit = pref.edit();
        if (key != null) {
            edit.putString(key, value);
        }
        edit.apply();
        return true;
    }

    // Pushes a changed preference value to the matching subject.
    public final void updateFromPreferences(SharedPreferences sharedPreferences, String key) {
        // Each case reads the key with its own default, so a removed key yields false, 0 or the
        // default address, except is_open_pending_container, which yields true. Keys outside the
        // list, such as push_token or request_ids_and_method_names, are ignored.
        switch (key) {
            case "is_show_ob_boarding": {
                boolean value = sharedPreferences.getBoolean(key, false);
                showOnBoarding.onNext(value);
                return;
            }
            case "is_redirect_fallback_url": {
                boolean value = sharedPreferences.getBoolean(key, false);
                redirectFallbackEnabled.onNext(value);
                return;
            }
            case "is_did_created": {
                boolean value = sharedPreferences.getBoolean(key, false);
                didCreated.onNext(value);
                return;
            }
            case "current_page_index": {
                int index = sharedPreferences.getInt(key, 0);
                currentPageIndex.onNext(index);
                return;
            }
            case "redirect_fallback_url": {
                // This default applies when the key is absent, for example after
                // setRedirectFallbackUrl(null).
                String string = sharedPreferences.getString(key, "https://downloads.example/android/production-release-1.0.4.apk");
                redirectFallbackUrl.onNext(string);
                return;
            }
            case "is_show_did_create": {
                boolean value = sharedPreferences.getBoolean(key, false);
                showDidCreate.onNext(value);
                return;
            }
            case "is_chosen_permission": {
                boolean value = sharedPreferences.getBoolean(key, false);
                chosenPermission.onNext(value);
                return;
            }
            case "last_all_fetched_from_timestamp": {
                long timestamp = sharedPreferences.getLong(key, 0L);
                lastAllFetchedTimestamp.onNext(timestamp);
                return;
            }
            case "latest_request_id": {
                long requestId = sharedPreferences.getLong(key, 0L);
                // A new AtomicLong is wrapped around the stored id, so nextRequestId continues
                // from it; for a stored 10000 the next id is 1.
                latestRequestId.onNext(new AtomicLong(requestId));
                return;
            }
            case "is_open_pending_container": {
                boolean value = sharedPreferences.getBoolean(key, true);
                openPendingContainer.onNext(value);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Returns the stored entries, or a new empty set when none exist; callers must copy before
     * changing it, as createRequestId does.
     */
    public final Set<String> getStoredRequestIds() {
        Set<String> emptySet;
        SharedPreferences pref = sharedPreferences;
        Set<String> stringSet = pref.getStringSet("request_ids_and_method_names", new LinkedHashSet<String>());
        if (stringSet == null) {
            emptySet = new LinkedHashSet<String>();
        } else {
            emptySet = stringSet;
        }
        return emptySet;
    }

    /**
     * Loads the stored value of key into its subject; the application calls it for each observed key
     * at start.
     */
    public final void resetValue(SharedPreferences sharedPreferences, String key) {
        // Only delegates, so it has the same defaults and ignores the same keys as
        // updateFromPreferences.
        updateFromPreferences(sharedPreferences, key);
    }
}
