/*
 * When this provider initialises, registers FirebaseSDK as the Firebase implementation in the
 * crash platform manager singleton.
 */
package com.q1.sdk.crash.platform.firebase;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.crash.CrashFunPlatformManager;
import com.q1.sdk.report.base.ReportProvider;

public class FirebaseCrashProvider extends ReportProvider {

	@Override
	protected void initModule() {
		CrashFunPlatformManager.getInstance().addPlatformClass(PlatformConstants.Firebase, FirebaseSDK.class);
	}
}
