/*
 * A static holder for the preference "aa1" value, which AppBuildManager copies in after an ok
 * config.
 */
package unnamed;

/**
 * The config data that AppBuildManager loaded last; null before any load.
 */
public class AppDataProvider {
    public static String data;

    public static String getData() {
        return data;
    }
}
