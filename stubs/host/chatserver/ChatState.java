// Stand-in for the app's chat backend, which can't be had: the in-memory state and the JSON-RPC
// methods. Message and topic payloads (JWS/JWE strings) are stored and forwarded, never decrypted.
package chatserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All state of the server. Every method is called with the instance lock held (see ChatServer), so
 * nothing here is thread-safe on its own.
 */
final class ChatState {

    /** Per-WebSocket data. */
    static final class Session {
        String challenge;
        long challengeExp;
        String userDID;          // set once authenticate_user_did succeeded
        String fileBase;         // "http://host:port", where get_file_*_url point
        volatile long lastSeen = System.currentTimeMillis();
    }

    /** A frame to hand to a user: now if online, else at that user's next login. */
    record Push(String userDID, String frame) { }

    static final class User {
        final String did;
        String pushTokenType;
        String pushToken;
        boolean created;
        int sentConnections;
        int recvConnections;
        final long since = System.currentTimeMillis();
        User(String did) { this.did = did; }
    }

    static final class Member {
        final String subDID, userDID, topicDID;
        final long joinedAt;
        boolean active = true;
        Member(String subDID, String userDID, String topicDID, long joinedAt) {
            this.subDID = subDID; this.userDID = userDID; this.topicDID = topicDID; this.joinedAt = joinedAt;
        }
    }

    static final class Topic {
        final String did, type;   // type "O" (1:1, create_connection) or "G" (group, create_topic)
        boolean connected;        // O topics: false until the invitation is accepted
        String nextPubKey;        // opaque JSON string, replaced on every accept_invitation
        final LinkedHashMap<String, Member> members = new LinkedHashMap<>();
        final List<JsonObject> messages = new ArrayList<>();     // ascending timestamp
        final Map<String, JsonObject> messagesById = new HashMap<>();
        Topic(String did, String type) { this.did = did; this.type = type; }
    }

    static final class Invitation {
        final String did, code, topicDID, inviterSub, inviterUser;
        final long expiresAt;
        String state = "open";    // open, used, removed
        Invitation(String did, String code, String topicDID, String inviterSub, String inviterUser, long expiresAt) {
            this.did = did; this.code = code; this.topicDID = topicDID;
            this.inviterSub = inviterSub; this.inviterUser = inviterUser; this.expiresAt = expiresAt;
        }
    }

    static final class StoredFile {
        final String id, topicDID, uploaderSub, uploadToken;
        final long size, uploadExp;
        byte[] bytes;
        final Map<String, Long> downloadTokens = new HashMap<>();
        StoredFile(String id, String topicDID, String uploaderSub, long size, String uploadToken, long uploadExp) {
            this.id = id; this.topicDID = topicDID; this.uploaderSub = uploaderSub;
            this.size = size; this.uploadToken = uploadToken; this.uploadExp = uploadExp;
        }
    }

    private static final String CODE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private final ChatServer.Options opt;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Topic> topics = new HashMap<>();
    private final Map<String, Member> members = new HashMap<>();          // by subDID
    private final Map<String, Invitation> invitations = new HashMap<>();  // by invitationDID
    private final Map<String, Invitation> invitationsByCode = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<String, ArrayDeque<String>> queued = new HashMap<>();  // userDID -> frames
    private final Map<String, List<Map<String, String>>> pushed = new HashMap<>();  // push token -> FCM data messages
    private long lastTimestamp;

    ChatState(ChatServer.Options opt) { this.opt = opt; }

    // ---------------------------------------------------------------- dispatch

    /** Runs one request; returns its result object or throws the error to answer with. */
    JsonObject handle(Session s, String method, JsonObject p, List<Push> pushes) throws RpcException {
        switch (method) {
            case "verify_serial_key":
            case "activate_serial_key":
                // Stand-in for a licence server: every key is refused.
                throw new RpcException(RpcException.UNAUTHORIZED, "serial key rejected");
            case "authenticate_user_did":
                return authenticate(s, p);
            default:
                break;
        }
        if (s.userDID == null) throw new RpcException(RpcException.UNAUTHORIZED, "not authenticated");
        switch (method) {
            case "create_user": return createUser(s, p);
            case "update_user": return updateUser(s, p);
            case "fetch_user_info": return fetchUserInfo(s, p);
            case "create_topic": return createTopic(s, p);
            case "create_connection": return createConnection(s, p);
            case "create_invitation": return createInvitation(s, p, pushes);
            case "verify_invitation_code": return verifyInvitationCode(p);
            case "accept_invitation": return acceptInvitation(s, p, pushes);
            case "remove_invitation": return removeInvitation(s, p, pushes);
            case "remove_connection": return removeConnection(s, p, pushes);
            case "publish_messages": return publish(s, p, pushes, false);
            case "publish_file_messages": return publish(s, p, pushes, true);
            case "fetch_topics_messages": return fetchTopics(s, p);
            case "fetch_all_topics_messages": return fetchAll(s, p);
            case "get_file_upload_url": return fileUploadUrl(s, p);
            case "get_file_download_url": return fileDownloadUrl(s, p);
            default: throw new RpcException(-32601, RpcException.INTERNAL, "unknown method " + method);
        }
    }

    // ---------------------------------------------------------------- users

    /** A fresh HS256 compact JWS; only its "exp" (epoch ms) is read by the app. */
    String newChallenge(Session s, byte[] hmacKey) {
        long now = System.currentTimeMillis();
        s.challengeExp = now + opt.challengeTtlMs;
        JsonObject payload = new JsonObject();
        payload.addProperty("iss", "chatserver");
        payload.addProperty("iat", now);
        payload.addProperty("exp", s.challengeExp);
        payload.addProperty("nonce", randomHex(16));
        String signingInput = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + b64(payload.toString());
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(hmacKey, "HmacSHA256"));
            byte[] sig = mac.doFinal(signingInput.getBytes(StandardCharsets.US_ASCII));
            s.challenge = signingInput + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(sig);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return s.challenge;
    }

    private JsonObject authenticate(Session s, JsonObject p) throws RpcException {
        JsonObject[] jws = parseJws(str(p, "data"));
        JsonObject claims = jws[1];
        String userDID = claimStr(claims, "userDID");
        checkJwsClaims(jws, "authenticate_user_did", userDID);
        if (s.challenge == null || !s.challenge.equals(claimStr(claims, "challenge")))
            throw new RpcException(RpcException.UNAUTHORIZED, "challenge does not match the one issued");
        if (System.currentTimeMillis() > s.challengeExp)
            throw new RpcException(RpcException.EXPIRED, "challenge expired");
        s.challenge = null;   // single use
        users.computeIfAbsent(userDID, User::new);
        s.userDID = userDID;
        JsonObject r = new JsonObject();
        r.addProperty("userDID", userDID);
        r.addProperty("authedTimeInMillis", Long.toString(System.currentTimeMillis()));
        return r;   // planType left out: no plan without a licence
    }

    private JsonObject createUser(Session s, JsonObject p) throws RpcException {
        JsonObject[] jws = parseJws(str(p, "data"));
        String userDID = claimStr(jws[1], "userDID");
        checkJwsClaims(jws, "create_user", userDID);
        if (!userDID.equals(s.userDID)) throw new RpcException(RpcException.UNAUTHORIZED, "userDID is not the authenticated one");
        User u = users.computeIfAbsent(userDID, User::new);
        u.created = true;   // idempotent
        if (claimStr(jws[1], "pushTokenType") != null) u.pushTokenType = claimStr(jws[1], "pushTokenType");
        if (claimStr(jws[1], "pushToken") != null) u.pushToken = claimStr(jws[1], "pushToken");
        return didResult(userDID);
    }

    private JsonObject updateUser(Session s, JsonObject p) throws RpcException {
        User u = users.get(self(s, p));
        u.pushTokenType = opt(p, "pushTokenType");
        u.pushToken = opt(p, "pushToken");
        return didResult(u.did);
    }

    private JsonObject fetchUserInfo(Session s, JsonObject p) throws RpcException {
        User u = users.get(self(s, p));
        // As a registration server: a user that create_user never made is unknown here.
        if (!u.created) throw new RpcException(RpcException.UNAUTHORIZED, "user not created");
        JsonObject r = new JsonObject();
        r.addProperty("userDID", u.did);
        if (u.pushToken != null) r.addProperty("pushToken", u.pushToken);
        r.addProperty("sentConnectionCnt", u.sentConnections);
        r.addProperty("recvConnectionCnt", u.recvConnections);
        if (opt.planType != null) r.addProperty("planType", opt.planType);
        if (opt.freeTrialDays > 0) {
            JsonObject trial = new JsonObject();
            long day = 24 * 60 * 60_000L, end = u.since + opt.freeTrialDays * day;
            trial.addProperty("startTimeInMillis", u.since);
            trial.addProperty("endTimeInMillis", end);
            trial.addProperty("periodType", "FREE_TRIAL");
            trial.addProperty("remainingDaysCount", Math.max(0, (end - System.currentTimeMillis()) / day));
            r.add("freeTrial", trial);
        }
        return r;   // by default planType and periods left out: no licence
    }

    /**
     * Keeps a frame queued for an offline user as the FCM data message {"data": frame} the server
     * would push to that user's registered token (no FCM here). Only the notifications carrying a
     * topic are pushed: notify_remove_invitation has none.
     */
    void keepPush(String userDID, String frame) {
        User u = users.get(userDID);
        if (u == null || u.pushToken == null || u.pushToken.isBlank()) return;
        JsonObject params = JsonParser.parseString(frame).getAsJsonObject().getAsJsonObject("params");
        if (params == null || !params.has("topic") && !params.has("topics")) return;
        pushed.computeIfAbsent(u.pushToken, k -> new ArrayList<>()).add(Map.of("data", frame));
    }

    List<Map<String, String>> takePushes(String pushToken) {
        List<Map<String, String>> out = pushed.remove(pushToken);
        return out == null ? List.of() : out;
    }

    String pushTokenOf(String userDID) {
        User u = users.get(userDID);
        return u == null ? null : u.pushToken;
    }

    /** Returns the queued frames of a user and forgets them. */
    List<String> drainQueue(String userDID) {
        ArrayDeque<String> q = queued.remove(userDID);
        return q == null ? List.of() : new ArrayList<>(q);
    }

    void enqueue(String userDID, String frame) {
        ArrayDeque<String> q = queued.computeIfAbsent(userDID, k -> new ArrayDeque<>());
        q.addLast(frame);
        while (q.size() > opt.maxQueuedPerUser) q.removeFirst();
    }

    // ---------------------------------------------------------------- topics and invitations

    private JsonObject createTopic(Session s, JsonObject p) throws RpcException {
        String user = self(s, p), sub = str(p, "subDID"), topicDID = str(p, "topicDID");
        JsonObject msgIn = obj(p, "message");
        checkNew(topicDID, sub);
        Topic t = new Topic(topicDID, "G");
        t.connected = true;
        JsonObject key = new JsonObject();   // the creator keeps its own sub-DID key as the topic NextKey
        key.addProperty("crv", "secp256k1");
        key.addProperty("kid", sub);
        key.addProperty("kty", "EC");
        t.nextPubKey = key.toString();
        topics.put(topicDID, t);
        addMember(t, sub, user);
        JsonObject stored = store(t, msgIn, shortType(msgIn, "create-topic"), false);
        JsonObject r = didResult(user);
        r.addProperty("subDID", sub);
        r.addProperty("topicDID", topicDID);
        r.add("message", stored.deepCopy());
        return r;
    }

    private JsonObject createConnection(Session s, JsonObject p) throws RpcException {
        String user = self(s, p), sub = str(p, "subDID"), topicDID = str(p, "topicDID");
        String invitationDID = str(p, "invitationDID"), nextPubKey = str(p, "nextPubKey");
        JsonArray msgs = arr(p, "messages");
        checkNew(topicDID, sub);
        if (invitations.containsKey(invitationDID)) throw new RpcException(RpcException.ALREADY, "invitation already exists");
        Topic t = new Topic(topicDID, "O");
        t.nextPubKey = nextPubKey;
        topics.put(topicDID, t);
        addMember(t, sub, user);
        JsonArray out = new JsonArray();
        for (int i = 0; i < msgs.size(); i++) {
            JsonObject m = msgs.get(i).getAsJsonObject();
            out.add(store(t, m, shortType(m, i == 0 ? "create-topic" : "create-invitation"), false).deepCopy());
        }
        Invitation inv = newInvitation(invitationDID, t, sub, user);
        JsonObject r = new JsonObject();
        r.addProperty("invitationCode", inv.code);
        r.addProperty("expirationTime", Long.toString(inv.expiresAt));
        r.add("messages", out);
        return r;
    }

    private JsonObject createInvitation(Session s, JsonObject p, List<Push> pushes) throws RpcException {
        String user = self(s, p), sub = str(p, "subDID"), invitationDID = str(p, "invitationDID");
        Member me = member(sub, user, str(p, "topicDID"));
        Topic t = topics.get(me.topicDID);
        JsonObject msgIn = obj(p, "message");
        if (invitations.containsKey(invitationDID)) throw new RpcException(RpcException.ALREADY, "invitation already exists");
        long now = System.currentTimeMillis();
        long open = invitations.values().stream()
                .filter(i -> i.topicDID.equals(t.did) && i.state.equals("open") && i.expiresAt >= now).count();
        if (t.type.equals("O") || activeMembers(t).size() + open >= opt.maxTopicMembers)
            throw new RpcException(RpcException.LIMIT, "topic is full");
        Invitation inv = newInvitation(invitationDID, t, sub, user);
        JsonObject stored = store(t, msgIn, shortType(msgIn, "create-invitation"), false);
        JsonObject r = didResult(user);
        r.addProperty("subDID", sub);
        r.addProperty("topicDID", t.did);
        r.addProperty("invitationCode", inv.code);
        r.addProperty("expirationTime", Long.toString(inv.expiresAt));
        r.add("message", stored.deepCopy());
        JsonObject params = new JsonObject();
        params.addProperty("invitationDID", inv.did);
        params.addProperty("expirationTimeInMillis", Long.toString(inv.expiresAt));
        params.add("topic", pushTopic(sub, t.did, stored));
        notifyOthers(t, user, "notify_create_invitation", params, pushes);
        return r;
    }

    private JsonObject verifyInvitationCode(JsonObject p) throws RpcException {
        Invitation inv = openInvitation(str(p, "invitationCode"), false);
        Topic t = topics.get(inv.topicDID);
        JsonObject r = new JsonObject();
        r.addProperty("invitationDID", inv.did);
        r.addProperty("invitationCode", inv.code);
        r.addProperty("inviterSubDID", inv.inviterSub);
        r.addProperty("topicDID", t.did);
        r.addProperty("topicType", t.type);
        r.addProperty("nextPubKey", t.nextPubKey);
        return r;
    }

    private JsonObject acceptInvitation(Session s, JsonObject p, List<Push> pushes) throws RpcException {
        String user = self(s, p), sub = str(p, "subDID"), nextPubKey = str(p, "nextPubKey");
        JsonObject msgIn = obj(p, "message");
        Invitation inv = openInvitation(str(p, "invitationCode"), true);
        if (inv.inviterUser.equals(user)) throw new RpcException(RpcException.INTERNAL, "this is your own invitation code");
        if (!inv.inviterSub.equals(str(p, "inviterSubDID")))
            throw new RpcException(RpcException.UNAUTHORIZED, "inviterSubDID does not match the invitation");
        Topic t = topics.get(inv.topicDID);
        for (Member m : activeMembers(t))
            if (m.userDID.equals(user)) throw new RpcException(RpcException.ALREADY, "already a participant of this topic");
        if (members.containsKey(sub)) throw new RpcException(RpcException.DUPLICATED, "subDID already in use");
        addMember(t, sub, user);
        JsonObject stored = store(t, msgIn, "accept-invitation", false);
        inv.state = "used";
        t.nextPubKey = nextPubKey;
        t.connected = true;
        users.get(inv.inviterUser).sentConnections++;
        users.get(user).recvConnections++;
        JsonObject r = didResult(user);
        r.addProperty("subDID", sub);
        r.addProperty("topicDID", t.did);
        r.add("message", stored.deepCopy());
        r.addProperty("topicType", t.type);
        JsonObject params = new JsonObject();
        params.addProperty("invitationDID", inv.did);
        params.add("topic", pushTopic(sub, t.did, stored));
        notifyOthers(t, user, "notify_invitation_acceptance", params, pushes);
        return r;
    }

    private JsonObject removeInvitation(Session s, JsonObject p, List<Push> pushes) throws RpcException {
        String user = self(s, p);
        Member me = member(str(p, "subDID"), user, str(p, "topicDID"));
        Invitation inv = invitations.get(str(p, "invitationDID"));
        if (inv == null || !inv.topicDID.equals(me.topicDID)) throw new RpcException(RpcException.UNAUTHORIZED, "no such invitation in this topic");
        if (!inv.state.equals("open")) throw new RpcException(RpcException.ALREADY, "invitation already " + inv.state);
        inv.state = "removed";
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        JsonObject params = new JsonObject();
        params.addProperty("invitationDID", inv.did);
        notifyOthers(topics.get(me.topicDID), user, "notify_remove_invitation", params, pushes);
        return r;
    }

    private JsonObject removeConnection(Session s, JsonObject p, List<Push> pushes) throws RpcException {
        String user = self(s, p), sub = str(p, "subDID"), topicDID = str(p, "topicDID");
        Member m = members.get(sub);
        if (m == null || !m.userDID.equals(user) || !m.topicDID.equals(topicDID))
            throw new RpcException(RpcException.UNAUTHORIZED, "subDID is not a participant of this topic");
        if (!m.active) throw new RpcException(RpcException.ALREADY, "already left");
        Topic t = topics.get(topicDID);
        JsonObject stored = p.has("message") && p.get("message").isJsonObject()
                ? store(t, p.getAsJsonObject("message"), "remove-connection", false) : null;
        m.active = false;
        if (t.type.equals("O") || activeMembers(t).isEmpty())
            for (Invitation i : invitations.values())
                if (i.topicDID.equals(topicDID) && i.state.equals("open")) i.state = "removed";
        JsonObject r = didResult(user);
        r.addProperty("subDID", sub);
        r.addProperty("topicDID", topicDID);
        if (stored != null) r.add("message", stored.deepCopy());
        JsonObject params = new JsonObject();
        params.add("topic", pushTopic(sub, topicDID, stored));
        notifyOthers(t, user, "notify_remove_connection", params, pushes);
        return r;
    }

    // ---------------------------------------------------------------- messages

    private JsonObject publish(Session s, JsonObject p, List<Push> pushes, boolean withFile) throws RpcException {
        String user = self(s, p), sub = str(p, "subDID");
        Member me = member(sub, user, null);
        Topic t = topics.get(me.topicDID);
        JsonArray in = arr(p, "messages");
        if (in.isEmpty()) throw new RpcException(RpcException.INTERNAL, "no messages");
        if (withFile) {   // check everything before storing anything
            for (JsonElement e : in) {
                JsonObject f = obj(e.getAsJsonObject(), "file");
                StoredFile sf = files.get(str(f, "id"));
                if (sf == null || !sf.topicDID.equals(t.did) || sf.bytes == null)
                    throw new RpcException(RpcException.INTERNAL, "file " + str(f, "id") + " was not uploaded to this topic");
            }
        }
        JsonArray out = new JsonArray();
        List<JsonObject> fresh = new ArrayList<>();
        for (JsonElement e : in) {
            JsonObject m = e.getAsJsonObject();
            JsonObject old = t.messagesById.get(str(m, "id"));
            if (old != null) {   // a resend: answer with the stored copy, notify nobody again
                out.add(old.deepCopy());
                continue;
            }
            JsonObject stored = store(t, m, withFile ? "file-message" : "message", withFile);
            fresh.add(stored);
            out.add(stored.deepCopy());
        }
        JsonObject r = didResult(user);
        r.addProperty("subDID", sub);
        r.addProperty("topicDID", t.did);
        r.add("messages", out);
        if (!fresh.isEmpty()) {
            Set<String> done = new HashSet<>();
            for (Member o : activeMembers(t)) {
                if (o.userDID.equals(user) || !done.add(o.userDID)) continue;
                JsonObject topic = new JsonObject();
                topic.addProperty("subDID", o.subDID);
                topic.addProperty("topicDID", t.did);
                topic.add("messages", copies(fresh));
                JsonArray list = new JsonArray();
                list.add(topic);
                JsonObject params = new JsonObject();
                params.add("topics", list);
                pushes.add(new Push(o.userDID, notification(withFile ? "notify_file_messages" : "notify_messages", params)));
            }
        }
        return r;
    }

    private JsonObject fetchTopics(Session s, JsonObject p) throws RpcException {
        String user = self(s, p);
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(p, "filters")) {
            JsonObject f = e.getAsJsonObject();
            Member m = members.get(opt(f, "subDID"));
            if (m == null || !m.active || !m.userDID.equals(user)) continue;   // unknown or left: nothing to sync
            out.add(topicView(m, f));
        }
        JsonObject r = new JsonObject();
        r.add("topics", out);
        return r;
    }

    private JsonObject fetchAll(Session s, JsonObject p) throws RpcException {
        String user = self(s, p);
        JsonObject f = p.has("filter") && p.get("filter").isJsonObject() ? p.getAsJsonObject("filter") : new JsonObject();
        JsonArray out = new JsonArray();
        for (Member m : members.values())
            if (m.active && m.userDID.equals(user)) out.add(topicView(m, f));
        JsonObject r = new JsonObject();
        r.add("topics", out);
        return r;
    }

    /**
     * A TopicWithMessages for one member: messages since that member joined, within the filter's
     * timestamps, ascending, the newest `limit` of them.
     */
    private JsonObject topicView(Member viewer, JsonObject filter) {
        Topic t = topics.get(viewer.topicDID);
        long from = longOr(filter, "fromTimestamp", 0), to = longOr(filter, "toTimestamp", Long.MAX_VALUE);
        int limit = (int) Math.max(1, Math.min(longOr(filter, "limit", 1000), 10000));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject m : t.messages) {
            long ts = Long.parseLong(m.get("timestamp").getAsString());
            if (ts >= viewer.joinedAt && ts >= from && ts <= to) hits.add(m);
        }
        JsonObject v = new JsonObject();
        v.addProperty("subDID", viewer.subDID);
        v.addProperty("topicDID", t.did);
        v.addProperty("totalMessages", hits.size());
        JsonArray parts = new JsonArray();
        for (Member m : activeMembers(t)) {
            JsonObject o = new JsonObject();
            o.addProperty("subDID", m.subDID);
            parts.add(o);
        }
        v.add("participants", parts);
        JsonArray invs = new JsonArray();
        long now = System.currentTimeMillis();
        for (Invitation i : invitations.values()) {
            // The inviter is left out: it holds the invitation (with its code) already.
            if (!i.topicDID.equals(t.did) || !i.state.equals("open") || i.expiresAt < now || i.inviterUser.equals(viewer.userDID)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("invitationDID", i.did);
            o.addProperty("invitationExpTsInMillis", Long.toString(i.expiresAt));
            invs.add(o);
        }
        v.add("invitations", invs);
        v.add("messages", copies(hits.subList(Math.max(0, hits.size() - limit), hits.size())));
        return v;
    }

    // ---------------------------------------------------------------- files

    private JsonObject fileUploadUrl(Session s, JsonObject p) throws RpcException {
        String user = self(s, p), sub = str(p, "subDID");
        Member me = member(sub, user, str(p, "topicDID"));
        long size = longOr(p, "fileSize", -1);
        if (size <= 0) throw new RpcException(RpcException.INTERNAL, "fileSize must be positive");
        if (size > opt.maxFileBytes) throw new RpcException(RpcException.LIMIT, "file too large");
        long exp = System.currentTimeMillis() + opt.urlTtlMs;
        StoredFile f = new StoredFile(randomHex(16), me.topicDID, sub, size, randomHex(16), exp);
        files.put(f.id, f);
        JsonObject r = new JsonObject();
        r.addProperty("fileUploadUrl", s.fileBase + "/files/" + f.id + "?token=" + f.uploadToken);
        r.addProperty("fileId", f.id);
        r.addProperty("urlExpTsInMillis", exp);
        return r;
    }

    private JsonObject fileDownloadUrl(Session s, JsonObject p) throws RpcException {
        String user = self(s, p);
        Member me = member(str(p, "subDID"), user, str(p, "topicDID"));
        StoredFile f = files.get(str(p, "fileId"));
        if (f == null || !f.topicDID.equals(me.topicDID) || f.bytes == null)
            throw new RpcException(RpcException.INTERNAL, "no such uploaded file in this topic");
        long exp = System.currentTimeMillis() + opt.urlTtlMs;
        String token = randomHex(16);
        f.downloadTokens.put(token, exp);
        JsonObject r = new JsonObject();
        r.addProperty("fileDownloadUrl", s.fileBase + "/files/" + f.id + "?token=" + token);
        r.addProperty("urlExpTsInMillis", exp);
        return r;
    }

    /** HTTP upload; returns an HTTP status (200 stored). */
    int upload(String fileId, String token, byte[] bytes) {
        StoredFile f = files.get(fileId);
        if (f == null || token == null || !token.equals(f.uploadToken)) return 403;
        if (System.currentTimeMillis() > f.uploadExp) return 410;
        if (f.bytes != null) return 409;
        if (bytes.length != f.size) return 400;
        f.bytes = bytes;
        return 200;
    }

    /** HTTP download; the bytes, or null when the token is unknown or expired. */
    byte[] download(String fileId, String token) {
        StoredFile f = files.get(fileId);
        if (f == null || f.bytes == null || token == null) return null;
        Long exp = f.downloadTokens.get(token);
        return exp != null && System.currentTimeMillis() <= exp ? f.bytes : null;
    }

    long expectedSize(String fileId) {
        StoredFile f = files.get(fileId);
        return f == null ? -1 : f.size;
    }

    // ---------------------------------------------------------------- helpers

    private void checkNew(String topicDID, String sub) throws RpcException {
        if (topics.containsKey(topicDID)) throw new RpcException(RpcException.ALREADY, "topic already exists");
        if (members.containsKey(sub)) throw new RpcException(RpcException.DUPLICATED, "subDID already in use");
    }

    private void addMember(Topic t, String sub, String user) {
        Member m = new Member(sub, user, t.did, nextTimestamp());   // later messages are visible to it
        t.members.put(sub, m);
        members.put(sub, m);
    }

    private List<Member> activeMembers(Topic t) {
        List<Member> out = new ArrayList<>();
        for (Member m : t.members.values()) if (m.active) out.add(m);
        return out;
    }

    /** The active member `sub` of `user` (and of `topicDID` when given), or E1004. */
    private Member member(String sub, String user, String topicDID) throws RpcException {
        Member m = members.get(sub);
        if (m == null || !m.active || !m.userDID.equals(user) || (topicDID != null && !m.topicDID.equals(topicDID)))
            throw new RpcException(RpcException.UNAUTHORIZED, "subDID is not an active participant of this user/topic");
        return m;
    }

    private Invitation newInvitation(String did, Topic t, String sub, String user) {
        String code;
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 8; i++) b.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            code = b.toString();
        } while (invitationsByCode.containsKey(code));
        Invitation inv = new Invitation(did, code, t.did, sub, user, System.currentTimeMillis() + opt.invitationTtlMs);
        invitations.put(did, inv);
        invitationsByCode.put(code, inv);
        return inv;
    }

    /** An open invitation by code; E1007 when expired, else an error the app shows as "invalid code". */
    private Invitation openInvitation(String code, boolean forAccept) throws RpcException {
        Invitation inv = invitationsByCode.get(code.trim().toUpperCase());
        if (inv == null || inv.state.equals("removed"))
            throw new RpcException(forAccept ? RpcException.UNAUTHORIZED : RpcException.INTERNAL, "unknown invitation code");
        if (inv.state.equals("used")) throw new RpcException(RpcException.ALREADY, "invitation code already used");
        if (System.currentTimeMillis() > inv.expiresAt) throw new RpcException(RpcException.EXPIRED, "invitation code expired");
        return inv;
    }

    /** Stores {id, data, timestamp, type[, file]}; the data string is kept byte for byte. */
    private JsonObject store(Topic t, JsonObject in, String type, boolean withFile) throws RpcException {
        String id = str(in, "id");
        if (t.messagesById.containsKey(id)) throw new RpcException(RpcException.DUPLICATED, "message id already used");
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("data", str(in, "data"));
        m.addProperty("timestamp", Long.toString(nextTimestamp()));
        m.addProperty("type", type);
        if (withFile) m.add("file", obj(in, "file").deepCopy());
        t.messages.add(m);
        t.messagesById.put(id, m);
        return m;
    }

    /** The short message type the app's helpers all accept: the text after the last "/". */
    private static String shortType(JsonObject m, String fallback) {
        String type = opt(m, "type");
        if (type == null || type.isBlank()) return fallback;
        return type.substring(type.lastIndexOf('/') + 1);
    }

    private long nextTimestamp() {
        lastTimestamp = Math.max(System.currentTimeMillis(), lastTimestamp + 1);
        return lastTimestamp;
    }

    private static JsonObject pushTopic(String sub, String topicDID, JsonObject message) {
        JsonObject topic = new JsonObject();
        topic.addProperty("subDID", sub);
        topic.addProperty("topicDID", topicDID);
        JsonArray msgs = new JsonArray();
        if (message != null) msgs.add(message.deepCopy());
        topic.add("messages", msgs);
        return topic;
    }

    /** One push of the same params to every other active participant's user. */
    private void notifyOthers(Topic t, String exceptUser, String method, JsonObject params, List<Push> pushes) {
        Set<String> done = new HashSet<>();
        for (Member m : activeMembers(t))
            if (!m.userDID.equals(exceptUser) && done.add(m.userDID))
                pushes.add(new Push(m.userDID, notification(method, params)));
    }

    static String notification(String method, JsonObject params) {
        JsonObject o = new JsonObject();
        o.addProperty("jsonrpc", "2.0");
        o.addProperty("method", method);
        o.add("params", params);
        return o.toString();
    }

    private static JsonArray copies(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o.deepCopy());
        return a;
    }

    private static JsonObject didResult(String userDID) {
        JsonObject r = new JsonObject();
        r.addProperty("userDID", userDID);
        return r;
    }

    /** params.userDID, which must be the user this socket authenticated as. */
    private String self(Session s, JsonObject p) throws RpcException {
        String user = str(p, "userDID");
        if (!user.equals(s.userDID)) throw new RpcException(RpcException.UNAUTHORIZED, "userDID is not the authenticated one");
        users.computeIfAbsent(user, User::new);
        return user;
    }

    /** Header and claims of a compact JWS. The ES256K signature is not checked: the DID-to-key encoding is unknown. */
    private static JsonObject[] parseJws(String jws) throws RpcException {
        String[] parts = jws.split("\\.", -1);
        if (parts.length != 3) throw new RpcException(RpcException.UNAUTHORIZED, "not a compact JWS");
        try {
            Base64.Decoder d = Base64.getUrlDecoder();
            return new JsonObject[] {
                JsonParser.parseString(new String(d.decode(parts[0]), StandardCharsets.UTF_8)).getAsJsonObject(),
                JsonParser.parseString(new String(d.decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject() };
        } catch (RuntimeException e) {
            throw new RpcException(RpcException.UNAUTHORIZED, "unreadable JWS");
        }
    }

    /** method claim, userDID == header kid, exp (epoch ms, string or number) not passed. */
    private static void checkJwsClaims(JsonObject[] jws, String method, String userDID) throws RpcException {
        if (userDID == null || userDID.isBlank()) throw new RpcException(RpcException.UNAUTHORIZED, "userDID claim missing");
        if (!method.equals(claimStr(jws[1], "method"))) throw new RpcException(RpcException.UNAUTHORIZED, "wrong method claim");
        String kid = claimStr(jws[0], "kid");
        if (kid != null && !kid.equals(userDID)) throw new RpcException(RpcException.UNAUTHORIZED, "kid is not userDID");
        long exp = longOr(jws[1], "exp", -1);
        if (exp < 0) throw new RpcException(RpcException.UNAUTHORIZED, "exp claim missing");
        if (System.currentTimeMillis() > exp) throw new RpcException(RpcException.EXPIRED, "token expired");
    }

    private static String claimStr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static String str(JsonObject o, String k) throws RpcException {
        String v = opt(o, k);
        if (v == null || v.isBlank()) throw new RpcException(-32602, RpcException.INTERNAL, "missing " + k);
        return v;
    }

    private static String opt(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static JsonObject obj(JsonObject o, String k) throws RpcException {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonObject()) throw new RpcException(-32602, RpcException.INTERNAL, "missing " + k);
        return e.getAsJsonObject();
    }

    private static JsonArray arr(JsonObject o, String k) throws RpcException {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonArray()) throw new RpcException(-32602, RpcException.INTERNAL, "missing " + k);
        for (JsonElement x : e.getAsJsonArray())
            if (!x.isJsonObject()) throw new RpcException(-32602, RpcException.INTERNAL, "bad " + k);
        return e.getAsJsonArray();
    }

    private static long longOr(JsonObject o, String k, long dflt) {
        try {
            String v = opt(o, k);
            return v == null || v.isBlank() ? dflt : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String b64(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
