/*
 * Example of the host's part, which the bank-gateway host does for real: a bank login from the
 * plug-in's declared fields, a task run through the registered handlers, then the message receipts.
 * Run: HxbDcExample <front machine ip> <port> <account> <date yyyyMMdd> <backup folder>.
 */
package kd.ebg.receipt.example;

import com.google.common.collect.Iterables;

import java.time.LocalDate;
import java.util.List;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.hxb.dc.HxbMetaDataImpl;
import kd.ebg.receipt.banks.hxb.dc.service.receipt.HxbDcFileParser;
import kd.ebg.receipt.banks.hxb.dc.service.receipt.ReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.ReceiptInfo;
import kd.ebg.receipt.business.receipt.bank.ReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.ReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.DownloadTaskService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class HxbDcExample {
    /**
     * Runs the two task steps in order, then the message query, all under one login. The
     * DOWNLOADING step works from the details that the PROCESSING step saved under the task's id,
     * so swapping the two loops leaves it nothing to download.
     */
    public static void main(String[] args) throws ReflectiveOperationException {
        // Set before any step runs. Downloaded files are written below this root in
        // HXB_DC/<account>/<yyyyMMdd>, the layout the download test checks.
        System.setProperty(FileStorageUtil.BAK_ROOT_PROPERTY, args[4]);
        HxbMetaDataImpl metaData = login(args[0], args[1]);
        DownloadListTask task = newTask(args[2], LocalDateUtil.parserDate(args[3]));
        for (DownloadListDetail detail : runTask(metaData, task, TaskStatus.PROCESSING)) {
            System.out.println("回单文件：" + detail.getFileName());
        }
        HxbDcFileParser parser = new HxbDcFileParser();
        for (DownloadListDetail detail : runTask(metaData, task, TaskStatus.DOWNLOADING)) {
            // One parser is reused, and each setFileName replaces the name its getters read their
            // fields from.
            parser.setFileName(detail.getFileName());
            System.out.printf("已下载：%s 账号=%s 日期=%s 对方账号=%s 金额=%s 借贷=%s 流水号=%s%n", detail.getFileName(),
                    parser.getAccNo(), parser.getDate(), parser.getOppAccNo(), parser.getAmount(), parser.getCdFlag(),
                    parser.getReceiptNo());
        }
        // The query reads the login ID that login put into EBContext, so it works only after
        // login.
        for (ReceiptInfo info : queryReceipts(task.getAccNo(), task.getTransDate()).getReceiptInfos()) {
            System.out.printf("报文回单：%s 金额=%s 对方账号=%s%n", info.getReceiptNo(), info.getAmount(), info.getOppAccNo());
        }
    }

    /** Fills the current bank login with the declared fields' defaults, pointed at the front machine. */
    public static HxbMetaDataImpl login(String ip, String port) {
        HxbMetaDataImpl metaData = new HxbMetaDataImpl();
        metaData.baseConfigInit();
        metaData.metaDataInit();
        EBContext context = EBContext.getContext();
        // The login ID is the version ID plus "-1", for example "HXB_DC-1".
        context.setBankLoginID(metaData.getBankVersionID() + "-1");
        // Extra fields are copied first and receipt base fields second, so a key declared in both
        // keeps the receipt base default.
        for (BankLoginConfig config : Iterables.concat(metaData.getBankLoginExtraConfig(),
                metaData.getBankLoginReceiptBaseConfig())) {
            context.getBankLoginParams().put(config.getKey(), config.getDefaultValue());
        }
        // Written after the defaults, so these two values win over any default under the same
        // keys.
        context.getBankLoginParams().put("ip", ip);
        context.getBankLoginParams().put("exchangePort", port);
        return metaData;
    }

    public static DownloadListTask newTask(String accNo, LocalDate transDate) {
        DownloadListTask task = new DownloadListTask();
        task.setAccNo(accNo);
        task.setTransDate(transDate);
        // The task is saved before use because runTask sends its id and stamps that id on the
        // listed details as their refId.
        SpringContextUtil.getBean(DownloadTaskService.class).save(task);
        return task;
    }

    /** Runs the task in the given status through the registered handler that matches it. */
    public static List<DownloadListDetail> runTask(HxbMetaDataImpl metaData, DownloadListTask task, TaskStatus status)
            throws ReflectiveOperationException {
        // Only the status differs between the two steps, and handlerFor picks the handler from
        // this request.
        BankReceiptHandleRequest request = BankReceiptHandleRequest.builder().taskId(task.getId())
                .taskStatus(status.getId()).accNo(task.getAccNo()).transDate(task.getTransDate()).build();
        List<DownloadListDetail> details = handlerFor(metaData, request).doBiz(request).getData();
        // Only the listing step saves its details. Each one is tagged with the task id as refId
        // and with the account, which is how the download step finds it later. Downloaded details
        // are returned without being saved here.
        if (status == TaskStatus.PROCESSING) {
            for (DownloadListDetail detail : details) {
                detail.setRefId(task.getId());
                detail.setAccNo(task.getAccNo());
                SpringContextUtil.getBean(DownloadListDetailService.class).save(detail);
            }
        }
        return details;
    }

    /**
     * Tries each registered class in list order and skips any that is not an IBankReceiptHandle.
     * For the others it builds a fresh instance through the no-argument constructor and returns
     * the first one whose match accepts the request. A class without that constructor fails with
     * ReflectiveOperationException. A request that no handler accepts, such as one with a null
     * status, gets IllegalStateException.
     */
    public static IBankReceiptHandle handlerFor(HxbMetaDataImpl metaData, BankReceiptHandleRequest request)
            throws ReflectiveOperationException {
        for (Class<? extends IBankService> type : metaData.getBizImplClasses()) {
            if (IBankReceiptHandle.class.isAssignableFrom(type)) {
                IBankReceiptHandle handle = (IBankReceiptHandle) type.getDeclaredConstructor().newInstance();
                if (handle.match(request)) {
                    return handle;
                }
            }
        }
        throw new IllegalStateException("没有匹配任务状态的回单处理器：" + request.getTaskStatus());
    }

    public static ReceiptResponseEB queryReceipts(String accNo, LocalDate transDate) {
        // Start and end are both the task date, so the query covers exactly one day. The header
        // carries the login ID from EBContext.
        ReceiptRequest request = ReceiptRequest.builder().accNo(accNo).startDate(transDate).endDate(transDate)
                .header(ReceiptRequest.Header.builder().bankLoginID(EBContext.getContext().getBankLoginID())
                        .acnt(ReceiptRequest.Acnt.builder().accNo(accNo).build()).build()).build();
        // A new ReceiptImpl is made on each call, and its inherited doBiz returns the parsed
        // response.
        return new ReceiptImpl().doBiz(request);
    }
}
