package app.message2;

import app.chat.rx.DispatchingMapper;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto$ThickContent;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Maybe;
import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.Objects;
import io.reactivex.internal.operators.maybe.MaybeFlatMapCompletable;

/**
 * Mode selects the behaviour and the type of target. Both are cast without checks, so a mismatched
 * pair fails with ClassCastException.
 */
public final class CampaignEventHandler implements Consumer {
    public final int mode;
    public final Object target;

    @Override
    public final void accept(Object p0) {
        switch (mode) {
            case 0: {
                // Mode 0 ignores the error itself and only runs the failure callback.
                final Function0 onFailure = (Function0) target;
                final Throwable error = (Throwable) p0;
                Intrinsics.checkNotNullParameter(onFailure, "$onFailure");
                onFailure.invoke();
                return;
            }
            case 1: {
                final id.e_2 displayHolder = (id.e_2) target;
                final wd.o_2 bundle = (wd.o_2) p0;
                final FirebaseInAppMessagingDisplay display = displayHolder.e;
                // If no display is registered, the bundle is dropped without any signal.
                if (display != null) {
                    final wd.h_2 message = bundle.a;
                    final sd.j_2 settings = displayHolder.a;
                    final String trigger = bundle.b;
                    // The settings fields are copied into a new object for each message, together
                    // with that message and its trigger.
                    display.displayMessage(message, new sd.q_2(settings.a, settings.b, settings.c, settings.d, settings.f, settings.g, settings.h, message, trigger));
                }
                return;
            }
            case 2: {
                ((sd.e_2) target).d = (FetchEligibleCampaignsResponse) p0;
                return;
            }
            case 3: {
                ((da.j_2) target).b(p0);
                return;
            }
            case 4: {
                final sd.v_2 impressionStore = (sd.v_2) target;
                final CampaignImpressionList impressionList = (CampaignImpressionList) p0;
                final CampaignImpressionList emptyList = sd.v_2.c;
                Objects.requireNonNull(impressionStore);
                // The received list replaces whatever impressions were held before.
                impressionStore.b = Maybe.just(impressionList);
                return;
            }
            default: {
                final sd.z_2 streamManager = (sd.z_2) target;
                final FetchEligibleCampaignsResponse response = (FetchEligibleCampaignsResponse) p0;
                final sd.v_2 impressionStore = streamManager.g;
                Objects.requireNonNull(impressionStore);
                // A HashSet keeps each campaign id once, even if the response lists a campaign
                // twice.
                final HashSet campaignIds = new HashSet<>();
                for (CampaignProto$ThickContent content : response.getMessagesList()) {
                    // Any payload case other than vanilla is read as experimental.
                    campaignIds.add(content.getPayloadCase().equals(CampaignProto$ThickContent.c_2.VANILLA_PAYLOAD)
                            ? content.getVanillaPayload().getCampaignId()
                            : content.getExperimentalPayload().getCampaignId());
                }
                e2.a_2.P(android.support.v4.media.c_2.b("Potential impressions to clear: ").append(campaignIds.toString())
                        .toString());
                // The stored impressions and the id set both go to the mapper, so only ids from
                // this response are considered for clearing.
                final Maybe impressions = impressionStore.a().b(sd.v_2.c);
                final DispatchingMapper mapper = new DispatchingMapper(impressionStore, campaignIds, 8);
                new MaybeFlatMapCompletable<>(impressions, mapper).l();
                return;
            }
        }
    }
    
    public CampaignEventHandler(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }
}
