/*
 * Sends the paged receipt-detail query (xhj8035) for one account and one transaction date, and
 * hands each response to ReceiptParser. pack reads the page number kept on the base class, and
 * ReceiptPacker turns it into a starting record number. queryReceiptDetail drives doBiz page after
 * page and collects each page's data until a page comes back without data.
 */
package kd.ebg.receipt.banks.hxb.dc.service.receipt.api;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.frame.EBGLogger;

/**
 * 电子回单明细查询接口
 */
public class HxbDcReceiptDetailQuery extends AbstractBankReceiptImpl implements IBankReceipt {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(HxbDcReceiptDetailQuery.class);

    /**
     * 组装xhj8035电子回单明细查询请求报文
     *
     * @param bankDetailRequest 请求对象
     * @return 组装好的银行请求报文
     */
    @Override
    public String pack(BankReceiptRequest bankDetailRequest) {
        String accNo = bankDetailRequest.getAccNo();
        String transDateStr = bankDetailRequest.getTransDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        // The page is held as a string on the base class; page 1 maps to start record 1 and page 2
        // to start record 101 in the packed request.
        int currentPage = Integer.parseInt(getCurrentPage());
        String receiptRequest = ReceiptPacker.packXhj8035(accNo, bankDetailRequest.getTransDate(), currentPage);
        logger.info("华夏银行——xhj8035电子回单明细查询请求-{}-{}：{}", accNo, transDateStr, receiptRequest);
        return receiptRequest;
    }

    /**
     * 解析xhj8035电子回单明细查询响应报文
     *
     * @param request     请求对象
     * @param responseStr 银行返回报文
     * @return 银行响应对象
     */

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest request, String responseStr) {
        String accNo = request.getAccNo();
        String transDateStr = request.getTransDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        logger.info("华夏银行——xhj8035电子回单明细查询响应-{}-{}：{}", accNo, transDateStr, responseStr);
        return ReceiptParser.parseXhj8035(request, responseStr);
    }

    /**
     * 分页查询指定交易日的所有回单明细
     */
    public static List<String> queryReceiptDetail(String accNo, LocalDate transDate) {
        List<String> detailInfos = new ArrayList<>(1);
        HxbDcReceiptDetailQuery query = new HxbDcReceiptDetailQuery();
        BankReceiptRequest bankDetailRequest = BankReceiptRequest.builder().accNo(accNo)
                .transDate(transDate).build();
        query.setCurrentPage("1");
        query.setLastPage(false);
        // bankDetailRequest is reused on every pass; only the page set on query changes, because
        // pack reads the page from this instance rather than from the request.
        while (!query.isLastPage()) {
            BankReceiptResponseEB response = query.doBiz(bankDetailRequest);
            // The loop stops at the first page whose response or data is null; otherwise that
            // page's entries are appended and the page number is advanced by one.
            if (Objects.nonNull(response) && Objects.nonNull(response.getData())) {
                detailInfos.addAll((List) response.getData());
                int currentPage = Integer.parseInt(query.getCurrentPage());
                query.setCurrentPage(currentPage + 1);
            } else {
                query.setLastPage(true);
            }
        }
        return detailInfos;
    }

    @Override
    public String getDeveloper() {
        return "dev";
    }

    @Override
    public String getBizCode() {
        // Returns the xhj8035 transaction code, which pack also writes at the head of the request.
        return ReceiptPacker.QUERY_RECEIPT;
    }

    /**
     * 接口描述
     */
    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("电子回单明细查询",
                "HxbDcReceiptDetailQuery_0",
                "ebg-receipt-banks-hxb-dc", new Object[0]);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // 通讯工厂无需定制，全走默认的。
        super.configFactory(factory);
    }
}
