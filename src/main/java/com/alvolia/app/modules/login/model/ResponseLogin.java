package com.alvolia.app.modules.login.model;

/**
 * Tokens issued by a login or a token refresh. token is a JWT whose "sub" claim is the user id.
 */
public class ResponseLogin {
    private String token;
    private String refresh_token;

    public String getToken() {
        return token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
