/*
 * Decodes a JWT with no signature check. TokenUtils splits the text into dot-separated parts; the
 * first two are base64url-decoded to UTF-8 JSON, and JWTParser turns them into a Header and a
 * Payload. All decoding happens in the constructor, and the object never changes after that. Claim
 * getters delegate to the parsed header or payload, while the raw-part getters return the
 * still-encoded strings.
 */
package com.alvolia.app.base.commons.codec;

import android.util.Base64;

import com.auth0.jwt.exceptions.JWTDecodeException;
import com.auth0.jwt.impl.JWTParser;
import com.auth0.jwt.interfaces.Claim;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.auth0.jwt.interfaces.Header;
import com.auth0.jwt.interfaces.Payload;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Decodes a JWT without verifying its signature: the header and payload parts are base64url
 * decoded and parsed as JSON, and the interface methods read from them.
 */
final class JWTDecoder implements DecodedJWT, Serializable {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Holds the undecoded header, payload and signature; the getters index it from 0 to 2.
     */
    private final String[] parts;
    private final Header header;
    private final Payload payload;

    JWTDecoder(String jwt) throws JWTDecodeException {
        // Uses a fresh JWTParser for each decode.
        this(new JWTParser(), jwt);
    }

    JWTDecoder(JWTParser converter, String jwt) throws JWTDecodeException {
        parts = TokenUtils.splitToken(jwt);
        String headerJson;
        String payloadJson;
        try {
            headerJson = new String(decodeBase64Url(parts[0]), UTF_8);
            payloadJson = new String(decodeBase64Url(parts[1]), UTF_8);
        } catch (IllegalArgumentException e) {
            throw new JWTDecodeException("The input is not a valid base 64 encoded string.", e);
        }
        // The header is parsed before the payload.
        header = converter.parseHeader(headerJson);
        payload = converter.parsePayload(payloadJson);
    }

    /**
     * Accepts the unpadded URL-safe alphabet that JWTs use.
     */
    private static byte[] decodeBase64Url(String part) {
        return Base64.decode(part, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    @Override
    public String getAlgorithm() {
        return header.getAlgorithm();
    }

    @Override
    public String getType() {
        return header.getType();
    }

    @Override
    public String getContentType() {
        return header.getContentType();
    }

    @Override
    public String getKeyId() {
        return header.getKeyId();
    }

    @Override
    public Claim getHeaderClaim(String name) {
        return header.getHeaderClaim(name);
    }

    @Override
    public String getIssuer() {
        return payload.getIssuer();
    }

    @Override
    public String getSubject() {
        return payload.getSubject();
    }

    @Override
    public List<String> getAudience() {
        return payload.getAudience();
    }

    @Override
    public Date getExpiresAt() {
        return payload.getExpiresAt();
    }

    @Override
    public Date getNotBefore() {
        return payload.getNotBefore();
    }

    @Override
    public Date getIssuedAt() {
        return payload.getIssuedAt();
    }

    @Override
    public String getId() {
        return payload.getId();
    }

    @Override
    public Claim getClaim(String name) {
        return payload.getClaim(name);
    }

    @Override
    public Map<String, Claim> getClaims() {
        return payload.getClaims();
    }

    @Override
    public String getHeader() {
        // This is base64url text, not the decoded JSON.
        return parts[0];
    }

    @Override
    public String getPayload() {
        return parts[1];
    }

    @Override
    public String getSignature() {
        // The signature is returned as stored and is never checked.
        return parts[2];
    }

    @Override
    public String getToken() {
        // Rebuilds the token by joining the three stored parts with dots.
        return String.format("%s.%s.%s", parts[0], parts[1], parts[2]);
    }
}
