/* Stand-in for the host framework's DownloadListDetail: one file of a task's list. */
package kd.ebg.receipt.common.model.receipt;

import java.time.LocalDate;

import lombok.Data;

@Data
public class DownloadListDetail {
    private Long id;
    private Long refId;
    private String accNo;
    private LocalDate transDate;
    private String fileName;
    private String fileLink;
    private int uploadFlag;
}
