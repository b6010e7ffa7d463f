/* Stand-in for the host framework's BankLoginConfig: one field of a bank login. */
package kd.ebg.egf.common.model.bank.login;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class BankLoginConfig {
    private final String key;
    private final String name;
    private final String defaultValue;
    private final List<String> optionValues;
    private boolean readOnly;

    public BankLoginConfig set2ReadOnly() {
        readOnly = true;
        return this;
    }
}
