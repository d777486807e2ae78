package app.message2;

import app.chat.rx.ConnectionMapper2;
import app.createtopic.CreateTopicErrorHandler;
import app.createtopic.CreateTopicSucceededHandler;
import app.message.MessageMapper;
import rx.RxSubscriber;
import com.lannevel.android.data.dto.message.MessageResponseDto;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.ui.connection.create.connection.CreateConnectionViewModel;
import com.lannevel.android.ui.connection.create.topic.CreateTopicViewModel;
import com.lannevel.android.ui.message.MessageFragment;
import com.lannevel.android.ui.message.MessageViewModel;
import com.google.firebase.inappmessaging.internal.RateLimitProto$RateLimit;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto$ThickContent;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import ui.createconnection.ConnectionStateConsumer;
import ui.createconnection.ConnectionSuccessHandler;
import ui.createconnection.CreateConnectionFunction;

import java.util.Iterator;

/**
 * Consumer chosen by kind. target must have the type its case casts to, and obj is the value or
 * error that was emitted.
 */
public final class ResultConsumer2 implements xh.d_2 {
    public final int kind;
    public final Object target;

    @Override
    public final void e(Object obj) {
        switch (kind) {
            case 0: {
                MessageRepository messageRepository = (MessageRepository) target;
                MessageResponseDto messageResponseDto = (MessageResponseDto) obj;
                Intrinsics.checkNotNullParameter(messageRepository, "this$0");
                // Only the latest message response is kept; each one overwrites the last.
                messageRepository.lastResponse = messageResponseDto;
                return;
            }
            case 1: {
                Function0 onFailure = (Function0) target;
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(onFailure, "$onFailure");
                // The error itself is dropped, so onFailure gets no details.
                onFailure.invoke();
                return;
            }
            case 2: {
                TopicRepository topicRepository = (TopicRepository) target;
                TopicResponseDto topicResponseDto = (TopicResponseDto) obj;
                Intrinsics.checkNotNullParameter(topicRepository, "this$0");
                // Only the latest topic response is kept; each one overwrites the last.
                topicRepository.topicResponse = topicResponseDto;
                return;
            }
            case 3: {
                CreateConnectionViewModel createConnectionViewModel = (CreateConnectionViewModel) target;
                CreateConnectionViewModel.ConnectionState connectionState = (CreateConnectionViewModel.ConnectionState) obj;
                Intrinsics.checkNotNullParameter(createConnectionViewModel, "this$0");
                // Only CONNECTING starts the follow-up subscription, and each CONNECTING emission
                // adds another one.
                if (connectionState == CreateConnectionViewModel.ConnectionState.CONNECTING) {
                    createConnectionViewModel.addDisposable(RxSubscriber.subscribe(createConnectionViewModel.applySchedulers(new hi.d_2<>(new hi.h_2<>(createConnectionViewModel.userAuthentication.connectionState.o(), new CreateConnectionFunction(createConnectionViewModel, 0)), new ConnectionStateConsumer(createConnectionViewModel, 1))), new ConnectionSuccessHandler(createConnectionViewModel)));
                }
                return;
            }
            case 4: {
                CreateTopicViewModel createTopicViewModel = (CreateTopicViewModel) target;
                CreateTopicViewModel.CreationStatus creationStatus = (CreateTopicViewModel.CreationStatus) obj;
                Intrinsics.checkNotNullParameter(createTopicViewModel, "this$0");
                if (creationStatus == CreateTopicViewModel.CreationStatus.READY) {
                    String value = createTopicViewModel.titleSubject.I();
                    // Topic creation starts only on READY with a title present. A READY with no
                    // title is ignored.
                    if (value != null) {
                        createTopicViewModel.addDisposable(RxSubscriber.subscribe(createTopicViewModel.applySchedulers(new hi.d_2<>(new hi.h_2<>(androidx.activity.l_2.k(sh.q_2.k(value), createTopicViewModel.userAuthentication), new TopicRequestMapper(createTopicViewModel.topicRepository, 1)), new CreateTopicErrorHandler(createTopicViewModel, 1))), new CreateTopicSucceededHandler(createTopicViewModel)));
                    }
                }
                return;
            }
            case 5: {
                uh.c_2 updatingTimer = (uh.c_2) target;
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(updatingTimer, "$updatingTimer");
                // Any error stops the updating timer.
                updatingTimer.dispose();
                return;
            }
            case 6: {
                MessageFragment messageFragment = (MessageFragment) target;
                uh.c_2 disposable = (uh.c_2) obj;
                lj.g_2<Object>[] delegatedProperties = MessageFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(messageFragment, "this$0");
                // Clears the input field; the disposable passed in is not used.
                messageFragment.getBinding().messageInput.setText("");
                return;
            }
            case 7: {
                MessageViewModel messageViewModel = (MessageViewModel) target;
                ui.j_2 trigger = (ui.j_2) obj;
                Intrinsics.checkNotNullParameter(messageViewModel, "this$0");
                // Every trigger adds one more subscription to the view model. It combines the
                // topic state, starting from TOPIC_DID_DEFAULT, with participantsFlow.
                messageViewModel.addDisposable(RxSubscriber.subscribeSilently(messageViewModel.applyBackgroundSchedulers(new hi.i_2<>(pi.d_2.a(new di.e0_2<>(messageViewModel.topicState, ConnectionMapper2.TOPIC_DID_DEFAULT).o(), messageViewModel.participantsFlow.o()), new MessageMapper(messageViewModel, 5)))));
                return;
            }
            case 8: {
                sd.e_2 campaignCache = (sd.e_2) target;
                Throwable th = (Throwable) obj;
                campaignCache.d = null;
                return;
            }
            case 9: {
                sd.z_2 campaignController = (sd.z_2) target;
                FetchEligibleCampaignsResponse fetchEligibleCampaignsResponse = (FetchEligibleCampaignsResponse) obj;
                sd.e_2 campaignCache = campaignController.c;
                sh.a_2 cacheWrite = campaignCache.a.b(fetchEligibleCampaignsResponse).f(new CacheAction(campaignCache, fetchEligibleCampaignsResponse, 5)).f(sd.n.c).h(sd.x_2.e);
                // The cache write is started here and its result is not kept.
                new ci.m_2(cacheWrite).l();
                return;
            }
            case 10: {
                sd.m0_2 testDeviceFlags = (sd.m0_2) target;
                FetchEligibleCampaignsResponse fetchEligibleCampaignsResponse2 = (FetchEligibleCampaignsResponse) obj;
                if (!testDeviceFlags.b) {
                    // ++d runs only while c is true, so after the fifth counted fetch (d = 5) c is
                    // cleared and "fresh_install" is stored as false.
                    if (testDeviceFlags.c && ++testDeviceFlags.d >= 5) {
                        testDeviceFlags.c = false;
                        testDeviceFlags.a.b("fresh_install", false);
                    }
                    Iterator<CampaignProto$ThickContent> it = fetchEligibleCampaignsResponse2.getMessagesList().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (it.next().getIsTestCampaign()) {
                            testDeviceFlags.b = true;
                            testDeviceFlags.a.b("test_device", true);
                            e2.a_2.R("Setting this device as a test device");
                            break;
                        }
                    }
                }
                return;
            }
            case 11: {
                CampaignProto$ThickContent campaignProto$ThickContent = (CampaignProto$ThickContent) target;
                Boolean bool2 = (Boolean) obj;
                // This case only logs. Payload cases other than vanilla and experimental log
                // nothing.
                if (campaignProto$ThickContent.getPayloadCase().equals(CampaignProto$ThickContent.PayloadCase.VANILLA_PAYLOAD)) {
                    e2.a_2.R(String.format("Already impressed campaign %s ? : %s", campaignProto$ThickContent.getVanillaPayload().getCampaignName(), bool2));
                    return;
                } else if (campaignProto$ThickContent.getPayloadCase().equals(CampaignProto$ThickContent.PayloadCase.EXPERIMENTAL_PAYLOAD)) {
                    e2.a_2.R(String.format("Already impressed experiment %s ? : %s", campaignProto$ThickContent.getExperimentalPayload().getCampaignName(), bool2));
                    return;
                } else {
                    return;
                }
            }
            default: {
                com.google.firebase.inappmessaging.internal.a_2 rateLimitStore = (com.google.firebase.inappmessaging.internal.a_2) target;
                Throwable th = (Throwable) obj;
                // On error, the held rate limit is reset to ei.d_2.a.
                rateLimitStore.c = (sh.i_2<RateLimitProto$RateLimit>) (sh.i_2) ei.d_2.a;
                return;
            }
        }
    }

    public ResultConsumer2(Object obj, int i) {
        kind = i;
        target = obj;
    }
}
