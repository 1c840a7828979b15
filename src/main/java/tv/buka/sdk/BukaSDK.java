/*
 * Holds the organization ID and the Android Context for the SDK in one process-wide instance.
 * Callers get that instance through getInstance and fill it with init before reading it; until
 * then the ID is 0 and the context is null.
 */
package tv.buka.sdk;

import android.content.Context;

public class BukaSDK {
    private int organizationId;
    private Context context;

    /**
     * The holder class loads on the first getInstance call, so the JVM's class initialization
     * creates INSTANCE exactly once, lazily, without explicit locking.
     */
    private static class LazyHolder {
        private static final BukaSDK INSTANCE = new BukaSDK();
    }

    public static final BukaSDK getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * 初始化组织的ID和应用程序的Context
     *
     * @param organizationId 组织ID
     * @param context        应用程序的Context
     */
    public void init(int organizationId, Context context) {
        this.organizationId = organizationId;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }



    public int getOrganizationId() {
        return organizationId;
    }


    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }
}
