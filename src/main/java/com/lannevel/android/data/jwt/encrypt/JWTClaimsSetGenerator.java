package com.lannevel.android.data.jwt.encrypt;

import androidx.annotation.NonNull;

import message.Body;

import jwt.JWTClaimsSet;

import text.StringUtils;

/**
 * Collects optional claim values and writes only the ones that were set into a JWTClaimsSet. Each
 * field stays null until its setter is called.
 */
public final class JWTClaimsSetGenerator {

    /**
     * The same builder is kept for the object's whole lifetime, so a claim put by one build() call
     * is still present in the next one.
     */
    private final JWTClaimsSet.Builder builder;

    private String method;

    private Long expiredAt;

    private String secret;

    private String userDid;

    private String challenge;

    private String pushTokenType;

    private String pushToken;

    private String id;

    private String type;

    private String[] to;

    private String from;

    private Long createdTime;

    private Body body;

    private String topicDID;

    private String subDID;

    public JWTClaimsSetGenerator() {

        builder = new JWTClaimsSet.Builder();
    }

    public JWTClaimsSetGenerator method(@NonNull String method) {
        this.method = method;
        return this;
    }

    public JWTClaimsSetGenerator exp(long expiredAt) {
        this.expiredAt = expiredAt;
        return this;
    }

    public JWTClaimsSetGenerator secret(@NonNull String secret) {
        this.secret = secret;
        return this;
    }

    public JWTClaimsSetGenerator userDid(@NonNull String userDid) {
        this.userDid = userDid;
        return this;
    }

    public JWTClaimsSetGenerator challenge(@NonNull String challenge) {
        this.challenge = challenge;
        return this;
    }

    public JWTClaimsSetGenerator pushTokenType(@NonNull String tokenType) {
        this.pushTokenType = tokenType;
        return this;
    }

    public JWTClaimsSetGenerator pushToken(@NonNull String token) {
        this.pushToken = token;
        return this;
    }

    public JWTClaimsSetGenerator id(@NonNull String id) {
        this.id = id;
        return this;
    }

    public JWTClaimsSetGenerator type(@NonNull String type) {
        this.type = type;
        return this;
    }

    public JWTClaimsSetGenerator to(@NonNull String[] to) {
        this.to = to;
        return this;
    }

    public JWTClaimsSetGenerator from(@NonNull String from) {
        this.from = from;
        return this;
    }

    public JWTClaimsSetGenerator createdTime(long createdTime) {
        this.createdTime = createdTime;
        return this;
    }

    public JWTClaimsSetGenerator body(Body body) {
        this.body = body;
        return this;
    }

    public JWTClaimsSetGenerator topicDID(@NonNull String topicDID) {
        this.topicDID = topicDID;
        return this;
    }

    public JWTClaimsSetGenerator subDID(@NonNull String subDID) {
        this.subDID = subDID;
        return this;
    }

    public JWTClaimsSet build() {

        // String claims are skipped when null or blank, so an empty or whitespace-only value never
        // reaches the claims set.
        if (method != null && !StringUtils.isBlank(method)) {
            builder.put("method", method);
        }

        if (expiredAt != null) {
            // exp is stored as a decimal string (42 becomes "42"), while created_time keeps its
            // Long value.
            builder.put("exp", String.valueOf(expiredAt));
        }

        if (userDid != null && !StringUtils.isBlank(userDid)) {
            builder.put("userDID", userDid);
        }

        if (challenge != null && !StringUtils.isBlank(challenge)) {
            builder.put("challenge", challenge);
        }

        if (secret != null && !StringUtils.isBlank(secret)) {
            builder.put("secret", secret);
        }

        if (pushTokenType != null && !StringUtils.isBlank(pushTokenType)) {
            builder.put("pushTokenType", pushTokenType);
        }

        if (pushToken != null && !StringUtils.isBlank(pushToken)) {
            builder.put("pushToken", pushToken);
        }

        if (id != null && !StringUtils.isBlank(id)) {
            builder.put("id", id);
        }

        if (type != null && !StringUtils.isBlank(type)) {
            builder.put("type", type);
        }

        if (from != null && !StringUtils.isBlank(from)) {
            builder.put("from", from);
        }

        // An empty recipient array is left out, the same as a null one.
        if (to != null && to.length != 0) {
            builder.put("to", to);
        }

        if (createdTime != null) {
            builder.put("created_time", createdTime);
        }

        if (body != null) {
            builder.put("body", body);
        }

        // Unlike the other string claims, topicDID and subDID are written even when blank; only
        // null skips them.
        if (topicDID != null) {
            builder.put("topicDID", topicDID);
        }

        if (subDID != null) {
            builder.put("subDID", subDID);
        }

        return builder.build();
    }

}
