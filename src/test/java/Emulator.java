import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;

import static org.junit.Assert.assertTrue;

/**
 * Starts the game once a JVM under the emulator's headless host, as ../shared/HOST.md shows, and
 * polls for the states it reaches.
 */
class Emulator {

    static GhostRidar midlet;

    static synchronized GhostRidar start() {
        if (midlet == null) {
            org.microemu.app.Headless.main(new String[] {"--usesystemclassloader",
                    "--resizableDevice", "240", "400", "GhostRidar"});
            waitFor("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != null);
            midlet = (GhostRidar) MIDletBridge.getCurrentMIDlet();
        }
        waitFor("the main menu", () -> midlet.screenState != 0);
        return midlet;
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
