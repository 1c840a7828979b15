/*
 * Declares an Activity subclass with no overrides, so it runs as a plain Activity.
 */
package com.syviza.app;

import android.app.Activity;

public class WBShareActivity extends Activity {
}
