/*
 * Tests the GameStore round trip through the record store: a save made over an earlier save must
 * be what load reads back, and a short int array record must read back padded with zeros.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class GameStoreTest {

    @Test
    public void aSecondSaveReplacesTheRecordsThatLoadReads() throws Exception {
        Emulator.start();
        GameStore saved = new GameStore();
        // Saving once first means the second save meets records that already exist; the count of
        // 38 below shows it replaced them and added no second set.
        saved.save();
        saved.gameInProgress = true;
        saved.level = 2;
        saved.playerNames[2] = "ZED";
        saved.bestTimes[2] = 61;
        // An empty name has to come back as an empty string, not as null.
        saved.playerNames[3] = "";
        saved.coins = 200;
        saved.lives = 2;
        saved.save();

        GameStore loaded = new GameStore();
        loaded.load();
        assertTrue(loaded.gameInProgress);
        assertEquals(2, loaded.level);
        assertEquals("ZED", loaded.playerNames[2]);
        assertEquals(61, loaded.bestTimes[2]);
        assertEquals("", loaded.playerNames[3]);
        assertEquals(200, loaded.coins);
        assertEquals(2, loaded.lives);
        RecordStore rs = RecordStore.openRecordStore("Ghost1", false);
        assertEquals(38, rs.getNumRecords());
        rs.closeRecordStore();
    }

    @Test
    public void aShortIntRecordReadsAsSixEntriesPaddedWithZeros() throws Exception {
        Emulator.start();
        GameStore store = new GameStore();
        RecordStore rs = RecordStore.openRecordStore("ShortRecord", true);
        store.newRecords = true;
        // Only two values are written, but the read asks for more; the missing entries come back
        // as zero, six entries in all.
        store.writeIntArray(rs, new int[] {7, 9}, 2, 1);
        assertArrayEquals(new int[] {7, 9, 0, 0, 0, 0}, store.readIntArray(rs, 5, 1));
        rs.closeRecordStore();
    }
}
