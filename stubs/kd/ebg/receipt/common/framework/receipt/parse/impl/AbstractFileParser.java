/* Stand-in for the host framework's AbstractFileParser: splits a file name, without what follows its last '.', on getFileSplit(). */
package kd.ebg.receipt.common.framework.receipt.parse.impl;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractFileParser {
    private String[] parsed = new String[0];

    public void setFileName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        parsed = StringUtils.splitByWholeSeparatorPreserveAllTokens(dot < 0 ? fileName : fileName.substring(0, dot),
                getFileSplit());
    }

    public int getFileSplitLength() {
        return parsed.length;
    }

    public String getParsedString(int index) {
        return index < parsed.length ? parsed[index] : null;
    }

    public abstract String getFileSplit();

    public abstract String getBankVersion();
}
