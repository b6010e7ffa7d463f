/* Stand-in for the host framework's EBConfigBuilder: a config whose String fields take the bank login's values of the same names. */
package kd.ebg.receipt.common.framework.receipt.util;

import java.lang.reflect.Field;
import java.util.Objects;

import kd.ebg.egf.common.context.EBContext;

/**
 * Fills declared String fields only when bankLoginId equals the thread's login; a missing param
 * sets null.
 */
public class EBConfigBuilder {
    private static final EBConfigBuilder INSTANCE = new EBConfigBuilder();

    public static EBConfigBuilder getInstance() {
        return INSTANCE;
    }

    public <T> T buildConfig(Class<T> type, String bankLoginId) {
        EBContext context = EBContext.getContext();
        try {
            T config = type.getDeclaredConstructor().newInstance();
            if (Objects.equals(bankLoginId, context.getBankLoginID())) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.getType() == String.class) {
                        field.setAccessible(true);
                        field.set(config, context.getBankLoginParams().get(field.getName()));
                    }
                }
            }
            return config;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
