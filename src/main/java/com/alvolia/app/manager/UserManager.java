package com.alvolia.app.manager;

import com.alvolia.app.App;

/**
 * Login state as seen by the base activities: logged in while a token is held.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    private UserManager() {
    }

    public static UserManager get() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return App.TOKEN != null;
    }
}
