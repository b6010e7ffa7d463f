/* Stand-in for the host framework's ReceiptRequest: a message receipt query for an account and dates. */
package kd.ebg.receipt.business.receipt.bank;

import java.time.LocalDate;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class ReceiptRequest {
    private Header header;
    private String accNo;
    private LocalDate startDate;
    private LocalDate endDate;

    @Getter
    @Builder
    public static class Header {
        private String bankLoginID;
        private Acnt acnt;
    }

    @Getter
    @Builder
    public static class Acnt {
        private String accNo;
    }
}
