/* Stand-in for the host framework's CosmicConstants: the keys of the shared receipt match rule. */
package kd.ebg.egf.common.cache;

public class CosmicConstants {
    public static final String[] DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY =
            {"accNo", "oppAccNo", "transDate", "amount", "cdFlag", "serialNo"};
}
