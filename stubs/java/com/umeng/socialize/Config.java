// Stand-in for Umeng share's Config: keeps the flag the app sets.
package com.umeng.socialize;

public class Config {

    public static boolean isJumptoAppStore;
}
