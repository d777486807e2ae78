/*
 * Drives a second registered chat device as the other party in tests: it creates or accepts 1:1
 * connections, makes group topics and invitations, publishes and reads text messages, sends and
 * downloads encrypted files, and leaves topics. Every step that touches keys or preferences runs
 * through peer(), which saves the static PreferenceStoreImpl.sharedPreferences, runs the step and
 * restores it, so the app under test keeps its own view. The public topicDid, subDid and cekId are
 * shared state that later steps rely on. createConnection, createGroup or accept sets the topic
 * and sub DID. awaitAcceptance or accept sets the content-key id that publish, sendFile, download,
 * updatingNextKey and removeConnection use. Each request is matched to its answer by request id,
 * sent on subscription, and waited for up to ChatDevice.TIMEOUT_SECONDS.
 */
package messaging.broker;

import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import app.chat.rx.RequestIdMatcher;
import app.util3.HexEncoder;
import com.lannevel.android.data.dto.file.FileRequestDataDto;
import com.lannevel.android.data.dto.file.FileRequestDto;
import com.lannevel.android.data.dto.file.FileResponseDto;
import com.lannevel.android.data.dto.file.GetFileDownloadUrlParams;
import com.lannevel.android.data.dto.file.GetFileDownloadUrlResult;
import com.lannevel.android.data.dto.file.GetFileUploadUrlParams;
import com.lannevel.android.data.dto.file.GetFileUploadUrlResult;
import com.lannevel.android.data.dto.message.FileMessageParams;
import com.lannevel.android.data.entity.Encryption;
import com.lannevel.android.data.entity.FileInfo;
import com.lannevel.android.data.jwt.encrypt.file.FileCryptor;
import com.lannevel.android.data.jwt.encrypt.file.FileCryptorImpl;
import com.lannevel.android.data.dto.RequestDto;

import java.io.File;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import app.prefs.PreferenceStoreImpl;

import com.lannevel.android.data.dto.message.MessageDto;
import com.lannevel.android.data.dto.message.MessageRequestDataDto;
import com.lannevel.android.data.dto.message.MessageRequestDto;
import com.lannevel.android.data.dto.message.MessageResponseDto;
import com.lannevel.android.data.dto.message.TextMessageParams;
import com.lannevel.android.data.dto.message.TopicsWithMessage;
import com.lannevel.android.data.dto.topic.ConnectionCreationResult;
import com.lannevel.android.data.dto.topic.CreatingInvitationData;
import com.lannevel.android.data.dto.topic.CreatingInvitationParams;
import com.lannevel.android.data.dto.topic.CreatingTopicData;
import com.lannevel.android.data.dto.topic.CreatingTopicParams;
import com.lannevel.android.data.dto.topic.InvitationCreationResult;
import com.lannevel.android.data.dto.topic.InvitationDto;
import com.lannevel.android.data.dto.topic.RemovingInvitationData;
import com.lannevel.android.data.dto.topic.RemovingInvitationParams;
import com.lannevel.android.data.dto.topic.CreatingConnectionData;
import com.lannevel.android.data.dto.topic.CreatingConnectionParams;
import com.lannevel.android.data.dto.topic.NotifyingInvitationAcceptanceParams;
import com.lannevel.android.data.dto.topic.RemovingConnectionData;
import com.lannevel.android.data.dto.topic.RemovingConnectionDto;
import com.lannevel.android.data.dto.topic.RemovingConnectionParams;
import com.lannevel.android.data.dto.topic.TopicRequestDto;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.NextKey;
import com.lannevel.android.data.jwt.DecryptAcceptingInvitationResult;
import com.lannevel.android.data.jwt.MessageUtils;
import com.lannevel.android.data.jwt.encrypt.EncryptorUtils;
import com.lannevel.android.data.jwt.encrypt.message.MessageJWTEncryptorImpl;
import com.lannevel.android.data.jwt.encrypt.topic.CreatingTopicJWTWithDids;
import com.lannevel.android.data.jwt.encrypt.topic.TopicJWTEncryptor;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.functions.Predicate;
import kotlin.Pair;
import kotlin.Triple;

/**
 * The other user of a chat with the app under test: a ChatDevice (own socket, broker, user keys)
 * whose secrets sit in the app's own prefs file, keyed by its own DIDs and content-key ids, so the
 * app and the peer never need each other's prefs swapped in. Each step puts the app's prefs object
 * back afterwards (ChatDevice.use() replaces it with the peer's view of the same file).
 */
public final class ChatPeer {
    /**
     * The peer's own device, created once in the constructor; every step takes from it the user
     * DID, encryptors, key factory, decryptor, broker and request ids.
     */
    private final ChatDevice device;
    /**
     * Topic and sub DID of the peer's current topic; each createConnection, accept or createGroup
     * overwrites them, so the peer follows one topic at a time.
     */
    public String topicDid;
    public String subDid;
    /**
     * The invitation code from the last createConnection; no other step here reads it.
     */
    public String code;
    /**
     * Content-key id set by awaitAcceptance or accept; null until then, and passed as is to the
     * message encryptor and the file cryptor.
     */
    public String cekId;

    /** A registered peer; call after the app has opened its prefs (the Application is created). */
    public ChatPeer() throws Exception {
        // Built inside peer() so whatever the ChatDevice constructor does to the static prefs
        // field is undone afterwards; it uses the same prefs file name as the app, which is how
        // the peer's secrets land in the app's file.
        device = peer(() -> new ChatDevice("shared-preferences-block-chat"));
        // Registration runs inside peer() for the same reason and needs the device to exist first.
        peer(device::register);
    }

    /**
     * Runs one step with the app's SharedPreferences saved beforehand and put back in finally, so
     * even a throwing step leaves PreferenceStoreImpl.sharedPreferences as it found it; the step's
     * value or exception passes through unchanged.
     */
    private static <T> T peer(Callable<T> step) throws Exception {
        SharedPreferences app = PreferenceStoreImpl.sharedPreferences;
        try {
            return step.call();
        } finally {
            PreferenceStoreImpl.sharedPreferences = app;
        }
    }

    public String userDid() {
        return device.userDid;
    }

    /** create_connection: a 1:1 topic with an open invitation; returns its code. */
    public String createConnection() throws Exception {
        return peer(() -> {
            TopicJWTEncryptor encryptor = device.topics.topicJWTEncryptor;
            // The triple holds the topic creation with its sub and topic DIDs, the creation
            // message, and a third string that goes into the create_connection params.
            Triple<CreatingTopicJWTWithDids, MessageDto.TextMessageDto, String> topic = encryptor.generateCreatingTopicJWT();
            subDid = topic.getFirst().getSubDid();
            topicDid = topic.getFirst().getTopicDid();
            // The invitation is made for the new sub and topic DIDs; its first element goes into
            // the params as the invitation DID.
            Pair<String, MessageDto.TextMessageDto> invite = encryptor.generateCreatingInvitationJWT(subDid, topicDid);
            String id = device.newRequestId("create_connection");
            // The raw messages go in the order topic creation, then invitation.
            CreatingConnectionParams params = new CreatingConnectionParams(device.userDid, subDid, topicDid,
                    invite.getFirst(), topic.getThird(), Arrays.asList(topic.getSecond(), invite.getSecond()));
            // Set up before create_connection is sent and kept in the acceptance field, so
            // awaitAcceptance can block on the same Single later.
            acceptance = ChatDevice.next(device.topics.encryptedTopicFlow,
                    r -> "notify_invitation_acceptance".equals(r.getMethod()));
            // The callback ignores both arguments, so accepted turns true on a push or on an error
            // alike.
            acceptance.subscribe((r, e) -> accepted = true);
            TopicResponseDto<?, ?> created = device.topicRequest(id,
                    new TopicRequestDto("create_connection", new CreatingConnectionData(id, "2.0", "create_connection", params)));
            assertNull(created.getError());
            // The code is kept in the field and also returned, so a test can hand it straight to
            // the app.
            code = ((ConnectionCreationResult) created.getResult()).getInvitationCode();
            return code;
        });
    }

    /**
     * Assigned only by createConnection, so awaitAcceptance must come after that call.
     */
    private Single<TopicResponseDto<?, ?>> acceptance;
    /**
     * Written from the subscription callback and read by accepted(); volatile makes that write
     * visible to the thread that polls it.
     */
    private volatile boolean accepted;

    /** Whether the server has told the peer that its invitation was accepted. */
    public boolean accepted() {
        return accepted;
    }

    /** Waits for the app's acceptance and opens it with its sub DID's next key: the content key is kept. */
    public DecryptAcceptingInvitationResult awaitAcceptance() throws Exception {
        // Blocks outside peer() until the push arrives; only the key lookup and decryption below
        // run with the prefs swapped.
        NotifyingInvitationAcceptanceParams params = (NotifyingInvitationAcceptanceParams) acceptance.blockingGet().getParams();
        return peer(() -> {
            // The next key saved for the peer's own sub DID, looked up at the current time, is
            // what opens the acceptance, the first raw message of the pushed topic.
            NextKey nextKey = EncryptorUtils.INSTANCE.subtractNextKeyBySavedSubDid(PreferenceStoreImpl.instance,
                    device.keyFactory, topicDid, subDid, System.currentTimeMillis());
            DecryptAcceptingInvitationResult opened = MessageUtils.INSTANCE.decryptAcceptInvitationMessage(
                    params.getTopic().getRawMessages().get(0), device.decryptor, topicDid, nextKey, "#80CBC4", invitation -> invitation);
            // Keeping the content-key id lets publish, sendFile and download encrypt and decrypt
            // for this topic.
            cekId = opened.getCek().getCekId();
            return opened;
        });
    }

    /** The next notify_messages the server pushes this peer, subscribed now. */
    public Single<MessageResponseDto<?, ?>> nextPush(String method) {
        // Matches on the method name alone, so any push with that method satisfies it, whatever
        // topic it is for.
        return ChatDevice.next(device.broker.messageResponsesView, r -> method.equals(r.getMethod()));
    }

    /** Decrypts the first message of a push. */
    public Message read(MessageResponseDto<?, ?> push) throws Exception {
        // Only the first topic's first raw message is read; any others in the same push are
        // ignored.
        MessageDto raw = ((TopicsWithMessage) push.getParams()).getTopicWithMessages().get(0).getRawMessages().get(0);
        // Decrypted with the peer's decryptor under the current topicDid, so a topic must be set
        // before read is called.
        return peer(() -> MessageUtils.INSTANCE.decryptMessage(raw, device.decryptor, topicDid, null));
    }

    /** publish_messages with one text message; returns the server's answer. */
    @SuppressWarnings("unchecked")
    public MessageResponseDto<?, ?> publish(String text) throws Exception {
        // A fresh urn:uuid id per message, used both inside the JWE and as the DTO's message id.
        String messageId = "urn:uuid:" + UUID.randomUUID();
        // Only the JWE and the request id are made inside peer(); sending and waiting run after
        // the app's prefs are back.
        Pair<String, String> prepared = peer(() -> new Pair<>(
                new MessageJWTEncryptorImpl(device.keyFactory, PreferenceStoreImpl.instance)
                        .generatePublishingMessageJWT(topicDid, subDid, cekId, messageId, text, null),
                device.newRequestId("publish_messages")));
        String id = prepared.getSecond();
        TextMessageParams params = new TextMessageParams(device.userDid, subDid,
                Collections.singletonList(new MessageDto.TextMessageDto(messageId, prepared.getFirst(), null, null)));
        MessageRequestDto request = new MessageRequestDto("publish_messages",
                new MessageRequestDataDto<>(id, "2.0", "publish_messages", params));
        Predicate<MessageResponseDto<?, ?>> answer = new RequestIdMatcher(id, 1);
        // The request is sent in doOnSubscribe, so the filter is already listening when the answer
        // comes; firstOrError with the timeout fails the call if no matching answer arrives within
        // ChatDevice.TIMEOUT_SECONDS.
        return device.broker.messageResponsesView
                .filter(answer)
                .doOnSubscribe(s -> device.broker.sendRequest(request))
                .firstOrError().timeout(ChatDevice.TIMEOUT_SECONDS, TimeUnit.SECONDS).blockingGet();
    }

    /**
     * verify_invitation_code and accept_invitation of the app's code with a new sub DID, as the
     * connect screen does; the content key it makes is kept. Returns the acceptance's message id.
     */
    public String accept(String invitationCode) throws Exception {
        return peer(() -> {
            // Verification comes first because its result supplies the topic DID, the inviter's
            // sub DID and the inviter's next public key that the acceptance JWT needs.
            String verifyId = device.newRequestId("verify_invitation_code");
            TopicResponseDto<?, ?> verified = device.topicRequest(verifyId,
                    new com.lannevel.android.data.dto.topic.ConnectionCodeVerificationDto("verify_invitation_code",
                            new com.lannevel.android.data.dto.topic.ConnectionCodeVerificationData(verifyId, "2.0", "verify_invitation_code",
                                    new com.lannevel.android.data.dto.topic.ConnectionCodeVerificationParams(invitationCode))));
            assertNull(verified.getError());
            com.lannevel.android.data.dto.topic.ConnectionCodeVerificationResult result =
                    (com.lannevel.android.data.dto.topic.ConnectionCodeVerificationResult) verified.getResult();
            // When the verification result has no invitation DID, the topic DID is used in its
            // place.
            String invitationDid = result.getInvitationDID() == null ? result.getTopicDID() : result.getInvitationDID();
            com.lannevel.android.data.jwt.encrypt.topic.AcceptingInvitationJWTWithDid jwt = device.topics.topicJWTEncryptor
                    .generateAcceptingInvitationJWT(invitationDid, result.getInviterSubDID(), result.getNextPubKey());
            // The peer's new next public key is sent to the server as JSON text.
            String nextPublicKey = EncryptorUtils.INSTANCE.toJsonStylePublicKey(jwt.getNextPublicKey()).toJSONString();
            com.lannevel.android.data.dto.topic.AcceptingInvitationParams params = new com.lannevel.android.data.dto.topic.AcceptingInvitationParams(
                    device.userDid, jwt.getMySubDid(), invitationCode, result.getInviterSubDID(), nextPublicKey,
                    new MessageDto.TextMessageDto(jwt.getMessageId(), jwt.getJwe(), null, null));
            String id = device.newRequestId("accept_invitation");
            TopicResponseDto<?, ?> accepted = device.topicRequest(id, new com.lannevel.android.data.dto.topic.AcceptingInvitationDto("accept_invitation",
                    new com.lannevel.android.data.dto.topic.AcceptingInvitationData(id, "2.0", "accept_invitation", params)));
            assertNull(accepted.getError());
            // The fields change only after the server accepts; a failed assert leaves the previous
            // topic, sub DID and content key in place.
            topicDid = result.getTopicDID();
            subDid = jwt.getMySubDid();
            cekId = jwt.getCekId();
            // The returned message id lets a test find this acceptance on the app's side.
            return jwt.getMessageId();
        });
    }

    /**
     * One HTTP client shared by every upload and download of this peer.
     */
    private final OkHttpClient http = new OkHttpClient();

    @SuppressWarnings("unchecked")
    private <T> T fileRequest(String method, Object params) throws Exception {
        String id = peer(() -> device.newRequestId(method));
        RequestDto request = new FileRequestDto(method, new FileRequestDataDto<>(id, "2.0", method, params));
        Predicate<FileResponseDto<?>> answer = new RequestIdMatcher(id, 0);
        FileResponseDto<?> response = device.broker.fileResponsesView
                .filter(answer)
                .doOnSubscribe(s -> device.broker.sendRequest(request))
                .firstOrError().timeout(ChatDevice.TIMEOUT_SECONDS, TimeUnit.SECONDS).blockingGet();
        // A server error fails the assert, with the method name as the failure message.
        assertNull(method, response.getError());
        return (T) response.getResult();
    }

    /**
     * Sends a file as the app does: encrypted under the topic's content key, get_file_upload_url,
     * the bytes PUT to the URL, then publish_file_messages announcing it.
     */
    @SuppressWarnings("unchecked")
    public MessageResponseDto<?, ?> sendFile(File file, String mediaType, String body) throws Exception {
        // The file is encrypted under cekId into a separate file before the try, so if encryption
        // throws there is nothing to delete.
        FileCryptor.EncryptResult encrypted = peer(() -> new FileCryptorImpl(PreferenceStoreImpl.instance).encrypt(cekId, file, null));
        try {
            GetFileUploadUrlResult url = fileRequest("get_file_upload_url",
                    new GetFileUploadUrlParams(device.userDid, subDid, topicDid, encrypted.getFile().length()));
            Request put = new Request.Builder().url(url.getFileUploadUrl())
                    .put(RequestBody.create(Files.readAllBytes(encrypted.getFile().toPath()), MediaType.get("application/octet-stream"))).build();
            try (Response response = http.newCall(put).execute()) {
                // Any non-2xx status fails the step with the status code.
                if (!response.isSuccessful()) throw new AssertionError("upload: " + response.code());
            }
            String name = file.getName();
            // The file name must contain a dot: "photo.jpg" gives base name "photo" and extension
            // "jpg"; only the part after the last dot counts, so "a.tar.gz" gives "a.tar" and
            // "gz".
            String extension = name.substring(name.lastIndexOf('.') + 1);
            // FileInfo goes into the encrypted message and carries the plain length plus the hex
            // IV and tag that download needs; the SimpleFileDto below carries the encrypted length
            // instead.
            FileInfo info = new FileInfo(url.getFileId(), name.substring(0, name.lastIndexOf('.')), extension, mediaType, file.length(),
                    new Encryption(FileCryptor.ENCRYPTION_TYPE, HexEncoder.toHexString(encrypted.getIv()), HexEncoder.toHexString(encrypted.getTag())));
            String messageId = "urn:uuid:" + UUID.randomUUID();
            // The file message is built the same way as a text message, with the body and the
            // FileInfo inside the JWE.
            Pair<String, String> prepared = peer(() -> new Pair<>(
                    new MessageJWTEncryptorImpl(device.keyFactory, PreferenceStoreImpl.instance)
                            .generatePublishingMessageJWT(topicDid, subDid, cekId, messageId, body, info),
                    device.newRequestId("publish_file_messages")));
            String id = prepared.getSecond();
            FileMessageParams params = new FileMessageParams(device.userDid, subDid, Collections.singletonList(
                    new MessageDto.FileMessageDto(messageId, prepared.getFirst(), null, null,
                            new MessageDto.FileMessageDto.SimpleFileDto(info.getFileId(), extension, mediaType, encrypted.getFile().length()))));
            MessageRequestDto request = new MessageRequestDto("publish_file_messages",
                    new MessageRequestDataDto<>(id, "2.0", "publish_file_messages", params));
            Predicate<MessageResponseDto<?, ?>> answer = new RequestIdMatcher(id, 1);
            return device.broker.messageResponsesView
                    .filter(answer)
                    .doOnSubscribe(s -> device.broker.sendRequest(request))
                    .firstOrError().timeout(ChatDevice.TIMEOUT_SECONDS, TimeUnit.SECONDS).blockingGet();
        } finally {
            // The encrypted temp file is deleted whether the upload and publish succeed or fail.
            encrypted.getFile().delete();
        }
    }

    /** The bytes of a received file message: get_file_download_url, the GET, then decryption. */
    public byte[] download(Message message, File folder) throws Exception {
        FileInfo info = message.getFile();
        // Uses the peer's current topic and sub DID, so the peer must be in the topic the message
        // came from.
        GetFileDownloadUrlResult url = fileRequest("get_file_download_url",
                new GetFileDownloadUrlParams(device.userDid, subDid, topicDid, info.getFileId()));
        // The ciphertext goes to <fileId>.enc and the plaintext to <fileId> in the given folder;
        // both files stay there after the call.
        File encrypted = new File(folder, info.getFileId() + ".enc");
        File plain = new File(folder, info.getFileId());
        try (Response response = http.newCall(new Request.Builder().url(url.getFileDownloadUrl()).build()).execute()) {
            // The whole response body is read into memory and written out before decryption
            // starts.
            Files.write(encrypted.toPath(), response.body().bytes());
        }
        peer(() -> {
            // Decryption takes cekId plus the IV and tag carried in the message's FileInfo.
            new FileCryptorImpl(PreferenceStoreImpl.instance).decrypt(cekId, info.getEncryption().getIv(),
                    info.getEncryption().getTag(), encrypted, plain, null);
            return null;
        });
        return Files.readAllBytes(plain.toPath());
    }

    /** An update-next-key message for the topic under its content key, as the encryptor makes one. */
    public com.lannevel.android.data.jwt.encrypt.topic.UpdatingNextKeyJWTWithMessage updatingNextKey() throws Exception {
        // Uses the current topic, sub DID and content key; nothing is sent to the server.
        return peer(() -> device.topics.topicJWTEncryptor.generateUpdatingNextKeyJWT(topicDid, subDid, cekId));
    }

    /** The peer leaves the topic: remove_connection with its removal message, as TopicRepository sends it. */
    public TopicResponseDto<?, ?> removeConnection() throws Exception {
        return peer(() -> {
            // The triple's first element is the removal JWE and its second the message id, as the
            // TextMessageDto below places them.
            Triple<String, String, ?> jwt = device.topics.topicJWTEncryptor.generateRemovingConnectionJWT(topicDid, subDid, cekId);
            String id = device.newRequestId("remove_connection");
            RemovingConnectionParams params = new RemovingConnectionParams(subDid, topicDid, device.userDid,
                    new MessageDto.TextMessageDto(jwt.getSecond(), jwt.getFirst(), null, null));
            TopicResponseDto<?, ?> removed = device.topicRequest(id,
                    new RemovingConnectionDto("remove_connection", new RemovingConnectionData(id, "2.0", "remove_connection", params)));
            assertNull(removed.getError());
            return removed;
        });
    }

    /** create_topic: the peer makes a group topic, as the group screens do. */
    public void createGroup() throws Exception {
        peer(() -> {
            // The same topic creation as createConnection, but only create_topic is sent: no
            // invitation, and the triple's third element is unused; cekId is left as it was.
            Triple<CreatingTopicJWTWithDids, MessageDto.TextMessageDto, String> topic = device.topics.topicJWTEncryptor.generateCreatingTopicJWT();
            subDid = topic.getFirst().getSubDid();
            topicDid = topic.getFirst().getTopicDid();
            String id = device.newRequestId("create_topic");
            TopicResponseDto<?, ?> created = device.topicRequest(id, new TopicRequestDto("create_topic",
                    new CreatingTopicData(id, "2.0", "create_topic", new CreatingTopicParams(device.userDid, subDid, topicDid, topic.getSecond()))));
            assertNull(created.getError());
            return null;
        });
    }

    /** create_invitation to the peer's topic; returns the invitation DID and the code. */
    public Pair<String, String> createInvitation() throws Exception {
        return peer(() -> {
            // The invitation is made for the peer's current sub and topic DIDs, so createGroup or
            // another step that sets them must run first.
            Pair<String, MessageDto.TextMessageDto> invite = device.topics.topicJWTEncryptor.generateCreatingInvitationJWT(subDid, topicDid);
            String id = device.newRequestId("create_invitation");
            TopicResponseDto<?, ?> invited = device.topicRequest(id, new InvitationDto("create_invitation",
                    new CreatingInvitationData(id, "2.0", "create_invitation",
                            new CreatingInvitationParams(device.userDid, subDid, topicDid, invite.getFirst(), invite.getSecond()))));
            assertNull(invited.getError());
            // The invitation DID is returned alongside the code so a test can later pass it to
            // removeInvitation.
            return new Pair<>(invite.getFirst(), ((InvitationCreationResult) invited.getResult()).getInvitationCode());
        });
    }

    /** remove_invitation of one of the peer's invitations. */
    public void removeInvitation(String invitationDid) throws Exception {
        peer(() -> {
            String id = device.newRequestId("remove_invitation");
            TopicResponseDto<?, ?> removed = device.topicRequest(id, new InvitationDto("remove_invitation",
                    new RemovingInvitationData(id, "2.0", "remove_invitation",
                            new RemovingInvitationParams(device.userDid, subDid, topicDid, invitationDid))));
            assertNull(removed.getError());
            return null;
        });
    }

    /** Closes the peer's socket, as its app going to the background does. */
    public void shutDown() {
        // Runs outside peer(); the peer's fields keep their values after the socket closes.
        device.shutDown();
    }
}
