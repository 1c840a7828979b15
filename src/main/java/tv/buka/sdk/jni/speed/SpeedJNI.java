/*
 * Singleton holding a public, mutable static server list that starts as null. The class has no
 * other state or behavior.
 */
package tv.buka.sdk.jni.speed;

import java.util.ArrayList;

import tv.buka.sdk.jni.entity.Server;

public class SpeedJNI {

    public static ArrayList<Server> servers = null;

    private static class LazyHolder {
        private static final SpeedJNI INSTANCE = new SpeedJNI();
    }

    public static final SpeedJNI getInstance() {
        return SpeedJNI.LazyHolder.INSTANCE;
    }
}
