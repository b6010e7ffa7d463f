/*
 * Handles receipt tasks in the PROCESSING state by building the list of receipt files to download.
 * doBiz first deletes rows of this task that were uploaded under a six-segment name, then reads
 * the task's account and date and asks HxbDcReceiptDetailQuery for that day's receipts as JSON
 * strings. Each receipt becomes a DownloadListDetail whose file name encodes the fields
 * HxbDcFileParser later reads back, with a numbered suffix added to repeated names. The raw JSON
 * stays on the row for the download step, and an empty list raises a ReceiptException.
 */
package kd.ebg.receipt.banks.hxb.dc.service.receipt;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.hxb.dc.service.receipt.api.HxbDcReceiptDetailQuery;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.DownloadTaskService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class BankReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptFetchListImpl.class);
    public DownloadTaskService downloadTaskService;
    public DownloadListDetailService downloadListDetailService;
    @Override
    public void init(BankReceiptHandleRequest request){
        downloadTaskService = SpringContextUtil.getBean(DownloadTaskService.class);
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }
    @Override
    public boolean match(BankReceiptHandleRequest request){
        if(request == null){
            return false;
        }
        Integer status = request.getTaskStatus();
        if(status == null){
            return false;
        }
        // Only tasks whose status equals the PROCESSING id are handled; a null request or status
        // never matches.
        if(status != TaskStatus.PROCESSING.getId()){
            return false;
        }
        return true;
    }
    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest bankReceiptHandleRequest){
        init(bankReceiptHandleRequest);
        //获取前一次任务下载的回单文件列表信息
        long taskId = bankReceiptHandleRequest.getTaskId();
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);
        HxbDcFileParser dcFileParser = new HxbDcFileParser();
        List<Long> deleteIds = new ArrayList<>(1);
        for (DownloadListDetail downloadListDetail : downloadListDetails) {
            // Only uploaded rows are checked, and of those only names with exactly six "-"
            // segments are removed; names built below have seven or more, so they are kept.
            if (downloadListDetail.getUploadFlag() == UploadStatusEnum.UPLOAD_SUCCESS.getId()) {
                dcFileParser.setFileName(downloadListDetail.getFileName());
                if (dcFileParser.getFileSplitLength() == 6) {
                    deleteIds.add(downloadListDetail.getId());
                }
            }
        }
        // Skips the delete call when nothing matched, and sends all IDs in one call.
        if (deleteIds.size() > 0) {
            downloadListDetailService.deleteById(deleteIds);
        }
        //获取本次任务信息
        DownloadListTask task = downloadTaskService.findById(taskId);
        List<DownloadListDetail> result = new ArrayList<>(16);
        String accNo = task.getAccNo();
        LocalDate transDate = task.getTransDate();
        String transDateStr = LocalDateUtil.formatDate(transDate);
        // Each entry is a JSON object string with billCode, amount, creditDebitFlag, dfAccount and
        // EnFlowNo fields.
        List<String> receiptDetail = HxbDcReceiptDetailQuery.queryReceiptDetail(accNo, transDate);
        Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(16);
        for(String receipt:receiptDetail){
            JSONObject jsonObject = JSONObject.parseObject(receipt);
            String billCode = jsonObject.getString("billCode");
            String amount = jsonObject.getString("amount");
            String creditDebitFlag = jsonObject.getString("creditDebitFlag");
            String dfAccount = jsonObject.getString("dfAccount");
            String EnFlowNo = jsonObject.getString("EnFlowNo");
            // The name joins account, date, counterparty account, amount, debit/credit flag, bill
            // code and flow number with "-", e.g. 6222-D-6228-100.00-1-B01-0007.pdf where D is the
            // formatted date; this order is the segment order HxbDcFileParser reads.
            StringBuilder fileName = new StringBuilder();
            fileName.append(accNo).append("-");
            fileName.append(transDateStr).append("-");
            fileName.append(dfAccount).append("-");
            fileName.append(amount).append("-");
            fileName.append(creditDebitFlag).append("-");
            fileName.append(billCode).append("-");
            fileName.append(EnFlowNo).append(".pdf");
            String newFileName = fileName.toString();
            // Repeated names get a counter: the first keeps the base name and stores 0, the second
            // becomes base-0001 and the third base-0002, added after ".pdf".
            if (countMap.containsKey(newFileName)) {
                int count = countMap.get(newFileName) + 1;
                countMap.put(newFileName, count);
                newFileName += "-" + String.format("%04d", count);
            } else {
                countMap.put(newFileName,0);
            }
            DownloadListDetail detail = new DownloadListDetail();
            // The full JSON is kept as the file link so the download step can read billCode from
            // it.
            detail.setFileLink(receipt);
            detail.setFileName(newFileName);
            detail.setTransDate(task.getTransDate());
            result.add(detail);
        }
        // An empty receipt list fails the task instead of returning an empty success.
        if(result.size() == 0) {
            throw new ReceiptException(ResManager.loadKDString("本次任务获取的回单文件列表为空。",  "BankReceiptFetchListImpl_0", "ebg-receipt-banks-hxb-dc"));
        }
        return BankReceiptHandleResponseEB.success(result);
    }

    @Override
    public String getDeveloper() {
        return "dev";
    }

    @Override
    public String getBizCode() {
        return "HXB_DC_BankReceiptFetchList";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("获取华夏银行直联版回单文件列表", "BankReceiptFetchListImpl_1", "ebg-receipt-banks-hxb-dc");
    }

    @Override
    public boolean isBreak(){
        return true;
    }
}
