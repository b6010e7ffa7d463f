/* Stand-in for the host framework's ReceiptInfo: one message receipt. */
package kd.ebg.receipt.business.receipt.bank;

import lombok.Data;

@Data
public class ReceiptInfo {
    private String fileFlag;
    private String tranSerialNo;
    private String accNo;
    private String accName;
    private String bankName;
    private String oppAccNo;
    private String oppAccName;
    private String oppBankName;
    private String debitAmount;
    private String creditAmount;
    private String amount;
    private String useCn;
    private String ebillKey;
    private String transDate;
    private String validateCode;
    private String receiptNo;
    private String json;
}
