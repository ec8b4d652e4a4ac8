/*
 * When the module system initializes this provider, it registers CmpModule with QModuleApi under
 * the route "/cmp/Server".
 */
package com.q1.sdk.cmp;

import com.q1.sdk.module.annotation.ModuleMeta;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.report.base.ReportProvider;

public class CmpProvider extends ReportProvider {
    @Override
    protected void initModule() {
        //CMPModule
        QModuleApi.addModuleConfig(CmpModule.class.getName(),
                ModuleMeta.builderModuleMeta("/cmp/Server",
                        CmpModule.class, true));
    }
}
