/*
 * A singleton that supplies fixed SDK and version numbers, which Url.publicParameterStr appends to
 * every request as sdk=3 and version_code=1.
 */
package tv.buka.sdk.config;

public class Config {
    private static class LazyHolder {
        private static final Config INSTANCE = new Config();
    }

    public static final Config getInstance() {
        return LazyHolder.INSTANCE;
    }

    public int getSdk() {
        return 3;
    }

    public int getVersionCode() {
        return 1;
    }

}
