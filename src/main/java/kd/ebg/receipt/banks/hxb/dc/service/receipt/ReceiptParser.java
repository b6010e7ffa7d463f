/*
 * Turns a bank receipt-query response into a ReceiptResponseEB that holds one ReceiptInfo per
 * detail record. The raw text is normalised by ResponseStrUtil and split on "#" into a response
 * code, a record count and a detail body. Each "|"-separated record is mapped to account,
 * counterparty, amount, date and serial fields. The receipt number comes either from the shared
 * MatchRule service, fed a JSON of six match keys, or from a plain concatenation; the isUseNewRule
 * setting in HxbDcCommConfig picks one per bank login.
 */
package kd.ebg.receipt.banks.hxb.dc.service.receipt;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.cache.CosmicConstants;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.receipt.business.receipt.bank.ReceiptInfo;
import kd.ebg.receipt.business.receipt.bank.ReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.ReceiptResponseEB;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.match.MatchRule;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;

public class ReceiptParser {

    private static final String SEPARATOR = "#";
    private static final String CIRCLE_STR = "|";

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(ReceiptParser.class);

    /**
     * The response code is checked before any detail record is read: a missing or non-success code
     * aborts with EBServiceException, while EL4418 gives an empty but complete result.
     * completeFlag starts at 0 and is set to 1 only on the two normal return paths.
     */
    public static ReceiptResponseEB parse(ReceiptRequest request, String responseStr) {
        logger.info("{}-{}-{}-华夏银行回单查询接口返回报文：{}",
                new Object[]{request.getHeader().getAcnt().getAccNo(), request.getStartDate(), request.getEndDate(),
                        responseStr});
        responseStr = ResponseStrUtil.process(responseStr);
        ReceiptResponseEB responseEB = new ReceiptResponseEB();
        responseEB.setCompleteFlag(0);
        List<ReceiptInfo> receiptInfos = new ArrayList<>(16);
        // This first split is only used to read the response code; the body is split again below
        // because records are separated by "|#" rather than by a bare "#".
        String[] elements = EBGStringUtils.split(responseStr, SEPARATOR);
        if (elements == null || elements.length < 1) {
            throw new EBServiceException(ResManager.loadKDString("银行返回报文为空。", "ReceiptParser_0",
                    "ebg-receipt-banks-hxb-dc", new Object[0]));
        }
        String responseCode = elements[0];
        if ("EL4418".equals(responseCode)) {
            // 响应码EL4418按无回单处理，直接返回空列表
            responseEB.setCompleteFlag(1);
            responseEB.setReceiptInfos(receiptInfos);
            return responseEB;
        }

        if (!"000000".equals(responseCode)) {
            String errorMsg = String.format(ResManager.loadKDString("下载电子回单失败，失败响应码：%s。", "ReceiptParser_4",
                    "ebg-receipt-banks-hxb-dc", new Object[0]), responseCode);
            throw new EBServiceException(errorMsg);
        }
        String bankLoginId = request.getHeader().getBankLoginID();
        HxbDcCommConfig bankLoginReceiptProperties = EBConfigBuilder.getInstance().
                buildConfig(HxbDcCommConfig.class, bankLoginId);
        // Any value other than exactly "true", including null, selects the older concatenated
        // receipt number.
        boolean isUseNewRule = Objects.equals(bankLoginReceiptProperties.getIsUseNewRule(), "true");// 是否使用统一的回单匹配规则
        //这里使用已匹配交易流水号数量的map来存储生成的回单唯一编号对应的交易流水号数量
        Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(1);
        // 前两段为响应码和笔数，其余部分为以“|#”分隔的明细记录
        elements = responseStr.split(SEPARATOR, 3);
        // The limit of 3 on the split above keeps the whole detail body in elements[2], so a body
        // such as "a|b|…|#c|d|…" becomes two records here. newElements then holds the code, the
        // count, and the records from index 2 on.
        String[] detailElements = EBGStringUtils.split(elements[2], "|#");
        String[] newElements = new String[2 + detailElements.length];
        System.arraycopy(elements, 0, newElements, 0, 2);
        System.arraycopy(detailElements, 0, newElements, 2, detailElements.length);
        // The loop goes by this count rather than by detailElements.length and reads
        // newElements[2] through newElements[total + 1]; a count of 0 or less is rejected as an
        // empty detail.
        int total = Integer.parseInt(newElements[1]);
        if (total < 1) {
            throw new EBServiceException(ResManager.loadKDString("银行返回报文明细为空。", "ReceiptParser_2",
                    "ebg-receipt-banks-hxb-dc", new Object[0]));
        }
        int elementIndex = 2;
        for (int i = 0; i < total; i++) {
            // Each record is read as at least twelve "|"-separated fields, in the fixed order
            // below.
            String[] details = EBGStringUtils.split(newElements[elementIndex++], CIRCLE_STR);
            String payerAcntName = details[0];
            String payerAcntNo = details[1];
            String payerBankName = details[2];
            String Amount = details[3];
            String useCn = details[4];
            String payeeAcntName = details[5];
            String payeeAcntNo = details[6];
            String payeeBankName = details[7];
            String ebillKey = details[8];
            String transDate = details[9];
            String transDateString = transDate.replace("-", "");
            // Parsing to int drops leading zeros, so a serial of "0005" is stored and matched as
            // "5".
            int tranSerialNo = Integer.parseInt(details[10]);
            String creditDebitFlag = details[11];

            ReceiptInfo rInfo = new ReceiptInfo();
            rInfo.setFileFlag("0");
            rInfo.setTranSerialNo(tranSerialNo + "");
            String otherAcc = null;
            rInfo.setAccNo(payerAcntNo);
            rInfo.setAccName(payerAcntName);
            rInfo.setBankName(payerBankName);
            rInfo.setOppAccNo(payeeAcntNo);
            rInfo.setOppAccName(payeeAcntName);
            rInfo.setOppBankName(payeeBankName);
            // The debit or credit amount is decided by comparing the requested account with the
            // payer account, while the counterparty below is decided by the bank's direction flag;
            // the two tests are independent.
            if (request.getAccNo().equals(payerAcntNo)) {
                //出账
                rInfo.setDebitAmount(Amount);
                rInfo.setCreditAmount("0");
            } else {
                //入账
                rInfo.setDebitAmount("0");
                rInfo.setCreditAmount(Amount);
            }
            // Flag "1" makes the payee the counterparty and any other value makes the payer the
            // counterparty; otherAcc feeds both receipt-number schemes.
            if ("1".equals(creditDebitFlag)) {
                //出账
                otherAcc = payeeAcntNo;
            } else {
                //入账
                otherAcc = payerAcntNo;
            }
            //编号规则。例如：KD2202091676
            //去掉KD+日期字符串（八位）
            if (useCn.startsWith("KD") && useCn.length() >= 10) {
                // For the sample KD2202091676 the first ten characters are dropped, leaving "76"
                // as the purpose text.
                useCn = useCn.substring(10);
            }
            if (isUseNewRule) {
                // 使用新的统一的回单匹配规则构建回单json字符串并获取回单唯一编号
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[0], request.getAccNo());
                jsonObject.put(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[1], otherAcc);
                jsonObject.put(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[2], transDateString);
                jsonObject.put(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[3], Amount);
                jsonObject.put(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[4], creditDebitFlag);
                jsonObject.put(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[5], Integer.toString(tranSerialNo));
                String jsonStr = jsonObject.toJSONString();
                // The JSON string is both the match input and the value stored on the receipt, so
                // the keys and values here must stay in step with what MatchRule reads.
                String receiptNo = MatchRule.getInstance().getReceiptMatchNo(request.getAccNo(), transDateString, jsonStr);
                // countMap is local to this call, so duplicates are found only within one
                // response. The first occurrence keeps the bare number and stores 0, the second
                // becomes number-0001, and the third becomes number-0002.
                if (countMap.containsKey(receiptNo)) {
                    //相同回单编号，对应的交易流水号的数量
                    int count = countMap.get(receiptNo) + 1;
                    countMap.put(receiptNo, count);
                    // 对于相同回单编号，追加四位序号以保证唯一
                    receiptNo = receiptNo + '-' + String.format("%04d", count);
                } else {
                    countMap.put(receiptNo, 0);
                }
                rInfo.setJson(jsonStr);
                rInfo.setReceiptNo(receiptNo);
            } else {
                // Example: date 20220209, serial 5, flag 1, amount 100.00 and counterparty 6222
                // give "2022020951100.006222". This one string serves as both the receipt number
                // and the JSON.
                String detailNo = transDateString + tranSerialNo + creditDebitFlag + Amount + otherAcc;
                rInfo.setReceiptNo(detailNo);
                rInfo.setJson(detailNo);
            }

            rInfo.setAmount(Amount);
            rInfo.setUseCn(useCn);
            rInfo.setEbillKey(ebillKey);
            rInfo.setTransDate(transDateString);
            // The bank's ebillKey serves both as the e-bill key and as the validation code.
            rInfo.setValidateCode(ebillKey);

            receiptInfos.add(rInfo);
        }
        // This is reached only after every counted record has parsed; an exception above returns
        // no partial list.
        responseEB.setCompleteFlag(1);
        responseEB.setReceiptInfos(receiptInfos);
        return responseEB;
    }
}
