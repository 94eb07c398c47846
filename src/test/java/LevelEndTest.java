/*
 * Plays out level endings on the live game thread: each test starts a new run, moves the distance
 * close to the finish and waits for the level-complete, congratulations or time-up screen, then
 * checks which commands the two soft keys hold. Fields are changed while holding the canvas lock,
 * as nearTheFinish does.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelEndTest {

    /**
     * All tests share the one MIDlet that Emulator.start launches, so what one test leaves behind
     * is seen by the next; each test therefore begins with newGame.
     */
    GhostRidar midlet = Emulator.start();
    GameStore state = midlet.gameSettings;

    @Test
    public void levelOneWithoutARecordLeadsToLevelTwoWhichTimesUpAtSeventyFiveSeconds() {
        RunnerCanvas canvas = Emulator.newGame();
        synchronized (canvas) {
            // Exactly the record time is no new record.
            state.seconds = state.bestTimes[0];
            canvas.lastTick = System.currentTimeMillis();
        }
        Emulator.nearTheFinish();
        // The wait also requires primaryCommand, because the end screen may not yet have its soft
        // key commands when gameScreen first becomes 2.
        Emulator.waitFor("level complete", () -> state.gameScreen == 2 && canvas.primaryCommand != null);
        assertFalse(state.newRecord);
        assertSame(canvas.nextCommand, canvas.primaryCommand);
        assertSame(canvas.startCommand, canvas.secondaryCommand);

        // The left soft key (-6, KEY_SOFTKEY1) takes the next-level command: the level index goes
        // from 0 to 1 and the countdown restarts at stage 1, with stage 4 being the run.
        canvas.keyPressed(-6);
        assertEquals(1, state.level);
        assertEquals(1, state.gameScreen);
        assertEquals(1, state.startStage);
        Emulator.waitFor("the countdown of level 2", () -> state.startStage == 4);

        synchronized (canvas) {
            // From 73 seconds the clock needs only a few more to reach the limit; the wait also
            // ends at 76, so a limit that is never applied fails the assertion instead of timing
            // out.
            state.seconds = 73;
        }
        Emulator.waitFor("time up or 76 seconds", () -> state.gameScreen == 4 || state.seconds > 75);
        assertEquals(4, state.gameScreen);
        // Time up stops the clock at exactly 75 with lives left, so the timer, not a lost life,
        // ended the level.
        assertEquals(75, state.seconds);
        assertTrue(canvas.lives > 0);
        Emulator.waitFor("Menu and Exit", () -> canvas.primaryCommand == canvas.menuCommand);
        assertSame(canvas.exitCommand, canvas.secondaryCommand);
    }

    @Test
    public void levelFourHasAnObstacleAtNineThousandOneHundred() {
        RunnerCanvas canvas = Emulator.newGame();
        synchronized (canvas) {
            // Level index 3 is the fourth level; 8850 puts the run 250 short of the obstacle at
            // 9100.
            state.level = 3;
            state.distance = 8850;
        }
        Emulator.waitFor("an obstacle in view", () -> state.lastY > 0 && state.distance > 8850);
        synchronized (canvas) {
            // The first entry of timesD is measured from the current distance, so adding the two
            // gives the obstacle's fixed place on the track.
            assertEquals(9100, state.distance + state.timesD[0]);
            assertEquals(2, state.timesB[0]);
        }
    }

    @Test
    public void aRecordIsSkippedOrSavedUnderANameShownInBestTime() {
        RunnerCanvas canvas = Emulator.newGame();
        Emulator.nearTheFinish();
        // A fresh run placed near the finish beats the stored time, so the end screen offers Save
        // and Skip instead of Next and Start.
        Emulator.waitFor("a new record", () -> state.gameScreen == 2 && canvas.secondaryCommand == canvas.skipCommand);
        assertTrue(state.newRecord);
        assertSame(canvas.saveCommand, canvas.primaryCommand);
        // The right soft key skips saving and turns the screen into the ordinary next-level
        // choice.
        canvas.keyPressed(-7);
        assertSame(canvas.nextCommand, canvas.primaryCommand);
        assertSame(canvas.startCommand, canvas.secondaryCommand);
        canvas.keyPressed(-6);
        Emulator.waitFor("level 2 running", () -> state.level == 1 && state.startStage == 4 && state.distance > 100);

        // The second run finishes level 1 again with a record, and this time saves it under a
        // name.
        Emulator.newGame();
        Emulator.nearTheFinish();
        Emulator.waitFor("a new record", () -> state.gameScreen == 2 && state.newRecord);
        int time = state.seconds;
        canvas.keyPressed(-6);
        Emulator.shows(canvas.nameTextBox);
        canvas.nameTextBox.setString("ZED");
        // The name listener is called directly with the OK command, as pressing OK in the text box
        // would do.
        canvas.nameListener.commandAction(canvas.okCommand, canvas.nameTextBox);
        Emulator.shows(canvas);
        assertEquals("ZED", state.playerNames[0]);
        assertEquals(time, state.bestTimes[0]);
        assertSame(canvas.nextCommand, canvas.primaryCommand);

        midlet.showMainMenu();
        Emulator.choose("INFO");
        Emulator.choose("BEST TIME");
        assertEquals(120, midlet.screenState);
        assertEquals("  1  ZED   " + time, midlet.textScreen.lines[1]);
    }

    @Test
    public void theLastLevelEndsInCongratulationsAndSaveEndsTheGame() {
        RunnerCanvas canvas = Emulator.newGame();
        synchronized (canvas) {
            // Level index 4 is the last level, so finishing it leads to the congratulations screen
            // with Save and Exit.
            state.level = 4;
        }
        Emulator.nearTheFinish();
        Emulator.waitFor("congratulations", () -> state.gameScreen == 3 && canvas.secondaryCommand == canvas.exitCommand);
        assertSame(canvas.saveCommand, canvas.primaryCommand);
        canvas.keyPressed(-6);
        Emulator.shows(canvas.nameTextBox);
        canvas.nameTextBox.setString("ACE");
        canvas.nameListener.commandAction(canvas.okCommand, canvas.nameTextBox);
        // The name goes into slot 4, the level index, and saving ends the game: back to the main
        // menu, no game in progress, NEW GAME in place of RESUME and the name listener dropped.
        assertEquals("ACE", state.playerNames[4]);
        assertEquals(1, midlet.screenState);
        assertFalse(state.gameInProgress);
        assertEquals("NEW GAME", midlet.menuList.items[0]);
        assertNull(canvas.nameListener);
    }
}
