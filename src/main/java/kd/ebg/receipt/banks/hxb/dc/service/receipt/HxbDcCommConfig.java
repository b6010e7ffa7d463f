/*
 * Holds the login's isUseNewRule value as text, which the receipt code reads through its getter.
 */
package kd.ebg.receipt.banks.hxb.dc.service.receipt;

/**
 * 华夏银行直连版银行登录回单参数，字段名与登录参数名一致
 */
public class HxbDcCommConfig {
    /**
     * 是否使用新的回单规则生成回单匹配码，"true" 或 "false"
     */
    private String isUseNewRule;

    public String getIsUseNewRule() {
        return isUseNewRule;
    }
}
