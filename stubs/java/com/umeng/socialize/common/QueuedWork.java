// Stand-in for Umeng share's QueuedWork: keeps the flag the app sets.
package com.umeng.socialize.common;

public class QueuedWork {

    public static boolean isUseThreadPool;
}
