/* Stand-in for the host framework's IBankReceipt: a bank receipt call. */
package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IBankReceipt extends IBankService {
}
