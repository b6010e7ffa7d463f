/* Stand-in for the host framework's FileStorageUtil: backup folders under the root the system property ebg.receipt.bakRoot names. */
package kd.ebg.receipt.common.framework.receipt.util;

import java.nio.file.Paths;

public class FileStorageUtil {
    public static final String BAK_ROOT_PROPERTY = "ebg.receipt.bakRoot";

    public static String getFileBakPathByAccNoAndDate(String bankVersion, String accNo, String date) {
        String root = System.getProperty(BAK_ROOT_PROPERTY, Paths.get(System.getProperty("java.io.tmpdir"), "ebg-receipt-bak").toString());
        return Paths.get(root, bankVersion, accNo, date).toString();
    }
}
