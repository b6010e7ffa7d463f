/* Stand-in for the host framework's BankReceiptResponseEB. */
package kd.ebg.receipt.business.receipt.bank.frontProxy;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Success gives code 0 and no message; fail gives 1 and no data.
 */
@Getter
@AllArgsConstructor
public class BankReceiptResponseEB {
    private final String code;
    private final String msg;
    private final Object data;

    public static BankReceiptResponseEB success() {
        return success(null);
    }

    public static BankReceiptResponseEB success(Object data) {
        return new BankReceiptResponseEB(ResultEnum.SUCCESS.getCode(), null, data);
    }

    public static BankReceiptResponseEB fail(String msg) {
        return new BankReceiptResponseEB(ResultEnum.FAIL.getCode(), msg, null);
    }

    @Getter
    @AllArgsConstructor
    public enum ResultEnum {
        SUCCESS("0"), FAIL("1");

        private final String code;
    }
}
