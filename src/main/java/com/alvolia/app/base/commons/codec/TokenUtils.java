/*
 * Splits a JWT string into header, payload and signature parts, and throws JWTDecodeException
 * unless there are exactly three.
 */
package com.alvolia.app.base.commons.codec;

import com.auth0.jwt.exceptions.JWTDecodeException;

abstract class TokenUtils {
    TokenUtils() {
    }

    static String[] splitToken(String token) throws JWTDecodeException {
        String[] parts = token.split("\\.");
        // String.split drops trailing empty strings, so a token with an empty signature such as
        // "h.p." yields only [h, p]; this puts the empty third part back.
        if(parts.length == 2 && token.endsWith(".")) {
            parts = new String[]{parts[0], parts[1], ""};
        }

        // For example, "h.p" gives 2 parts with no trailing dot and "a.b.c.d" gives 4; both are
        // rejected, with the count in the message.
        if(parts.length != 3) {
            throw new JWTDecodeException(String.format("The token was expected to have 3 parts, but got %s.", parts.length));
        } else {
            return parts;
        }
    }
}
