/*
 * Checks that the splash screen gives way by itself to the main menu, which shows its four rows in
 * order and no game in progress, so NEW GAME rather than RESUME.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashReachesTheMainMenu() {
        GhostRidar midlet = Emulator.start();
        Emulator.waitFor("the main menu", () -> midlet.screenState == 1);
        Emulator.shows(midlet.menuList);
        assertFalse(midlet.gameSettings.gameInProgress);
        assertEquals(4, midlet.menuList.getItemCount());
        assertEquals("NEW GAME", midlet.menuList.items[0]);
        assertEquals("INFO", midlet.menuList.items[1]);
        assertEquals("SETTINGS", midlet.menuList.items[2]);
        assertEquals("ABOUT US", midlet.menuList.items[3]);
    }
}
