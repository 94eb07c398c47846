/*
 * Drives whole runs on the game thread and watches the GameStore and canvas fields it updates: the
 * countdown into the run, a jump, a hurdle hit, the last life, pausing from the menu and pausing
 * by the host. Runs are placed by writing distance while holding the canvas lock.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class RunTest {

    GhostRidar midlet = Emulator.start();
    GameStore state = midlet.gameSettings;

    @Test
    public void newGameCountsDownThenRunsAndCountsSeconds() {
        RunnerCanvas canvas = Emulator.newGame();
        // A new game begins with three lives.
        assertEquals(3, canvas.lives);
        int start = state.distance;
        Emulator.waitFor("distance", () -> state.distance > start + 50);
        Emulator.waitFor("a second", () -> state.seconds >= 1);
    }

    @Test
    public void aJumpEndsByItselfAndCollectsTheStarOverAHurdle() {
        RunnerCanvas canvas = Emulator.newGame();
        synchronized (canvas) {
            // The first hurdle (type 1, with a star on it) stands at 500, 75 ahead.
            state.distance = 425;
            // The jump key is pressed before the lock is released, and jumping is already true at
            // once.
            canvas.keyPressed(-1);
            assertTrue(state.jumping);
        }
        Emulator.waitFor("the end of the jump", () -> !state.jumping);
        // The jump clears the hurdle without a hit and picks up its star as one coin.
        assertEquals(1, canvas.coins);
        assertEquals(3, canvas.lives);
    }

    @Test
    public void runningIntoAHurdleCostsOneLifeOnce() {
        RunnerCanvas canvas = Emulator.newGame();
        synchronized (canvas) {
            // The run is placed just short of a hurdle and, with no jump, runs into it.
            state.distance = 2440;
        }
        Emulator.waitFor("the hit", () -> canvas.lives == 2);
        // Waiting until well past the hurdle with runnerState at 3 shows that the one contact took
        // a single life and no more.
        Emulator.waitFor("the run past the hurdle", () -> state.distance > 2600 && state.runnerState == 3);
        assertEquals(2, canvas.lives);
    }

    @Test
    public void theLastLifeLostEndsTheGameAndMenuLeavesNoResume() {
        RunnerCanvas canvas = Emulator.newGame();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed, true));
        synchronized (canvas) {
            canvas.lives = 1;
            // With one life left, a hit on the first hurdle at 500 ends the game.
            state.distance = 440;
        }
        Emulator.waitFor("game over", () -> state.gameScreen == 4 && canvas.primaryCommand == canvas.menuCommand);
        assertSame(canvas.exitCommand, canvas.secondaryCommand);
        // The fade on the game-over screen takes about 27 ticks; the phone vibrates once in them.
        Emulator.waitFor("the end of the fade", () -> canvas.animFrame == 9);
        System.setOut(out);
        // Counting the printed lines checks that the game-over fade vibrates exactly once, with 80
        // and 500 as the values passed to startVibra.
        assertEquals(1, printed.toString().split("vibra 80 500", -1).length - 1);
        // On the game-over screen the left soft key goes to the main menu and ends the game, so
        // NEW GAME replaces RESUME.
        canvas.keyPressed(-6);
        assertEquals(1, midlet.screenState);
        assertFalse(state.gameInProgress);
        assertEquals("NEW GAME", midlet.menuList.items[0]);
    }

    @Test
    public void pauseThenResumeGoesOnWithTheSameRun() {
        RunnerCanvas canvas = Emulator.newGame();
        synchronized (canvas) {
            canvas.coins = 2;
            canvas.lives = 2;
        }
        // The right soft key pauses the run into the main menu, whose first row becomes RESUME.
        canvas.keyPressed(-7);
        assertEquals(1, midlet.screenState);
        assertTrue(state.paused);
        assertEquals("RESUME", midlet.menuList.items[0]);
        int paused = state.distance;

        Emulator.choose("RESUME");
        Emulator.shows(canvas);
        // Resuming keeps level, coins and lives, and distance grows from where the run stopped.
        Emulator.waitFor("the run going on", () -> state.distance > paused);
        assertEquals(0, state.level);
        assertEquals(2, canvas.coins);
        assertEquals(2, canvas.lives);
    }

    @Test
    public void theHostPausingTheMidletParksTheRun() {
        Emulator.newGame();
        // pauseApp, as the host would call it, parks the run the same way the soft key does.
        midlet.pauseApp();
        assertTrue(state.paused);
        assertEquals(1, midlet.screenState);
        Emulator.shows(midlet.menuList);
        assertEquals("RESUME", midlet.menuList.items[0]);
    }
}
