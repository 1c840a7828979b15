// Stand-in for JiaoZiVideoPlayer's JZVideoPlayer: a plain black surface that plays nothing, so there is
// nothing to release and it never goes full screen.
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JZVideoPlayer extends FrameLayout {

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Ignores all its arguments, so nothing is ever loaded or played, unlike the library's player.
     */
    public void setUp(String url, int screen, Object... objects) {
    }

    public void release() {
    }

    public static void releaseAllVideos() {
    }

    public static boolean backPress() {
        return false;
    }
}
