/*
 * Checks app start under Robolectric: the application is MainApplication, the base test's activity
 * is Q1ContextWrapper's top activity, and the "/login/Server" route resolves to a LoginModule.
 */
package com.branerex.tlad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.login.LoginModule;
import com.q1.sdk.module.api.QModuleApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

    @Test
    public void appStartsWithProvidersAndLoginModule() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertEquals(activity, Q1ContextWrapper.getTopActivity());
        assertTrue(QModuleApi.getModule("/login/Server") instanceof LoginModule);
    }
}
