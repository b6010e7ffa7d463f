/* Stand-in for the host framework's StringUtils: commons-lang3's StringUtils. */
package kd.ebg.egf.common.utils.string;

public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
