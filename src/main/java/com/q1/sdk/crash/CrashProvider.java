/*
 * When the provider initialises, registers CrashModule with the module API under the route
 * "/crash/Server".
 */
package com.q1.sdk.crash;

import com.q1.sdk.module.annotation.ModuleMeta;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.report.base.ReportProvider;

public class CrashProvider extends ReportProvider {

	@Override
	protected void initModule() {
		QModuleApi.addModuleConfig(CrashModule.class.getName(),
				ModuleMeta.builderModuleMeta("/crash/Server", CrashModule.class, true));

	}
}
