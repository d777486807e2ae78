/*
 * Exposes topic operations over the local topic, invitation, participant, key and message stores,
 * some as Rx types and some as plain void calls. Several fields hold the same DAO or preference
 * store under other names, so reads and writes through any of them reach one object.
 * removeConnection is the only method that uses the remote topic channel. It builds a removal
 * request, attaches it to subscription of the encrypted topic flow, waits up to ten seconds for a
 * matching item and passes the result to TopicCompletableMapper. The other methods work on the
 * local stores alone.
 */
package app.message2;

import app.chat.rx.CallbackHandler;
import app.chat.rx.DispatchingMapper;
import app.chat.rx.TopicJwtHolder;
import app.chat.rx.TriggerMatcher;
import app.prefs.PreferenceStore;
import com.lannevel.android.data.BlockChatDatabase;
import com.lannevel.android.data.dto.message.MessageDto;
import com.lannevel.android.data.dto.topic.RemovingConnectionData;
import com.lannevel.android.data.dto.topic.RemovingConnectionParams;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.data.entity.Cek;
import com.lannevel.android.data.entity.Invitation;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.NextKey;
import com.lannevel.android.data.entity.Participant;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.jwt.DecryptAcceptingInvitationResult;
import com.lannevel.android.data.jwt.decrypt.MessageDecryptor;
import data.dao.CekQueries;
import data.dao.InvitationDao;
import data.dao.MessageDao;
import data.dao.NextKeyDao;
import data.dao.ParticipantDao;
import data.dao.ParticipantDaoBase;
import data.dao.TopicDao;
import data.dao.UserDao;

import java.security.KeyFactory;
import java.util.List;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableError;
import io.reactivex.internal.operators.flowable.FlowableDoOnLifecycle;
import io.reactivex.internal.operators.flowable.FlowableFilter;
import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.processors.PublishProcessor;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import java.util.concurrent.TimeUnit;

public final class TopicRepository {

  public TopicResponseDto<?, ?> topicResponse;

  /**
   * Holds Cek rows: removeConnection reads the latest id per topic from it, and
   * saveDecryptedResult inserts into it.
   */
  public final CekQueries cekDao;

  public final PreferenceStore sharedPreferences;

  /** Where the pending connections container is opened or closed (setVisible). */
  public final PreferenceStore visibilityStore;

  public final UserDao userDao;

  public final NextKeyDao nextKeyDao;

  public final ParticipantDaoBase removedTopicDidDao;

  public final TopicDao topicDao;

  /** The topic DAO under the name the notification worker reads it by. */
  public final TopicDao topicStore;

  /** The invitations (invitationDao), under the name the accept step uses. */
  public final InvitationDao invitationCache;

  /** The user store (userDao), under the name the accept step uses. */
  public final UserDao accountStore;

  /** The request id counter (sharedPreferences), under the names the connect steps use. */
  public final PreferenceStore requestIdGenerator;

  /**
   * Same preference store as sharedPreferences, requestIdGenerator and visibilityStore.
   */
  public final PreferenceStore requestIds;

  /** The user store (userDao), under the name the create-invitation step uses. */
  public final UserDao userStore;

  public final ParticipantDao participantDao;

  public final InvitationDao invitationDao;

  public final MessageDecryptor messageDecryptor;

  public final BlockChatDatabase database;

  public final TopicJwtHolder topicRemoteDataSource;

  public final KeyFactory keyFactory;

  public final MessageDao messageDao;

  /**
   * Backing processor of messageEvents; both fields hold the same instance, one typed and one raw,
   * and the same holds for topicEventsSource and topicEvents.
   */
  public final PublishProcessor<Pair<Message, Topic>> messageEventsSource;

  public final PublishProcessor messageEvents;

  public final PublishProcessor<Pair<Message, Topic>> topicEventsSource;

  public final PublishProcessor topicEvents;

  /**
   * All thirteen dependencies must be non-null, or construction fails before any field is set.
   */
  public TopicRepository(
      TopicDao topicDao,
      CekQueries cekDao,
      NextKeyDao nextKeyDao,
      UserDao userDao,
      InvitationDao invitationDao,
      ParticipantDao participantDao,
      MessageDao messageDao,
      ParticipantDaoBase removedTopicDidDao,
      BlockChatDatabase database,
      TopicJwtHolder topicRemoteDataSource,
      PreferenceStore sharedPreferences,
      MessageDecryptor messageDecryptor,
      KeyFactory keyFactory) {
    Intrinsics.checkNotNullParameter(topicDao, "topicDao");
    Intrinsics.checkNotNullParameter(cekDao, "cekDao");
    Intrinsics.checkNotNullParameter(nextKeyDao, "nextKeyDao");
    Intrinsics.checkNotNullParameter(userDao, "userDao");
    Intrinsics.checkNotNullParameter(invitationDao, "invitationDao");
    Intrinsics.checkNotNullParameter(participantDao, "participantDao");
    Intrinsics.checkNotNullParameter(messageDao, "messageDao");
    Intrinsics.checkNotNullParameter(removedTopicDidDao, "removedTopicDidDao");
    Intrinsics.checkNotNullParameter(database, "database");
    Intrinsics.checkNotNullParameter(topicRemoteDataSource, "topicRemoteDataSource");
    Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
    Intrinsics.checkNotNullParameter(messageDecryptor, "messageDecryptor");
    Intrinsics.checkNotNullParameter(keyFactory, "keyFactory");
    this.topicDao = topicDao;
    // Aliases share one object each: topicDao with topicStore, userDao with accountStore and
    // userStore, invitationDao with invitationCache, and sharedPreferences with three others.
    this.topicStore = topicDao;
    this.cekDao = cekDao;
    this.nextKeyDao = nextKeyDao;
    this.userDao = userDao;
    this.invitationDao = invitationDao;
    this.participantDao = participantDao;
    this.messageDao = messageDao;
    this.removedTopicDidDao = removedTopicDidDao;
    this.database = database;
    this.topicRemoteDataSource = topicRemoteDataSource;
    this.sharedPreferences = sharedPreferences;
    this.visibilityStore = sharedPreferences;
    this.messageDecryptor = messageDecryptor;
    this.keyFactory = keyFactory;
    this.messageEventsSource = PublishProcessor.create();
    this.messageEvents = this.messageEventsSource;
    this.topicEventsSource = PublishProcessor.create();
    this.topicEvents = this.topicEventsSource;
    this.invitationCache = invitationDao;
    this.accountStore = userDao;
    this.requestIdGenerator = sharedPreferences;
    this.requestIds = sharedPreferences;
    this.userStore = userDao;
  }

  /**
   * Fails at once as a CompletableError, before a request id is drawn, when the user DID, the
   * topic or the topic's participant row is missing; these lookups run at call time, not on
   * subscription.
   */
  public final Completable removeConnection(String topicDid) {
    Single single;
    Intrinsics.checkNotNullParameter(topicDid, "topicDid");
    String userDid = userDao.getUserDid();
    if (userDid == null) {
      return new CompletableError(new IllegalStateException("cannot find user"));
    }
    Topic topic = topicDao.getTopic(topicDid);
    if (topic == null) {
      return new CompletableError(new IllegalStateException("cannot find topic did: " + topicDid));
    }
    Participant participant = participantDao.getParticipant(topicDid);
    if (participant == null) {
      return new CompletableError(
          new IllegalStateException("cannot find me in removeConnection topicDid: " + topicDid));
    }
    String cekId = cekDao.findLatestCekId(topicDid);
    // The same string goes into the request data and into TriggerMatcher.
    long requestIdValue = sharedPreferences.createRequestId("remove_connection");
    TopicJwtHolder topicRemoteDataSource = this.topicRemoteDataSource;
    String requestId = String.valueOf(requestIdValue);
    String subDid = participant.getSubDid();
    // Filled with the JWT's third element only in the CEK branch, and read later by
    // DispatchingMapper when a matching item is mapped.
    Ref.ObjectRef encryptedRef = new Ref.ObjectRef<>();
    RemovingConnectionParams params = null;
    // With a CEK id, params stays null when generateRemovingConnectionJWT returns null, which
    // turns into the error below.
    if (cekId != null) {
      Triple jwt = topicRemoteDataSource.topicJWTEncryptor.generateRemovingConnectionJWT(topicDid, subDid, cekId);
      if (jwt != null) {
        // The triple's first element becomes the token and its second the payload of the text
        // message.
        String token = (String) jwt.getFirst();
        String payload = (String) jwt.getSecond();
        encryptedRef.element = jwt.getThird();
        params =
            new RemovingConnectionParams(
                subDid,
                topicDid,
                userDid, new MessageDto.TextMessageDto(payload, token, null, null));
      }
    } else {
      // Without a CEK the request carries no message.
      params = new RemovingConnectionParams(subDid, topicDid, userDid, null);
    }
    if (params == null) {
      single = Single.error(new IllegalStateException("cannot generate removing connection jwt"));
    } else {
      RemovingConnectionData data =
          new RemovingConnectionData(requestId, "2.0", "remove_connection", params);
      // Read inside out: CallbackHandler runs with the request when the encrypted topic flow is
      // subscribed, TriggerMatcher keeps items for this request id, and DispatchingMapper maps the
      // first one. If no match arrives within ten seconds the Single fails with a timeout, and if
      // the flow ends first it fails with NoSuchElementException.
      single = new FlowableMap<>(
                  new FlowableFilter<>(
                      new FlowableDoOnLifecycle<>(
                          topicRemoteDataSource.encryptedTopicFlow,
                          new CallbackHandler(topicRemoteDataSource, data, 1),
                          Functions.EMPTY_LONG_CONSUMER, Functions.EMPTY_ACTION),
                      new TriggerMatcher(requestId, 2)),
                  new DispatchingMapper(params, encryptedRef, 1))
          .firstOrError()
          .timeout(10L, TimeUnit.SECONDS);
    }
    // An error from the Single, such as the JWT failure or a timeout, reaches the caller without
    // calling TopicCompletableMapper; the CEK id passed on may be null.
    return new SingleFlatMapCompletable<>(single, new TopicCompletableMapper(this, topicDid, cekId, topic, 1));
  }

  /**
   * An invitation without a DID yields null. Otherwise it is inserted only when no row exists for
   * that DID, and the stored row is then read back, so on a duplicate the earlier row is returned
   * rather than the argument.
   */
  public static final Invitation getOrInsertInvitation(
      TopicRepository topicRepository, Invitation invitation) {
    String invitationDid = invitation.getInvitationDid();
    if (invitationDid == null) {
      return null;
    } else {
      if (!topicRepository.invitationDao.existsByTopic(invitationDid)) {
        topicRepository.invitationDao.insert(invitation);
      }

      return topicRepository.invitationDao.findByTopic(invitationDid);
    }
  }

  public final Flowable<Topic> observeTopic(String topicDid) {
    Intrinsics.checkNotNullParameter(topicDid, "topicDid");
    return this.topicDao.observeTopic(topicDid);
  }

  /**
   * Unlike observeTopic, this gives one value through the DAO's Single instead of a stream.
   */
  public final Single<Topic> loadTopic(String topicDid) {
    Intrinsics.checkNotNullParameter(topicDid, "topicDid");
    return this.topicDao.observeTopicSingle(topicDid);
  }

  /**
   * The chat's "delete all": the topic's messages are marked deleted on this device, when
   * subscribed; the topic stays, as the chat stays open on it (TopicActionCallable kind 0 removes
   * the whole room).
   */
  public final Completable deleteTopic(String topicDid) {
    Intrinsics.checkNotNullParameter(topicDid, "topicDid");
    return this.messageDao.deleteByTopic(topicDid);
  }

  /**
   * Cancels a pending connection: its invitation and its topic are deleted, when subscribed.
   */
  public final Completable deletePendingConnection(String topicDid) {
    Intrinsics.checkNotNullParameter(topicDid, "topicDid");
    return Completable.fromAction(() -> {
      // The invitation is deleted before the topic; if that first call throws, the topic stays and
      // the Completable fails.
      invitationDao.deleteByTopic(topicDid);
      topicDao.deleteTopic(topicDid);
    });
  }

  /**
   * The message is always saved, while next key, CEK and participant are each stored only when
   * present, each as its own DAO call.
   */
  public final void saveDecryptedResult(DecryptAcceptingInvitationResult result) {
    this.messageDao.save(result.getMessage());
    NextKey nextKey = result.getNextKey();
    if (nextKey != null) {
      this.nextKeyDao.insert(nextKey);
    }
    Cek cek = result.getCek();
    if (cek != null) {
      this.cekDao.insert(cek);
    }
    Participant participant = result.getParticipant();
    if (participant != null) {

      this.participantDao.insert(participant);
    }
  }

  /**
   * Writes one of "pending", "connected" or "disconnected" into the topic's last-message text; an
   * unknown topic is left as it is.
   */
  public final void updateConnectionState(String topicDid) {
    Topic topic = this.topicDao.getTopic(topicDid);
    if (topic == null) {
      return;
    }
    List<Participant> participants = this.participantDao.getParticipantsByTopic(topicDid);
    String topicType = topic.getTopicType();
    String state = "connected";
    if (Intrinsics.areEqual(topicType, "O")) {
      // Pending while the user is alone in the topic, disconnected once any participant is deleted.
      if (participants.size() == 1) {
        Participant participant = CollectionsKt.firstOrNull(participants);
        if (participant != null && participant.isMe()) {
          this.topicDao.updateLastMessageText(topicDid, "pending");
          return;
        }
      }
      // For example, two participants with one deleted give "disconnected"; a lone participant
      // that is not the user, or no participants at all, leaves "connected".
      if (participants.size() >= 2) {
        boolean anyDeleted = false;
        for (Participant participant : participants) {
          if (participant.isDeleted()) {
            anyDeleted = true;
            break;
          }
        }

        if (anyDeleted) {
          state = "disconnected";
        }
      }
    } else if (Intrinsics.areEqual(topicType, "G")) {
      Participant me = null;
      for (Participant participant : participants) {
        if (participant.isMe()) {
          me = participant;
          break;
        }
      }

      if (me != null && me.isDeleted()) {
        state = "disconnected";
      }
    } else {
      // Any other type, a null one included, counts as disconnected.
      state = "disconnected";
    }

    this.topicDao.updateLastMessageText(topicDid, state);
  }

  /**
   * The topics with their new-message flag and participant count, once.
   */
  public final Single<List<com.lannevel.android.data.entity.TopicWithHasNewWithParticipantsSize>> getConnections() {
    // firstOrError takes the first emission and cancels the stream; a stream that completes empty
    // gives NoSuchElementException.
    return topicDao.getTopicsWithParticipantsSize().firstOrError();
  }
}
