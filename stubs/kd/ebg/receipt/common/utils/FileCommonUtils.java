/* Stand-in for the host framework's FileCommonUtils: writes a base64 text as a file. */
package kd.ebg.receipt.common.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

public class FileCommonUtils {
    public static boolean base64ToFile(String base64, String path) {
        Path file = Paths.get(path);
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, Base64.getDecoder().decode(base64));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
