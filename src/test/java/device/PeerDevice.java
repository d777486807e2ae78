package device;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.prefs.PreferenceStoreImpl;

import com.lannevel.android.R;
import com.lannevel.android.data.dto.message.MessageDto;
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
import com.lannevel.android.data.dto.topic.CreatingInvitationData;
import com.lannevel.android.data.dto.topic.CreatingInvitationParams;
import com.lannevel.android.data.dto.topic.InvitationCreationResult;
import com.lannevel.android.data.dto.topic.CreatingTopicData;
import com.lannevel.android.data.dto.topic.CreatingTopicParams;
import com.lannevel.android.data.dto.topic.InvitationDto;
import com.lannevel.android.data.dto.topic.NotifyingInvitationAcceptanceParams;
import com.lannevel.android.data.dto.topic.RemovingConnectionData;
import com.lannevel.android.data.dto.topic.RemovingConnectionDto;
import com.lannevel.android.data.dto.topic.RemovingConnectionParams;
import com.lannevel.android.data.dto.topic.TopicRequestDto;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.data.entity.NextKey;
import com.lannevel.android.data.jwt.MessageUtils;
import com.lannevel.android.data.jwt.encrypt.EncryptorUtils;
import com.lannevel.android.data.jwt.encrypt.topic.AcceptingInvitationJWTWithDid;
import com.lannevel.android.data.jwt.encrypt.topic.CreatingTopicJWTWithDids;
import com.lannevel.android.data.jwt.encrypt.topic.TopicJWTEncryptor;
import com.lannevel.android.ui.main.MainActivity;

import java.util.Arrays;
import java.util.concurrent.Callable;

import io.reactivex.Single;

import kotlin.Pair;
import kotlin.Triple;

import messaging.broker.ChatDevice;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app from its start to its main screen, and a second user (the peer) on the same stand-in
 * server through the project's own broker and encryptors. The peer keeps its keys and request ids
 * in the app's settings file, so that the app and the peer never see each other's store while
 * both are running (PreferenceStoreImpl holds one store for the process).
 */
public abstract class PeerDevice extends AppDevice {
    protected ChatDevice peer;
    /** The topic and the peer's sub DID of the peer's last invitation. */
    protected String peerTopicDid;
    protected String peerSubDid;

    @After
    public void peerLeaves() {
        if (peer != null) peer.shutDown();
    }

    /**
     * The app started from its launch intent by a user who has gone through onboarding and the ID
     * creation before (the flags the app sets at their end), on the main screen, signed in.
     */
    protected MainActivity mainScreen() throws Exception {
        PreferenceStoreImpl.instance.markOnBoardingShown();
        PreferenceStoreImpl.instance.setDidCreated(true);
        Activity splash = launch();
        waitUntil("sign-in", 10, () -> server.handled.contains("fetch_user_info"));
        MainActivity main = (MainActivity) follow(splash, 5);
        waitUntil("main screen", 5, () -> destination(main) == R.id.mainContainerFragment);
        return main;
    }

    protected static int destination(MainActivity main) {
        return main.navController.getCurrentDestination() == null ? 0 : main.navController.getCurrentDestination().getId();
    }

    protected static Fragment fragment(MainActivity main) {
        return main.getCurrentFragment();
    }

    /** Picks an option of the main screen's "+" sheet. */
    protected static void plusSheet(MainActivity main, int option) {
        main.findViewById(R.id.main_add_connection_button).performClick();
        idle(300);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(option).performClick();
        idle(300);
    }

    protected static void click(MainActivity main, int id) {
        View view = main.findViewById(id);
        assertTrue(main.getResources().getResourceEntryName(id) + " enabled", view.isEnabled());
        view.performClick();
        idle(300);
    }

    /** A second user, registered on the server. */
    protected ChatDevice peer() throws Exception {
        peer = asPeer(() -> {
            ChatDevice device = new ChatDevice("shared-preferences-block-chat");
            device.register();
            return device;
        });
        return peer;
    }

    /** Runs a peer step with the peer's store in place, and the app's after it. */
    protected static <T> T asPeer(Callable<T> step) throws Exception {
        SharedPreferences app = PreferenceStoreImpl.sharedPreferences;
        try {
            return step.call();
        } finally {
            PreferenceStoreImpl.sharedPreferences = app;
        }
    }

    /** The peer checks a code, as the connect screen does; the server's answer. */
    protected TopicResponseDto<?, ?> peerVerifies(String code) throws Exception {
        return asPeer(() -> {
            String id = peer.newRequestId("verify_invitation_code");
            return peer.topicRequest(id, new ConnectionCodeVerificationDto("verify_invitation_code",
                    new ConnectionCodeVerificationData(id, "2.0", "verify_invitation_code", new ConnectionCodeVerificationParams(code))));
        });
    }

    /** The peer verifies and accepts a code with a new sub DID, as the connect screen does; the server's answer. */
    protected TopicResponseDto<?, ?> peerAccepts(String code) throws Exception {
        TopicResponseDto<?, ?> verified = peerVerifies(code);
        assertNull(verified.getError());
        ConnectionCodeVerificationResult result = (ConnectionCodeVerificationResult) verified.getResult();
        return asPeer(() -> {
            peer.use();
            String invitationDid = result.getInvitationDID() == null ? result.getTopicDID() : result.getInvitationDID();
            AcceptingInvitationJWTWithDid jwt = peer.topics.topicJWTEncryptor
                    .generateAcceptingInvitationJWT(invitationDid, result.getInviterSubDID(), result.getNextPubKey());
            String nextPublicKey = EncryptorUtils.INSTANCE.toJsonStylePublicKey(jwt.getNextPublicKey()).toJSONString();
            AcceptingInvitationParams params = new AcceptingInvitationParams(peer.userDid, jwt.getMySubDid(), code,
                    result.getInviterSubDID(), nextPublicKey, new MessageDto.TextMessageDto(jwt.getMessageId(), jwt.getJwe(), null, null));
            String id = peer.newRequestId("accept_invitation");
            return peer.topicRequest(id,
                    new AcceptingInvitationDto("accept_invitation", new AcceptingInvitationData(id, "2.0", "accept_invitation", params)));
        });
    }

    /** The peer makes a 1:1 topic with an open invitation, as the create screen does; its code. */
    protected String peerInvites() throws Exception {
        return asPeer(() -> {
            peer.use();
            TopicJWTEncryptor encryptor = peer.topics.topicJWTEncryptor;
            Triple<CreatingTopicJWTWithDids, MessageDto.TextMessageDto, String> topic = encryptor.generateCreatingTopicJWT();
            String subDid = topic.getFirst().getSubDid();
            String topicDid = topic.getFirst().getTopicDid();
            Pair<String, MessageDto.TextMessageDto> invite = encryptor.generateCreatingInvitationJWT(subDid, topicDid);
            String id = peer.newRequestId("create_connection");
            CreatingConnectionParams params = new CreatingConnectionParams(peer.userDid, subDid, topicDid,
                    invite.getFirst(), topic.getThird(), Arrays.asList(topic.getSecond(), invite.getSecond()));
            TopicResponseDto<?, ?> created = peer.topicRequest(id,
                    new TopicRequestDto("create_connection", new CreatingConnectionData(id, "2.0", "create_connection", params)));
            assertNull(created.getError());
            peerTopicDid = topicDid;
            peerSubDid = subDid;
            return ((ConnectionCreationResult) created.getResult()).getInvitationCode();
        });
    }

    /** What the peer is told when the app accepts its last invitation, listened for from now on. */
    protected Single<TopicResponseDto<?, ?>> peerAwaitsAcceptance() {
        return ChatDevice.next(peer.topics.encryptedTopicFlow, r -> "notify_invitation_acceptance".equals(r.getMethod()));
    }

    /**
     * The peer opens the acceptance with the next key of its sub DID, as the app does after
     * create_connection; the id of the content key the acceptance carries.
     */
    protected String peerOpens(Single<TopicResponseDto<?, ?>> acceptance) throws Exception {
        NotifyingInvitationAcceptanceParams params = (NotifyingInvitationAcceptanceParams) acceptance.blockingGet().getParams();
        return asPeer(() -> {
            peer.use();
            NextKey nextKey = EncryptorUtils.INSTANCE.subtractNextKeyBySavedSubDid(PreferenceStoreImpl.instance,
                    peer.keyFactory, peerTopicDid, peerSubDid, System.currentTimeMillis());
            return MessageUtils.INSTANCE.decryptAcceptInvitationMessage(params.getTopic().getRawMessages().get(0),
                    peer.decryptor, peerTopicDid, nextKey, "#80CBC4", invitation -> invitation).getCek().getCekId();
        });
    }

    /**
     * The peer leaves the topic of its last invitation with its remove-connection message under
     * the content key, as the list's Disconnect does; the server's answer.
     */
    protected TopicResponseDto<?, ?> peerDisconnects(String cekId) throws Exception {
        return asPeer(() -> {
            peer.use();
            Triple<String, String, Long> jwt = peer.topics.topicJWTEncryptor.generateRemovingConnectionJWT(peerTopicDid, peerSubDid, cekId);
            String id = peer.newRequestId("remove_connection");
            RemovingConnectionParams params = new RemovingConnectionParams(peerSubDid, peerTopicDid, peer.userDid,
                    new MessageDto.TextMessageDto(jwt.getSecond(), jwt.getFirst(), null, null));
            return peer.topicRequest(id, new RemovingConnectionDto("remove_connection",
                    new RemovingConnectionData(id, "2.0", "remove_connection", params)));
        });
    }

    /** The peer makes a group topic and an invitation to it, as the group screens do; its code. */
    protected String peerInvitesToGroup() throws Exception {
        return asPeer(() -> {
            peer.use();
            TopicJWTEncryptor encryptor = peer.topics.topicJWTEncryptor;
            Triple<CreatingTopicJWTWithDids, MessageDto.TextMessageDto, String> topic = encryptor.generateCreatingTopicJWT();
            String subDid = topic.getFirst().getSubDid();
            String topicDid = topic.getFirst().getTopicDid();
            String id = peer.newRequestId("create_topic");
            TopicResponseDto<?, ?> created = peer.topicRequest(id, new TopicRequestDto("create_topic",
                    new CreatingTopicData(id, "2.0", "create_topic", new CreatingTopicParams(peer.userDid, subDid, topicDid, topic.getSecond()))));
            assertNull(created.getError());
            Pair<String, MessageDto.TextMessageDto> invite = encryptor.generateCreatingInvitationJWT(subDid, topicDid);
            id = peer.newRequestId("create_invitation");
            TopicResponseDto<?, ?> invited = peer.topicRequest(id, new InvitationDto("create_invitation",
                    new CreatingInvitationData(id, "2.0", "create_invitation",
                            new CreatingInvitationParams(peer.userDid, subDid, topicDid, invite.getFirst(), invite.getSecond()))));
            assertNull(invited.getError());
            peerTopicDid = topicDid;
            peerSubDid = subDid;
            return ((InvitationCreationResult) invited.getResult()).getInvitationCode();
        });
    }
}
