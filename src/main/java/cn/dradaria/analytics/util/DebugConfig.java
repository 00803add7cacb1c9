package cn.dradaria.analytics.util;

/**
 * Gates Logger2's info and error output. enabled starts false, and this class has no setter.
 */
public class DebugConfig {
    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }
}
