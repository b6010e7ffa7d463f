/* Stand-in for the host framework's EBGStringUtils: splits on the whole separator, empty fields kept. */
package kd.ebg.receipt.common.core.utils;

import org.apache.commons.lang3.StringUtils;

public class EBGStringUtils {
    public static String[] split(String str, String separator) {
        return StringUtils.splitByWholeSeparatorPreserveAllTokens(str, separator);
    }
}
