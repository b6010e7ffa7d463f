/*
 * Stand-in for the host framework's MatchRule. Its own plain rule: the values of the six match
 * keys in the receipt json, joined by '_'.
 */
package kd.ebg.receipt.common.framework.match;

import com.alibaba.fastjson.JSONObject;

import java.util.StringJoiner;

import kd.ebg.egf.common.cache.CosmicConstants;

public class MatchRule {
    private static final MatchRule INSTANCE = new MatchRule();

    public static MatchRule getInstance() {
        return INSTANCE;
    }

    public String getReceiptMatchNo(String accNo, String transDate, String json) {
        JSONObject values = JSONObject.parseObject(json);
        StringJoiner matchNo = new StringJoiner("_");
        for (String key : CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY) {
            matchNo.add(values.getString(key));
        }
        return matchNo.toString();
    }
}
