package com.xh.acldtch.bean;

/**
 * Row of table "constant_config_table"; the columns and accessors are the ones ConstantConfigTableBeanDao reads and writes.
 */
public class ConstantConfigTableBean {
    private Long id;
    private String configKey;
    private String configValue;

    public ConstantConfigTableBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
