/*
 * Reads receipt fields back out of file names built by the fetch-list step, which
 * AbstractFileParser splits on "-". Segment 0 is the account, 1 the date, 2 the counterparty
 * account, 3 the amount, 4 the debit/credit flag and 6 the flow number; segment 5, the bill code,
 * is not read here.
 */
package kd.ebg.receipt.banks.hxb.dc.service.receipt;

import java.time.LocalDate;
import java.util.Objects;

import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.parse.impl.AbstractFileParser;

/**
 * 华夏银行直连版电子回单文件名解析类
 */
public class HxbDcFileParser extends AbstractFileParser {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(HxbDcFileParser.class);
    //银行账号
    public String getAccNo(){
        return getParsedString(0);
    }
    //交易日期
    public LocalDate getDate(){
            return LocalDateUtil.parserDate(getParsedString(1));
    }
    //流水号
    public String getReceiptNo(){
        // Leading zeros are stripped, so a flow number of 000123 gives 123.
        String receiptNo = getParsedString(6);
        return removeLeadingZeros(receiptNo);
    }
    //交易对手账号
    public String getOppAccNo(){
        return getParsedString(2);
    }
    //交易金额
    public String getAmount(){
        return getParsedString(3);
    }
    //借贷标记
    public String getCdFlag(){
        String cdFlag = getParsedString(4);
        // A flag of "0" is reported as "2"; any other value, such as "1", is returned unchanged.
        if (Objects.equals(cdFlag, "0")) {
            cdFlag = "2";
        }
        return cdFlag;
    }
    @Override
    public String getFileSplit() {
        return "-";
    }
    @Override
    public String getBankVersion() {
        return "HXB_DC";
    }
    public static String removeLeadingZeros(String str){
        // 判断字符串是否为空
        if (str == null || str.isEmpty()) {
            return str;
        }

        // 找到第一个非'0'字符的索引
        int index = 0;
        // Stops at the first non-'0' character or at the end, so "0070" gives "70" and an all-zero
        // string gives an empty string; null or empty input is returned as is.
        while (index < str.length() && str.charAt(index) == '0') {
            index++;
        }

        // 返回从第一个非'0'字符开始的子字符串
        return str.substring(index);
    }

}
