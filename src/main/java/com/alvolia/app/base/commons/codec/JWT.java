/*
 * Entry point for decoding JWT strings with the auth0 JWT library types. The instance method hands
 * the token and this object's own JWTParser to JWTDecoder, while the static decode passes only the
 * token. Both declare JWTDecodeException.
 */
package com.alvolia.app.base.commons.codec;

import com.auth0.jwt.exceptions.JWTDecodeException;
import com.auth0.jwt.impl.JWTParser;
import com.auth0.jwt.interfaces.DecodedJWT;

public class JWT {
    private final JWTParser parser;

    public JWT() {
        this.parser = new JWTParser();
    }

    public DecodedJWT decodeJwt(String token) throws JWTDecodeException {
        return new JWTDecoder(this.parser, token);
    }

    public static DecodedJWT decode(String token) throws JWTDecodeException {
        return new JWTDecoder(token);
    }
}
