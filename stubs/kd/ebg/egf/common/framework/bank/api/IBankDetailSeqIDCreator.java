/* Stand-in for the host framework's IBankDetailSeqIDCreator: a type only. */
package kd.ebg.egf.common.framework.bank.api;

public interface IBankDetailSeqIDCreator {
}
