/* Stand-in for the host framework's EBContext: the current thread's bank login. */
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EBContext {
    private static final ThreadLocal<EBContext> CONTEXT = ThreadLocal.withInitial(EBContext::new);
    private String bankLoginID;
    private final Map<String, String> bankLoginParams = new HashMap<>();
    private boolean removeWriteResponseLog;

    public static EBContext getContext() {
        return CONTEXT.get();
    }
}
