/*
 * Gathers optional JWT claim values through chained setters and turns them into a Nimbus
 * JWTClaimsSet when build() is called. Each setter only stores its argument on this object and
 * returns the object, so the setters can be called in any order. Nothing reaches the underlying
 * claims builder until build() runs. build() copies each field that is set into a claim with a
 * fixed name. Null fields are skipped, and for most string fields blank strings are skipped as
 * well.
 */
package com.lannevel.android.data.jwt.encrypt;

import androidx.annotation.NonNull;

import java.util.Map;

import com.nimbusds.jwt.JWTClaimsSet;

import kotlin.text.StringsKt;

public final class JWTClaimsSetGenerator {

    /**
     * There is one claims builder for the object's whole lifetime, and build() adds to it. Claims
     * written by an earlier build() call therefore stay in later results.
     */
    private final JWTClaimsSet.Builder builder;

    private String method;

    /**
     * The type is boxed so that null can mean "not set". exp(long) autoboxes its argument, so once
     * a value is set it can never be null again.
     */
    private Long expiredAt;

    private String secret;

    private String userDid;

    private String challenge;

    private String pushTokenType;

    private String pushToken;

    private String id;

    private String type;

    /**
     * A null or zero-length array counts as unset in build().
     */
    private String[] to;

    private String from;

    private Long createdTime;

    private Map<String, Object> body;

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

    public JWTClaimsSetGenerator body(Map<String, Object> body) {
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

        // isBlank treats whitespace-only text as blank, so method("  ") produces no method claim.
        // The same check guards the eight string claims that follow.
        if (method != null && !StringsKt.isBlank(method)) {
            builder.claim("method", method);
        }

        if (expiredAt != null) {
            // exp is written as a decimal string, for example 42 becomes "42". created_time,
            // further down, keeps its numeric Long value.
            builder.claim("exp", String.valueOf(expiredAt));
        }

        if (userDid != null && !StringsKt.isBlank(userDid)) {
            // The claim name is userDID, with capital DID, even though the setter is named
            // userDid.
            builder.claim("userDID", userDid);
        }

        if (challenge != null && !StringsKt.isBlank(challenge)) {
            builder.claim("challenge", challenge);
        }

        if (secret != null && !StringsKt.isBlank(secret)) {
            builder.claim("secret", secret);
        }

        if (pushTokenType != null && !StringsKt.isBlank(pushTokenType)) {
            builder.claim("pushTokenType", pushTokenType);
        }

        if (pushToken != null && !StringsKt.isBlank(pushToken)) {
            builder.claim("pushToken", pushToken);
        }

        if (id != null && !StringsKt.isBlank(id)) {
            builder.claim("id", id);
        }

        if (type != null && !StringsKt.isBlank(type)) {
            builder.claim("type", type);
        }

        if (from != null && !StringsKt.isBlank(from)) {
            builder.claim("from", from);
        }

        // A non-empty array is passed as the claim value unchanged.
        if (to != null && to.length != 0) {
            builder.claim("to", to);
        }

        if (createdTime != null) {
            builder.claim("created_time", createdTime);
        }

        // Only null is checked here, so an empty map still produces a body claim.
        if (body != null) {
            builder.claim("body", body);
        }

        // topicDID and subDID are checked only for null, so an empty or blank value is still
        // written as a claim.
        if (topicDID != null) {
            builder.claim("topicDID", topicDID);
        }

        if (subDID != null) {
            builder.claim("subDID", subDID);
        }

        return builder.build();
    }

}
