/*
 * Builds the "#"-separated request strings for three receipt transactions: receipt info (xhj8034),
 * detail query (xhj8035) and file download (xhj8036). Each string starts with the transaction code
 * and lists its fields in a fixed order. Five reserved slots are filled with getExtField text, and
 * the string ends with a separator followed by "@@@@". Values are only formatted here, never
 * checked.
 */
package kd.ebg.receipt.banks.hxb.dc.service.receipt.api;

import java.time.LocalDate;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.common.framework.frame.EBGLogger;

/**
 * 电子回单请求报文组装
 */
public class ReceiptPacker {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(ReceiptPacker.class);

    private static final String SEPARATOR = "#";

    private static final String END_STRING = "@@@@";

    public static final String QUERY_RECEIPT = "xhj8035";

    public static final String DOWNLOAD_RECEIPT = "xhj8036";

    public static final String QUERY_RECEIPT_INFO = "xhj8034";

    /**
     * 电子回单下载
     */
    public static String packXhj8036(String accNo, LocalDate transDate, String billCode) {
        StringBuilder sbf = new StringBuilder();
        //交易码
        sbf.append(DOWNLOAD_RECEIPT);
        sbf.append(SEPARATOR);
        //电子回单编号
        sbf.append(billCode);
        sbf.append(SEPARATOR);
        //报文结构简化标志，固定1
        sbf.append("1");
        sbf.append(SEPARATOR);
        //账号
        sbf.append(accNo);
        sbf.append(SEPARATOR);
        //交易日期
        sbf.append(LocalDateUtil.formatDate(transDate, "yyyy-MM-dd"));
        sbf.append(SEPARATOR);
        //序号
        sbf.append("1");
        sbf.append(SEPARATOR);
        // The five trailing slots are filled with the reserved-field text from getExtField.
        sbf.append(getExtField());
        sbf.append(SEPARATOR);
        sbf.append(getExtField());
        sbf.append(SEPARATOR);
        sbf.append(getExtField());
        sbf.append(SEPARATOR);
        sbf.append(getExtField());
        sbf.append(SEPARATOR);
        sbf.append(getExtField());
        sbf.append(SEPARATOR);
        sbf.append(END_STRING);
        return sbf.toString();
    }

    /**
     * 电子回单明细查询
     */
    public static String packXhj8035(String accNo, LocalDate transDate, int currentPage) {
        StringBuilder sbf = new StringBuilder();
        //交易码
        sbf.append(QUERY_RECEIPT);
        sbf.append(SEPARATOR);
        //账号
        sbf.append(accNo);
        sbf.append(SEPARATOR);
        //交易开始日期
        sbf.append(LocalDateUtil.formatDate(transDate, "yyyy-MM-dd"));
        sbf.append(SEPARATOR);
        //交易结束日期
        sbf.append(LocalDateUtil.formatDate(transDate, "yyyy-MM-dd"));
        sbf.append(SEPARATOR);
        //最低金额，固定0.01
        sbf.append("0.01");
        sbf.append(SEPARATOR);
        //最高金额，固定99999999999
        sbf.append("99999999999");
        sbf.append(SEPARATOR);
        //查询条件，固定1
        sbf.append("1");
        sbf.append(SEPARATOR);
        //借贷方向0入账1出账，9全部 0-查询贷方 1-查询借方 9-查询借方和贷方，固定9
        sbf.append("9");
        sbf.append(SEPARATOR);
        //固定1
        sbf.append("1");
        sbf.append(SEPARATOR);
        // 起始记录号 分页用，第一次送1，第二次送101，依此类推
        int startRecordNo = (currentPage - 1) * 100 + 1;
        sbf.append(startRecordNo);
        sbf.append(SEPARATOR);
        // 每页查询记录数
        sbf.append("100");
        sbf.append(SEPARATOR);
        sbf.append(getExtField());
        sbf.append(SEPARATOR);
        sbf.append(getExtField());
        sbf.append(SEPARATOR);
        sbf.append(getExtField());
        sbf.append(SEPARATOR);
        sbf.append(getExtField());
        sbf.append(SEPARATOR);
        sbf.append(getExtField());
        sbf.append(SEPARATOR);
        sbf.append(END_STRING);
        return sbf.toString();
    }

    /**
     * 电子回单信息查询
     */
    public static String packReceiptInfo(String accNo, LocalDate startDate, LocalDate endDate) {
        StringBuilder sbf = new StringBuilder();
        //交易码
        sbf.append(QUERY_RECEIPT_INFO);
        sbf.append(SEPARATOR);
        //账号
        sbf.append(accNo);
        sbf.append(SEPARATOR);
        //交易开始日期
        sbf.append(LocalDateUtil.formatDate(startDate, "yyyy-MM-dd"));
        sbf.append(SEPARATOR);
        //交易结束日期
        sbf.append(LocalDateUtil.formatDate(endDate, "yyyy-MM-dd"));
        sbf.append(SEPARATOR);
        sbf.append(getExtField());
        sbf.append(SEPARATOR);
        sbf.append(getExtField());
        sbf.append(SEPARATOR);
        sbf.append(getExtField());
        sbf.append(SEPARATOR);
        sbf.append(getExtField());
        sbf.append(SEPARATOR);
        sbf.append(getExtField());
        sbf.append(SEPARATOR);
        sbf.append(END_STRING);
        return sbf.toString();
    }

    /**
     * Each call builds a new MultiLangEnumBridge and loads the text again, so every reserved slot
     * holds the localised form of the same phrase.
     */
    public static String getExtField() {
        return new MultiLangEnumBridge("预留字段", null, null).loadKDString();
    }
}
