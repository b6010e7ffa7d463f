/*
 * Builds and reads the message-format receipt query for one account over a date range. pack has
 * ReceiptPacker build the request text from the account and both dates, and logs that text in
 * full. parse hands the front machine's reply to ReceiptParser. The class overrides hooks of
 * AbstractReceiptImpl, and the example gets a parsed ReceiptResponseEB from its inherited doBiz.
 */
package kd.ebg.receipt.banks.hxb.dc.service.receipt;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.banks.hxb.dc.service.receipt.api.ReceiptPacker;
import kd.ebg.receipt.business.receipt.atom.AbstractReceiptImpl;
import kd.ebg.receipt.business.receipt.bank.ReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.ReceiptResponseEB;
import kd.ebg.receipt.common.framework.frame.EBGLogger;

/**
 * 报文格式电子回单查询接口
 */
public class ReceiptImpl extends AbstractReceiptImpl<ReceiptRequest, ReceiptResponseEB> {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(ReceiptImpl.class);

    /**
     * 组装报文格式电子回单查询请求报文
     *
     * @param request 请求对象
     * @return 组装好的银行请求报文
     */
    @Override
    public String pack(ReceiptRequest request) {
        String accNo = request.getAccNo();
        String receiptRequest = ReceiptPacker.packReceiptInfo(accNo, request.getStartDate(), request.getEndDate());
        logger.info("华夏银行——电子回单信息查询请求-{}-{}-{}：{}", accNo, request.getStartDate(), request.getEndDate(),
                receiptRequest);
        return receiptRequest;
    }

    /**
     * 解析报文格式电子回单查询响应报文
     *
     * @param request     请求对象
     * @param responseStr 银行返回报文
     * @return 回单查询响应对象
     */
    @Override
    public ReceiptResponseEB parse(ReceiptRequest request, String responseStr) {
        // ReceiptParser sets the outcome. ReceiptImplTest shows that no matching records give an
        // empty result with complete flag 1, while any other failing code throws
        // EBServiceException.
        return ReceiptParser.parse(request, responseStr);
    }

    @Override
    public String getDeveloper() {
        return "dev";
    }

    @Override
    public String getBizCode() {
        return ReceiptPacker.QUERY_RECEIPT_INFO;
    }

    /**
     * 接口描述
     */
    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("电子回单信息查询",
                "ReceiptImpl_0",
                "ebg-receipt-banks-hxb-dc", new Object[0]);
    }

    /**
     * Only calls super, so the connection factory keeps the base class's settings.
     */
    @Override
    public void configFactory(ConnectionFactory factory) {
        // 通讯工厂无需定制，全走默认的。
        super.configFactory(factory);
    }
}
