/* Stand-in for the host framework's AbstractBankReceiptImpl: a bank receipt call with its page state. */
package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;

/**
 * Page state lives in the current thread's running params as text, so an unset last-page flag
 * reads false.
 */
public abstract class AbstractBankReceiptImpl extends AbstractReceiptImpl<BankReceiptRequest, BankReceiptResponseEB>
        implements IBankReceipt {
    private static final String PAGE_KEY = "pageKey";
    private static final String LAST_PAGE_KEY = "lastPageKey";

    public String getCurrentPage() {
        return RequestContextUtils.getRunningParam(PAGE_KEY);
    }

    public void setCurrentPage(String currentPage) {
        RequestContextUtils.setRunningParam(PAGE_KEY, currentPage);
    }

    public void setCurrentPage(int currentPage) {
        setCurrentPage(String.valueOf(currentPage));
    }

    public boolean isLastPage() {
        return Boolean.parseBoolean(RequestContextUtils.getRunningParam(LAST_PAGE_KEY));
    }

    public void setLastPage(boolean lastPage) {
        RequestContextUtils.setRunningParam(LAST_PAGE_KEY, String.valueOf(lastPage));
    }
}
