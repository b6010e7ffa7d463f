/* Stand-in for the host framework's AbstractBankReceiptHandleImpl. */
package kd.ebg.receipt.business.receipt.atom;

public abstract class AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    @Override
    public boolean isBreak() {
        return false;
    }
}
