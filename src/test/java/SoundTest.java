/*
 * Switches sound off and then on through the SETTINGS menu, checks the saved toggle in record 1,
 * and finishes level 1 each time to see whether the level music player is made and started.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest {

    @Test
    public void soundOffPlaysNoLevelMusicAndSoundOnDoes() throws Exception {
        GhostRidar midlet = Emulator.start();
        GameStore state = midlet.gameSettings;
        midlet.showMainMenu();
        Emulator.choose("SETTINGS");
        Emulator.choose("SOUND");
        Emulator.choose("OFF");
        assertTrue(state.soundOff);
        assertEquals(1, MenuTest.savedToggle(1));
        completeLevelOne(midlet);
        // With sound off, levelPlayer is still null once the level is complete.
        assertNull(midlet.levelPlayer);

        midlet.showMainMenu();
        Emulator.choose("SETTINGS");
        Emulator.choose("SOUND");
        Emulator.choose("ON");
        assertEquals(0, MenuTest.savedToggle(1));
        completeLevelOne(midlet);
        // The player may be created after the end screen appears, so the test waits for it before
        // checking that it is STARTED.
        Emulator.waitFor("the level music", () -> midlet.levelPlayer != null);
        assertEquals(Player.STARTED, midlet.levelPlayer.getState());
    }

    /**
     * Runs a fresh game to the level-complete screen; a set primaryCommand means that screen is
     * ready.
     */
    static void completeLevelOne(GhostRidar midlet) {
        RunnerCanvas canvas = Emulator.newGame();
        GameStore state = midlet.gameSettings;
        Emulator.nearTheFinish();
        Emulator.waitFor("level complete", () -> state.gameScreen == 2 && canvas.primaryCommand != null);
    }
}
