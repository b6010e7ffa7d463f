/* Stand-in for the host framework's FileReceiptImpl: the host's own file receipt query service. */
package kd.ebg.receipt.business.receipt.query;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public class FileReceiptImpl implements IBankService {
    @Override
    public String getDeveloper() {
        return "host";
    }

    @Override
    public String getBizCode() {
        return "FileReceipt";
    }

    @Override
    public String getBizDesc() {
        return "文件格式电子回单查询";
    }
}
