/*
 * A callback for the retry and empty-state clicks, each receiving ContextData.
 */
package com.alvolia.app.widget.empty_layout;

public interface OnRetryClickListion {
    void onRetryClick(ContextData data);

    void onEmptyClick(ContextData data);
}
