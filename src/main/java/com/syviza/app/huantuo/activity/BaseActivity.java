package com.syviza.app.huantuo.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 直播、回放播放页的基类。
 */
public class BaseActivity extends AppCompatActivity {
}
