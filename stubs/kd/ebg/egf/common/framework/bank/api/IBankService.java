/* Stand-in for the host framework's IBankService: a service a bank version registers. */
package kd.ebg.egf.common.framework.bank.api;

public interface IBankService {
    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
