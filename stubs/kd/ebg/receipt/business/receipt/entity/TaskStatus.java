/* Stand-in for the host framework's TaskStatus. */
package kd.ebg.receipt.business.receipt.entity;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum TaskStatus {
    PROCESSING(1), DOWNLOADING(2);

    private final int id;
}
