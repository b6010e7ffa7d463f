package kd.ebg.receipt.banks.hxb.dc;

import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

/**
 * 华夏银行直连版银行属性配置，本版本无额外属性
 */
public class BankBusinessConfig extends BankPropertyConfig {
}
