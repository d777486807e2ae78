package app.message2;

import android.text.TextUtils;

import com.lannevel.android.data.dto.user.UserResponseDto;
import com.lannevel.android.ui.connection.connect.ConnectConnectionViewModel;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationViewModel;
import com.lannevel.android.ui.message.MessageFragment;
import com.google.firebase.inappmessaging.CommonTypesProto$TriggeringCondition;
import com.google.firebase.inappmessaging.internal.RateLimitProto$RateLimit;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto$ThickContent;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import app.rx.RxUtils;
import app.ui.connection.ConnectAuthFunction;
import app.ui.connection.ConnectErrorConsumer;
import sg.Intrinsics;

import java.util.HashSet;
import java.util.Objects;

/**
 * One consumer serves several streams. kind selects the branch, and owner must be of the type that
 * branch casts it to.
 */
public final class ResultConsumer implements xh.d_2 {
    public final Object owner;
    public final int kind;

    @Override
    public final void e(Object obj) {
        switch (kind) {
            case 0:
                UserRepository userRepository = (UserRepository) owner;
                UserResponseDto response = (UserResponseDto) obj;
                Intrinsics.q(userRepository, "this$0");
                // The stored response is what UpdateFilterPredicate kind 0 compares incoming
                // responses against.
                userRepository.lastUserResponse = response;
                return;
            case 1:
                ConnectConnectionViewModel connectViewModel = (ConnectConnectionViewModel) owner;
                ConnectConnectionViewModel.ConnectionState state = (ConnectConnectionViewModel.ConnectionState) obj;
                Intrinsics.q(connectViewModel, "this$0");
                // Only CONNECTING starts authentication; every other state is ignored.
                if (state == ConnectConnectionViewModel.ConnectionState.CONNECTING) {
                    sh.q_2 authSingle = connectViewModel.userAuthentication.authStream
                        .o();

                    ConnectAuthFunction function = new ConnectAuthFunction(connectViewModel, 0);
                    // The subscription is registered through addDisposable so that it is held by
                    // the view model.
                    connectViewModel.addDisposable(RxUtils.subscribe(connectViewModel.scheduleSingle(
                        new hi.i_2<>(authSingle, function).h(new ConnectErrorConsumer(connectViewModel, 1)))));
                    return;
                }
                return;
            case 2:
                CreateInvitationViewModel invitationViewModel = (CreateInvitationViewModel) owner;
                Throwable error = (Throwable) obj;
                Intrinsics.q(invitationViewModel, "this$0");
                // Any error sets FAILED; the throwable itself is not inspected.
                invitationViewModel.connectionResult.J(CreateInvitationViewModel.ConnectionStatus.FAILED);
                return;
            case 3:
                MessageFragment messageFragment = (MessageFragment) owner;
                uh.c_2 disposable = (uh.c_2) obj;
                lj.g_2<Object>[] delegatedProperties = MessageFragment.delegatedProperties;
                Intrinsics.q(messageFragment, "this$0");
                androidx.activity.m_2.e(messageFragment);
                return;
            case 4:
                sd.v_2 impressionStore = (sd.v_2) owner;
                Throwable failure = (Throwable) obj;
                // After a failure, the cached b is replaced by ei.d_2.a.
                impressionStore.b = (sh.i_2<CampaignImpressionList>) (sh.i_2) ei.d_2.a;
                return;
            case 5:
                sd.b_2 triggerRegistry = (sd.b_2) owner;
                FetchEligibleCampaignsResponse campaignsResponse = (FetchEligibleCampaignsResponse) obj;
                Objects.requireNonNull(triggerRegistry);

                // The HashSet removes event names repeated across campaigns or conditions. Empty
                // names are skipped.
                HashSet hashSet = new HashSet<>();
                for (CampaignProto$ThickContent campaignMessage : campaignsResponse.getMessagesList()) {
                    for (CommonTypesProto$TriggeringCondition triggeringCondition : campaignMessage.getTriggeringConditionsList()) {
                        if (!TextUtils.isEmpty(triggeringCondition.getEvent().getName())) {
                            hashSet.add(triggeringCondition.getEvent().getName());
                        }
                    }
                }
                if (hashSet.size() > 50) {
                    e2.a_2.R("Too many contextual triggers defined - limiting to 50");
                }
                e2.a_2.P("Updating contextual triggers for the following analytics events: " + hashSet);
                triggerRegistry.c.a(hashSet);
                return;
            default:
                com.google.firebase.inappmessaging.internal.a_2 rateLimitClient = (com.google.firebase.inappmessaging.internal.a_2) owner;
                RateLimitProto$RateLimit rateLimit = (RateLimitProto$RateLimit) obj;
                RateLimitProto$RateLimit defaultLimit = com.google.firebase.inappmessaging.internal.a_2.d;
                Objects.requireNonNull(rateLimitClient);
                // c is replaced with the rate limit just received, so later reads of c get this
                // value.
                rateLimitClient.c = sh.i_2.i(rateLimit);
                return;
        }
    }

    public ResultConsumer(Object obj, int i) {
        kind = i;
        owner = obj;
    }
}
