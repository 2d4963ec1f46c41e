package com.xh.xhcore.common.config;

/**
 * Configuration a host app hands to the core library from
 * {@link com.xh.xhcore.common.base.XhBaseApplication#getAppConfig()}.
 */
public class BaseXHAppConfig {

    /** Whether the library's base screens bind ButterKnife views themselves. */
    private boolean autoBindUnbindButterKnife = true;

    public boolean getAutoBindUnbindButterKnife() {
        return autoBindUnbindButterKnife;
    }

    public BaseXHAppConfig setAutoBindUnbindButterKnife(boolean autoBindUnbindButterKnife) {
        this.autoBindUnbindButterKnife = autoBindUnbindButterKnife;
        return this;
    }
}
