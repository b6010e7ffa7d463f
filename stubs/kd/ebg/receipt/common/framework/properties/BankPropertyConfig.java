/* Stand-in for the host framework's BankPropertyConfig: a bank version's property config. */
package kd.ebg.receipt.common.framework.properties;

public class BankPropertyConfig {
}
