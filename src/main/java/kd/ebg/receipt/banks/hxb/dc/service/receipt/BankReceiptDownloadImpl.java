/*
 * Handles receipt tasks in the DOWNLOADING state by turning each stored list row into a downloaded
 * file. doBiz calls init first so both Spring services are set before use, then loads the rows
 * saved under the task ID. Rows whose names are too short to parse are deleted, already uploaded
 * rows are kept, and the rest are fetched one by one through HxbDcReceiptDownload into the account
 * and date backup folder. Only rows that are uploaded or downloaded successfully go back in the
 * success response.
 */
package kd.ebg.receipt.banks.hxb.dc.service.receipt;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.hxb.dc.service.receipt.api.HxbDcReceiptDownload;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.EBCReceiptInfoJsonService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class BankReceiptDownloadImpl  extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptDownloadImpl.class);
    public DownloadListDetailService downloadListDetailService;
    public EBCReceiptInfoJsonService receiptInfoJsonService;
    private static final String TRANSCODE = "DLEDCDTD";
    private static final String SUCCESS = "AAAAAAA";
    @Override
    public void init(BankReceiptHandleRequest request){
        // Services come from the Spring context on every call, not from injection, so doBiz must
        // call init before touching either field.
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
        receiptInfoJsonService = SpringContextUtil.getBean(EBCReceiptInfoJsonService.class);
    }
    @Override
    public boolean match(BankReceiptHandleRequest request){
        // A null request or null status never matches; only a task whose status equals the
        // DOWNLOADING id is handled here.
        if(request == null){
            return false;
        }
        Integer status = request.getTaskStatus();
        if(status == null){
            return false;
        }
        if(status != TaskStatus.DOWNLOADING.getId()){
            return false;
        }
        return true;
    };
    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request){
        init(request);
        long taskId = request.getTaskId();
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        String transDateStr = LocalDateUtil.formatDate(transDate);
        // Rows saved for this task are those the fetch-list step returned.
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);
        //获取文件备份目录
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate("HXB_DC",accNo,transDateStr);
        // Collects rows reported as done; rows whose download fails are left out but not deleted,
        // so they stay in storage.
        List<DownloadListDetail> result = new ArrayList<>(16);
        for(int i = 0; i < downloadListDetails.size(); i++){
            DownloadListDetail detail = downloadListDetails.get(i);
            // A fresh parser per row keeps one row's file name from leaking into the next.
            HxbDcFileParser hxbDcFileParser = new HxbDcFileParser();
            hxbDcFileParser.setFileName(detail.getFileName());
            // Names from the fetch-list step split into at least seven segments on "-"; fewer than
            // six means the name cannot be parsed, so the row is deleted and skipped.
            if (hxbDcFileParser.getFileSplitLength() < 6) {
                downloadListDetailService.deleteById(detail.getId());
            } else {
                // Already uploaded rows are returned without contacting the bank again.
                if (detail.getUploadFlag() == UploadStatusEnum.UPLOAD_SUCCESS.getId()) {
                    result.add(detail);
                } else {
                    boolean flag = download(detail, bakFilePath);
                    if (flag)result.add(detail);
                }
            }
        }
        // Success is reported even when some downloads fail or the list is empty.
        return BankReceiptHandleResponseEB.success(result);
    }
    /**
     * 单文件下载处理
     * @param detail
     * @param destFolder
     * @return 成功失败标志
     */
    public boolean download(DownloadListDetail detail, String destFolder){
        // The file link holds the raw JSON receipt saved by the fetch-list step, and only its
        // billCode is needed to request the file.
        String accNo = detail.getAccNo();
        LocalDate transDate = detail.getTransDate();
        String fileName = detail.getFileName();
        String requestStr = detail.getFileLink();
        JSONObject jsonObject = JSONObject.parseObject(requestStr);
        String billCode = jsonObject.getString("billCode");
        Map<String, Object> paramsMap = Maps.newHashMapWithExpectedSize(16);
        paramsMap.put("billCode",billCode);
        paramsMap.put("fileName",fileName);
        paramsMap.put("bakFilePath",destFolder);
        // The backup folder goes in as bakFilePath so the download call knows where to write the
        // file, under the name the row already holds.
        BankReceiptRequest bankDetailRequest = BankReceiptRequest.builder().paramsMap(paramsMap).accNo(accNo).transDate(transDate).build();
        HxbDcReceiptDownload hxbDcReceiptDownload = new HxbDcReceiptDownload();
        BankReceiptResponseEB bankReceiptResponseEB = hxbDcReceiptDownload.doBiz(bankDetailRequest);
        // Any code other than SUCCESS, including a failure code, counts as a failed download and
        // returns false.
        if(Objects.equals(bankReceiptResponseEB.getCode(),BankReceiptResponseEB.ResultEnum.SUCCESS.getCode())){
            return true;
        }
        return false;
    }
    @Override
    public String getDeveloper() {
        return null;
    }
    @Override
    public String getBizCode(){
        return "ZSB_DC_BankReceiptDownload";
    }
    @Override
    public String getBizDesc(){
        return ResManager.loadKDString("浙商银行直联版回单文件下载。", "BankReceiptDownloadImpl_0", "ebg-receipt-banks-hxb-dc");
    }
}
