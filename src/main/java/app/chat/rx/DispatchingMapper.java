package app.chat.rx;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.lannevel.android.data.dto.topic.CreatingTopicResult;
import com.lannevel.android.data.dto.topic.RemovingConnectionParams;
import com.lannevel.android.data.dto.topic.RemovingInvitationData;
import com.lannevel.android.data.dto.topic.RemovingInvitationParams;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.data.entity.Invitation;
import com.lannevel.android.data.entity.Participant;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.jwt.encrypt.topic.CreatingTopicJWTWithDids;
import com.lannevel.android.ui.main.ConnectionViewModel;
import com.lannevel.android.ui.message.MessageViewModel;
import com.lannevel.android.ui.message.participants.ParticipantsViewModel;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.developers.mobile.targeting.proto.ClientSignalsProto$ClientSignals;
import com.google.firebase.inappmessaging.internal.RateLimitProto$RateLimit;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto$ThickContent;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpression;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.ClientAppInfo;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsRequest;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import app.message2.ActionRunnable;
import app.chat.data.CreatedTopicTask;
import app.chat.data.InvitationRemovalMapper;
import app.message2.MappingFunction;
import app.message2.TopicActionCallable;
import app.chat.data.TopicRepository;
import app.message.MessageTask;

import g2.PagingData;
import ih.CallOptions;
import ih.Channel;
import ih.ClientCall;
import ih.Deadline;
import ih.MethodDescriptor;
import nb.AbstractFuture;
import oh.ProtoLiteUtils;
import ph.AbstractStub;
import ph.ClientCalls;
import sg.Intrinsics;
import sh.Completable;
import sh.Maybe;
import sh.Single;
import ui.Triple;
import xh.Function;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/**
 * One Function whose behaviour is chosen by kind. The types of first, second and the applied value
 * depend on kind, and a mismatch fails with ClassCastException only when apply runs. Any kind
 * outside 0 to 9 falls through to the campaign fetch in the default branch.
 */
public final class DispatchingMapper implements Function {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Callers must pass first and second in the order and types that the chosen kind casts them
     * to.
     */
    public DispatchingMapper(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object it) {
        switch (this.kind) {
            case 0: {
                CreatingTopicJWTWithDids creatingTopicJWTWithDids = (CreatingTopicJWTWithDids) this.first;
                String invitationDid = (String) this.second;
                TopicResponseDto response = (TopicResponseDto) it;
                return new Triple<>(creatingTopicJWTWithDids, invitationDid, response);
            }
            case 1: {
                RemovingConnectionParams removingConnectionParams = (RemovingConnectionParams) this.first;
                fj.s createdTime = (fj.s) this.second;
                TopicResponseDto response = (TopicResponseDto) it;
                // Only field a of the second value goes into the triple, not the whole object.
                return new Triple<>(removingConnectionParams, createdTime.a, response);
            }
            case 2: {
                TopicRepository topicRepository = (TopicRepository) this.first;
                String topicName = (String) this.second;
                TopicResponseDto response = (TopicResponseDto) it;
                Object result = response.getResult();
                // A result that is not a CreatingTopicResult, including a null one, becomes an
                // error. Nothing is saved in that case.
                CreatingTopicResult creatingTopicResult = result instanceof CreatingTopicResult ? (CreatingTopicResult) result : null;
                IllegalStateException error;
                if (creatingTopicResult == null) {
                    error = new IllegalStateException("cannot cast to InvitationCreationResult in creatTopicSingle");
                } else {
                    // Even with a well-typed result, a non-null error in the response fails the
                    // Single without building the save task.
                    if (response.getError() == null) {
                        String topicDid = creatingTopicResult.getTopicDID();
                        String subDid = creatingTopicResult.getSubDID();
                        CreatedTopicTask createdTopicTask = new CreatedTopicTask(topicRepository, topicDid, topicName, response,
                                creatingTopicResult, subDid);
                        ci.g_2 saveTopic = new ci.g_2(createdTopicTask);
                        Single topicDidSingle = Single.just(topicDid);
                        return new hi.b_2<>(topicDidSingle, saveTopic);
                    }
                    error = new IllegalStateException("cannot cast to InvitationCreationResult in creatTopicSingle");
                }
                return Single.error(error);
            }
            case 3: {
                ConnectionViewModel connectionViewModel = (ConnectionViewModel) this.first;
                String topicDid = (String) this.second;
                Topic topic = (Topic) it;
                // Only a topic whose room status is "connected" gets connection tracking. Every
                // other status, including null, uses ci.d_2.a instead.
                Completable completable = Intrinsics.areEqual(topic.getRoomStatus(), "connected")
                        ? connectionViewModel.trackConnection(connectionViewModel.topicRepository.observeTopicOnce(topic.getTopicDID()))
                        : ci.d_2.a;
                TopicRepository topicRepository = connectionViewModel.topicRepository;
                // The callable uses topicDid from the constructor, not topic.getTopicDID(). Both
                // branches pass it to completable.d.
                TopicActionCallable topicActionCallable = new TopicActionCallable(topicRepository, topicDid, 0);
                return completable.d(new ci.g_2(topicActionCallable));
            }
            case 4: {
                MessageViewModel messageViewModel = (MessageViewModel) this.first;
                String messageId = (String) this.second;
                Boolean isConnected = (Boolean) it;
                return new ci.g_2(new MessageTask(isConnected, messageViewModel, messageId));
            }
            case 5: {
                String topicDid = (String) this.second;
                // The two-argument constructor stores subDid in first and topicDid in second. The
                // triple is emitted as (pagingData, topicDid, subDid).
                String subDid = (String) this.first;
                PagingData pagingData = (PagingData) it;
                return new Triple<>(pagingData, topicDid, subDid);
            }
            case 6: {
                MessageViewModel messageViewModel = (MessageViewModel) this.first;
                File file = (File) this.second;
                return new ci.g_2(new DeferredTask(messageViewModel, file, 3));
            }
            case 7: {
                ParticipantsViewModel participantsViewModel = (ParticipantsViewModel) this.first;
                Long invitationId = (Long) this.second;
                String topicDid = (String) it;
                TopicRepository topicRepository = participantsViewModel.topicRepository;
                // Unboxing here throws NullPointerException if invitationId is null.
                long invitationIdValue = invitationId;
                String userDid = topicRepository.accountStore.getUserDid();
                IllegalStateException error;
                Completable removal;
                // The lookups run in this order: user, topic, own participant, invitation,
                // invitation did. The first one that is missing decides the error message, and
                // later lookups are skipped.
                if (userDid == null) {
                    error = new IllegalStateException("cannot find user");
                } else {
                    Topic topic = topicRepository.topicDao.findByTopicDid(topicDid);
                    if (topic == null) {
                        error = new IllegalStateException(d2.z_2.b("cannot find topic topicDid: ", topicDid));
                    } else {
                        Participant participant = topicRepository.participantDao.findMeByTopicDid(topicDid);
                        if (participant == null) {
                            error = new IllegalStateException(d2.z_2.b("cannot find me in removeInvitation topicDid: ",
                                    topicDid));
                        } else {
                            Invitation invitation = topicRepository.invitationDao.findById(invitationIdValue);
                            if (invitation == null) {
                                error = new IllegalStateException(d2.z_2.b("cannot find invitation in removeInvitation, topicDid: ",
                                        topicDid));
                            } else {
                                String invitationDid = invitation.getInvitationDid();
                                if (invitationDid != null) {
                                    // Sends the removal request, waits for the matching response and then removes the invitation locally.
                                    long requestNumber = topicRepository.requestIdGenerator.next("remove_invitation");
                                    TopicSocketApi topicApi = topicRepository.topicApi;
                                    String requestId = String.valueOf(requestNumber);
                                    String subDid = participant.getSubDid();
                                    RemovingInvitationParams params = new RemovingInvitationParams(userDid, subDid,
                                            topicDid, invitationDid);
                                    RemovingInvitationData data = new RemovingInvitationData(requestId, "2.0",
                                            "remove_invitation", params);
                                    di.h_2 responses = topicApi.responses;
                                    SendRequestConsumer sendRequest = new SendRequestConsumer(topicApi, data, 1);
                                    zh.a_2.d_2 emptyAction = zh.a_2.c;
                                    di.j_2 requestOnSubscribe = new di.j_2<>(responses, sendRequest, emptyAction);
                                    RequestIdFilter requestIdFilter = new RequestIdFilter(requestId, 2);
                                    Single response = new di.p_2<>(requestOnSubscribe, requestIdFilter).o();
                                    TimeUnit unit = TimeUnit.SECONDS;
                                    Single timedResponse = response.p(10L);
                                    ResponseMapper responseMapper = ResponseMapper.INSTANCE;
                                    hi.l_2 mappedResponse = new hi.l_2<>(timedResponse, responseMapper);
                                    ErrorResponseHandler errorResponseHandler = ErrorResponseHandler.INSTANCE;
                                    hi.o_2 handledResponse = new hi.o_2<>(mappedResponse, errorResponseHandler);
                                    InvitationRemovalMapper invitationRemovalMapper = new InvitationRemovalMapper(invitation,
                                            topic, topicRepository, topicDid);
                                    removal = new hi.i_2<>(handledResponse, invitationRemovalMapper);
                                    return participantsViewModel.trackConnection(removal);
                                }
                                // The invitation row exists but has no did, so no request can be
                                // built.
                                error = new IllegalStateException("cannot find invitation did in removeInvitation");
                            }
                        }
                    }
                }
                // Every failed lookup ends here as an error Completable, which still goes through
                // trackConnection like the success path.
                removal = new ci.e_2(error);
                return participantsViewModel.trackConnection(removal);
            }
            case 8: {
                sd.v_2 impressionStorage = (sd.v_2) this.first;
                HashSet excludeIds = (HashSet) this.second;
                CampaignImpressionList existingImpressions = (CampaignImpressionList) it;
                // Campaigns whose id is in excludeIds are dropped and the rest keep their order.
                // For example, seen ids [a, b, c] with excludeIds {b} give [a, c]. An empty
                // existing list gives an empty list.
                CampaignImpressionList emptyImpressions = sd.v_2.c;
                e2.a_2.P("Existing impressions: " + existingImpressions.toString());
                GeneratedMessageLite.Builder builder = CampaignImpressionList.newBuilder();
                for (CampaignImpression impression : existingImpressions.getAlreadySeenCampaignsList()) {
                    if (!excludeIds.contains(impression.getCampaignId())) {
                        // copyOnWrite must come before each change to builder.instance, so that
                        // messages already built from this builder are never mutated.
                        builder.copyOnWrite();
                        ((CampaignImpressionList) builder.instance).addAlreadySeenCampaigns(impression);
                    }
                }
                GeneratedMessageLite clearedImpressions = (CampaignImpressionList) builder.build();
                e2.a_2.P(android.support.v4.media.c_2.b("New cleared impression list: ").append(clearedImpressions.toString())
                        .toString());
                // The filtered list is written to storage first, and ActionRunnable is passed to f
                // on the result.
                return impressionStorage.a.b(clearedImpressions).f(new ActionRunnable(impressionStorage, clearedImpressions, 5));
            }
            case 9: {
                sd.z_2 streamManager = (sd.z_2) this.first;
                String triggerEvent = (String) this.second;
                CampaignProto$ThickContent content = (CampaignProto$ThickContent) it;
                Maybe result;
                // Test campaigns and any trigger other than "ON_FOREGROUND" skip the rate-limit
                // check and are emitted unchanged.
                if (!content.getIsTestCampaign() && triggerEvent.equals("ON_FOREGROUND")) {
                    com.google.firebase.inappmessaging.internal.a_2 rateLimiter = streamManager.h;
                    wd.m_2 rateLimit = streamManager.i;
                    Maybe storedLimits = rateLimiter.a();
                    // When no stored limits exist, the default RateLimit instance is used.
                    Maybe defaultLimits = Maybe.just(RateLimitProto$RateLimit.getDefaultInstance());
                    ei.u_2 limits = new ei.u_2<>(storedLimits, defaultLimits);
                    sd.h0_2 limitMapper = new sd.h0_2(rateLimiter, rateLimit, 1);
                    ei.p_2 mappedLimits = new ei.p_2<>(limits, limitMapper);
                    z4.a0_2 limitCheck = new z4.a0_2(rateLimiter, rateLimit, 1);
                    ei.e_2 checkedLimits = new ei.e_2<>(mappedLimits, limitCheck);
                    ei.n limitStatus = new ei.n<>(checkedLimits);
                    sd.p_2 statusCallback = sd.p_2.d;
                    hi.f_2 reportedStatus = new hi.f_2<>(limitStatus, statusCallback);
                    Single notLimited = Single.just(Boolean.FALSE);
                    zh.a_2.j_2 fallback = new zh.a_2.j_2<>(notLimited);
                    hi.o_2 safeStatus = new hi.o_2<>(reportedStatus, fallback);
                    u4.q_2 statusFilter = u4.q_2.j;
                    ei.f_2 allowed = new ei.f_2<>(safeStatus, statusFilter);
                    MappingFunction contentMapper = new MappingFunction(content, 17);
                    result = new ei.p_2<>(allowed, contentMapper);
                } else {
                    result = Maybe.just(content);
                }
                return result;
            }
            default: {
                sd.z_2 streamManager = (sd.z_2) this.first;
                CampaignImpressionList impressions = (CampaignImpressionList) this.second;
                sd.b0_2 installationIdResult = (sd.b0_2) it;
                sd.c_2 apiClient = streamManager.e;
                e2.a_2.R("Fetching campaigns from service.");
                sd.f0_2 providerInstaller = apiClient.e;
                try {
                    // Failures from the provider installer are only printed, and the fetch
                    // continues.
                    z9.a_2.a(providerInstaller.a);
                } catch (d9.f_2 e) {
                    e.printStackTrace();
                } catch (d9.g_2 e) {
                    e.printStackTrace();
                }
                sd.t_2 grpcClient = apiClient.a.get();
                GeneratedMessageLite.Builder requestBuilder = FetchEligibleCampaignsRequest.newBuilder();
                dc.d_2 firebaseApp = apiClient.b;
                firebaseApp.a();
                String projectNumber = firebaseApp.c.e;
                requestBuilder.copyOnWrite();
                ((FetchEligibleCampaignsRequest) requestBuilder.instance).setProjectNumber(projectNumber);
                List<CampaignImpression> alreadySeenCampaignsList = impressions.getAlreadySeenCampaignsList();
                requestBuilder.copyOnWrite();
                ((FetchEligibleCampaignsRequest) requestBuilder.instance).addAllAlreadySeenCampaigns(alreadySeenCampaignsList);
                GeneratedMessageLite.Builder signalsBuilder = ClientSignalsProto$ClientSignals.newBuilder();
                // The client signals are built from device state. For example, SDK_INT 34 becomes
                // "34", the locale gives a string such as "en_US", and the time zone gives an id
                // such as "Europe/Berlin".
                String platformVersion = String.valueOf(Build.VERSION.SDK_INT);
                signalsBuilder.copyOnWrite();
                ((ClientSignalsProto$ClientSignals) signalsBuilder.instance).setPlatformVersion(platformVersion);
                String languageCode = Locale.getDefault().toString();
                signalsBuilder.copyOnWrite();
                ((ClientSignalsProto$ClientSignals) signalsBuilder.instance).setLanguageCode(languageCode);
                String timeZoneId = TimeZone.getDefault().getID();
                signalsBuilder.copyOnWrite();
                ((ClientSignalsProto$ClientSignals) signalsBuilder.instance).setTimeZone(timeZoneId);
                String versionName;
                try {
                    versionName = apiClient.c.getPackageManager().getPackageInfo(apiClient.c.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e2.a_2.Q(android.support.v4.media.c_2.b("Error finding versionName : ")
                            .append(e.getMessage()).toString());
                    versionName = null;
                }
                // The app version is set only when it is non-empty. A NameNotFoundException leaves
                // it null, so the field stays unset.
                if (!TextUtils.isEmpty(versionName)) {
                    signalsBuilder.copyOnWrite();
                    ((ClientSignalsProto$ClientSignals) signalsBuilder.instance).setAppVersion(versionName);
                }
                ClientSignalsProto$ClientSignals signals = (ClientSignalsProto$ClientSignals) signalsBuilder.build();
                requestBuilder.copyOnWrite();
                ((FetchEligibleCampaignsRequest) requestBuilder.instance).setClientSignals(signals);
                GeneratedMessageLite.Builder appInfoBuilder = ClientAppInfo.newBuilder();
                dc.d_2 app = apiClient.b;
                app.a();
                String gmpAppId = app.c.b;
                appInfoBuilder.copyOnWrite();
                ((ClientAppInfo) appInfoBuilder.instance).setGmpAppId(gmpAppId);
                String appInstanceId = installationIdResult.a();
                appInfoBuilder.copyOnWrite();
                ((ClientAppInfo) appInfoBuilder.instance).setAppInstanceId(appInstanceId);
                String appInstanceIdToken = installationIdResult.b().a();
                appInfoBuilder.copyOnWrite();
                ((ClientAppInfo) appInfoBuilder.instance).setAppInstanceIdToken(appInstanceIdToken);
                ClientAppInfo appInfo = (ClientAppInfo) appInfoBuilder.build();
                requestBuilder.copyOnWrite();
                ((FetchEligibleCampaignsRequest) requestBuilder.instance).setRequestingClientApp(appInfo);
                FetchEligibleCampaignsRequest request = (FetchEligibleCampaignsRequest) requestBuilder.build();
                AbstractStub stub = grpcClient.a;
                TimeUnit unit = TimeUnit.MILLISECONDS;
                Channel channel = stub.channel;
                CallOptions stubOptions = stub.callOptions;
                Deadline.Ticker ticker = Deadline.SYSTEM_TICKER;
                Objects.requireNonNull(unit, "units");
                // The deadline is 30000 ms, that is 30 seconds from now.
                Deadline deadline = new Deadline(unit.toNanos(30000L));
                CallOptions deadlineOptions = new CallOptions(stubOptions);
                deadlineOptions.deadline = deadline;
                e2.a_2.l(channel, "channel");
                MethodDescriptor<FetchEligibleCampaignsRequest, FetchEligibleCampaignsResponse> method = qe.a_2.a;
                // The method descriptor is built once and cached in qe.a_2.a. The second check
                // inside the lock keeps two threads from each building one.
                if (method == null) {
                    synchronized (qe.a_2.class) {
                        method = qe.a_2.a;
                        if (method == null) {
                            MethodDescriptor.MethodType methodType = MethodDescriptor.MethodType.UNARY;
                            String fullMethodName = MethodDescriptor.generateFullMethodName("google.internal.firebase.inappmessaging.v1.sdkserving.InAppMessagingSdkServing",
                                    "FetchEligibleCampaigns");
                            FetchEligibleCampaignsRequest requestDefault = FetchEligibleCampaignsRequest.getDefaultInstance();
                            ExtensionRegistryLite registry = ProtoLiteUtils.globalRegistry;
                            ProtoLiteUtils.MessageMarshaller requestMarshaller = new ProtoLiteUtils.MessageMarshaller<>(requestDefault);
                            FetchEligibleCampaignsResponse responseDefault = FetchEligibleCampaignsResponse.getDefaultInstance();
                            ProtoLiteUtils.MessageMarshaller responseMarshaller = new ProtoLiteUtils.MessageMarshaller<>(responseDefault);
                            method = new MethodDescriptor<>(methodType, fullMethodName, requestMarshaller, responseMarshaller, true);
                            qe.a_2.a = method;
                        }
                    }
                }
                Logger logger = ClientCalls.logger;
                ClientCalls.ThreadlessExecutor executor = new ClientCalls.ThreadlessExecutor();
                // The call is marked as a blocking stub and given the ThreadlessExecutor, so its
                // callbacks run only when this thread calls waitAndDrain.
                CallOptions blockingOptions = deadlineOptions.withOption(ClientCalls.STUB_TYPE_OPTION, ClientCalls.StubType.BLOCKING);
                CallOptions callOptions = new CallOptions(blockingOptions);
                callOptions.executor = executor;
                ClientCall call = channel.newCall(method, callOptions);
                // Blocking unary call: callbacks are drained on this thread until the response is ready.
                boolean interrupted = false;
                Object result;
                try {
                    ListenableFuture future = ClientCalls.futureUnaryCall(call, request);
                    // An interrupt cancels the call, but the loop keeps draining until the future
                    // is done, so the call's callbacks still run on this thread.
                    while (!((AbstractFuture) future).isDone()) {
                        try {
                            executor.waitAndDrain();
                        } catch (InterruptedException e) {
                            interrupted = true;
                            call.cancel("Thread interrupted", e);
                        }
                    }
                    executor.shutdown();
                    result = ClientCalls.getUnchecked(future);
                } catch (RuntimeException e) {
                    // cancelThrow always throws
                    ClientCalls.cancelThrow(call, e);
                    throw null;
                } catch (Error e) {
                    ClientCalls.cancelThrow(call, e);
                    throw null;
                } finally {
                    // The interrupt was caught while waiting, so the thread's interrupt flag is
                    // set again here.
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
                FetchEligibleCampaignsResponse response = (FetchEligibleCampaignsResponse) result;
                long expirationEpochTimestampMillis = response.getExpirationEpochTimestampMillis();
                long now = apiClient.d.a();
                // The server's expiration is kept only if it is at least 1 minute and at most 3
                // days after now, bounds included. For example, with now = 1,000,000 ms the
                // accepted range is 1,060,000 to 260,200,000. An expiration of 0 becomes
                // 87,400,000. The clock is read again for each bound and for the replacement.
                if (expirationEpochTimestampMillis >= TimeUnit.MINUTES.toMillis(1L) + now) {
                    long expirationEpochTimestampMillis1 = response.getExpirationEpochTimestampMillis();
                    long now1 = apiClient.d.a();
                    if (expirationEpochTimestampMillis1 <= TimeUnit.DAYS.toMillis(3L) + now1) {
                        return response;
                    }
                }
                // Expiration out of range: expire one day from now instead.
                GeneratedMessageLite.Builder responseBuilder = (FetchEligibleCampaignsResponse.Builder) response.toBuilder();
                long now2 = apiClient.d.a();
                long expiration = TimeUnit.DAYS.toMillis(1L) + now2;
                responseBuilder.copyOnWrite();
                ((FetchEligibleCampaignsResponse) responseBuilder.instance).setExpirationEpochTimestampMillis(expiration);
                response = (FetchEligibleCampaignsResponse) responseBuilder.build();
                return response;
            }
        }
    }

    public DispatchingMapper(String topicDid, String subDid) {
        this.kind = 5;
        this.second = topicDid;
        this.first = subDid;
    }
}
