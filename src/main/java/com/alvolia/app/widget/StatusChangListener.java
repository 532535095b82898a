package com.alvolia.app.widget;

/**
 * Return type of BaseListView.getStatusChangListener(); it has no members.
 */
public interface StatusChangListener {
}
