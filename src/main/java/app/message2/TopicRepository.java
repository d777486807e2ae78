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

public final class TopicRepository {

  public TopicResponseDto<?, ?> topicResponse;

  public final CekQueries cekDao;

  public final PreferenceStore sharedPreferences;

  public final UserDao userDao;

  public final NextKeyDao nextKeyDao;

  public final ParticipantDaoBase removedTopicDidDao;

  public final TopicDao topicDao;

  public final ParticipantDao participantDao;

  public final InvitationDao invitationDao;

  public final MessageDecryptor messageDecryptor;

  public final BlockChatDatabase database;

  public final TopicJwtHolder topicRemoteDataSource;

  public final KeyFactory keyFactory;

  public final MessageDao messageDao;

  public final oi.c_2<ui.f_2<Message, Topic>> messageEventsSource;

  public final oi.c_2 messageEvents;

  public final oi.c_2<ui.f_2<Message, Topic>> topicEventsSource;

  public final oi.c_2 topicEvents;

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
    sg.h_2.q(topicDao, "topicDao");
    sg.h_2.q(cekDao, "cekDao");
    sg.h_2.q(nextKeyDao, "nextKeyDao");
    sg.h_2.q(userDao, "userDao");
    sg.h_2.q(invitationDao, "invitationDao");
    sg.h_2.q(participantDao, "participantDao");
    sg.h_2.q(messageDao, "messageDao");
    sg.h_2.q(removedTopicDidDao, "removedTopicDidDao");
    sg.h_2.q(database, "database");
    sg.h_2.q(topicRemoteDataSource, "topicRemoteDataSource");
    sg.h_2.q(sharedPreferences, "sharedPreferences");
    sg.h_2.q(messageDecryptor, "messageDecryptor");
    sg.h_2.q(keyFactory, "keyFactory");
    this.topicDao = topicDao;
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
    this.messageDecryptor = messageDecryptor;
    this.keyFactory = keyFactory;
    // messageEvents and topicEvents are the same instances as their sources, not separate copies.
    this.messageEventsSource = new oi.c_2<>();
    this.messageEvents = this.messageEventsSource;
    this.topicEventsSource = new oi.c_2<>();
    this.topicEvents = this.topicEventsSource;
  }

  /**
   * Fails with an IllegalStateException when the user DID, the topic or the participant for
   * topicDid is missing; these checks run before a request id is created.
   */
  public final sh.a_2 removeConnection(String topicDid) {
    sh.q_2 single;
    sg.h_2.q(topicDid, "topicDid");
    String userDid = userDao.getUserDid();
    if (userDid == null) {
      return new ci.e_2(new IllegalStateException("cannot find user"));
    }
    Topic topic = topicDao.getTopic(topicDid);
    if (topic == null) {
      return new ci.e_2(new IllegalStateException("cannot find topic did: " + topicDid));
    }
    Participant participant = participantDao.getParticipant(topicDid);
    if (participant == null) {
      return new ci.e_2(
          new IllegalStateException("cannot find me in removeConnection topicDid: " + topicDid));
    }
    String cekId = cekDao.findLatestCekId(topicDid);
    long requestIdValue = sharedPreferences.createRequestId("remove_connection");
    TopicJwtHolder topicRemoteDataSource = this.topicRemoteDataSource;
    String requestId = String.valueOf(requestIdValue);
    String subDid = participant.getSubDid();
    // Filled from the generated JWT only; it stays empty without a CEK and is still handed to
    // DispatchingMapper.
    fj.s encryptedRef = new fj.s<>();
    RemovingConnectionParams params = null;
    // A CEK that yields no JWT leaves params null, so the result fails without sending anything.
    if (cekId != null) {
      ui.j_2 jwt = topicRemoteDataSource.topicJWTEncryptor.generateRemovingConnectionJWT(topicDid, subDid, cekId);
      if (jwt != null) {
        String token = (String) jwt.a;
        String payload = (String) jwt.b;
        encryptedRef.a = jwt.c;
        params =
            new RemovingConnectionParams(
                subDid,
                topicDid,
                userDid, new MessageDto.TextMessageDto(payload, token, null, null, 12, null));
      }
    } else {
      // Without a CEK the request carries no message.
      params = new RemovingConnectionParams(subDid, topicDid, userDid, null, 8, null);
    }
    if (params == null) {
      single = sh.q_2.h(new IllegalStateException("cannot generate removing connection jwt"));
    } else {
      RemovingConnectionData data =
          new RemovingConnectionData(requestId, "2.0", "remove_connection", params);
      // The same requestId goes into the request data and into the TriggerMatcher.
      single = new di.e0_2<>(
                  new di.p_2<>(
                      new di.j_2<>(
                          topicRemoteDataSource.encryptedTopicFlow,
                          new CallbackHandler(topicRemoteDataSource, data, 1),
                          zh.a_2.c),
                      new TriggerMatcher(requestId, 2)),
                  new DispatchingMapper(params, encryptedRef, 1))
          .o()
          .p(10L);
    }
    // cekId passed here is null when the topic has no CEK.
    return new hi.i_2<>(single, new TopicCompletableMapper(this, topicDid, cekId, topic, 1));
  }

  /**
   * Returns null for an invitation without a DID. An existing row is kept and returned as stored,
   * so the argument's other fields are then ignored.
   */
  public static final Invitation getOrInsertInvitation(
      TopicRepository topicRepository, Invitation invitation) {
    String invitationDid = invitation.getInvitationDid();
    if (invitationDid == null) {
      return null;
    } else {
      if (!topicRepository.invitationDao.exists(invitationDid)) {
        topicRepository.invitationDao.insert(invitation);
      }

      return topicRepository.invitationDao.getInvitation(invitationDid);
    }
  }

  public final sh.e_2<Topic> observeTopic(String topicDid) {
    sg.h_2.q(topicDid, "topicDid");
    return this.topicDao.observeTopic(topicDid);
  }

  public final sh.q_2<Topic> loadTopic(String topicDid) {
    sg.h_2.q(topicDid, "topicDid");
    return this.topicDao.loadTopic(topicDid);
  }

  /**
   * The message is always saved first; the next key, CEK and participant are inserted only when
   * present.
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
   * Writes the connection state as the topic's last message text; a missing topic writes nothing.
   */
  public final void updateConnectionState(String topicDid) {
    Topic topic = this.topicDao.getTopic(topicDid);
    if (topic == null) {
      return;
    }
    List<Participant> participants = this.participantDao.getParticipantsByTopic(topicDid);
    String topicType = topic.getTopicType();
    String state = "connected";
    if (sg.h_2.j(topicType, "O")) {
      // Pending while the user is alone in the topic, disconnected once any participant is deleted.
      if (participants.size() == 1) {
        Participant participant = vi.l_2.B0(participants);
        if (participant != null && participant.isMe()) {
          this.topicDao.updateLastMessageText(topicDid, "pending");
          return;
        }
      }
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
    } else if (sg.h_2.j(topicType, "G")) {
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
      // Any other topic type counts as disconnected.
      state = "disconnected";
    }

    this.topicDao.updateLastMessageText(topicDid, state);
  }
}
