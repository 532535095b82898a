package com.alvolia.app.widget.empty_layout;

/**
 * Parameter type of OnRetryClickListion's callbacks; it carries nothing.
 */
public class ContextData {
}
