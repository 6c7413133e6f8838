// Stand-in for the AMap search SDK's ServiceSettings: there is no AMap service here, so the key goes nowhere.
package com.amap.api.services.core;

public class ServiceSettings {
    private static final ServiceSettings INSTANCE = new ServiceSettings();

    public static ServiceSettings getInstance() {
        return INSTANCE;
    }

    public void setApiKey(String apiKey) {
    }
}
