package app.message2;

import com.lannevel.android.R;
import com.lannevel.android.data.dto.file.GetFileUploadUrlResult;
import com.lannevel.android.data.dto.user.AndroidInfo;
import com.lannevel.android.data.dto.user.AuthenticatedUserResponseDto;
import com.lannevel.android.data.dto.user.UserDidData;
import com.lannevel.android.data.dto.user.UserJWSParams;
import com.lannevel.android.data.dto.user.UserResponseDto;
import com.lannevel.android.data.dto.user.UserResponseParam;
import com.lannevel.android.data.entity.FileInfo;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.entity.TopicWithHasNew;
import com.lannevel.android.data.entity.TopicWithHasNewWithParticipantsSize;
import com.lannevel.android.data.entity.TopicWithLastOtherTimestamp;
import com.lannevel.android.data.entity.User;
import com.lannevel.android.model.HeadUpNotificationKt;
import com.lannevel.android.ui.connection.create.connection.CreateConnectionViewModel;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationViewModel;
import com.lannevel.android.ui.connection.create.topic.CreateTopicViewModel;
import com.lannevel.android.ui.main.ConnectionViewModel;
import com.lannevel.android.ui.media.AddMediaFragment;
import com.lannevel.android.ui.media.AddMediaViewModel;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto$ThickContent;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;
import app.callbacks.CallbackDispatcher;
import campaign.CampaignRepository;
import ui.createconnection.ConnectionProgressCallable;
import app.invitation.ViewModelCallTask;
import app.media.MediaItem;
import remote.CampaignTriggerAction;
import remote.DeferredTask;
import app.chat.rx.TaskRunner;
import app.chat.rx.UserJwtHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * One mapping function whose behaviour is picked by caseId; the type of captured and of the
 * applied value both depend on that case, so a mismatched pair fails with ClassCastException at
 * the casts. Any caseId above 16 falls to the default branch.
 */
public final class MappingFunction implements xh.f_2 {
    public final int caseId;

    public final Object captured;

    /**
     * Each case first casts captured and obj to the types that case expects, then maps obj using
     * the captured object.
     */
    @Override
    public final Object apply(Object obj) {


        switch (caseId) {
            case 0: {
                GetFileUploadUrlResult result = (GetFileUploadUrlResult) captured;
                bl.y_2 response = (bl.y_2) obj;
                sg.h_2.q(result, "$result");
                sg.h_2.q(response, "response");

                // A positive response yields the file id from the captured result; otherwise the
                // upload is reported as an IllegalStateException.
                if (response.a()) {
                    return sh.q_2.k(result.getFileId());
                }
                return sh.q_2.h(new IllegalStateException("cannot upload file in getFileUploadUrl"));
            }
            case 1: {
                Long lastMessageCreatedTime = (Long) captured;
                Long lastAllFetched = (Long) obj;
                sg.h_2.q(lastMessageCreatedTime, "$lastMessageCreatedTime");
                sg.h_2.q(lastAllFetched, "lastAllFetchedFromTimestamp");
                // Takes the later of the two timestamps, e.g. 1500 and 1200 give 1500.
                return Long.valueOf(Math.max(lastMessageCreatedTime.longValue(), lastAllFetched.longValue()));
            }
            case 2: {
                TopicRepository topicRepository = (TopicRepository) captured;
                java.util.List<TopicWithHasNewWithParticipantsSize> topicWithParticipantSizeList = (java.util.List<TopicWithHasNewWithParticipantsSize>) obj;
                sg.h_2.q(topicRepository, "this$0");
                sg.h_2.q(topicWithParticipantSizeList, "topicWithParticipantSizeList");
                ArrayList arrayList = new ArrayList();

                // Entries with a null topic or a null topic DID are skipped, so they take no part
                // in the timestamp lookup.
                Iterator<TopicWithHasNewWithParticipantsSize> it = topicWithParticipantSizeList.iterator();
                while (it.hasNext()) {
                    Topic topic = it.next().getTopic();

                    String topicDID = topic != null ? topic.getTopicDID() : null;
                    if (topicDID != null) {
                        arrayList.add(topicDID);
                    }
                }
                Set topicDids = vi.l_2.V0(arrayList);

                sh.e_2 lastOtherTimestamps = topicRepository.topicDao.getLastOtherTimestamps(topicDids);

                // The original list, not the DID set, goes to the operator so every input entry
                // stays available after the lookup.
                final TopicStreamOperator operator = new TopicStreamOperator(topicWithParticipantSizeList, 0);
                return new di.e0_2<>(lastOtherTimestamps, operator);
            }
            case 3: {
                java.util.List<Topic> topics = (java.util.List<Topic>) captured;
                java.util.List<TopicWithLastOtherTimestamp> topicWithLastOtherTimestamps = (java.util.List<TopicWithLastOtherTimestamp>) obj;
                sg.h_2.q(topics, "$topics");
                sg.h_2.q(topicWithLastOtherTimestamps, "topicWithLastOtherTimestamps");

                // One output entry per input topic, in the same order as the topics list.
                ArrayList arrayList = new ArrayList(vi.h_2.r0(topics, 10));
                for (Topic topic : topics) {
                    TopicWithHasNew topicWithHasNew = new TopicWithHasNew();

                    topicWithHasNew.setTopic(topic);
                    long lastVisitedTimestamp = topic.getLastVisitedTimestamp();

                    // Linear search for the first entry with the same DID, so each topic costs a
                    // pass over the whole list.
                    Iterator it2 = topicWithLastOtherTimestamps.iterator();
                    Object found;
                    while (true) {
                        if (!it2.hasNext()) {
                            found = null;
                            break;
                        }
                        found = it2.next();
                        if (sg.h_2.j(((TopicWithLastOtherTimestamp) found).getTopicDid(), topic.getTopicDID())) {
                            break;
                        }
                    }
                    TopicWithLastOtherTimestamp topicWithLastOtherTimestamp = (TopicWithLastOtherTimestamp) found;
                    // A topic with no entry, or with a null timestamp, counts as 0 here, so it is
                    // only marked new if its last visit is below 0.
                    long lastOtherTimestamp = 0;
                    if (topicWithLastOtherTimestamp != null) {
                        Long lastOtherMessageTimestamp = topicWithLastOtherTimestamp.getLastOtherMessageTimestamp();
                        if (lastOtherMessageTimestamp != null) {
                            lastOtherTimestamp = lastOtherMessageTimestamp;
                        }
                    }
                    // New only when someone else wrote after the last visit: visited 1000 and
                    // other 1200 gives true, and equal values give false.
                    topicWithHasNew.setHasNew(lastVisitedTimestamp < lastOtherTimestamp);
                    arrayList.add(topicWithHasNew);
                }
                return arrayList;
            }
            case 4: {
                UserRepository userRepository = (UserRepository) captured;
                UserResponseDto dto = (UserResponseDto) obj;
                sg.h_2.q(userRepository, "this$0");
                sg.h_2.q(dto, "userResponseDto");

                String method = dto.getMethod();
                if (method != null) {
                    // Every hash branch still checks equals, so a hash match alone never selects a
                    // method.
                    int hashCode = method.hashCode();
                    if (hashCode != -1080579019) {
                        if (hashCode != -493534930) {
                            if (hashCode == 1328193090 && method.equals("notify_auth_challenge")) {
                                UserResponseParam params = dto.getParams();
                                if (params != null) {
                                    AndroidInfo androidInfo = params.getAndroidInfo();
                                    String minimumVersion = androidInfo != null ? androidInfo.getMinimumVersion() : null;
                                    // The user is marked unauthenticated before the version check
                                    // and the response, even if building the response fails later.
                                    userRepository.userAuthentication.setValue(false);
                                    boolean shouldUpdateApp = false;
                                    // A null or blank minimum version leaves shouldUpdateApp
                                    // false.
                                    if (minimumVersion != null && !nj.n.w(minimumVersion)) {
                                        // Compares the app version with the minimum version part by part.
                                        List versionPairs = vi.l_2.W0(nj.r_2.T("1.2.2", new String[]{"."}),
                                                nj.r_2.T(minimumVersion, new String[]{"."}));
                                        ArrayList<ui.f_2> versionParts = new ArrayList<>(vi.h_2.r0(versionPairs, 10));
                                        for (ui.f_2 pair : (List<ui.f_2>) versionPairs) {
                                            // Each part must be a plain number; a part such as
                                            // "2-beta" makes Long.parseLong throw
                                            // NumberFormatException.
                                            Long current = Long.parseLong((String) pair.a);
                                            Long required = Long.parseLong((String) pair.b);
                                            versionParts.add(new ui.f_2(current, required));
                                        }
                                        // The first part that differs decides: against "1.3.0", 2
                                        // < 3 sets the flag, and against "1.10", 2 < 10 also sets
                                        // it, because parts compare as numbers and not as text.
                                        for (ui.f_2 part : versionParts) {
                                            long current = ((Number) part.a).longValue();
                                            long required = ((Number) part.b).longValue();
                                            if (current < required) {
                                                shouldUpdateApp = true;
                                                break;
                                            }
                                            if (current > required) {
                                                break;
                                            }
                                        }
                                    }

                                    // Update info is published before the challenge is answered,
                                    // so listeners get it even if the JWT step fails.
                                    userRepository.infoSubject.J(new ui.f_2<>(Boolean.valueOf(shouldUpdateApp), params.getAndroidInfo()));

                                    String challenge = params.getChallenge();
                                    User userB = userRepository.userDao.findUser();

                                    // Without a stored user one is fetched or created, so a
                                    // challenge can always be answered.
                                    User user = userB == null ? userRepository.getOrCreateUser() : userB;

                                    // Each request takes a fresh id from the counter kept under
                                    // the method name.
                                    String requestId = String.valueOf(userRepository.sharedPreferences.nextRequestId("authenticate_user_did"));
                                    UserJwtHolder userJwtPreferences = userRepository.userRemoteDataSource;
                                    String userDid = user.getDid();
                                    User.Key key = user.getKey();

                                    Objects.requireNonNull(userJwtPreferences);

                                    sg.h_2.q(requestId, "requestId");
                                    sg.h_2.q(userDid, "userDid");
                                    sg.h_2.q(key, "userKey");
                                    sg.h_2.q(challenge, "challenge");

                                    String jws = userJwtPreferences.userJWTEncryptor.generateAuthenticatingUserJWT(userDid, key, challenge);

                                    // Without a signed token there is nothing to send, so the
                                    // challenge fails instead of sending an empty request.
                                    if (jws == null) {
                                        return new ci.e_2(new IllegalStateException("cannot generate authenticating user jwt"));
                                    }

                                    final UserDidData userDidData = new UserDidData(requestId, "2.0", "authenticate_user_did", new UserJWSParams(jws));
                                    final DeferredTask deferredTask;
                                    deferredTask = new DeferredTask(userJwtPreferences, userDidData, 0);
                                    return new ci.g_2(deferredTask);
                                }
                                return new ci.e_2(new IllegalStateException("cannot handle notified auth challenge."));
                            }
                        } else if (method.equals("create_user")) {
                            // afterAuthentication is chained both with and without an error;
                            // MessageTask runs first only when there is no error.
                            final sh.a_2 b10 = dto.getError() == null
                                    ? new ci.g_2(new MessageTask(userRepository, dto, 2))
                                    : ci.d_2.a;

                            return b10.d(userRepository.afterAuthentication());
                        }
                    } else if (method.equals("authenticate_user_did")) {
                        User currentUser = userRepository.userDao.findUser();
                        if (dto.getError() == null) {
                            // A user already marked created skips create_user and goes straight to
                            // the post-authentication steps.
                            if (currentUser != null && currentUser.isCreated()) {
                                return new ci.g_2(new UiUpdateTask(userRepository, 1)).d(userRepository.afterAuthentication());
                            }
                            Object result = dto.getResult();

                            // When the result is not an AuthenticatedUserResponseDto or has no
                            // authed time, the device clock below is used instead.
                            AuthenticatedUserResponseDto authenticatedUserResponseDto = result instanceof AuthenticatedUserResponseDto ? (AuthenticatedUserResponseDto) result : null;
                            Long t = null;
                            if (authenticatedUserResponseDto != null) {
                                java.lang.String authedTimeInMillis = authenticatedUserResponseDto.getAuthedTimeInMillis();
                                if (authedTimeInMillis != null) {
                                    t = nj.m_2.t(authedTimeInMillis);
                                }
                            }

                            // This long, the server's authed time or the current time in millis,
                            // is what gets signed into the create_user token.
                            long pushToken = t != null ? t : System.currentTimeMillis();
                            String pushToken2 = userRepository.sharedPreferences.getPushToken();
                            User createdUser = userRepository.userDao.findUser();
                            if (createdUser == null) {
                                createdUser = userRepository.getOrCreateUser();
                            }
                            String requestId = String.valueOf(userRepository.sharedPreferences.nextRequestId("create_user"));
                            UserJwtHolder userJwtPreferences = userRepository.userRemoteDataSource;
                            String userDid = createdUser.getDid();
                            User.Key key = createdUser.getKey();

                            Objects.requireNonNull(userJwtPreferences);
                            sg.h_2.q(requestId, "requestId");
                            sg.h_2.q(userDid, "userDid");
                            sg.h_2.q(key, "userKey");
                            sg.h_2.q(pushToken2, "pushToken");

                            String jws = userJwtPreferences.userJWTEncryptor.generateCreatingUserJWT(userDid, key, pushToken, pushToken2);
                            if (jws == null) {
                                return new ci.e_2(new IllegalStateException("cannot generate creating user jwt"));
                            }
                            UserDidData userDidData = new UserDidData(requestId, "2.0", "create_user", new UserJWSParams(jws));
                            final TaskRunner runner;
                            runner = new TaskRunner(userJwtPreferences, userDidData, 0);
                            return new ci.g_2(runner);
                        }
                        // An authenticate_user_did response that carries an error stops here and
                        // builds no create_user request.
                        return ci.d_2.a;
                    }
                }
                // Unknown or null methods end here.
                return ci.i_2.a;
            }
            case 5: {
                CreateConnectionViewModel single = (CreateConnectionViewModel) captured;
                Long progressSpeed = (Long) obj;
                sg.h_2.q(single, "this$0");
                sg.h_2.q(progressSpeed, "it");

                // A missing value counts as 0.
                Number current = (Long) single.elapsedTime.I();
                if (current == null) {
                    current = 0L;
                }
                long currentVal = current.longValue();
                // Only values above 100 fail: 100 still starts a ConnectionProgressCallable, 101
                // gives the error.
                return currentVal > 100 ? new ci.e_2(new IllegalStateException("timer is already fulled")) : new ci.g_2(new ConnectionProgressCallable(single, currentVal));
            }
            case 6: {
                CreateInvitationViewModel invitationViewModel =
                        (CreateInvitationViewModel) captured;
                Long elapsedTimeInMillis = (Long) obj;
                sg.h_2.q(invitationViewModel, "this$0");
                sg.h_2.q(elapsedTimeInMillis, "it");

                // Same limit as the connection timer: null is 0 and only values above 100 fail.
                Number current = (Long) invitationViewModel.elapsedTime.I();
                if (current == null) {
                    current = 0L;
                }
                long c = current.longValue();
                return c > 100 ? new ci.e_2(new IllegalStateException("timer is already fulled")) : new ci.g_2(new ViewModelCallTask(invitationViewModel, c, 0));
            }
            case 7: {
                CreateTopicViewModel topicViewModel =
                        (CreateTopicViewModel) captured;
                Long aLong = (Long) obj;
                sg.h_2.q(topicViewModel, "this$0");
                sg.h_2.q(aLong, "it");
                // Reads progressSubject rather than an elapsed-time field, but applies the same
                // 100 limit.
                Number current = (Long) topicViewModel.progressSubject.I();
                if (current == null) {
                    current = 0L;
                }
                long c = current.longValue();
                return c > 100L ? new ci.e_2(new IllegalStateException("timer is already fulled")) : new ci.g_2(new ViewModelCallTask(topicViewModel, c, 1));
            }
            case 8: {
                ConnectionViewModel connectionViewModel = (ConnectionViewModel) captured;
                Topic topic = (Topic) obj;
                sg.h_2.q(connectionViewModel, "this$0");
                sg.h_2.q(topic, "topic");
                // Switches from the emitted topic to a stream of that topic's DID, so later
                // changes to it are picked up.
                return connectionViewModel.topicRepository.observeTopic(topic.getTopicDID());
            }
            case 9: {
                final Message message = (Message) captured;
                final Topic topic = (Topic) obj;
                sg.h_2.q(message, "$message");
                sg.h_2.q(topic, "topic");
                // The notification takes its title and DID from the emitted topic and its message
                // from the captured one.
                return HeadUpNotificationKt.toHeadUpNotification(message, topic.getTopicDID(), topic.getRoomTitle(), R.string.push_new_message);
            }
            case 10: {
                final AddMediaFragment addMediaFragment = (AddMediaFragment) captured;
                ui.l_2 unit = (ui.l_2) obj;
                sg.h_2.q(addMediaFragment, "this$0");
                sg.h_2.q(unit, "it");
                // The emitted value itself is ignored; each emission only triggers a new media
                // load.
                return addMediaFragment.getViewModel().mediaLoader.load();
            }
            case 11: {
                final AddMediaViewModel addMediaViewModel = (AddMediaViewModel) captured;
                java.util.List<MediaItem> currentMediaList = (java.util.List<MediaItem>) obj;
                sg.h_2.q(addMediaViewModel, "this$0");
                sg.h_2.q(currentMediaList, "currentMediaList");
                MediaItem mediaItem = (MediaItem) vi.l_2.B0(currentMediaList);
                // The index stays 0 when there is no item or no selection; an item that is not
                // selected gives -1 from indexOf.
                int index = 0;
                if (mediaItem != null) {
                    java.util.List<MediaItem> selectedMedia = addMediaViewModel.selectedMediaSubject.I();
                    if (selectedMedia != null) {
                        index = selectedMedia.indexOf(mediaItem);
                    }
                }
                return index;
            }
            case 12: {
                final FileInfo fileInfo = (FileInfo) captured;
                Boolean savedFile = (Boolean) obj;
                sg.h_2.q(fileInfo, "$fileInfo");
                sg.h_2.q(savedFile, "it");
                // The captured FileInfo is returned whatever the saved flag says.
                return fileInfo;
            }
            case 13: {
                final String messageId = (String) captured;
                String fileFolderName = (String) obj;
                sg.h_2.q(messageId, "$messageId");
                sg.h_2.q(fileFolderName, "fileFolderName");
                // The path is the folder name, a slash, and a piece of messageId split on ":".
                return fileFolderName + "/" + (String) vi.l_2.F0(nj.r_2.T(messageId, new String[]{":"}));
            }
            case 14: {
                CampaignRepository remoteResult = (CampaignRepository) captured;
                sg.h_2.q(remoteResult, "this$0");
                return new hi.h_2<>(remoteResult.api.dataSource.fetch(), new TopicStreamOperator(obj, 1));
            }
            case 15: {
                final da.j_2 errorCallback = (da.j_2) captured;
                Throwable error = (Throwable) obj;
                // The callback accepts only Exception, so any other Throwable is wrapped in a
                // RuntimeException before being passed on.
                if (error instanceof Exception) {
                    errorCallback.a((Exception) error);
                } else {
                    errorCallback.a(new RuntimeException(error));
                }

                return ei.d_2.a;
            }
            case 16: {
                sd.z_2 campaignController = (sd.z_2) captured;
                String activityId = (String) obj;
                sd.e_2 cache = campaignController.c;
                Objects.requireNonNull(cache);

                ei.i_2 cachedResponse = new ei.i_2<>(new ApiClientTask(cache, 4));
                sh.i_2 storedResponse = cache.a.a(FetchEligibleCampaignsResponse.parser());
                CampaignEventHandler eventHandler = new CampaignEventHandler(cache, 2);
                zh.a_2.e_2 emptyConsumer = zh.a_2.d;
                ei.s storedWithCallbacks = new ei.s<>(storedResponse, eventHandler, emptyConsumer);
                ei.u_2 cacheOrStored = new ei.u_2<>(cachedResponse, storedWithCallbacks);
                ei.e_2 filtered = new ei.e_2<>(cacheOrStored, new DiffFilter(cache, 3));
                ei.s withSuccessAction = new ei.s<>(filtered, emptyConsumer, new TopicMappingAction(cache, 8));
                ei.s withSuccessLog = new ei.s<>(withSuccessAction, sd.p_2.c, emptyConsumer);
                // Builds the cache-side source first; it is only used on the non-forced path
                // below.
                sh.i_2 cachedCampaigns = new ei.s<>(withSuccessLog, emptyConsumer, sd.x_2.c).k(ei.d_2.a);

                TopicMappingAction cacheAction = new TopicMappingAction(campaignController, 9);
                TopicStreamOperator streamOperator = new TopicStreamOperator(campaignController, 2);
                CampaignTriggerAction triggerAction = new CampaignTriggerAction(campaignController, activityId, 9);
                sd.y_2 selectCampaign = new sd.y_2(campaignController, activityId, streamOperator, triggerAction);

                sh.i_2 storedImpressions = campaignController.g.a();
                // Stored impressions fall back to an empty default CampaignImpressionList, so the
                // service fetch still gets an impression list.
                sh.i_2 impressions = new ei.s<>(storedImpressions, emptyConsumer, sd.x_2.d)
                        .b(CampaignImpressionList.getDefaultInstance())
                        .k(sh.i_2.i(CampaignImpressionList.getDefaultInstance()));

                da.i_2<String> idTask = campaignController.m.getId();
                // The id and token tasks are combined and run on the controller's scheduler before
                // the service fetch can use them.
                ei.c_2 idSource = new ei.c_2<>(new CallbackDispatcher(idTask, 17));
                da.i_2 tokenTask = campaignController.m.a();
                ei.c_2 tokenSource = new ei.c_2<>(new CallbackDispatcher(tokenTask, 17));
                zh.a_2.a_3 zipper = new zh.a_2.a_3<>(org.bouncycastle.asn1.cmc.a_2.a);
                sh.l_2[] sources = {idSource, tokenSource};
                ei.x_2 zipSources = new ei.x_2<>(sources, zipper);
                sh.p_2 scheduler = campaignController.f.a;
                Objects.requireNonNull(scheduler, "scheduler is null");
                ei.q_2 installationInfo = new ei.q_2<>(zipSources, scheduler);
                CampaignController2 serviceFetch = new CampaignController2(campaignController, installationInfo, 4);

                sd.m0_2 fetchFlags = campaignController.k;
                ei.h_2 hVar4;

                // With flag c set, only "ON_FOREGROUND" forces a service fetch; otherwise flag b
                // alone decides.
                if (fetchFlags.c ? activityId.equals("ON_FOREGROUND") : fetchFlags.b) {
                    e2.a_2.R(String.format("Forcing fetch from service rather than cache. Test Device: %s | App Fresh Install: %s",
                            Boolean.valueOf(campaignController.k.b), Boolean.valueOf(campaignController.k.c)));
                    // Forced path: the cache is bypassed, and campaigns come from the service and
                    // are then matched to the activity.
                    ei.h_2 fetched = new ei.h_2<>(impressions, serviceFetch);
                    hVar4 = new ei.h_2<>(fetched, selectCampaign);
                    if (!((Object) hVar4 instanceof ai.b_2)) {
                        return new ei.w_2<>(hVar4);
                    }
                } else {
                    e2.a_2.P("Attempting to fetch campaigns using cache");
                    ei.h_2 fetched = new ei.h_2<>(impressions, serviceFetch);
                    // Cache path: cached campaigns are tried first, and the service result goes
                    // through cacheAction before use.
                    ei.s fetchedWithCache = new ei.s<>(fetched, cacheAction, emptyConsumer);
                    ei.u_2 cacheOrService = new ei.u_2<>(cachedCampaigns, fetchedWithCache);
                    hVar4 = new ei.h_2<>(cacheOrService, selectCampaign);
                    if (!((Object) hVar4 instanceof ai.b_2)) {
                        return new ei.w_2<>(hVar4);
                    }
                }
                return ((ai.b_2) (Object) hVar4).c();
            }
            default: {
                final CampaignProto$ThickContent it = ((CampaignProto$ThickContent) captured);
                final Boolean trueFlag = (Boolean) obj;
                // The captured content is returned unchanged; the Boolean is never read.
                return it;
            }
        }
    }

    /**
     * Argument order is captured object first, then the case number.
     */
    public MappingFunction(Object captured, int caseId) {
        this.caseId = caseId;

        this.captured = captured;
    }
}
