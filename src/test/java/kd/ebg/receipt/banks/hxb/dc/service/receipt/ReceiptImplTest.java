/*
 * Queries message receipts through HxbDcExample.queryReceipts against HxbFrontMachine. The tests
 * cover numbering by the old rule, numbering by the match rule when the login's isUseNewRule is
 * "true", the empty result, and the exception for another failing response code.
 */
package kd.ebg.receipt.banks.hxb.dc.service.receipt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.receipt.business.receipt.bank.ReceiptInfo;
import kd.ebg.receipt.business.receipt.bank.ReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.ReceiptResponseEB;
import kd.ebg.receipt.example.HxbDcExample;
import org.junit.jupiter.api.Test;

class ReceiptImplTest extends FrontMachineTestBase {
    private static final LocalDate DATE = LocalDate.of(2026, 12, 1);

    private List<String> receiptNos() {
        return HxbDcExample.queryReceipts(ACC_NO, DATE).getReceiptInfos().stream()
                .map(ReceiptInfo::getReceiptNo).collect(Collectors.toList());
    }

    @Test
    void numbersReceiptsByTheOldRule() throws Exception {
        // The old rule's numbers start with the date digits and end with the amount and then the
        // counterparty account. For example, the outgoing number ends "1200.00" followed by
        // "62260000000011112".
        writeReceipts(receipt("1200.00", "1", "B1", "000101"), receipt("350.50", "0", "B2", "000102"));
        ReceiptResponseEB response = HxbDcExample.queryReceipts(ACC_NO, DATE);
        // A complete flag of 1 marks the whole result as delivered in this one response.
        assertEquals(1, response.getCompleteFlag());
        ReceiptInfo out = response.getReceiptInfos().get(0);
        ReceiptInfo in = response.getReceiptInfos().get(1);
        assertEquals("2026120110111200.0062260000000011112", out.getReceiptNo());
        assertEquals("202612011020350.5062260000000011112", in.getReceiptNo());
        // Flag 1 (outgoing) fills the debit amount and flag 0 (incoming) fills the credit amount.
        assertEquals("1200.00", out.getDebitAmount());
        assertEquals("350.50", in.getCreditAmount());
        assertEquals("B1", out.getEbillKey());
    }

    @Test
    void numbersReceiptsByTheMatchRuleWhenTheLoginSaysSo() throws Exception {
        // Set after login in @BeforeEach, so it overrides the "false" default for this test only.
        EBContext.getContext().getBankLoginParams().put("isUseNewRule", "true");
        writeReceipts(receipt("350.50", "0", "B2", "000102"), receipt("350.50", "0", "B2", "000102"));
        // Joins the six keys of DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY in order with "_": account,
        // counterparty, date, amount, flag "0" and the flow number "000102" shortened to "102".
        String matchNo = ACC_NO + "_62260000000011112_20261201_350.50_0_102";
        // Two identical records would share a number, so the second gets "-0001".
        assertEquals(Arrays.asList(matchNo, matchNo + "-0001"), receiptNos());
    }

    @Test
    void noReceiptsGiveAnEmptyCompleteResult() {
        // No records give the front machine's EL4418 reply, which is read as an empty, complete
        // result.
        ReceiptResponseEB response = HxbDcExample.queryReceipts(ACC_NO, DATE);
        assertEquals(1, response.getCompleteFlag());
        assertTrue(response.getReceiptInfos().isEmpty());
    }

    @Test
    void anotherResponseCodeThrows() {
        // Has no login ID because parse is called directly and nothing is sent.
        ReceiptRequest request = ReceiptRequest.builder().accNo(ACC_NO).header(ReceiptRequest.Header.builder()
                .acnt(ReceiptRequest.Acnt.builder().accNo(ACC_NO).build()).build()).build();
        EBServiceException e = assertThrows(EBServiceException.class,
                () -> ReceiptParser.parse(request, "EL0001#失败#@@@@"));
        assertEquals("下载电子回单失败，失败响应码：EL0001。", e.getMessage());
    }
}
