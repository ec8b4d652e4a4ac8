/*
 * Registers the share module at app start: the inherited provider hook calls initModule, which
 * adds a ModuleMeta for ShareModule to QModuleApi, keyed by ShareModule's class name.
 */
package com.q1.sdk.share;

import com.q1.sdk.module.annotation.ModuleMeta;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.report.base.ReportProvider;

public class ShareProvider extends ReportProvider {

    @Override
    protected void initModule() {
        // Registers ShareModule under the "/share/Server" route when this module initializes.
        QModuleApi.addModuleConfig(ShareModule.class.getName(), ModuleMeta.builderModuleMeta("/share/Server", ShareModule.class, true));
    }
}
