/* Stand-in for the host framework's EBServiceException. */
package kd.ebg.egf.common.exception;

public class EBServiceException extends RuntimeException {
    public EBServiceException(String message) {
        super(message);
    }
}
