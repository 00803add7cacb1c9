/*
 * Checks that calls made through ProcessManagerStub.asInterface reach the given service object and
 * return its results, and that an exception thrown inside the service reaches the caller
 * unchanged.
 */
package cn.dradaria.processmanager.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import standin.ProcessManagerService;

@RunWith(RobolectricTestRunner.class)
public class ProcessManagerProxyTest {

    @Test
    public void oneKeyCleanStopsAllButTheCurrentAndWhiteListedApps() throws Exception {
        ProcessManagerService service = new ProcessManagerService();
        service.running.addAll(Arrays.asList("game.a", "app.b", "app.c", "app.d"));
        IProcessManagerService client = ProcessManagerStub.asInterface(service);

        client.addWhiteList("app.c");
        assertEquals(Collections.singletonList("app.c"), client.queryWhiteList());
        // With four apps running, game.a current and app.c whitelisted, app.b and app.d are the
        // ones stopped, so the count is 2.
        assertEquals(2, client.oneKeyCleanExcludeCurrentApp("game.a"));
        assertEquals(2, service.running.size());
        assertTrue(service.running.containsAll(Arrays.asList("game.a", "app.c")));
        // Of the two apps still running, only one is reported as killable.
        assertEquals(1, client.getCanBeKilledRunningApps().size());
    }

    @Test(expected = IllegalStateException.class)
    public void anErrorInTheServiceReachesTheCaller() throws Exception {
        // The overridden method throws, and the expected attribute requires the caller to see that
        // same exception type.
        IProcessManagerService client = ProcessManagerStub.asInterface(new ProcessManagerService() {
            @Override
            public int oneKeyCleanExcludeCurrentApp(String packageName) {
                throw new IllegalStateException("busy");
            }
        });
        client.oneKeyCleanExcludeCurrentApp("game.a");
    }
}
