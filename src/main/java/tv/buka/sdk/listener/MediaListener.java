/*
 * Callback contract for stream lifecycle events: a stream being created, a stream being destroyed,
 * and a general change notification.
 */
package tv.buka.sdk.listener;

import tv.buka.sdk.entity.Stream;

public interface MediaListener {
    void onStreamCreated(Stream stream);

    void onStreamDestroyed(Stream stream);

    void onStreamChanged();
}
