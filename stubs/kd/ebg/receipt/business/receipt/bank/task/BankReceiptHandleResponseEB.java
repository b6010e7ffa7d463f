/* Stand-in for the host framework's BankReceiptHandleResponseEB. */
package kd.ebg.receipt.business.receipt.bank.task;

import java.util.List;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Holds only the detail list, no result code.
 */
@Getter
@AllArgsConstructor
public class BankReceiptHandleResponseEB {
    private final List<DownloadListDetail> data;

    public static BankReceiptHandleResponseEB success(List<DownloadListDetail> data) {
        return new BankReceiptHandleResponseEB(data);
    }
}
