package com.alvolia.app.base.http;

/**
 * Answer whose content nobody reads; it only has to be readable by Gson.
 */
public class BaseHttpResponse {
}
