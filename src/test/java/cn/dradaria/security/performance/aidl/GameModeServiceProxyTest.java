/*
 * Checks that calls made through the IGameModeService returned by GameModeServiceStub.asInterface
 * reach the service object behind it. Inserting a package name puts it into the service's
 * whiteList, and deleting it leaves the list empty again.
 */
package cn.dradaria.security.performance.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.GameModeService;

@RunWith(RobolectricTestRunner.class)
public class GameModeServiceProxyTest {

    @Test
    public void gamesAreAddedToAndRemovedFromTheWhiteList() throws Exception {
        GameModeService service = new GameModeService();
        IGameModeService client = GameModeServiceStub.asInterface(service);

        client.insertGameToWhiteList("game.a");
        assertEquals(Collections.singleton("game.a"), service.whiteList);
        client.deleteGameFromWhiteList("game.a");
        assertTrue(service.whiteList.isEmpty());
    }
}
