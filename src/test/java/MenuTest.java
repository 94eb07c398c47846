/*
 * Walks the menu tree with handset key codes and checks the screen state, the menu rows and the
 * saved toggles each choice produces. Each test starts from showMainMenu because the MIDlet is
 * shared between tests and may be left anywhere.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class MenuTest {

    GhostRidar midlet = Emulator.start();
    ItemListScreen menu = midlet.menuList;
    MessageCanvas text = midlet.textScreen;

    @Test
    public void theMainMenuWrapsOpensInfoAndBackReturns() {
        midlet.showMainMenu();
        Emulator.shows(menu);
        // On the first row this key wraps to the last row, index 3, and the opposite key wraps
        // back to 0.
        menu.keyPressed(-3);
        assertEquals(3, menu.getSelectedIndex());
        menu.keyPressed(-4);
        assertEquals(0, menu.getSelectedIndex());
        Emulator.choose("INFO");
        // Choosing a row refills the same ItemListScreen rather than showing another one, so
        // menu.items now holds the INFO rows.
        assertEquals(12, midlet.screenState);
        assertEquals("BEST TIME", menu.items[0]);
        // The right soft key goes back one menu level.
        menu.keyPressed(-7);
        assertEquals(1, midlet.screenState);
    }

    @Test
    public void vibrationIsSwitchedOffAndOnAndSaved() throws Exception {
        midlet.showMainMenu();
        Emulator.choose("SETTINGS");
        Emulator.choose("VIBRATION");
        assertEquals(131, midlet.screenState);
        Emulator.choose("OFF");
        assertTrue(midlet.gameSettings.vibrationOff);
        // The toggle is written at once: record 2 of Ghost1 holds 1 for off and 0 for on.
        assertEquals(1, savedToggle(2));
        Emulator.choose("VIBRATION");
        Emulator.choose("ON");
        assertFalse(midlet.gameSettings.vibrationOff);
        assertEquals(0, savedToggle(2));
    }

    /**
     * Reads the first byte of a Ghost1 record; the store is opened with create set to false, so it
     * must already exist.
     */
    static byte savedToggle(int id) throws Exception {
        RecordStore rs = RecordStore.openRecordStore("Ghost1", false);
        byte b = rs.getRecord(id)[0];
        rs.closeRecordStore();
        return b;
    }

    @Test
    public void keysOpensItsTextAndTheRightSoftKeyGoesBack() {
        midlet.showMainMenu();
        Emulator.choose("INFO");
        Emulator.choose("HELP");
        Emulator.choose("KEYS");
        assertEquals(1214, midlet.screenState);
        Emulator.shows(text);
        assertEquals("KEYS", text.title);
        text.keyPressed(-7);
        assertEquals(121, midlet.screenState);
    }

    @Test
    public void aLongHelpTextScrollsAndOkReturnsToItsMenu() {
        midlet.showMainMenu();
        Emulator.choose("INFO");
        Emulator.choose("HELP");
        Emulator.choose("TO PLAY");
        Emulator.shows(text);
        // The test waits for a paint so that visibleEnd reflects the screen; a value below
        // lineCount shows the text overflows and can scroll.
        Emulator.waitFor("the text painted", () -> text.visibleEnd > 0);
        assertTrue(text.visibleEnd < text.lineCount);
        // One key moves scrollTop down a line and the other back up; the left soft key then
        // returns to the HELP menu.
        text.keyPressed(-2);
        assertEquals(1, text.scrollTop);
        text.keyPressed(-1);
        assertEquals(0, text.scrollTop);
        text.keyPressed(-6);
        assertEquals(121, midlet.screenState);

        // After going back to INFO, DISCLAIMER shows the same text screen, and OK there returns to
        // INFO rather than HELP.
        menu.keyPressed(-7);
        Emulator.choose("DISCLAIMER");
        assertEquals(122, midlet.screenState);
        text.keyPressed(-6);
        assertEquals(12, midlet.screenState);
    }

    @Test
    public void aboutUsOpensAndOkReturnsToTheMainMenu() {
        midlet.showMainMenu();
        Emulator.choose("ABOUT US");
        assertEquals(15, midlet.screenState);
        Emulator.shows(text);
        text.keyPressed(-6);
        assertEquals(1, midlet.screenState);
    }
}
