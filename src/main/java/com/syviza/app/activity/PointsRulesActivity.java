/*
 * Shows a fixed points-rules page in portrait with a translucent status bar; its one control is a
 * back button that closes the activity.
 */
package com.syviza.app.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.syviza.app.R;

public class PointsRulesActivity extends AppCompatActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置竖屏
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_points_rules);
        initView();

    }

    private void initView() {
        Window window = getWindow();
        // Lets the layout extend under the system status bar, so the top of the layout shows
        // through it.
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The cast expects this id to be an ImageButton in the layout; any other view type throws
        // ClassCastException here.
        ImageButton finish_back =(ImageButton) findViewById(R.id.finish_back_points_rules);
        finish_back.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.finish_back_points_rules:
                finish();
                 break;
        }
    }
}
