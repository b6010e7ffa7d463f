/*
 * Drives the download step against HxbFrontMachine. One test lists a receipt, downloads it and
 * compares the bytes written to the backup folder with the data file. The other saves details by
 * hand and shows which are returned and which stay saved: an uploaded one is returned but not
 * written again, a short name is deleted, and a bill the front machine cannot supply is left out
 * of the result but kept saved.
 */
package kd.ebg.receipt.banks.hxb.dc.service.receipt;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;
import kd.ebg.receipt.common.utils.SpringContextUtil;
import kd.ebg.receipt.example.HxbDcExample;
import org.junit.jupiter.api.Test;

class BankReceiptDownloadImplTest extends FrontMachineTestBase {
    private final DownloadListTask task = HxbDcExample.newTask(ACC_NO, LocalDate.of(2026, 12, 1));
    private final DownloadListDetailService details = SpringContextUtil.getBean(DownloadListDetailService.class);

    /**
     * The backup root set by the base class, then the version ID, the account and the date digits.
     */
    private Path bakFolder() {
        return dataDir.resolve("bak/HXB_DC/" + ACC_NO + "/20261201");
    }

    private List<String> download() throws ReflectiveOperationException {
        return HxbDcExample.runTask(metaData, task, TaskStatus.DOWNLOADING).stream()
                .map(DownloadListDetail::getFileName).collect(Collectors.toList());
    }

    @Test
    void writesEachListedFileWithTheFrontMachinesBytes() throws Exception {
        // 3000 bytes cycle through every byte value. Their base64 is 4000 characters, which the
        // MIME encoder splits into 53 lines of at most 76, so the multi-line reply is exercised.
        byte[] file = new byte[3000];
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) i;
        }
        // Named B1 because the front machine looks a file up by the bill code of a known record.
        Files.write(dataDir.resolve("B1"), file);
        writeReceipts(receipt("1200.00", "1", "B1", "000101"));
        // The listing saves the detail that the download then works from.
        HxbDcExample.runTask(metaData, task, TaskStatus.PROCESSING);
        // Account, date digits, counterparty, amount, debit/credit flag, bill code and flow
        // number, joined by dashes.
        String name = ACC_NO + "-20261201-62260000000011112-1200.00-1-B1-000101.pdf";
        assertEquals(Arrays.asList(name), download());
        assertArrayEquals(file, Files.readAllBytes(bakFolder().resolve(name)));
    }

    private DownloadListDetail saved(String fileName, String billCode, int uploadFlag) {
        DownloadListDetail detail = new DownloadListDetail();
        detail.setRefId(task.getId());
        detail.setAccNo(ACC_NO);
        detail.setTransDate(task.getTransDate());
        detail.setFileName(fileName);
        // Each detail carries its bill code both in the name and in this JSON link.
        detail.setFileLink("{\"billCode\":\"" + billCode + "\"}");
        detail.setUploadFlag(uploadFlag);
        details.save(detail);
        return detail;
    }

    @Test
    void keepsUploadedDeletesShortNamesAndLeavesOutFailures() throws Exception {
        Files.write(dataDir.resolve("B1"), "pdf".getBytes(StandardCharsets.US_ASCII));
        writeReceipts(receipt("1.00", "1", "B1", "1"));
        String uploaded = ACC_NO + "-20261201-6226-1.00-1-B1-1.pdf";
        saved(uploaded, "B1", UploadStatusEnum.UPLOAD_SUCCESS.getId());
        // Only four dash fields, fewer than the seven of a listed name. This detail is neither
        // returned nor kept saved.
        saved(ACC_NO + "-20261201-6226-1.00.pdf", "B1", 0);
        // B9 has no record and no file at the front machine, which then answers EL4419.
        DownloadListDetail failed = saved(ACC_NO + "-20261201-6226-2.00-1-B9-2.pdf", "B9", 0);
        assertEquals(Arrays.asList(uploaded), download());
        // Already uploaded, so nothing is written to the backup folder for it.
        assertFalse(Files.exists(bakFolder().resolve(uploaded)));
        assertEquals(Arrays.asList(uploaded, failed.getFileName()), details.selectByRefId(task.getId()).stream()
                .map(DownloadListDetail::getFileName).collect(Collectors.toList()));
    }
}
