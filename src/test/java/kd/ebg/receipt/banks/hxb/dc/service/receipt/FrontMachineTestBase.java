/*
 * Before each test of a subclass, starts HxbFrontMachine on a daemon thread over a fresh temp
 * folder, logs in to its port with HxbDcExample.login, points the backup root into that folder and
 * writes an empty receipts.txt. After each test it closes the server socket.
 */
package kd.ebg.receipt.banks.hxb.dc.service.receipt;

import frontmachine.HxbFrontMachine;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import kd.ebg.receipt.banks.hxb.dc.HxbMetaDataImpl;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.example.HxbDcExample;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the front machine stand-in on a free loopback port over a data folder the test writes,
 * and logs in to it as the example does.
 */
public abstract class FrontMachineTestBase {
    protected static final String ACC_NO = "10500000000123456";
    @TempDir
    protected Path dataDir;
    protected HxbFrontMachine frontMachine;
    protected HxbMetaDataImpl metaData;

    @BeforeEach
    void startFrontMachine() throws IOException {
        // Port 0 lets the system choose a free port, which getPort then reports to the login.
        frontMachine = new HxbFrontMachine(0, dataDir);
        Thread thread = new Thread(frontMachine);
        // A daemon thread, so a loop blocked in accept does not keep the JVM running.
        thread.setDaemon(true);
        thread.start();
        metaData = HxbDcExample.login(InetAddress.getLoopbackAddress().getHostAddress(),
                String.valueOf(frontMachine.getPort()));
        // Each test's downloads land under its own temp folder.
        System.setProperty(FileStorageUtil.BAK_ROOT_PROPERTY, dataDir.resolve("bak").toString());
        // An empty receipts.txt exists before any test runs, so tests that write no receipts still
        // get a readable file.
        writeReceipts();
    }

    @AfterEach
    void stopFrontMachine() throws IOException {
        // Closing the socket makes a blocked accept throw. The run loop then sees the server is
        // closed, prints nothing and exits.
        frontMachine.close();
    }

    protected void writeReceipts(String... lines) throws IOException {
        Files.write(dataDir.resolve("receipts.txt"), Arrays.asList(lines), StandardCharsets.UTF_8);
    }

    /** A data line of ACC_NO's on 2026-12-01 with its counterparty 62260000000011112. */
    protected static String receipt(String amount, String cdFlag, String billCode, String flowNo) {
        // Twelve fields in the order receipts.txt expects, with the account first and the flow
        // number last.
        return String.join("|", ACC_NO, "甲公司", "华夏银行", "2026-12-01", amount, cdFlag, "62260000000011112",
                "乙公司", "中国银行", billCode, "货款", flowNo);
    }
}
