/*
 * Plays four bundled demo clips, one per viewpoint, in a single VideoView. Tapping one of four
 * rows selects a clip. The code records which clip it is in who_audit, shows only that row's
 * arrow, hides the replay image, restarts playback on the new clip and registers a completion
 * listener that shows the replay image again. The replay image reads who_audit and runs the same
 * steps for the current clip. The close button and the resume and pause callbacks report events
 * both to the analytics agent and to BigDataUtil2.
 */
package com.syviza.app.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.syviza.app.R;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.utils.BigDataUtil2;
import com.umeng.analytics.MobclickAgent;

public class AuditExperienceActivity extends FatherActivity implements View.OnClickListener {
    private VideoView videoView;
    private ImageView audit_btn_playingkey;
    private ImageView audit_a_arrow;
    private ImageView audit_b_arrow;
    private ImageView audit_c_arrow;
    private ImageView audit_d_arrow;
    /**
     * Selected clip: 1 student onself (arrow a), 2 student desk (arrow b), 3 teacher onself (arrow
     * c), 4 teacher desk (arrow d). It starts at 1 to match the clip initView plays, and only
     * these four values are ever assigned, so the replay switch always finds a case.
     */
    private int who_audit = 1;

    PowerManager.WakeLock mWakeLock;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_audit_experience);



        PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Builds a wake lock at the screen-bright level from the power service and keeps it in
        // mWakeLock.
        mWakeLock = mgr.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        initView();
    }

    private void initView() {
        videoView = (VideoView) findViewById(R.id.audit_videoView);
        audit_btn_playingkey = (ImageView) findViewById(R.id.audit_btn_playingkey);
        // The controller is attached to the VideoView with its own view set invisible.
        MediaController mc =  new  MediaController( this );
        mc.setVisibility(View.INVISIBLE);
        videoView.setMediaController( mc );
        audit_a_arrow = (ImageView) findViewById(R.id.audit_a_arrow);
        audit_b_arrow = (ImageView) findViewById(R.id.audit_b_arrow);
        audit_c_arrow = (ImageView) findViewById(R.id.audit_c_arrow);
        audit_d_arrow = (ImageView) findViewById(R.id.audit_d_arrow);
        RelativeLayout audit_relative_id_student_onself = (RelativeLayout) findViewById(R.id.audit_relative_id_student_onself);
        RelativeLayout audit_relative_id_student_desk = (RelativeLayout) findViewById(R.id.audit_relative_id_student_desk);
        RelativeLayout audit_relative_id_teacher_onself = (RelativeLayout) findViewById(R.id.audit_relative_id_teacher_onself);
        RelativeLayout audit_relative_id_teacher_desk = (RelativeLayout) findViewById(R.id.audit_relative_id_teacher_desk);
        audit_relative_id_student_onself.setOnClickListener(this);
        audit_relative_id_student_desk.setOnClickListener(this);
        audit_relative_id_teacher_onself.setOnClickListener(this);
        audit_relative_id_teacher_desk.setOnClickListener(this);
        audit_btn_playingkey.setOnClickListener(this);
        ImageButton cLose = (ImageButton) findViewById(R.id.audit_close);
        cLose.setOnClickListener(this);
        // Sets up the same state as selecting clip 1: arrow a visible and the student-onself clip
        // started as soon as the screen opens.
        audit_a_arrow.setVisibility(View.VISIBLE);
        String uri = "android.resource://" + getPackageName() + "/" + R.raw.audit_student_onself;
        videoView.setVideoURI(Uri.parse(uri));
        videoView.start();
        // The replay image is shown only once a clip has played to the end.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                audit_btn_playingkey.setVisibility(View.VISIBLE);
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Sends the close event to both the analytics agent and BigDataUtil2 (as a "click"),
            // then ends the screen.
            case R.id.audit_close:
                MobclickAgent.onEvent(AuditExperienceActivity.this, "结束旁听_旁听体验");
                BigDataUtil2.onEvent(this, "click", "结束旁听_旁听体验");
                finish();
                break;
            // Every selection case follows the same order. It sets who_audit, shows exactly one
            // arrow and hides the other three, hides the replay image, stops current playback,
            // loads the new URI, requests focus, starts it and sets the completion listener.
            // Switching in the middle of a clip therefore begins the new one from its start.
            case R.id.audit_relative_id_student_onself:
                who_audit = 1;
                audit_a_arrow.setVisibility(View.VISIBLE);
                audit_b_arrow.setVisibility(View.GONE);
                audit_c_arrow.setVisibility(View.GONE);
                audit_d_arrow.setVisibility(View.GONE);
                audit_btn_playingkey.setVisibility(View.GONE);
                // stopPlayback releases the clip that is currently loaded before the new URI is
                // set on the same view.
                videoView.stopPlayback();
                String uri = "android.resource://" + getPackageName() + "/" + R.raw.audit_student_onself;
                videoView.setVideoURI(Uri.parse(uri));
                videoView.requestFocus();
                videoView.start();
                // Setting a listener replaces any earlier one on this VideoView. Every case sets
                // one with the same body, so the replay image always comes back when whatever clip
                // is playing finishes.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        audit_btn_playingkey.setVisibility(View.VISIBLE);
                    }
                });
                break;
            // Clip 2: student desk view, arrow b.
            case R.id.audit_relative_id_student_desk:
                who_audit = 2;
                audit_b_arrow.setVisibility(View.VISIBLE);
                audit_a_arrow.setVisibility(View.GONE);
                audit_c_arrow.setVisibility(View.GONE);
                audit_d_arrow.setVisibility(View.GONE);
                audit_btn_playingkey.setVisibility(View.GONE);
                videoView.stopPlayback();
                String uri2 = "android.resource://" + getPackageName() + "/" + R.raw.audit_student_desk;
                videoView.setVideoURI(Uri.parse(uri2));
                videoView.requestFocus();
                videoView.start();
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        audit_btn_playingkey.setVisibility(View.VISIBLE);
                    }
                });
                break;
            // Clip 3: teacher onself view, arrow c.
            case R.id.audit_relative_id_teacher_onself:
                who_audit = 3;
                audit_c_arrow.setVisibility(View.VISIBLE);
                audit_b_arrow.setVisibility(View.GONE);
                audit_a_arrow.setVisibility(View.GONE);
                audit_d_arrow.setVisibility(View.GONE);
                audit_btn_playingkey.setVisibility(View.GONE);
                videoView.stopPlayback();
                String uri3 = "android.resource://" + getPackageName() + "/" + R.raw.audit_teacher_onself;
                videoView.setVideoURI(Uri.parse(uri3));
                videoView.requestFocus();
                videoView.start();
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        audit_btn_playingkey.setVisibility(View.VISIBLE);
                    }
                });
                break;
            // Clip 4: teacher desk view, arrow d.
            case R.id.audit_relative_id_teacher_desk:
                who_audit = 4;
                audit_d_arrow.setVisibility(View.VISIBLE);
                audit_b_arrow.setVisibility(View.GONE);
                audit_c_arrow.setVisibility(View.GONE);
                audit_a_arrow.setVisibility(View.GONE);
                audit_btn_playingkey.setVisibility(View.GONE);
                videoView.stopPlayback();
                String uri4 = "android.resource://" + getPackageName() + "/" + R.raw.audit_teacher_desk;
                videoView.setVideoURI(Uri.parse(uri4));
                videoView.requestFocus();
                videoView.start();
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        audit_btn_playingkey.setVisibility(View.VISIBLE);
                    }
                });
                break;

            case R.id.audit_btn_playingkey:
                // Replay the clip of the currently selected view
                switch (who_audit){
                    case 1:
                        who_audit = 1;
                        audit_a_arrow.setVisibility(View.VISIBLE);
                        audit_b_arrow.setVisibility(View.GONE);
                        audit_c_arrow.setVisibility(View.GONE);
                        audit_d_arrow.setVisibility(View.GONE);
                        audit_btn_playingkey.setVisibility(View.GONE);
                        videoView.stopPlayback();
                        String replayUri = "android.resource://" + getPackageName() + "/" + R.raw.audit_student_onself;
                        videoView.setVideoURI(Uri.parse(replayUri));
                        videoView.requestFocus();
                        videoView.start();
                        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                audit_btn_playingkey.setVisibility(View.VISIBLE);
                            }
                        });
                        break;
                    // Replays clip 2 with arrow b.
                    case 2:
                        who_audit = 2;
                        audit_b_arrow.setVisibility(View.VISIBLE);
                        audit_a_arrow.setVisibility(View.GONE);
                        audit_c_arrow.setVisibility(View.GONE);
                        audit_d_arrow.setVisibility(View.GONE);
                        audit_btn_playingkey.setVisibility(View.GONE);
                        videoView.stopPlayback();
                        String replayUri2 = "android.resource://" + getPackageName() + "/" + R.raw.audit_student_desk;
                        videoView.setVideoURI(Uri.parse(replayUri2));
                        videoView.requestFocus();
                        videoView.start();
                        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                audit_btn_playingkey.setVisibility(View.VISIBLE);
                            }
                        });
                        break;
                    // Replays clip 3 with arrow c.
                    case 3:
                        who_audit = 3;
                        audit_c_arrow.setVisibility(View.VISIBLE);
                        audit_b_arrow.setVisibility(View.GONE);
                        audit_a_arrow.setVisibility(View.GONE);
                        audit_d_arrow.setVisibility(View.GONE);
                        audit_btn_playingkey.setVisibility(View.GONE);
                        videoView.stopPlayback();
                        String replayUri3 = "android.resource://" + getPackageName() + "/" + R.raw.audit_teacher_onself;
                        videoView.setVideoURI(Uri.parse(replayUri3));
                        videoView.requestFocus();
                        videoView.start();

                        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                audit_btn_playingkey.setVisibility(View.VISIBLE);
                            }
                        });
                        break;
                    // Replays clip 4 with arrow d.
                    case 4:
                        who_audit = 4;
                        audit_d_arrow.setVisibility(View.VISIBLE);
                        audit_b_arrow.setVisibility(View.GONE);
                        audit_c_arrow.setVisibility(View.GONE);
                        audit_a_arrow.setVisibility(View.GONE);
                        audit_btn_playingkey.setVisibility(View.GONE);
                        videoView.stopPlayback();
                        String replayUri4 = "android.resource://" + getPackageName() + "/" + R.raw.audit_teacher_desk;
                        videoView.setVideoURI(Uri.parse(replayUri4));
                        videoView.requestFocus();
                        videoView.start();

                        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                audit_btn_playingkey.setVisibility(View.VISIBLE);
                            }
                        });
                        break;
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing opened here is closed in onPause under the same label, and BigDataUtil2 gets
        // an "in" event here to match the "out" event there.
        MobclickAgent.onPageStart("旁听体验");
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this, "in", "旁听体验");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("旁听体验");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", "旁听体验");

    }
}
