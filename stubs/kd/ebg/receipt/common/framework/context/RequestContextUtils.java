/* Stand-in for the host framework's RequestContextUtils: running params of the current thread. */
package kd.ebg.receipt.common.framework.context;

import java.util.HashMap;
import java.util.Map;

public class RequestContextUtils {
    private static final ThreadLocal<Map<String, String>> RUNNING_PARAMS = ThreadLocal.withInitial(HashMap::new);

    public static String getRunningParam(String key) {
        return RUNNING_PARAMS.get().get(key);
    }

    public static void setRunningParam(String key, String value) {
        RUNNING_PARAMS.get().put(key, value);
    }
}
