// Stand-in for the Buka live-class SDK's StreamListener: result of a publish or play.
package tv.buka.sdk.listener;

import android.view.SurfaceView;

import tv.buka.sdk.entity.Stream;

public interface StreamListener {
    void onStreamPublishSuccess(Stream stream, SurfaceView view);

    void onStreamPublishError(SurfaceView view);

    void onStreamPlaySuccess(Stream stream, SurfaceView view);

    void onStreamPlayError(SurfaceView view);
}
