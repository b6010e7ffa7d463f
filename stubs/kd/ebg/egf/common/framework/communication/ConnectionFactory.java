/*
 * Stand-in for the host framework's ConnectionFactory: sends the packed text over TCP to the
 * current bank login's ip:exchangePort in its charset and timeout (seconds), and reads the reply
 * to the end of the stream.
 */
package kd.ebg.egf.common.framework.communication;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Map;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.receipt.common.framework.frame.EBGLogger;

public class ConnectionFactory {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(ConnectionFactory.class);

    public String exchange(String request) {
        EBContext context = EBContext.getContext();
        Map<String, String> login = context.getBankLoginParams();
        Charset charset = Charset.forName(login.get("charset"));
        int timeout = Integer.parseInt(login.get("timeout")) * 1000;
        logger.info("发送银行请求：{}", request);
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(login.get("ip"), Integer.parseInt(login.get("exchangePort"))), timeout);
            socket.setSoTimeout(timeout);
            OutputStream out = socket.getOutputStream();
            out.write(request.getBytes(charset));
            out.flush();
            String response = new String(ByteStreams.toByteArray(socket.getInputStream()), charset);
            if (!context.isRemoveWriteResponseLog()) {
                logger.info("银行响应：{}", response);
            }
            return response;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
