package app.message2;

import android.content.Context;

import com.lannevel.android.data.dto.file.FileRequestDataDto;
import com.lannevel.android.data.dto.file.GetFileDownloadUrlParams;
import com.lannevel.android.data.entity.FileInfo;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.Participant;
import com.lannevel.android.ui.message.MessageViewModel;
import com.google.firebase.inappmessaging.internal.RateLimitProto$Counter;
import com.google.firebase.inappmessaging.internal.RateLimitProto$RateLimit;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList;
import com.google.protobuf.GeneratedMessageLite;

import app.chat.rx.DeferredTask;
import app.chat.rx.DispatchingMapper;
import app.chat.rx.FileMessageManager;
import app.chat.rx.RequestIdMatcher;
import app.chat.rx.ResponseDispatcher;
import app.message.DeleteAllMessagesHandler;
import app.message.MessageCache;
import app.message.UploadDisposablesCanceller;
import app.rx.RxSubscriptions;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * One class serves several small callbacks: selector picks the branch, and target and argument
 * hold what that branch captured; any selector not 0 to 4 takes the rate-limit branch.
 */
public final class MessageFunction implements xh.f_2 {
    public final int selector;
    public final Object target;
    public final Object argument;

    public MessageFunction(Object target, Object argument, int selector) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object value) {
        switch (selector) {
            case 0: {
                FileRepository fileRepository = (FileRepository) target;
                final String messageId = (String) argument;
                Message message = (Message) value;
                sg.h_2.q(fileRepository, "this$0");
                sg.h_2.q(messageId, "$messageId");
                sg.h_2.q(message, "message");
                // Each download-URL lookup gets a fresh id, which both the outgoing request and
                // the response matcher below use.
                final String requestId = String.valueOf(fileRepository.requestIdGenerator.nextId("get_file_download_url"));
                final String userId = fileRepository.userRepository.getUserDid();
                // The checks run in order (user, participant, file id), and the first missing one
                // ends the chain with its own IllegalStateException; no request is built in that
                // case.
                if (userId == null) {
                    return sh.q_2.h(new IllegalStateException("cannot find user"));
                }

                final String topicDID = message.getTopicDID();
                final Participant participant = fileRepository.participantRepository.findMe(topicDID);
                final String subDid = participant != null ? participant.getSubDid() : null;
                if (subDid == null) {
                    return sh.q_2.h(new IllegalStateException(d2.z_2.b("cannot find me by topicDid : ", topicDID)));
                }

                final FileInfo file = message.getFile();
                final String fileId = file != null ? file.getFileId() : null;
                if (fileId == null) {
                    return sh.q_2.h(new IllegalStateException(d2.z_2.b("cannot find file id by messageId : ", messageId)));
                }
                FileMessageManager fileMessageManager = fileRepository.fileMessageManager;
                String topicDID1 = message.getTopicDID();
                Objects.requireNonNull(fileMessageManager);
                sg.h_2.q(requestId, "requestId");
                sg.h_2.q(topicDID1, "topicDid");
                FileRequestDataDto dto = new FileRequestDataDto<>(requestId, null, "get_file_download_url", new GetFileDownloadUrlParams(userId, subDid, topicDID1, fileId), 2, null);
                // Nothing is sent here; the dispatcher only holds the request for the chain built
                // below.
                ResponseDispatcher dispatcher = new ResponseDispatcher(fileMessageManager, dto, 0);
                zh.a_2.d_2 noAction = zh.a_2.c;
                di.j_2 withRequest = new di.j_2<>(fileMessageManager.incomingMessages, dispatcher, noAction);
                // The matcher gets the same request id as the outgoing dto, so a response carrying
                // any other id does not complete this chain.
                RequestIdMatcher matcher = new RequestIdMatcher(requestId, 0);
                sh.q_2 response = new di.p_2<>(withRequest, matcher).o();
                TimeUnit unit = TimeUnit.SECONDS;
                // The 10 is the limit on how long the response is awaited; the unit value above is
                // not passed in.
                return response.p(10L);
            }
            case 1: {
                MessageViewModel messageViewModel = (MessageViewModel) target;
                List list = (List) argument;
                Boolean it = (Boolean) value;
                sg.h_2.q(messageViewModel, "this$0");
                sg.h_2.q(list, "$list");
                sg.h_2.q(it, "it");
                // The Boolean is only checked for null; its value does not change what is
                // returned.
                return new ci.g_2(new DeferredTask(messageViewModel, list, 2));
            }
            case 2: {
                Long timestamp = (Long) target;
                MessageViewModel viewModel = (MessageViewModel) argument;
                Participant participant = (Participant) value;
                sg.h_2.q(viewModel, "this$0");
                sg.h_2.q(participant, "participant");
                // A null timestamp still yields a pair, with null as the formatted date.
                String formatted = null;
                if (timestamp != null) {
                    timestamp.longValue();
                    formatted = viewModel.getDateFormat().format(new Date(timestamp));
                }
                return new ui.f_2<>(participant, formatted);
            }
            case 3: {
                MessageViewModel viewModel3 = (MessageViewModel) target;
                Context context = (Context) argument;
                String topicDid = (String) value;
                sg.h_2.q(viewModel3, "this$0");
                sg.h_2.q(context, "$context");
                sg.h_2.q(topicDid, "topicDid");

                MessageCache cache = viewModel3.messageCache;
                // Both per-topic maps are read under the cache's monitor, so the empty-list emit
                // and the upload cancel see one state of the cache.
                synchronized (cache) {
                    // emit an empty list to the topic's message stream
                    oi.a_2 subject = cache.messageProcessors.get(topicDid);
                    if (subject != null) {
                        subject.J(vi.o_2.a);
                    }

                    // dispose the topic's pending uploads
                    sh.e_2 pending = cache.pendingUploads.get(topicDid);
                    if (pending != null) {
                        cache.addSubscription(RxSubscriptions.subscribeEach(cache.onBackground(pending.o()), UploadDisposablesCanceller.INSTANCE));
                    }
                }

                // clear the topic's messages
                viewModel3.addDisposable(RxSubscriptions.subscribeCompletion(viewModel3.applySchedulers(viewModel3.messageRepository.clearMessages(topicDid)), new DeleteAllMessagesHandler(viewModel3, context)));

                // delete the topic
                MessageRepository repository = viewModel3.messageRepository;
                Objects.requireNonNull(repository);
                return viewModel3.applyCompletableSchedulers(repository.topicRepository.deleteTopic(topicDid));
            }
            case 4: {
                sd.z_2 controller = (sd.z_2) target;
                sh.i_2 flowable = (sh.i_2) argument;
                CampaignImpressionList list = (CampaignImpressionList) value;

                // With collection disabled, the flowable is never subscribed and the same fallback
                // value used further down is returned at once.
                if (!controller.n.a()) {
                    e2.a_2.R("Automatic data collection is disabled, not attempting campaign fetch from service.");
                    return sh.i_2.i(sd.z_2.a());
                }

                w4.n predicate = w4.n.g;
                ei.e_2 filtered = new ei.e_2<>(flowable, predicate);
                ei.p_2 mapped = new ei.p_2<>(filtered, new DispatchingMapper(controller, list, 10));
                ei.u_2 withFallback = new ei.u_2<>(mapped, sh.i_2.i(sd.z_2.a()));
                zh.a_2.e_2 emptyConsumer = zh.a_2.d;
                // The side-effect steps run in this order on each item; the last one passes
                // emptyConsumer for items and sd.p_2.e as its other handler.
                ei.s firstStep = new ei.s<>(withFallback, sd.o_2.c, emptyConsumer);
                ei.s secondStep = new ei.s<>(firstStep, new CampaignEventHandler(controller, 5), emptyConsumer);
                ei.s thirdStep = new ei.s<>(secondStep, new ResultConsumer(controller.j, 5), emptyConsumer);
                ei.s fourthStep = new ei.s<>(thirdStep, new TopicMappingAction(controller.k, 10), emptyConsumer);
                return new ei.s<>(fourthStep, emptyConsumer, sd.p_2.e).k(ei.d_2.a);
            }
            default: {
                RateLimitProto$RateLimit limit = (RateLimitProto$RateLimit) target;
                wd.m_2 rateLimitSpec = (wd.m_2) argument;
                RateLimitProto$Counter counter = (RateLimitProto$Counter) value;
                RateLimitProto$RateLimit defaultRateLimit = com.google.firebase.inappmessaging.internal.a_2.d;
                // The counter is copied and bumped by one, e.g. a value of 4 is stored as 5; the
                // input counter itself is left unchanged.
                GeneratedMessageLite.Builder builder = RateLimitProto$Counter.newBuilder(counter);
                builder.c();
                ((RateLimitProto$Counter) builder.b).clearValue();
                long value1 = counter.getValue();
                builder.c();
                ((RateLimitProto$Counter) builder.b).setValue(value1 + 1L);
                RateLimitProto$Counter updatedCounter = (RateLimitProto$Counter) builder.a();
                GeneratedMessageLite.Builder builder2 = RateLimitProto$RateLimit.newBuilder(limit);
                String key = rateLimitSpec.b();
                Objects.requireNonNull(builder2);
                Objects.requireNonNull(key);
                builder2.c();
                ((RateLimitProto$RateLimit) builder2.b).getMutableLimitsMap().put(key, updatedCounter);
                return (RateLimitProto$RateLimit) builder2.a();
            }
        }
    }
}
