package com.syviza.app.base;

import android.support.v7.app.AppCompatActivity;

/**
 * 大部分业务页面的基类。
 */
public class FatherActivity extends AppCompatActivity {
}
