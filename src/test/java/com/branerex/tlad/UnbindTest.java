package com.branerex.tlad;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UnbindTest extends AppTestBase {
    @Test
    public void probeA() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("PROBE sourceDir=" + app.getApplicationInfo().sourceDir + " code=" + app.getPackageCodePath()
                + " exists=" + new java.io.File(String.valueOf(app.getApplicationInfo().sourceDir)).exists()
                + " isFile=" + new java.io.File(String.valueOf(app.getApplicationInfo().sourceDir)).isFile()
                + " same=" + (app.getApplicationInfo() == app.getPackageManager().getApplicationInfo(app.getPackageName(), 0) ));
    }
    @Test
    public void probeB() throws Exception {
        probeA();
    }
}
