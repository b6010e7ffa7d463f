package kd.ebg.receipt.banks.hxb.dc.service.receipt;

/**
 * 前置机响应报文预处理
 */
public class ResponseStrUtil {
    /**
     * Drops the line breaks the front machine puts in its replies (the base64 file body comes in
     * lines) and trims the rest. Null is returned as given.
     */
    public static String process(String responseStr) {
        if (responseStr == null) {
            return null;
        }
        return responseStr.replace("\r", "").replace("\n", "").trim();
    }
}
