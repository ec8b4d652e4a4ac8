/*
 * Runs tests in Robolectric with the manifest's content providers created before the application
 * starts.
 */
package com.branerex.tlad;

import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.TestEnvironment;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Creates the manifest's providers before Application.onCreate, as a device does (Robolectric
 * leaves this off). The flag lives on the shared sandbox, so it is set before every test.
 */
public class InstallProvidersRunner extends RobolectricTestRunner {
    public InstallProvidersRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod)
            throws Throwable {
        TestEnvironment env = ((AndroidSandbox) sandbox).getTestEnvironment();
        // Set through reflection on the environment's runtime class; if it has no public
        // setInstallContentProviders(boolean), NoSuchMethodException fails the test before it
        // starts.
        env.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(env, true);
        // The flag must be set first, because super.beforeTest sets up the application.
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
