/*
 * Checks what HxbDcExample.login leaves behind: the version ID and name, the field defaults copied
 * into the EBContext login params, the read-only tcp protocol field, the four registered business
 * classes and the property config type. It then checks that handlerFor picks the list handler for
 * PROCESSING and the download handler for DOWNLOADING, and throws when the status is null.
 */
package kd.ebg.receipt.banks.hxb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.Map;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.hxb.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.hxb.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.example.HxbDcExample;
import org.junit.jupiter.api.Test;

class HxbMetaDataImplTest {
    /**
     * JUnit makes a new instance for each test, so login runs again each time. No request is sent,
     * so the address and port only fill the login params.
     */
    private final HxbMetaDataImpl metaData = HxbDcExample.login("localhost", "1");

    @Test
    void describesTheHxbDcVersionAndItsLogin() {
        assertEquals("HXB_DC", metaData.getBankVersionID());
        assertEquals("华夏银行直连版本", metaData.getBankVersionName());
        Map<String, String> login = EBContext.getContext().getBankLoginParams();
        // These values are the declared fields' defaults, which login copies into the params one
        // by one.
        assertEquals("3", login.get("timeout"));
        assertEquals("GBK", login.get("charset"));
        assertEquals("on", login.get("isNSyncDownloadReceipt"));
        assertEquals("false", login.get("isUseNewRule"));
        // Index 4 ties the test to the order of the extra config list, so reordering those fields
        // breaks this line.
        BankLoginConfig protocol = metaData.getBankLoginExtraConfig().get(4);
        assertEquals("tcp", protocol.getDefaultValue());
        assertTrue(protocol.isReadOnly());
        assertEquals(4, metaData.getBizImplClasses().size());
        assertInstanceOf(BankBusinessConfig.class, metaData.getPropertyConfig());
    }

    /**
     * Only the status varies between calls, and handlerFor chooses by the request alone.
     */
    private static BankReceiptHandleRequest task(Integer status) {
        return BankReceiptHandleRequest.builder().taskId(1L).taskStatus(status).accNo("1")
                .transDate(LocalDate.of(2026, 12, 1)).build();
    }

    @Test
    void registeredHandlersMatchTheirTaskStatus() throws Exception {
        assertInstanceOf(BankReceiptFetchListImpl.class,
                HxbDcExample.handlerFor(metaData, task(TaskStatus.PROCESSING.getId())));
        assertInstanceOf(BankReceiptDownloadImpl.class,
                HxbDcExample.handlerFor(metaData, task(TaskStatus.DOWNLOADING.getId())));
        // A null status is matched by no registered handler, so handlerFor throws.
        assertThrows(IllegalStateException.class, () -> HxbDcExample.handlerFor(metaData, task(null)));
    }
}
