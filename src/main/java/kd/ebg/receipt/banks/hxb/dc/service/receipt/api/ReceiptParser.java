/*
 * Turns the bank's '#'-delimited reply to the xhj8035 receipt query into a BankReceiptResponseEB
 * holding one JSON string per receipt detail. The reply is normalised by ResponseStrUtil, then
 * checked by its leading response code. Its total count is compared with the "pageKey" running
 * parameter to set "lastPageKey". Each detail's account must match the request's account.
 */
package kd.ebg.receipt.banks.hxb.dc.service.receipt.api;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.receipt.banks.hxb.dc.service.receipt.ResponseStrUtil;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class ReceiptParser {
    private static final String SEPARATOR = "#";
    private static final String CIRCLE_STR = "|";

    /**
     * Every failing response code, a total below one and an account mismatch end in an exception
     * rather than a failure response.
     */
    public static BankReceiptResponseEB parseXhj8035(BankReceiptRequest request, String responseStr) {
        responseStr = ResponseStrUtil.process(responseStr);
        String[] elements = EBGStringUtils.split(responseStr, SEPARATOR);
        if (elements == null || elements.length < 1) {
            throw new EBServiceException(ResManager.loadKDString("银行返回报文为空。", "ReceiptParser_0", "ebg-receipt-banks-hxb-dc", new Object[0]));
        } else {
            String responseCode = elements[0];
            // EL4418 is treated as a success with no receipts, ahead of the general non-000000
            // failure check.
            if ("EL4418".equals(responseCode)) {
                return BankReceiptResponseEB.success();
            } else if (!"000000".equals(responseCode)) {
                String errorMsg = String.format(ResManager.loadKDString("下载电子回单失败，失败响应码：%s。"
                        , "ReceiptParser_4", "ebg-receipt-banks-hxb-dc", new Object[0]), responseCode);
                throw new EBServiceException(errorMsg);
            } else {
                List<String> stringList = new ArrayList<>(16);
                // The limit of 3 keeps everything after the total count in elements[2], so the '#'
                // characters inside the detail block are not split here.
                elements = responseStr.split(SEPARATOR, 3);
                String[] detailElements = EBGStringUtils.split(elements[2], "|#");
                // Rebuilds the layout [code, total, detail1, detail2, ...] so that the details
                // start at index 2.
                String[] newElements = new String[2 + detailElements.length];
                System.arraycopy(elements, 0, newElements, 0, 2);
                System.arraycopy(detailElements, 0, newElements, 2, detailElements.length);
                // 获取总笔数
                int total = Integer.parseInt(newElements[1]);
                if (total < 1) {
                    throw new EBServiceException(ResManager.loadKDString("银行返回报文明细为空。", "ReceiptParser_2", "ebg-receipt-banks-hxb-dc", new Object[0]));
                }
                // The caller must have set "pageKey" in the request context, or parseInt fails;
                // pages are assumed to hold 100 records.
                int currentPage = Integer.parseInt(RequestContextUtils.getRunningParam("pageKey"));
                // 如果 总笔数 <= 当前页码的最大笔数，则为最后一页
                if (total <= currentPage * 100) {
                    RequestContextUtils.setRunningParam("lastPageKey", String.valueOf(true));
                }
                // 下标从2开始才是明细
                int i = 2;
                // The final element of newElements is not parsed as a detail.
                while (i < newElements.length-1) {
                    // Each detail needs at least 18 '|'-separated fields, since index 17 is read;
                    // index 16 is skipped.
                    String[] details = EBGStringUtils.split(newElements[i], CIRCLE_STR);
                    String accountNo = details[0];
                    // A '#' can remain on the account field after the "|#" split, so it is
                    // stripped before comparing.
                    accountNo = accountNo.replace(SEPARATOR, "");
                    if (!Objects.equals(accountNo, request.getAccNo())) {
                        throw new ReceiptException(String.format(ResManager.loadKDString("xhj8035接口返回回单明细的账号跟实际请求的账号不一致，" +
                                        "请求账号为[%1$s],返回账号为[%2$s]"
                                , "ReceiptParser_5", "ebg-receipt-banks-hxb-dc", new Object[0])
                                , request.getAccNo(), accountNo));
                    }
                    String transDate = details[1];
                    String Amount = details[2];
                    String creditDebitFlag = details[3];

                    String currency = details[4];
                    String dfAccount = details[5];
                    String dfAccName = details[6];
                    String dfBankNo = details[7];
                    String dfBank = details[8];
                    String billType = details[9];
                    String billCode = details[10];
                    String PrintTimes = details[11];
                    String custMemo = details[12];
                    String txnComment = details[13];
                    String fileID = details[14];
                    String fileURL = details[15];
                    String EnFlowNo = details[17];
                    // Only amount, bill code, debit/credit flag, counterparty account and EnFlowNo
                    // go into the emitted JSON.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("amount", Amount);
                    jsonObject.put("billCode", billCode);
                    jsonObject.put("creditDebitFlag", creditDebitFlag);
                    jsonObject.put("dfAccount", dfAccount);
                    jsonObject.put("EnFlowNo", EnFlowNo);
                    stringList.add(jsonObject.toJSONString());
                    i++;
                }
                return BankReceiptResponseEB.success(stringList);
            }
        }
    }
}
