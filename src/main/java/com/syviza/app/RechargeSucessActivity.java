/*
 * Shows the recharge success screen from activity_recharge_sucess and closes it when either the
 * back image button or the confirm button is clicked.
 */
package com.syviza.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

public class RechargeSucessActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageButton backButton;
    private Button sureButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_sucess);
        // Must run after setContentView, because findViewById returns null before the layout
        // exists.
        initView();
    }

    private void initView(){
        backButton = (ImageButton) findViewById(R.id.imgbtn_left);
        backButton.setOnClickListener(this);
        sureButton = (Button) findViewById(R.id.sure_button);
        sureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both known ids just finish the activity; clicks from any other view match no case and
        // are ignored.
        switch (v.getId()){
            case R.id.imgbtn_left:
                finish();
                break;
            case R.id.sure_button:
                finish();
                break;
        }
    }
}
