package com.xh.xhcore.common.config;

/**
 * Process-wide access to the host app's {@link BaseXHAppConfig}; defaults apply until the
 * application sets its own.
 */
public class XHAppConfigProxy {

    private static final XHAppConfigProxy INSTANCE = new XHAppConfigProxy();

    private BaseXHAppConfig config = new BaseXHAppConfig();

    public static XHAppConfigProxy getInstance() {
        return INSTANCE;
    }

    public void setConfig(BaseXHAppConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public boolean getAutoBindUnbindButterKnife() {
        return config.getAutoBindUnbindButterKnife();
    }
}
