/*
 * Registers ExpandModule with QModuleApi, keyed by the module's class name, so DynamicManager can
 * find it under its route when the provider initializes.
 */
package com.q1.sdk.expand;

import com.q1.sdk.module.annotation.ModuleMeta;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.report.base.ReportProvider;

public class ExpandProvider extends ReportProvider {

    @Override
    protected void initModule() {
        // Registers ExpandModule under the "/expand/Server" route when this module initializes.
        QModuleApi.addModuleConfig(ExpandModule.class.getName(), ModuleMeta.builderModuleMeta("/expand/Server", ExpandModule.class, true));
    }
}
