/* Stand-in for the host framework's PropertiesOptions: display names of switch options. */
package kd.ebg.egf.common.constant;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

/**
 * Default Chinese texts; resource key and project left null.
 */
public class PropertiesOptions {
    public static final MultiLangEnumBridge ON_NAME = new MultiLangEnumBridge("开启", null, null);
    public static final MultiLangEnumBridge OFF_NAME = new MultiLangEnumBridge("关闭", null, null);
    public static final MultiLangEnumBridge YES_NAME = new MultiLangEnumBridge("是", null, null);
    public static final MultiLangEnumBridge NO_NAME = new MultiLangEnumBridge("否", null, null);
}
