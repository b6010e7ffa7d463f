/* Stand-in for the host framework's ResManager: returns the default text, no translations. */
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
