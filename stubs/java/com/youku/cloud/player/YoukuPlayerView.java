// Stand-in for the Youku cloud player SDK's YoukuPlayerView: a plain black surface that plays nothing,
// with a back and a full-screen button that call the YoukuUIListener. It keeps its playing and
// full-screen states for the code to read back.
package com.youku.cloud.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YoukuPlayerView extends FrameLayout {
    private final TextView backBtn;
    private YoukuUIListener uiListener;
    private String vid;
    private boolean playing;
    private boolean fullScreen;

    public YoukuPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        backBtn = addButton("返回", Gravity.TOP | Gravity.START);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uiListener != null) {
                    uiListener.onBackBtnClick();
                }
            }
        });
        addButton("全屏", Gravity.BOTTOM | Gravity.END).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uiListener != null) {
                    uiListener.onFullBtnClick();
                }
            }
        });
    }

    private TextView addButton(String text, int gravity) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setPadding(20, 10, 20, 10);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    public void attachActivity(Activity activity) {
    }

    public void setPreferVideoDefinition(VideoDefinition definition) {
    }

    public void setShowBackBtn(boolean show) {
        backBtn.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The flag is ignored, so the picture never turns with the device.
     */
    public void setUseOrientation(boolean use) {
    }

    public void setUIListener(YoukuUIListener listener) {
        uiListener = listener;
    }

    public void playYoukuVideo(String vid) {
        this.vid = vid;
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void onPause() {
        playing = false;
    }

    public void onResume() {
        playing = vid != null;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Only the flag changes: the view keeps its size and the screen does not rotate, unlike the
     * SDK's player.
     */
    public void goFullScreen() {
        fullScreen = true;
    }

    public void goSmallScreen() {
        fullScreen = false;
    }

    public void showSystemUI() {
        setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);
    }

    public void hideSystemUI() {
        setSystemUiVisibility(SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
