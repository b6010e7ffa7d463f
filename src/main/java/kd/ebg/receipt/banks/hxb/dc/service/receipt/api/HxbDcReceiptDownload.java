/*
 * Downloads one PDF receipt through the xhj8036 transaction and writes it to a backup folder. pack
 * reads billCode from the request parameters, builds the request with ReceiptPacker, and turns off
 * response logging on the shared EBContext because the reply carries the file as base64. parse
 * turns that logging back on, splits the normalised reply on "#", and decodes the second part to
 * bakFilePath/fileName. The flag set in pack stays on the context until parse resets it.
 */
package kd.ebg.receipt.banks.hxb.dc.service.receipt.api;

import java.io.File;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.receipt.banks.hxb.dc.service.receipt.ResponseStrUtil;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.utils.FileCommonUtils;

/**
 * PDF格式电子回单下载
 */
public class HxbDcReceiptDownload extends AbstractBankReceiptImpl implements IBankReceipt {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(HxbDcReceiptDownload.class);

    /**
     * 组装xhj8036电子回单下载请求报文
     *
     * @param bankDetailRequest 请求对象
     * @return 组装好的银行请求报文
     */
    @Override
    public String pack(BankReceiptRequest bankDetailRequest) {
        String accNo = bankDetailRequest.getAccNo();
        Map<String, Object> paramsMap = bankDetailRequest.getParamsMap();
        // billCode, fileName and bakFilePath all come from the request's params map; a missing
        // billCode is passed to the packer as null.
        String billCode = (String) paramsMap.get("billCode");
        String receiptRequest = ReceiptPacker.packXhj8036(accNo, bankDetailRequest.getTransDate(), billCode);
        // 响应中含base64文件内容，不写响应日志
        EBContext.getContext().setRemoveWriteResponseLog(true);
        return receiptRequest;
    }

    /**
     * 解析xhj8036响应报文，将其中base64编码的回单文件写入备份目录
     *
     * @param request     请求对象
     * @param responseStr 银行返回报文
     * @return 写入成功返回成功响应，否则返回失败响应
     */

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest request, String responseStr) {
        final String oldResponseStr = responseStr;
        // The flag is reset first, before any step that can throw, so that later requests on the
        // same context log their responses again.
        EBContext.getContext().setRemoveWriteResponseLog(false);
        String accNo = request.getAccNo();
        String transDateStr = request.getTransDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        // Replies of 1000 characters or more are not logged here, which keeps large base64 content
        // out of the log.
        if (responseStr.length() < 1000) {
            logger.info("华夏银行——xhj8036电子回单明细查询响应-{}-{}：{}", accNo, transDateStr, responseStr);
        }
        responseStr = ResponseStrUtil.process(responseStr);
        String[] elements = EBGStringUtils.split(responseStr, "#");
        if (elements == null || elements.length < 1) {
            throw new EBServiceException(ResManager.loadKDString("银行返回报文为空。", "HxbDcReceiptDownload_0",
                    "ebg-receipt-banks-hxb-dc", new Object[0]));
        }
        // The first "#" part is not checked; only a non-empty second part counts as file content.
        String fileBase = elements.length > 1 ? elements[1] : null;
        if (StringUtils.isNotEmpty(fileBase)) {
            Map<String, Object> paramsMap = request.getParamsMap();
            String fileName = (String) paramsMap.get("fileName");
            String bakFilePath = (String) paramsMap.get("bakFilePath");
            try {
                // The target path joins bakFilePath and fileName with the platform separator; a
                // false result from base64ToFile falls through to the failure response below.
                if (FileCommonUtils.base64ToFile(fileBase, bakFilePath + File.separator + fileName)) {
                    return BankReceiptResponseEB.success();
                }
            } catch (Throwable e) {
                logger.info("华夏银行——xhj8036电子回单明细查询响应：\n{}", oldResponseStr);
                logger.info("华夏银行——xhj8036电子回单明细查询响应的base64字符串：\n{}", fileBase);
                throw e;
            }
        }
        // Reached when the second part is missing or empty, or when the file write reports false.
        return BankReceiptResponseEB.fail(ResManager.loadKDString("返回的FileBase字段有误。",
                "HxbDcReceiptDownload_1",
                "ebg-receipt-banks-hxb-dc", new Object[0]));
    }

    @Override
    public String getDeveloper() {
        return "dev";
    }

    @Override
    public String getBizCode() {
        return ReceiptPacker.DOWNLOAD_RECEIPT;
    }

    /**
     * 接口描述
     */
    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("PDF格式电子回单下载",
                "HxbDcReceiptDownload_2",
                "ebg-receipt-banks-hxb-dc", new Object[0]);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // 通讯工厂无需定制，全走默认的。
        super.configFactory(factory);
    }
}
