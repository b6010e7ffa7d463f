/* Stand-in for the host framework's IBankBatchSeqIDCreator: a type only. */
package kd.ebg.egf.common.framework.bank.api;

public interface IBankBatchSeqIDCreator {
}
