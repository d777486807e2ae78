package app.message2;

import android.text.TextUtils;

import com.lannevel.android.data.dto.file.FileResponseDto;
import com.lannevel.android.data.dto.file.GetFileUploadUrlResult;
import com.lannevel.android.data.dto.user.UserDidData;
import com.lannevel.android.data.dto.user.UserUpdateParams;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.ui.dynamiclink.DynamicLinkViewModel;
import com.lannevel.android.ui.main.MainViewModel;
import com.google.firebase.inappmessaging.ExperimentPayloadProto$ExperimentPayload;
import com.google.firebase.inappmessaging.MessagesProto$BannerMessage;
import com.google.firebase.inappmessaging.MessagesProto$CardMessage;
import com.google.firebase.inappmessaging.MessagesProto$Content;
import com.google.firebase.inappmessaging.MessagesProto$ImageOnlyMessage;
import com.google.firebase.inappmessaging.MessagesProto$ModalMessage;
import com.google.firebase.inappmessaging.model.MessageType;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto$ThickContent;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpression;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList;
import com.google.protobuf.GeneratedMessageLite;

import app.chat.rx.RequestIdMatcher;
import app.chat.rx.RequestSender;
import app.chat.rx.ResponseDispatcher;
import app.linkdata.LinkRepository;
import app.links.InvitationLinkTask;
import app.message.MessageCache;
import app.tasks.ExperimentTask;
import sg.Intrinsics;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * One mapping function serves several streams. kind picks the branch, and owner and extra hold the
 * values that branch casts back. All three constructor arguments must match the types the chosen
 * kind expects, or the casts throw ClassCastException.
 */
public final class ResponseMapper implements xh.f_2 {
    public final int kind;
    public final Object owner;
    public final Object extra;

    public ResponseMapper(Object owner, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        switch (i) {
            case 0:
                FileRepository fileRepository = (FileRepository) owner;
                xj.b0_2 body = (xj.b0_2) extra;
                FileResponseDto fileResponse = (FileResponseDto) obj;
                Intrinsics.q(fileRepository, "this$0");
                Intrinsics.q(body, "$body");
                Intrinsics.q(fileResponse, "fileResponse");

                // Any result that is not a GetFileUploadUrlResult, including null, stays null here
                // and is treated as a failure below.
                GetFileUploadUrlResult result = null;
                Object result2 = fileResponse.getResult();
                if (result2 instanceof GetFileUploadUrlResult) {
                    result = (GetFileUploadUrlResult) result2;
                }

                // Throwing inside the mapping function fails the stream with this message, so no
                // upload is attempted without a URL.
                if (result == null) {
                    throw new IllegalStateException("cannot get file upload url");
                }

                // The upload goes to the URL taken from the server response and carries the body
                // captured at construction.
                sh.q_2 observable = fileRepository.fileUploadSource.fileApi.uploadFile(result.getFileUploadUrl(), body);
                MappingFunction fn2 = new MappingFunction(result, 0);
                return new hi.h_2<>(observable, fn2);
            case 1:
                DynamicLinkViewModel dynamicLinkViewModel = (DynamicLinkViewModel) owner;
                String invitationCode = (String) extra;
                ui.f_2 pair = (ui.f_2) obj;
                Intrinsics.q(dynamicLinkViewModel, "this$0");
                Intrinsics.q(invitationCode, "$invitationCode");

                // The incoming pair holds the redirect flag in a and the fallback URL in b.
                Intrinsics.q(pair, "<name for destructuring parameter 0>");

                Boolean shouldRedirect = (Boolean) pair.a;
                String redirectFallbackUrl = (String) pair.b;

                LinkRepository linkRepository = dynamicLinkViewModel.linkRepository;
                Intrinsics.p(shouldRedirect, "isRedirect");
                // Assigning the Boolean to a primitive unboxes it, so a null flag would throw
                // NullPointerException here.
                boolean booleanValue = shouldRedirect;
                Intrinsics.p(redirectFallbackUrl, "redirectFallbackUrl");
                Objects.requireNonNull(linkRepository);
                InvitationLinkTask linkTask = new InvitationLinkTask(invitationCode, booleanValue, redirectFallbackUrl);
                sh.e_2 flowable = new hi.a_2<>(linkTask).q();
                di.n0_2 source = new di.n0_2<>(flowable);
                return new di.q0_2<>(source);
            case 2:
                MainViewModel mainViewModel = (MainViewModel) owner;
                String pushToken = (String) extra;
                String it = (String) obj;
                Intrinsics.q(mainViewModel, "this$0");
                Intrinsics.q(pushToken, "$pushToken");
                Intrinsics.q(it, "it");
                UserRepository userRepository = mainViewModel.userRepository;
                // Without a stored user DID no update request can be built, so this branch returns
                // a failed completable instead of sending one.
                String userDid = userRepository.userPreferences.getUserDid();
                if (userDid == null) {
                    IllegalStateException cause = new IllegalStateException("cannot get user did in updateUserSingle");
                    sh.a_2 failed = new ci.e_2(cause);
                    // The same TaskRunnable, kind 3 with pushToken, is chained in both branches,
                    // so any change to the follow-up has to be made in both places.
                    return mainViewModel.applySchedulers(failed).d(new ci.f_2(new TaskRunnable(mainViewModel, pushToken, 3)));
                } else {
                    UserUpdateParams params = new UserUpdateParams(userDid, "G", pushToken);
                    // The generated number becomes the string requestId. That id goes into the
                    // request and is also given to the matcher below, so both must use the same
                    // value.
                    long requestNumber = userRepository.requestIdGenerator.generate("update_user");
                    ResponseDispatcher dispatcher = userRepository.responseDispatcher;
                    String requestId = String.valueOf(requestNumber);
                    UserDidData data = new UserDidData<>(requestId, "2.0", "update_user", params);
                    di.h_2 responses = dispatcher.responses;
                    RequestSender sender = new RequestSender(dispatcher, data, 3);
                    zh.a_2.d_2 emptyAction = zh.a_2.c;
                    // Replies come from the dispatcher's shared responses stream. RequestIdMatcher
                    // is given requestId so that the reply to this request is picked out of that
                    // stream.
                    di.j_2 withRequest = new di.j_2<>(responses, sender, emptyAction);
                    RequestIdMatcher matcher = new RequestIdMatcher(requestId, 4);
                    sh.q_2 response = new di.p_2<>(withRequest, matcher).o();
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    sh.q_2 timedResponse = response.p(10L);
                    sh.a_2 completable = new ci.h_2<>(timedResponse);
                    return mainViewModel.applySchedulers(completable).d(new ci.f_2(new TaskRunnable(mainViewModel, pushToken, 3)));
                }
            case 3:
                MessageCache messageCache = (MessageCache) owner;
                String topicDid = (String) extra;
                List files = (List) obj;
                Intrinsics.q(messageCache, "this$0");
                Intrinsics.q(topicDid, "$topicDid");
                Intrinsics.q(files, "files");
                MessageRepository messageRepository = messageCache.messageRepository;
                // The lookup is keyed by topic and by the UPLOAD_MEDIA_FILE type name, so stored
                // messages of other file types do not count.
                sh.i_2 lastSequenceNumber = messageRepository.messageDao.getLastMessageStoredSequenceNumber(topicDid, Message.FileType.UPLOAD_MEDIA_FILE.name());
                // 0 is the value paired with the lookup for a topic that has no stored upload yet.
                sh.q_2 fallback = sh.q_2.k(0);
                ei.v_2 single = new ei.v_2<>(lastSequenceNumber, fallback);
                // MessageFactory gets the file list, the cache and the topic, and builds the
                // messages from the sequence number found.
                MessageFactory messageFactory = new MessageFactory(files, messageCache, topicDid);
                return messageCache
                    .withSchedulers(new hi.h_2<>(single,
                        messageFactory));
            case 4:
                sd.v_2 impressionStore = (sd.v_2) owner;
                CampaignImpression impression = (CampaignImpression) extra;
                CampaignImpressionList impressionList = (CampaignImpressionList) obj;
                CampaignImpressionList emptyList;
                emptyList = sd.v_2.c;
                Objects.requireNonNull(impressionStore);

                // newBuilder(impressionList) starts from the stored list, so campaigns already
                // seen are kept and the new impression is appended to them.
                GeneratedMessageLite.a_2 existingList = CampaignImpressionList.newBuilder(impressionList);

                // This is the copy-on-write step of the protobuf-lite builder. It must run before
                // instance b is mutated so that impressionList itself stays unchanged.
                existingList.c();
                ((CampaignImpressionList) existingList.b).addAlreadySeenCampaigns(impression);


                CampaignImpressionList updatedList = (CampaignImpressionList) existingList.a();

                // The list that is written through impressionStore.a is the same updatedList
                // handed to the TaskRunnable, kind 7.
                return impressionStore.a.b(updatedList).f(new TaskRunnable(impressionStore, updatedList, 7));

            default:
                sd.z_2 streamManager = (sd.z_2) owner;
                String campaignId = (String) extra;
                CampaignProto$ThickContent content = (CampaignProto$ThickContent) obj;
                Objects.requireNonNull(streamManager);

                String id;
                String name;
                // Only vanilla and experimental payloads produce a message. Any other payload case
                // returns ei.d_2.a without decoding the content.
                if (content.getPayloadCase().equals(CampaignProto$ThickContent.c_2.VANILLA_PAYLOAD)) {
                    id = content.getVanillaPayload().getCampaignId();
                    name = content.getVanillaPayload().getCampaignName();
                } else if (content.getPayloadCase().equals(CampaignProto$ThickContent.c_2.EXPERIMENTAL_PAYLOAD)) {
                    id = content.getExperimentalPayload().getCampaignId();
                    name = content.getExperimentalPayload().getCampaignName();
                    // Test campaigns skip the experiment handler. For all others the experiment
                    // task is handed to the handler's executor b.
                    if (!content.getIsTestCampaign()) {
                        sd.a_2 experimentHandler = streamManager.l;
                        ExperimentPayloadProto$ExperimentPayload experiment = content.getExperimentalPayload().getExperimentPayload();
                        experimentHandler.b.execute(new ExperimentTask(experimentHandler, experiment, 10));
                    }
                } else {
                    return ei.d_2.a;
                }

                MessagesProto$Content fiamMsgContent = content.getContent();
                boolean isTestCampaign = content.getIsTestCampaign();
                Map dataMap = content.getDataBundleMap();

                // These checks come after the payload branch because id and name are read from
                // whichever payload was present.
                e2.a_2.l(fiamMsgContent, "FirebaseInAppMessaging content cannot be null.");
                e2.a_2.l(id, "FirebaseInAppMessaging campaign id cannot be null.");
                e2.a_2.l(name, "FirebaseInAppMessaging campaign name cannot be null.");

                e2.a_2.P(android.support.v4.media.c_2.b("Decoding message: ").append(fiamMsgContent.toString()).toString());

                d6.n metadata = new d6.n(id, name, isTestCampaign);
                // The ordinal picks the builder: 0 banner, 1 modal, 2 image-only, 3 card. Any
                // other ordinal becomes an UNSUPPORTED message, which is dropped at the end.
                int messageType = fiamMsgContent.getMessageDetailsCase().ordinal();

                wd.h_2 messageContent;
                if (messageType == 0) {
                    MessagesProto$BannerMessage bannerDto = fiamMsgContent.getBanner();

                    String bgColor;
                    // An empty hex color becomes null, here and in the modal and card branches, so
                    // the required-field checks treat empty and missing alike.
                    if (!TextUtils.isEmpty(bannerDto.getBackgroundHexColor())) {
                        bgColor = bannerDto.getBackgroundHexColor();
                    } else {
                        bgColor = null;
                    }
                    wd.f_2 image;
                    if (!TextUtils.isEmpty(bannerDto.getImageUrl())) {
                        String url = bannerDto.getImageUrl();

                        String checkedUrl = TextUtils.isEmpty(url) ? null : url;
                        if (TextUtils.isEmpty(checkedUrl)) {
                            throw new IllegalArgumentException("ImageData model must have an imageUrl");
                        }

                        image = new wd.f_2(checkedUrl);
                    } else {
                        image = null;
                    }
                    wd.a_2 action;
                    if (bannerDto.hasAction()) {
                        action = wd.k_2.a(bannerDto.getAction()).a();
                    } else {
                        action = null;
                    }

                    wd.n body;
                    if (bannerDto.hasBody()) {
                        body = wd.k_2.c(bannerDto.getBody());
                    } else {
                        body = null;
                    }

                    wd.n title;
                    if (bannerDto.hasTitle()) {
                        title = wd.k_2.c(bannerDto.getTitle());
                    } else {
                        title = null;
                    }

                    // Validation runs only after every field has been read. The first failing
                    // check decides the exception, and for a banner the title is checked before
                    // the background color.
                    if (title == null) {
                        throw new IllegalArgumentException("Banner model must have a title");
                    }

                    if (TextUtils.isEmpty(bgColor)) {
                        throw new IllegalArgumentException("Banner model must have a background color");
                    }

                    messageContent = new wd.c_2(metadata, title, body, image, action, bgColor, dataMap, null);
                } else if (messageType == 1) {
                    MessagesProto$ModalMessage modalDto = fiamMsgContent.getModal();
                    String bgColor;
                    if (!TextUtils.isEmpty(modalDto.getBackgroundHexColor())) {
                        bgColor = modalDto.getBackgroundHexColor();
                    } else {
                        bgColor = null;
                    }
                    wd.f_2 image;
                    if (!TextUtils.isEmpty(modalDto.getImageUrl())) {
                        String url = modalDto.getImageUrl();

                        String checkedUrl = TextUtils.isEmpty(url) ? null : url;
                        if (TextUtils.isEmpty(checkedUrl)) {
                            throw new IllegalArgumentException("ImageData model must have an imageUrl");
                        }

                        image = new wd.f_2(checkedUrl);
                    } else {
                        image = null;
                    }
                    wd.a_2 action;
                    if (modalDto.hasAction()) {
                        // Modal actions are built together with the action button through k_2.b.
                        // An action whose b comes back null is rejected below.
                        action = wd.k_2.b(modalDto.getAction(), modalDto.getActionButton());
                    } else {
                        action = null;
                    }

                    wd.n body;
                    body = (modalDto.hasBody() ? wd.k_2.c(modalDto.getBody()) : null);


                    wd.n title;
                    title = (modalDto.hasTitle() ? wd.k_2.c(modalDto.getTitle()) : null);


                    if (title == null) {
                        throw new IllegalArgumentException("Modal model must have a title");
                    }


                    // A modal may omit its action entirely, but an action it does have must carry
                    // b.
                    if (action != null && action.b == null) {
                        throw new IllegalArgumentException("Modal model action must be null or have a button");
                    }

                    if (TextUtils.isEmpty(bgColor)) {
                        throw new IllegalArgumentException("Modal model must have a background color");
                    }

                    messageContent = new wd.i_2(metadata, title, body, image, action, bgColor, dataMap, null);
                } else if (messageType == 2) {
                    MessagesProto$ImageOnlyMessage imageDto = fiamMsgContent.getImageOnly();
                    wd.f_2 image;
                    if (!TextUtils.isEmpty(imageDto.getImageUrl())) {
                        String url = imageDto.getImageUrl();

                        String checkedUrl = TextUtils.isEmpty(url) ? null : url;
                        if (TextUtils.isEmpty(checkedUrl)) {
                            throw new IllegalArgumentException("ImageData model must have an imageUrl");
                        }

                        image = new wd.f_2(checkedUrl);
                    } else {
                        image = null;
                    }

                    wd.a_2 action;
                    if (imageDto.hasAction()) {
                        action = wd.k_2.a(imageDto.getAction()).a();
                    } else {
                        action = null;
                    }


                    // An image-only message must have an image; its action stays optional.
                    if (image == null) {
                        throw new IllegalArgumentException("ImageOnly model must have image data");
                    }

                    messageContent = new wd.g_2(metadata, image, action, dataMap, null);

                } else if (messageType != 3){
                    messageContent = new wd.j_2(
                        new d6.n(id, name, isTestCampaign),
                        MessageType.UNSUPPORTED,
                        dataMap);
                } else  {

                    MessagesProto$CardMessage cardDto = fiamMsgContent.getCard();
                    wd.n title;
                    if (cardDto.hasTitle()) {
                        title = wd.k_2.c(cardDto.getTitle());
                    } else {
                        title = null;
                    }

                    wd.n body;
                    if (cardDto.hasBody()) {
                        body = wd.k_2.c(cardDto.getBody());
                    } else {
                        body = null;
                    }

                    String backgroundColor;
                    if (!TextUtils.isEmpty(cardDto.getBackgroundHexColor())) {
                        backgroundColor = cardDto.getBackgroundHexColor();
                    } else {
                        backgroundColor = null;
                    }
                    wd.a_2 primaryAction;

                    // A primary action is built when either the action or only its button is
                    // present. The same rule applies to the secondary action.
                    if (!cardDto.hasPrimaryAction() && !cardDto.hasPrimaryActionButton()) {
                        primaryAction = null;
                    } else {
                        primaryAction = wd.k_2.b(cardDto.getPrimaryAction(), cardDto.getPrimaryActionButton());
                    }

                    wd.a_2 secondaryAction;

                    if (!cardDto.hasSecondaryAction() && !cardDto.hasSecondaryActionButton()) {
                        secondaryAction = null;
                    } else {
                        secondaryAction = wd.k_2.b(cardDto.getSecondaryAction(), cardDto.getSecondaryActionButton());
                    }

                    wd.f_2 portraitImage;

                    if (!TextUtils.isEmpty(cardDto.getPortraitImageUrl())) {
                        String url = cardDto.getPortraitImageUrl();
                        String checkedUrl = TextUtils.isEmpty(url) ? null : url;
                        if (TextUtils.isEmpty(checkedUrl)) {
                            throw new IllegalArgumentException("ImageData model must have an imageUrl");
                        }

                        portraitImage = new wd.f_2(checkedUrl);
                    } else {
                        portraitImage = null;
                    }


                    wd.f_2 landscapeImage;
                    if (!TextUtils.isEmpty(cardDto.getLandscapeImageUrl())) {
                        String url = cardDto.getLandscapeImageUrl();
                        String checkedUrl = TextUtils.isEmpty(url) ? null : url;
                        if (TextUtils.isEmpty(checkedUrl)) {
                            throw new IllegalArgumentException("ImageData model must have an imageUrl");
                        }

                        landscapeImage = new wd.f_2(checkedUrl);
                    } else {
                        landscapeImage = null;
                    }

                    // Checks run in this order: primary action, its b, the secondary action's b,
                    // title, image, background color. The first one that fails decides the
                    // message.
                    if (primaryAction == null) {
                        throw new IllegalArgumentException("Card model must have a primary action");
                    }

                    if (primaryAction.b == null) {
                        throw new IllegalArgumentException("Card model must have a primary action button");
                    }

                    if (secondaryAction != null && secondaryAction.b == null) {
                        throw new IllegalArgumentException("Card model secondary action must be null or have a button");
                    }

                    if (title == null) {
                        throw new IllegalArgumentException("Card model must have a title");
                    }

                    // Either a portrait or a landscape image is enough.
                    if (portraitImage == null && landscapeImage == null) {
                        throw new IllegalArgumentException("Card model must have at least one image");
                    }

                    if (TextUtils.isEmpty(backgroundColor)) {
                        throw new IllegalArgumentException("Card model must have a background color");
                    }

                    messageContent = new wd.e_2(metadata, title, body, portraitImage, landscapeImage, backgroundColor, primaryAction, secondaryAction, dataMap, null);
                }

                MessageType type = messageContent.a;

                // An UNSUPPORTED type returns ei.d_2.a, the same value as an unknown payload case,
                // instead of a wrapped message.
                if (type.equals(MessageType.UNSUPPORTED)) {
                    return ei.d_2.a;
                } else {
                    // The content is paired with campaignId captured at construction, not with the
                    // id read from the payload.
                    return sh.i_2.i(new wd.o_2(messageContent, campaignId));
                }
        }
    }
}
