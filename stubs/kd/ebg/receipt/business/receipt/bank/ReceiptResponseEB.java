/* Stand-in for the host framework's ReceiptResponseEB. */
package kd.ebg.receipt.business.receipt.bank;

import java.util.List;

import lombok.Data;

@Data
public class ReceiptResponseEB {
    private int completeFlag;
    private List<ReceiptInfo> receiptInfos;
}
