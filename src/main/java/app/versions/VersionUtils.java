/*
 * Returns w8.f_2.k as a string, or null when loading that class fails with NoClassDefFoundError.
 */
package app.versions;

public final class VersionUtils {
    public static String getVersionSafely() {
        try {
            return w8.f_2.k.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
