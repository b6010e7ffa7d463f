/* Stand-in for the host framework's EBCReceiptInfoJsonService: looked up by the download handler, no member called. */
package kd.ebg.receipt.common.framework.services.receipt;

public class EBCReceiptInfoJsonService {
}
