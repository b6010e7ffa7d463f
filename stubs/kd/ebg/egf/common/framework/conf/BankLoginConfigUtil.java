/* Stand-in for the host framework's BankLoginConfigUtil: builds bank login fields. */
package kd.ebg.egf.common.framework.conf;

import java.util.Collections;
import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

/**
 * Keeps key, name, default, option values and read-only; required, hidden, description and option
 * names are dropped.
 */
public class BankLoginConfigUtil {
    public static BankLoginConfig getBankLoginConfig(String key, String name) {
        return getBankLoginConfig(key, name, "");
    }

    public static BankLoginConfig getBankLoginConfig(String key, String name, String defaultValue) {
        return getBankLoginConfig(key, name, defaultValue, false, false);
    }

    public static BankLoginConfig getBankLoginConfig(String key, String name, String defaultValue,
                                                     boolean required, boolean readOnly) {
        return new BankLoginConfig(key, name, defaultValue, Collections.emptyList(), readOnly);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc,
                                                       List<MultiLangEnumBridge> optionNames, List<String> optionValues,
                                                       String defaultValue, boolean required, boolean readOnly,
                                                       boolean hidden) {
        return new BankLoginConfig(key, name.loadKDString(), defaultValue, optionValues, readOnly);
    }
}
