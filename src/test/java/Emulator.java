import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;

import static org.junit.Assert.assertTrue;

/**
 * Starts the game once a JVM under the emulator's headless host, as ../shared/HOST.md shows, and
 * drives it through its own keys, polling for the states it reaches.
 */
class Emulator {

    static GhostRidar midlet;

    static synchronized GhostRidar start() {
        if (midlet == null) {
            org.microemu.app.Headless.main(new String[] {"--usesystemclassloader",
                    "--resizableDevice", "240", "400", "GhostRidar"});
            waitFor("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != null);
            midlet = (GhostRidar) MIDletBridge.getCurrentMIDlet();
            waitFor("the end of the splash", () -> midlet.screenState != 0);
            shows(midlet.menuList);
        }
        return midlet;
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the highlight of the shown menu to the row with this label and presses FIRE. */
    static void choose(String label) {
        ItemListScreen menu = midlet.menuList;
        shows(menu);
        int row = java.util.Arrays.asList(menu.items).indexOf(label);
        assertTrue(label + " is not a row", row >= 0 && row < menu.getItemCount());
        while (menu.getSelectedIndex() != row) {
            menu.keyPressed(-4);
        }
        menu.keyPressed(-5);
    }

    /** NEW GAME from the main menu, waiting until the countdown is over and the run goes. */
    static RunnerCanvas newGame() {
        start().showMainMenu();
        choose("NEW GAME");
        GameStore state = midlet.gameSettings;
        waitFor("the run", () -> state.gameScreen == 1 && state.startStage == 4);
        shows(midlet.gameCanvas);
        return midlet.gameCanvas;
    }

    /** Takes the run to a few steps before the finish of the current level. */
    static void nearTheFinish() {
        RunnerCanvas canvas = midlet.gameCanvas;
        synchronized (canvas) {
            midlet.gameSettings.distance = canvas.levelLengths[midlet.gameSettings.level] - 10;
        }
    }

    /** Waits until the display shows this screen, as a person would before pressing a key. */
    static void shows(javax.microedition.lcdui.Displayable screen) {
        waitFor(screen + " on the display", () -> midlet.display.getCurrent() == screen);
    }
}
