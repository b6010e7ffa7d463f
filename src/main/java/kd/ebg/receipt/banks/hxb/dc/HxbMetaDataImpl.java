/*
 * Describes the bank's direct-connect receipt channel to the receipt platform. The framework reads
 * connection defaults from baseConfigInit, localized names and search keywords from metaDataInit,
 * and the login fields and receipt switches a user fills in from the two getBankLogin methods.
 * getBizImplClasses lists the four service classes that carry out receipt work, among them the
 * fetch-list and download handlers that move a task from its list of receipts to stored files. No
 * batch or detail sequence ID creators are supplied, and property settings come from
 * BankBusinessConfig.
 */
package kd.ebg.receipt.banks.hxb.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.constant.PropertiesOptions;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.hxb.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.hxb.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.banks.hxb.dc.service.receipt.ReceiptImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class HxbMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {
    /**
     * Key of the customer number login field that getBankLoginExtraConfig registers; TEST_TIME
     * below is the key of the test-environment date field, which expects yyyyMMdd.
     */
    public static final String CUST_NO = "CUST_NO";
    public static final String TEST_TIME = "TEST_TIME";

    @Override
    public void baseConfigInit() {
        this.setExchangeProtocol("HTTP");
        // A timeout of 3 agrees with the default "3" given to the timeout login field below.
        this.setTimeOut(3);
        this.setCharSet("GBK");
    }

    @Override
    public void metaDataInit() {
        // The localized string under key HxbMetaDataImpl_0 is loaded three times here, as bank
        // name, description and first keyword.
        this.setBankName(ResManager.loadKDString("华夏银行","HxbMetaDataImpl_0","ebg-receipt-banks-hxb-dc"));
        this.setBankVersionID("HXB_DC");
        this.setBankShortName("HXB");
        this.setBankVersionName(ResManager.loadKDString("华夏银行直连版本","HxbMetaDataImpl_1","ebg-receipt-banks-hxb-dc"));
        this.setDescription(ResManager.loadKDString("华夏银行","HxbMetaDataImpl_0","ebg-receipt-banks-hxb-dc"));
        // Keywords are the full and the short localized bank name, under keys _0 and _2.
        this.setKeyNames(Lists.newArrayList(
                ResManager.loadKDString("华夏银行","HxbMetaDataImpl_0","ebg-receipt-banks-hxb-dc"),
                ResManager.loadKDString("华夏","HxbMetaDataImpl_2","ebg-receipt-banks-hxb-dc")
        ));
    }

    @Override
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        // ip and exchangePort use the overload with an empty default and two false flags, while
        // exchangeProtocol and charset get fixed defaults and are made read-only, so users can see
        // but not edit them.
        return Lists.newArrayList(
                BankLoginConfigUtil.getBankLoginConfig("ip", ResManager.loadKDString("前置机IP地址","HxbMetaDataImpl_3","ebg-receipt-banks-hxb-dc"),
                        "", false, false),
                BankLoginConfigUtil.getBankLoginConfig("exchangePort", ResManager.loadKDString("通信端口","HxbMetaDataImpl_4","ebg-receipt-banks-hxb-dc"),
                        "", false, false),
                BankLoginConfigUtil.getBankLoginConfig(CUST_NO, ResManager.loadKDString("网银客户号（银行提供）","HxbMetaDataImpl_5","ebg-receipt-banks-hxb-dc")),
                BankLoginConfigUtil.getBankLoginConfig(TEST_TIME, ResManager.loadKDString("银行测试环境时间，格式:yyyyMMdd","HxbMetaDataImpl_6","ebg-receipt-banks-hxb-dc")),
                BankLoginConfigUtil.getBankLoginConfig("exchangeProtocol", ResManager.loadKDString("通讯协议","HxbMetaDataImpl_7","ebg-receipt-banks-hxb-dc"), "tcp").set2ReadOnly(),
                BankLoginConfigUtil.getBankLoginConfig("timeout", ResManager.loadKDString("超时设置","HxbMetaDataImpl_8","ebg-receipt-banks-hxb-dc"), "3"),
                BankLoginConfigUtil.getBankLoginConfig("charset", ResManager.loadKDString("字符集","HxbMetaDataImpl_9","ebg-receipt-banks-hxb-dc"), "GBK").set2ReadOnly()
        );
    }

    @Override
    public List<BankLoginConfig> getBankLoginReceiptBaseConfig() {
        // Each switch pairs its displayed option names with stored values by position, so ON_NAME
        // stores "on" and YES_NAME stores "true"; the defaults are "on" for asynchronous download
        // and "false" for the new matching-code rule.
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig("isNSyncDownloadReceipt",
                        new MultiLangEnumBridge("报文回单异步下载开关","HxbMetaDataImpl_10","ebg-receipt-banks-hxb-dc"),
                        new MultiLangEnumBridge("xml报文格式回单开启异步下载时，直接从银企数据库查询回单，不可联机向银行请求下载回单，关闭异步下载时，每次查询电子回单都同步向银行联机查询，本参数仅当回单获取方式为报文时生效。",
                                "HxbMetaDataImpl_11","ebg-receipt-banks-hxb-dc"),
                        Lists.newArrayList(PropertiesOptions.ON_NAME, PropertiesOptions.OFF_NAME),
                        Lists.newArrayList("on", "off"), "on", false, false,false),
                BankLoginConfigUtil.getMlBankLoginConfig("isUseNewRule",
                    new MultiLangEnumBridge("是否使用新的回单规则生成回单匹配码。","HxbMetaDataImpl_12","ebg-receipt-banks-hxb-dc"),
                    new MultiLangEnumBridge("新的回单匹配码规则采用六字段规则生成，旧的匹配码组成为交易日期、流水号、借贷标记、交易金额、对方账号，默认生成的匹配码规则为旧规则。",
                        "HxbMetaDataImpl_13","ebg-receipt-banks-hxb-dc"),
                    Lists.newArrayList(PropertiesOptions.YES_NAME, PropertiesOptions.NO_NAME),
                    Lists.newArrayList("true", "false"), "false", false, false ,false)
        );
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // Registers the handlers the framework may pick for this bank; fetch-list serves
        // PROCESSING tasks and download serves DOWNLOADING tasks, as their match methods show.
        return Lists.newArrayList(
                ReceiptImpl.class,
                FileReceiptImpl.class,
                BankReceiptFetchListImpl.class,
                BankReceiptDownloadImpl.class
        );
    }

    @Override
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        // An empty list, so no batch sequence IDs are generated for this bank;
        // getDetailSeqIDClasses does the same for detail IDs.
        return Lists.newArrayList();
    }

    @Override
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        return Lists.newArrayList();
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        // BankBusinessConfig resolves from this package, since it is not imported.
        return new BankBusinessConfig();
    }

    @Override
    public boolean showAchieveWay() {
        return false;
    }
}
