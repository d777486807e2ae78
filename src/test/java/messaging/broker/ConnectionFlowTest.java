/*
 * Runs two registered devices against a ChatServer started per test and checks the invitation-code
 * connection flow from end to end. The helpers build each request in order: createConnection makes
 * the topic and code, verify checks a code, accept answers it with a new sub DID, and connect
 * chains them and has the inviter decrypt the pushed acceptance. Key material is reached through
 * the static PreferenceStoreImpl, so each helper calls use() on the device whose keys it is about
 * to touch, and that switch stays in effect afterwards. tearDown shuts down every device made by
 * registered(), then stops the server.
 */
package messaging.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.chat.rx.RequestIdMatcher;
import app.chat.rx.ResponseComparator;
import app.prefs.PreferenceStoreImpl;

import chatserver.ChatServer;

import com.lannevel.android.data.dto.ErrorCode;
import com.lannevel.android.data.dto.message.MessageDto;
import com.lannevel.android.data.dto.message.MessageRequestDataDto;
import com.lannevel.android.data.dto.message.MessageRequestDto;
import com.lannevel.android.data.dto.message.MessageResponseDto;
import com.lannevel.android.data.dto.message.TextMessageParams;
import com.lannevel.android.data.dto.message.TopicsWithMessage;
import com.lannevel.android.data.dto.topic.AcceptingInvitationCodeResult;
import com.lannevel.android.data.dto.topic.AcceptingInvitationData;
import com.lannevel.android.data.dto.topic.AcceptingInvitationDto;
import com.lannevel.android.data.dto.topic.AcceptingInvitationParams;
import com.lannevel.android.data.dto.topic.ConnectionCodeVerificationData;
import com.lannevel.android.data.dto.topic.ConnectionCodeVerificationDto;
import com.lannevel.android.data.dto.topic.ConnectionCodeVerificationParams;
import com.lannevel.android.data.dto.topic.ConnectionCodeVerificationResult;
import com.lannevel.android.data.dto.topic.ConnectionCreationResult;
import com.lannevel.android.data.dto.topic.CreatingConnectionData;
import com.lannevel.android.data.dto.topic.CreatingConnectionParams;
import com.lannevel.android.data.dto.topic.NotifyingInvitationAcceptanceParams;
import com.lannevel.android.data.dto.topic.TopicRequestDto;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.NextKey;
import com.lannevel.android.data.jwt.DecryptAcceptingInvitationResult;
import com.lannevel.android.data.jwt.MessageUtils;
import com.lannevel.android.data.jwt.encrypt.EncryptorUtils;
import com.lannevel.android.data.jwt.encrypt.message.MessageJWTEncryptorImpl;
import com.lannevel.android.data.jwt.encrypt.topic.AcceptingInvitationJWTWithDid;
import com.lannevel.android.data.jwt.encrypt.topic.CreatingTopicJWTWithDids;
import com.lannevel.android.data.jwt.encrypt.topic.TopicJWTEncryptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Predicate;
import kotlin.Pair;
import kotlin.Triple;
import support.ServerSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Two users against the stand-in server, each on its own device (prefs, socket, broker): making a
 * connection by invitation code, a message relayed from one to the other, and the refused codes.
 * Requests are built as the app's connection screens build them (CreateConnectionFunction,
 * ConnectVerifyFunction, ConnectInvitationStep, MessagePublisher).
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionFlowTest {
    /** The device's key store is there before Robolectric creates the Application. */
    @org.junit.BeforeClass
    public static void keyStore() {
        keystore.AndroidKeyStoreProvider.install();
    }


    /**
     * Started by each test with its own options; stays null if a test fails before that.
     */
    private ChatServer server;
    /**
     * Every device made by registered(), so tearDown can close them all.
     */
    private final List<ChatDevice> devices = new ArrayList<>();

    private ChatDevice registered(String prefsName) throws Exception {
        ChatDevice device = new ChatDevice(prefsName);
        // Added before register() so a device whose registration throws still gets shut down.
        devices.add(device);
        device.register();
        return device;
    }

    @After
    public void tearDown() {
        // Devices close first; the finally stops the server and clears the socket URL property
        // even if a shutDown throws.
        try {
            for (ChatDevice device : devices) device.shutDown();
        } finally {
            if (server != null) server.stop();
            System.clearProperty(ServerSettings.SOCKET_URL_PROPERTY);
        }
    }

    /** What the inviter holds after create_connection. */
    private static final class Invitation {
        String topicDid;
        String subDid;
        String code;
        /**
         * Parsed from the server's string and compared with System.currentTimeMillis(), so it
         * holds epoch milliseconds.
         */
        long expirationTime;
    }

    /** The inviter makes a 1:1 topic with an open invitation and gets its code. */
    private static Invitation createConnection(ChatDevice inviter) throws Exception {
        // use() comes first, since the encryptor's keys come from the inviter's prefs.
        inviter.use();
        TopicJWTEncryptor encryptor = inviter.topics.topicJWTEncryptor;
        Triple<CreatingTopicJWTWithDids, MessageDto.TextMessageDto, String> topic = encryptor.generateCreatingTopicJWT();
        Invitation invitation = new Invitation();
        invitation.subDid = topic.getFirst().getSubDid();
        invitation.topicDid = topic.getFirst().getTopicDid();
        Pair<String, MessageDto.TextMessageDto> invite = encryptor.generateCreatingInvitationJWT(invitation.subDid, invitation.topicDid);
        String id = inviter.newRequestId("create_connection");
        CreatingConnectionParams params = new CreatingConnectionParams(inviter.userDid, invitation.subDid, invitation.topicDid,
                invite.getFirst(), topic.getThird(), Arrays.asList(topic.getSecond(), invite.getSecond()));
        TopicResponseDto<?, ?> created = inviter.topicRequest(id,
                new TopicRequestDto("create_connection", new CreatingConnectionData(id, "2.0", "create_connection", params)));
        assertNull(created.getError());
        ConnectionCreationResult result = (ConnectionCreationResult) created.getResult();
        invitation.code = result.getInvitationCode();
        // Long.parseLong throws NumberFormatException if the server's expiration time is not a
        // plain number.
        invitation.expirationTime = Long.parseLong(result.getExpirationTime());
        return invitation;
    }

    /**
     * Sends verify_invitation_code and returns the raw answer without asserting, so tests can
     * check refusals; it does not call use().
     */
    private static TopicResponseDto<?, ?> verify(ChatDevice invitee, String code) {
        String id = invitee.newRequestId("verify_invitation_code");
        return invitee.topicRequest(id, new ConnectionCodeVerificationDto("verify_invitation_code",
                new ConnectionCodeVerificationData(id, "2.0", "verify_invitation_code", new ConnectionCodeVerificationParams(code))));
    }

    /** Accepts a verified code with a new sub DID; returns the acceptance and the server's answer. */
    private static Pair<AcceptingInvitationJWTWithDid, TopicResponseDto<?, ?>> accept(ChatDevice invitee, String code,
            ConnectionCodeVerificationResult verified) throws Exception {
        // Switches to this device's prefs, which stay active after the method returns.
        invitee.use();
        String invitationDid = verified.getInvitationDID() == null ? verified.getTopicDID() : verified.getInvitationDID();
        AcceptingInvitationJWTWithDid jwt = invitee.topics.topicJWTEncryptor
                .generateAcceptingInvitationJWT(invitationDid, verified.getInviterSubDID(), verified.getNextPubKey());
        String nextPublicKey = EncryptorUtils.INSTANCE.toJsonStylePublicKey(jwt.getNextPublicKey()).toJSONString();
        AcceptingInvitationParams params = new AcceptingInvitationParams(invitee.userDid, jwt.getMySubDid(), code,
                verified.getInviterSubDID(), nextPublicKey, new MessageDto.TextMessageDto(jwt.getMessageId(), jwt.getJwe(), null, null));
        String id = invitee.newRequestId("accept_invitation");
        TopicResponseDto<?, ?> answer = invitee.topicRequest(id,
                new AcceptingInvitationDto("accept_invitation", new AcceptingInvitationData(id, "2.0", "accept_invitation", params)));
        // The server's answer is returned unchecked; ownAndExpiredCodesAreRefused expects an error
        // in it.
        return new Pair<>(jwt, answer);
    }

    /** A made connection: the acceptance as sent, and as the inviter opened it. */
    private static final class Connection {
        Invitation invitation;
        AcceptingInvitationJWTWithDid acceptance;
        AcceptingInvitationCodeResult accepted;
        DecryptAcceptingInvitationResult opened;
    }

    /**
     * The invitee verifies and accepts the inviter's code; the inviter opens the acceptance it is
     * notified of with the key pair of its own sub DID, as it does after create_connection.
     */
    private static Connection connect(ChatDevice inviter, ChatDevice invitee) throws Exception {
        Connection connection = new Connection();
        connection.invitation = createConnection(inviter);
        String topicDid = connection.invitation.topicDid;
        // Obtained before the invitee verifies and accepts, so it is in place when the server
        // pushes notify_invitation_acceptance to the inviter.
        Single<TopicResponseDto<?, ?>> notified = ChatDevice.next(inviter.topics.encryptedTopicFlow,
                r -> "notify_invitation_acceptance".equals(r.getMethod()));

        TopicResponseDto<?, ?> verified = verify(invitee, connection.invitation.code);
        assertNull(verified.getError());
        Pair<AcceptingInvitationJWTWithDid, TopicResponseDto<?, ?>> accepted = accept(invitee, connection.invitation.code,
                (ConnectionCodeVerificationResult) verified.getResult());
        assertNull(accepted.getSecond().getError());
        connection.acceptance = accepted.getFirst();
        connection.accepted = (AcceptingInvitationCodeResult) accepted.getSecond().getResult();

        // Blocks until the acceptance push arrives.
        NotifyingInvitationAcceptanceParams params = (NotifyingInvitationAcceptanceParams) notified.blockingGet().getParams();
        // accept left the invitee's prefs active, so the inviter's are put back before its saved
        // next key is looked up.
        inviter.use();
        NextKey nextKey = EncryptorUtils.INSTANCE.subtractNextKeyBySavedSubDid(PreferenceStoreImpl.instance,
                inviter.keyFactory, topicDid, connection.invitation.subDid, System.currentTimeMillis());
        // The first raw message of the pushed topic is the acceptance, opened with the next key
        // saved for the inviter's own sub DID.
        connection.opened = MessageUtils.INSTANCE.decryptAcceptInvitationMessage(params.getTopic().getRawMessages().get(0),
                inviter.decryptor, topicDid, nextKey, "#80CBC4", invitation -> invitation);
        return connection;
    }

    /**
     * The inviter is told of the acceptance and unwraps from it the content key the invitee made,
     * learning the invitee's sub DID and next key.
     */
    @Test
    public void inviteeAcceptsAndTheInviterOpensTheAcceptance() throws Exception {
        server = ChatDevice.startServer(new ChatServer.Options());
        // The inviter uses the app's prefs name and the invitee a separate one, so their keys
        // never mix.
        ChatDevice inviter = registered("shared-preferences-block-chat");
        ChatDevice invitee = registered("shared-preferences-block-chat-invitee");

        Connection connection = connect(inviter, invitee);

        // The server's accept result echoes the topic DID and the invitee's new sub DID.
        assertEquals(connection.invitation.topicDid, connection.accepted.getTopicDID());
        assertEquals(connection.acceptance.getMySubDid(), connection.accepted.getSubDID());
        // The inviter recovers the content-key id the invitee made and sees the message as coming
        // from the invitee's sub DID; the next key's kid is the DID derived from the invitee's
        // next public key.
        assertEquals(connection.acceptance.getCekId(), connection.opened.getCek().getCekId());
        assertEquals(connection.acceptance.getMySubDid(), connection.opened.getMessage().getFrom());
        assertEquals(EncryptorUtils.INSTANCE.createDidByPublicKey(connection.acceptance.getNextPublicKey()),
                connection.opened.getNextKey().getKid());
    }

    /** A message the invitee publishes under the connection's content key reaches the inviter, who reads it. */
    @Test
    @SuppressWarnings("unchecked")
    public void publishedMessageIsReadByTheOtherUser() throws Exception {
        server = ChatDevice.startServer(new ChatServer.Options());
        ChatDevice inviter = registered("shared-preferences-block-chat");
        ChatDevice invitee = registered("shared-preferences-block-chat-invitee");
        Connection connection = connect(inviter, invitee);
        String topicDid = connection.invitation.topicDid;
        String subDid = connection.acceptance.getMySubDid();
        // Obtained before publishing, so it is ready for the relay push to the inviter.
        Single<MessageResponseDto<?, ?>> pushed = ChatDevice.next(inviter.broker.messageResponsesView,
                r -> "notify_messages".equals(r.getMethod()));

        // The invitee's prefs are active while the message is encrypted under the content key from
        // the acceptance.
        invitee.use();
        String messageId = "urn:uuid:" + UUID.randomUUID();
        String jwe = new MessageJWTEncryptorImpl(invitee.keyFactory, PreferenceStoreImpl.instance)
                .generatePublishingMessageJWT(topicDid, subDid, connection.acceptance.getCekId(), messageId, "hello inviter", null);
        String id = invitee.newRequestId("publish_messages");
        TextMessageParams params = new TextMessageParams(invitee.userDid, subDid,
                Collections.singletonList(new MessageDto.TextMessageDto(messageId, jwe, null, null)));
        MessageRequestDto request = new MessageRequestDto("publish_messages",
                new MessageRequestDataDto<>(id, "2.0", "publish_messages", params));
        BiPredicate<MessageResponseDto<?, ?>, MessageResponseDto<?, ?>> same = ResponseComparator.MESSAGE_INSTANCE;
        Predicate<MessageResponseDto<?, ?>> answer = new RequestIdMatcher(id, 1);
        // Responses the comparator judges equal to the one just before are dropped, the request
        // goes out on subscription, and the answer carrying this request id is taken within the
        // timeout.
        MessageResponseDto<?, ?> published = invitee.broker.messageResponsesView
                .distinctUntilChanged(same)
                .doOnSubscribe(s -> invitee.broker.sendRequest(request))
                .filter(answer).firstOrError().timeout(ChatDevice.TIMEOUT_SECONDS, TimeUnit.SECONDS).blockingGet();
        assertNull(published.getError());

        // The relayed message is the first raw message of the first topic in the push.
        MessageDto relayed = ((TopicsWithMessage) pushed.blockingGet().getParams()).getTopicWithMessages().get(0).getRawMessages().get(0);
        // The inviter's prefs must be active to decrypt with its keys.
        inviter.use();
        Message read = MessageUtils.INSTANCE.decryptMessage(relayed, inviter.decryptor, topicDid, null);

        assertEquals("hello inviter", read.getMessageBody());
        // The sender seen by the inviter is the invitee's sub DID from the acceptance.
        assertEquals(subDid, read.getFrom());
    }

    /**
     * Accepting one's own code is refused with E1002 ("you used your own code"); a code past its
     * expiration time is refused with E1007 ("code timed out") when verified.
     */
    @Test
    public void ownAndExpiredCodesAreRefused() throws Exception {
        ChatServer.Options options = new ChatServer.Options();
        // With a 1500 ms time to live the code expires 1.5 s after creation, so the test waits
        // only briefly.
        options.invitationTtlMs = 1500;
        server = ChatDevice.startServer(options);
        ChatDevice inviter = registered("shared-preferences-block-chat");
        ChatDevice invitee = registered("shared-preferences-block-chat-invitee");
        Invitation invitation = createConnection(inviter);

        // The inviter verifies and accepts its own code; the verification is used without checking
        // it, and the refusal is asserted below as ErrorCode.INTERNAL.
        TopicResponseDto<?, ?> verifiedOwn = verify(inviter, invitation.code);
        TopicResponseDto<?, ?> acceptedOwn = accept(inviter, invitation.code,
                (ConnectionCodeVerificationResult) verifiedOwn.getResult()).getSecond();
        // Checked after the attempt so the refusal cannot come from expiry.
        assertTrue("own code tried before it expired", System.currentTimeMillis() < invitation.expirationTime);
        assertEquals(ErrorCode.INTERNAL, acceptedOwn.getError().getData().getErrorCode());

        // Sleeps until the clock is strictly past the expiration time: with expiration 10,000 and
        // now 9,200 it sleeps 801 ms, and loops again if woken early; max(1, ...) keeps the sleep
        // positive.
        while (System.currentTimeMillis() <= invitation.expirationTime) {
            Thread.sleep(Math.max(1, invitation.expirationTime - System.currentTimeMillis() + 1));
        }
        // Verified by the invitee, so the own-code rule plays no part in this refusal.
        TopicResponseDto<?, ?> verifiedExpired = verify(invitee, invitation.code);

        // An expired code yields no result, only an error with the EXPIRED code.
        assertNull(verifiedExpired.getResult());
        assertEquals(ErrorCode.EXPIRED, verifiedExpired.getError().getData().getErrorCode());
    }
}
