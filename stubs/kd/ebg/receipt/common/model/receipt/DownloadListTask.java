/* Stand-in for the host framework's DownloadListTask: a receipt task for an account and date. */
package kd.ebg.receipt.common.model.receipt;

import java.time.LocalDate;

import lombok.Data;

@Data
public class DownloadListTask {
    private Long id;
    private String accNo;
    private LocalDate transDate;
}
