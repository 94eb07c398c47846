/*
 * Checks that the right soft key (-7, KEY_SOFTKEY2) on the main menu saves the settings, so a name
 * changed only in memory turns up as record 24 of Ghost1.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ExitTest {

    @Test
    public void exitFromTheMainMenuSavesTheSettings() throws Exception {
        GhostRidar midlet = Emulator.start();
        midlet.showMainMenu();
        Emulator.shows(midlet.menuList);
        midlet.gameSettings.playerNames[1] = "QUIT";
        midlet.menuList.keyPressed(-7);

        RecordStore rs = RecordStore.openRecordStore("Ghost1", false);
        assertEquals("QUIT", new String(rs.getRecord(24)));
        rs.closeRecordStore();
    }
}
