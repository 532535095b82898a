package com.alvolia.app.modules.login.model;

/**
 * Answer to the login sync. Nothing in it is read: only a non-null body counts.
 */
public class RespSyncUserInfo {
}
