/*
 * Runs the listing step through HxbDcExample.runTask with PROCESSING. It checks one name per
 * selected record with repeats numbered, paging over 150 records, a page rejected for holding
 * another account's record, and the error raised when nothing is found.
 */
package kd.ebg.receipt.banks.hxb.dc.service.receipt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.example.HxbDcExample;
import org.junit.jupiter.api.Test;

class BankReceiptFetchListImplTest extends FrontMachineTestBase {
    private static final LocalDate DATE = LocalDate.of(2026, 12, 1);

    private List<String> fetchNames() throws ReflectiveOperationException {
        // Each call creates and saves a new task.
        return HxbDcExample.runTask(metaData, HxbDcExample.newTask(ACC_NO, DATE), TaskStatus.PROCESSING).stream()
                .map(DownloadListDetail::getFileName).collect(Collectors.toList());
    }

    @Test
    void listsOneNameARecordWithRepeatsNumbered() throws Exception {
        // Five lines. B3 has a later date and B4 another account, so the front machine's selection
        // drops both. The second, identical B2 record gets "-0001" after ".pdf" instead of
        // replacing the first.
        writeReceipts(receipt("1200.00", "1", "B1", "000101"), receipt("350.50", "0", "B2", "000102"),
                receipt("350.50", "0", "B2", "000102"), receipt("9.00", "1", "B3", "000103").replace("2026-12-01", "2026-12-02"),
                receipt("8.00", "1", "B4", "000104").replace(ACC_NO, "10500000000654321"));
        assertEquals(Arrays.asList(
                ACC_NO + "-20261201-62260000000011112-1200.00-1-B1-000101.pdf",
                ACC_NO + "-20261201-62260000000011112-350.50-0-B2-000102.pdf",
                ACC_NO + "-20261201-62260000000011112-350.50-0-B2-000102.pdf-0001"), fetchNames());
    }

    @Test
    void listsRecordsOverTwoPages() throws Exception {
        // 150 records need more than one page request, and the last name shows that record order
        // is kept across pages.
        List<String> lines = new ArrayList<>();
        for (int i = 1; i <= 150; i++) {
            lines.add(receipt(i + ".00", "1", "B" + i, String.valueOf(i)));
        }
        writeReceipts(lines.toArray(new String[0]));
        List<String> names = fetchNames();
        assertEquals(150, names.size());
        assertEquals(ACC_NO + "-20261201-62260000000011112-150.00-1-B150-150.pdf", names.get(149));
    }

    @Test
    void recordOfAnotherAccountRejectsThePage() {
        RequestContextUtils.setRunningParam("pageKey", "1");
        // A record in the 18-field xhj8035 layout whose account is not the request's ACC_NO.
        String record = "10500000000654321|2026-12-01|8.00|1||62260000000011112|乙公司||中国银行||B4||货款|||||000104";
        BankReceiptRequest request = BankReceiptRequest.builder().accNo(ACC_NO).transDate(DATE).build();
        assertThrows(ReceiptException.class, () -> kd.ebg.receipt.banks.hxb.dc.service.receipt.api.ReceiptParser
                .parseXhj8035(request, "000000#1#" + record + "|#@@@@"));
    }

    @Test
    void noReceiptsFailsTheTask() {
        // With an empty receipts.txt the front machine answers EL4418, and the listing fails with
        // this message instead of returning an empty list.
        ReceiptException e = assertThrows(ReceiptException.class, this::fetchNames);
        assertEquals("本次任务获取的回单文件列表为空。", e.getMessage());
    }
}
