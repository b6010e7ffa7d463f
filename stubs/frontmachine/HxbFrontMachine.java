/*
 * Stand-in for Hua Xia Bank's front machine, which cannot be had here. It answers on loopback TCP,
 * one GBK request a connection, ending "@@@@", from a data folder: receipts.txt holds one receipt
 * a line, accNo|accName|bankName|date(yyyy-MM-dd)|amount|cdFlag(0 in, 1 out)|oppAccNo|oppAccName|
 * oppBankName|billCode|useCn|flowNo, and each receipt's file is named by its bill code.
 * Run: HxbFrontMachine <port, 0 = any free one> <data folder>.
 */
package frontmachine;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Serves one connection at a time on one thread: it reads bytes until four '@' in a row, splits
 * the GBK text on '#' with empty fields kept, picks the reply by the first field's transaction
 * code, writes it and closes the socket, which ends the stream the client reads to. Every request
 * rereads receipts.txt, so changes to the data folder apply at once. Paging counts from record 1:
 * start 11 and size 10 over 25 matches returns matches 11 to 20 after the total 25. close() stops
 * run, as the blocked accept then fails and the loop sees the closed server.
 */
public class HxbFrontMachine implements Runnable, Closeable {
    private static final Charset CHARSET = Charset.forName("GBK");
    private static final String END_STRING = "@@@@";
    private static final int ACC_NO = 0, ACC_NAME = 1, BANK_NAME = 2, DATE = 3, AMOUNT = 4, CD_FLAG = 5,
            OPP_ACC_NO = 6, OPP_ACC_NAME = 7, OPP_BANK_NAME = 8, BILL_CODE = 9, USE_CN = 10, FLOW_NO = 11;
    private final ServerSocket server;
    private final Path dataDir;

    public HxbFrontMachine(int port, Path dataDir) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws IOException {
        HxbFrontMachine frontMachine = new HxbFrontMachine(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("华夏银行前置机替身已启动，端口：" + frontMachine.getPort());
        frontMachine.run();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                String reply = answer(readRequest(socket.getInputStream()).split("#", -1));
                socket.getOutputStream().write(reply.getBytes(CHARSET));
            } catch (IOException e) {
                if (!server.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private static String readRequest(InputStream in) throws IOException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        int ends = 0;
        int b;
        while (ends < END_STRING.length() && (b = in.read()) >= 0) {
            request.write(b);
            ends = b == '@' ? ends + 1 : 0;
        }
        return new String(request.toByteArray(), CHARSET);
    }

    private String answer(String[] request) throws IOException {
        switch (request[0]) {
            case "xhj8035":
                return listPage(request);
            case "xhj8036":
                return download(request);
            case "xhj8034":
                return receiptInfos(request);
            default:
                return "EL9999#未知交易码#" + END_STRING;
        }
    }

    private List<String[]> records() throws IOException {
        return Files.readAllLines(dataDir.resolve("receipts.txt"), StandardCharsets.UTF_8).stream()
                .filter(line -> !line.trim().isEmpty())
                .map(line -> line.split("\\|", -1))
                .collect(Collectors.toList());
    }

    /** Receipts of the account (field 1) dated from field 2 to field 3. */
    private List<String[]> select(String[] request) throws IOException {
        return records().stream()
                .filter(r -> r[ACC_NO].equals(request[1]) && r[DATE].compareTo(request[2]) >= 0
                        && r[DATE].compareTo(request[3]) <= 0)
                .collect(Collectors.toList());
    }

    /** xhj8035: the page from start record (field 9) of page size (field 10), in 18 fields. */
    private String listPage(String[] request) throws IOException {
        List<String[]> records = select(request);
        if (records.isEmpty()) {
            return "EL4418#无符合条件的记录#" + END_STRING;
        }
        int from = Math.min(Integer.parseInt(request[9]) - 1, records.size());
        int to = Math.min(from + Integer.parseInt(request[10]), records.size());
        StringBuilder reply = new StringBuilder("000000#").append(records.size()).append('#');
        for (String[] r : records.subList(from, to)) {
            reply.append(String.join("|", r[ACC_NO], r[DATE], r[AMOUNT], r[CD_FLAG], "", r[OPP_ACC_NO],
                    r[OPP_ACC_NAME], "", r[OPP_BANK_NAME], "", r[BILL_CODE], "", r[USE_CN], "", "", "", "",
                    r[FLOW_NO])).append("|#");
        }
        return reply.append(END_STRING).toString();
    }

    /** xhj8036: the file of the bill (field 1) of the account (field 3), base64 in lines. */
    private String download(String[] request) throws IOException {
        Path file = dataDir.resolve(request[1]);
        boolean known = records().stream()
                .anyMatch(r -> r[BILL_CODE].equals(request[1]) && r[ACC_NO].equals(request[3]));
        if (!known || !Files.isRegularFile(file)) {
            return "EL4419##" + END_STRING;
        }
        return "000000#" + Base64.getMimeEncoder().encodeToString(Files.readAllBytes(file)) + "#" + END_STRING;
    }

    /** The message receipts of the selection, payer first, in 12 fields. */
    private String receiptInfos(String[] request) throws IOException {
        List<String[]> records = select(request);
        if (records.isEmpty()) {
            return "EL4418#无符合条件的记录#" + END_STRING;
        }
        StringBuilder reply = new StringBuilder("000000#").append(records.size()).append('#');
        for (String[] r : records) {
            String[] own = {r[ACC_NAME], r[ACC_NO], r[BANK_NAME]};
            String[] opp = {r[OPP_ACC_NAME], r[OPP_ACC_NO], r[OPP_BANK_NAME]};
            String[] payer = "1".equals(r[CD_FLAG]) ? own : opp;
            String[] payee = "1".equals(r[CD_FLAG]) ? opp : own;
            reply.append(String.join("|", payer[0], payer[1], payer[2], r[AMOUNT], r[USE_CN], payee[0], payee[1],
                    payee[2], r[BILL_CODE], r[DATE], r[FLOW_NO], r[CD_FLAG])).append("|#");
        }
        return reply.append(END_STRING).toString();
    }
}
