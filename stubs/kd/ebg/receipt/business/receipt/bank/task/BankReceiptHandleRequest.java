/* Stand-in for the host framework's BankReceiptHandleRequest: the task handed to a handler. */
package kd.ebg.receipt.business.receipt.bank.task;

import java.time.LocalDate;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class BankReceiptHandleRequest {
    private Long taskId;
    private Integer taskStatus;
    private String accNo;
    private LocalDate transDate;
}
