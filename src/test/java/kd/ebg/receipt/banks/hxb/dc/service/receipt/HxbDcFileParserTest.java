/*
 * Checks that HxbDcFileParser reads each field back from a listed file name, and that a numbered
 * repeat reads the same.
 */
package kd.ebg.receipt.banks.hxb.dc.service.receipt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

class HxbDcFileParserTest {
    private static final String NAME = "10500000000123456-20261201-62260000000022223-350.50-0-B2-000102.pdf";

    private static HxbDcFileParser parse(String fileName) {
        HxbDcFileParser parser = new HxbDcFileParser();
        parser.setFileName(fileName);
        return parser;
    }

    @Test
    void readsTheFieldsOfAListedName() {
        HxbDcFileParser parser = parse(NAME);
        assertEquals("10500000000123456", parser.getAccNo());
        assertEquals(LocalDate.of(2026, 12, 1), parser.getDate());
        assertEquals("62260000000022223", parser.getOppAccNo());
        assertEquals("350.50", parser.getAmount());
        // A "0" flag field reads as "2" and a "1" as "1". The flow number "000102" reads as "102",
        // without its leading zeros.
        assertEquals("2", parser.getCdFlag());
        assertEquals("102", parser.getReceiptNo());
        assertEquals("1", parse(NAME.replace("-0-", "-1-")).getCdFlag());
    }

    @Test
    void numberedRepeatReadsLikeTheOriginal() {
        HxbDcFileParser repeat = parse(NAME + "-0001");
        // The "-0001" suffix does not count as a field: the split length stays 7 and amount and
        // receipt number read as for the first name.
        assertEquals(7, repeat.getFileSplitLength());
        assertEquals("102", repeat.getReceiptNo());
        assertEquals("350.50", repeat.getAmount());
    }
}
