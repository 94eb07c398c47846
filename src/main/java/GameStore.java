/*
 * Persists game settings and progress in the MIDP record store named "Ghost1" as 38 records with
 * fixed ids. save() writes each field to its own record id. It picks append or overwrite mode
 * through the shared newRecords flag, which writeRecord and writeIntArray both read: append when
 * the store holds fewer than 38 records, overwrite otherwise. load() reads the same ids back in
 * the same encodings, or resets to defaults and calls save() when the store is short.
 * saveToggles() rewrites just the sound and vibration records.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

class GameStore {

    public boolean dirty;
    public int level = 0;
    public int seconds;
    public boolean paused;
    public boolean soundOff, vibrationOff, gameInProgress, jumping,
            obstacleHit, newRecord, flagF;
    /**
     * Five default times; save() stores the whole array as record 18, and load() replaces it with
     * whatever array readIntArray returns.
     */
    public int[] bestTimes = {50, 75, 95, 120, 150};
    int distance = 0, speedQ = 6, speedR = 110, speedS, speedT, speedU,
            difficulty = 1;
    /**
     * Saved as record 20 (timesB) and record 19 (timesD), six big-endian ints each.
     */
    int[] timesB = new int[6], timesD = new int[6];
    /**
     * Default names, each saved as its own record from 23 to 27 in the platform default encoding.
     */
    String[] playerNames = {"Aster", "Birch", "Cedar", "Dune", "Ember"};
    byte gameScreen, runnerState;
    int jumpFrame;
    int countdown, startStage,
            scoreG, scoreH, scoreI, scoreJ, scoreC,
            timeLimit, lastY, tempV;
    public int milestoneX;

    /**
     * Saved last: coins as decimal text in record 37 and lives as the single byte of record 38.
     */
    int coins,lives;

    /**
     * Packs the first n ints of dat as 4-byte big-endian values, so n = 5 gives a 20-byte record.
     * It then adds the record or overwrites record rId according to newRecords, which the caller
     * must set first. Any failure is swallowed; if n exceeds dat's length the exception comes
     * before the write, so nothing is stored.
     */
    public void writeIntArray(RecordStore rs, int[] dat, int n, int rId) {

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            int i;
            for (i = 0; i < n; i++) {
                dos.writeInt(dat[i]);
            }
            byte[] b = baos.toByteArray();
            if (newRecords == true) {
                rs.addRecord(b, 0, b.length);
            } else {
                rs.setRecord(rId, b, 0, b.length);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Decodes up to m big-endian ints from record rId into a new six-slot array, and slots past m
     * stay zero. An error (missing record, short data, or m above six) stops reading and returns
     * the slots filled so far. With bestTimes (m = 5) the returned array is still six long.
     */
    public int[] readIntArray(RecordStore rs, int m, int rId) {

        int[] temp = new int[6];
        try {
            byte[] dat = rs.getRecord(rId);
            ByteArrayInputStream bais = new ByteArrayInputStream(dat);
            DataInputStream dis = new DataInputStream(bais);
            int i;
            for (i = 0; i < m; i++) {
                temp[i] = dis.readInt();
            }
            dis.close();
            bais.close();
        } catch (Exception e) {
        }
        return temp;
    }

    /**
     * Shared mode switch. True makes writeRecord and writeIntArray append with addRecord and
     * ignore rId; false makes them overwrite record rId with setRecord.
     */
    boolean newRecords;

    /**
     * Stores dat as one record. When newRecords is set it is appended and gets whatever id the
     * store assigns next; otherwise it is written over rId. Failures are swallowed, so callers get
     * no signal that a record was not written.
     */
    public void writeRecord(RecordStore rs, byte[] dat, int rId) {

        try {
            if (newRecords) {
                rs.addRecord(dat, 0, dat.length);
            } else {
                rs.setRecord(rId, dat, 0, dat.length);
            }
        } catch (RecordStoreNotFoundException rnfe) {
        } catch (Exception e) {
        }
    }

    /**
     * Opens the store, creating it if absent, and writes every record in a fixed order. Booleans
     * become one byte of 0 or 1, numbers become decimal text (level 12 is the two bytes of "12"),
     * and arrays become big-endian ints. An exception anywhere skips the remaining writes.
     */
    public void save() {
        System.out.println("record  ");

        byte[] b = new byte[1];

        try {
            RecordStore rs = RecordStore.openRecordStore("Ghost1", true);
            int n = rs.getNumRecords();

            System.out.println("record  " + n);

            // With fewer than 38 records every value is appended instead of overwritten. The
            // writes below must then stay in id order 1 to 38 so that an empty store gets ids
            // matching the rId arguments.
            if (n < 38) {
                newRecords = true;
            } else {
                newRecords = false;
            }

            // Record 1 holds 1 when sound is off; load() treats only exactly 1 as true.
            if (!soundOff) {
                b[0] = 0;
            } else {
                b[0] = 1;
            }

            writeRecord(rs, b, 1);

            if (!vibrationOff) {
                b[0] = 0;
            } else {
                b[0] = 1;
            }

            writeRecord(rs, b, 2);

            // Numbers are stored as their decimal digits so load() can rebuild them with
            // Integer.parseInt; -5 is stored as the two bytes of "-5".
            writeRecord(rs, String.valueOf(seconds).getBytes(), 3);

            if (gameInProgress) {
                b[0] = 1;
            } else {
                b[0] = 0;
            }
            writeRecord(rs, b, 4);

            writeRecord(rs, String.valueOf(level).getBytes(), 5);
            writeRecord(rs, String.valueOf(startStage).getBytes(), 6);
            writeRecord(rs, String.valueOf(distance).getBytes(), 7);
            writeRecord(rs, String.valueOf(speedQ).getBytes(), 8);
            writeRecord(rs, String.valueOf(speedR).getBytes(), 9);
            writeRecord(rs, String.valueOf(speedS).getBytes(), 10);
            writeRecord(rs, String.valueOf(speedT).getBytes(), 11);

            if (jumping) {
                b[0] = 1;
            } else {
                b[0] = 0;
            }
            writeRecord(rs, b, 12);


            writeRecord(rs, String.valueOf(speedU).getBytes(), 13);

            if (obstacleHit) {
                b[0] = 1;
            } else {
                b[0] = 0;
            }
            writeRecord(rs, b, 14);

            writeRecord(rs, String.valueOf(gameScreen).getBytes(), 15);
            writeRecord(rs, String.valueOf(difficulty).getBytes(), 16);

            if (newRecord) {
                b[0] = 1;
            } else {
                b[0] = 0;
            }
            writeRecord(rs, b, 17);
            // Records 18 to 20 are the only int-array records; every other number uses text.
            writeIntArray(rs, bestTimes, bestTimes.length, 18);
            writeIntArray(rs, timesD, timesD.length, 19);
            writeIntArray(rs, timesB, timesB.length, 20);
            writeRecord(rs, String.valueOf(lastY).getBytes(), 21);
            writeRecord(rs, String.valueOf(runnerState).getBytes(), 22);

            // Names are stored as raw bytes; load() turns an empty record back into an empty
            // string.
            writeRecord(rs, playerNames[0].getBytes(), 23);
            writeRecord(rs, playerNames[1].getBytes(), 24);
            writeRecord(rs, playerNames[2].getBytes(), 25);
            writeRecord(rs, playerNames[3].getBytes(), 26);
            writeRecord(rs, playerNames[4].getBytes(), 27);
            writeRecord(rs, String.valueOf(countdown).getBytes(), 28);
            writeRecord(rs, String.valueOf(milestoneX).getBytes(), 29);
            writeRecord(rs, String.valueOf(scoreH).getBytes(), 30);
            writeRecord(rs, String.valueOf(scoreI).getBytes(), 31);
            writeRecord(rs, String.valueOf(scoreJ).getBytes(), 32);
            writeRecord(rs, String.valueOf(scoreG).getBytes(), 33);

            if (flagF) {
                b[0] = 1;
            } else {
                b[0] = 0;
            }

            writeRecord(rs, b, 34);


            writeRecord(rs, String.valueOf(scoreC).getBytes(), 35);
            writeRecord(rs, String.valueOf(timeLimit).getBytes(), 36);

            System.out.println(" num of coin " + coins);

            // Coins are decimal text like the other numbers. The lives fit in one byte.
            writeRecord(rs, String.valueOf(coins).getBytes(), 37);

            System.out.println(" num of coin " + new String(rs.getRecord(37)));

            // The cast keeps lives from -128 to 127 unchanged, and load() reads the byte back
            // sign-extended.
            b[0] = (byte) lives;
            writeRecord(rs, b, 38);

            System.out.println(" num of coin " + new String(rs.getRecord(37)));

            rs.closeRecordStore();
        } catch (Exception ex) {
            System.out.println("Ex in saveDB " + ex.getMessage());
        }
    }

    /**
     * Restores every field from records 1 to 38 in the encodings save() used. With fewer than 38
     * records it closes the store, resets to defaults and saves them, so a first run ends with a
     * fully written store and default fields. A parse error or missing record jumps to the catch:
     * fields read before it keep their new values and later ones keep their old values.
     */
    public void load() {
        int n;

        try {
            RecordStore rs = RecordStore.openRecordStore("Ghost1", true);
            n = rs.getNumRecords();
            System.out.println("count" + n);
            if (n < 38) {
                rs.closeRecordStore();
                resetGame();

                save();

                System.out.println("call game param");
                return;
            }

            // Only a stored 1 means true; 0 or any other byte reads as false.
            if (rs.getRecord(1)[0] == 1) {
                soundOff = true;
            } else {
                soundOff = false;
            }

            if (rs.getRecord(2)[0] == 1) {
                vibrationOff = true;
            } else {
                vibrationOff = false;
            }

            byte[] temp = rs.getRecord(3);
            seconds = Integer.parseInt(new String(temp));

            if (rs.getRecord(4)[0] == 1) {
                gameInProgress = true;
            } else {
                gameInProgress = false;
            }

            temp = rs.getRecord(5);
            level = Integer.parseInt(new String(temp));

            temp = rs.getRecord(6);
            startStage = Integer.parseInt(new String(temp));

            temp = rs.getRecord(7);
            distance = Integer.parseInt(new String(temp));

            temp = rs.getRecord(8);
            speedQ = Integer.parseInt(new String(temp));

            temp = rs.getRecord(9);
            speedR = Integer.parseInt(new String(temp));

            temp = rs.getRecord(10);
            speedS = Integer.parseInt(new String(temp));

            temp = rs.getRecord(11);
            speedT = Integer.parseInt(new String(temp));

            if (rs.getRecord(12)[0] == 1) {
                jumping = true;
            } else {
                jumping = false;
            }

            temp = rs.getRecord(13);
            speedU = Integer.parseInt(new String(temp));

            if (rs.getRecord(14)[0] == 1) {
                obstacleHit = true;
            } else {
                obstacleHit = false;
            }

            temp = rs.getRecord(15);
            // gameScreen and runnerState are bytes, so their text must parse within -128 to 127,
            // or loading stops here.
            gameScreen = Byte.parseByte(new String(temp));

            temp = rs.getRecord(16);
            difficulty = Integer.parseInt(new String(temp));

            if (rs.getRecord(17)[0] == 1) {
                newRecord = true;
            } else {
                newRecord = false;
            }

            // Each array's current length is passed as the count, but readIntArray returns a
            // six-slot array whatever the count.
            bestTimes = readIntArray(rs, bestTimes.length, 18);
            timesD = readIntArray(rs, timesD.length, 19);
            timesB = readIntArray(rs, timesB.length, 20);
            temp = rs.getRecord(21);
            lastY = Integer.parseInt(new String(temp));
            temp = rs.getRecord(22);
            runnerState = Byte.parseByte(new String(temp));

            temp = rs.getRecord(23);
            // getRecord returns null for a record with no data; that becomes an empty name instead
            // of failing.
            playerNames[0] = (temp == null) ? "" : new String(temp);
            temp = rs.getRecord(24);
            playerNames[1] = (temp == null) ? "" : new String(temp);
            temp = rs.getRecord(25);
            playerNames[2] = (temp == null) ? "" : new String(temp);
            temp = rs.getRecord(26);
            playerNames[3] = (temp == null) ? "" : new String(temp);
            temp = rs.getRecord(27);
            playerNames[4] = (temp == null) ? "" : new String(temp);

            temp = rs.getRecord(28);
            countdown = Integer.parseInt(new String(temp));
            temp = rs.getRecord(29);
            milestoneX = Integer.parseInt(new String(temp));
            temp = rs.getRecord(30);
            scoreH = Integer.parseInt(new String(temp));
            temp = rs.getRecord(31);
            scoreI = Integer.parseInt(new String(temp));
            temp = rs.getRecord(32);
            scoreJ = Integer.parseInt(new String(temp));
            temp = rs.getRecord(33);
            scoreG = Integer.parseInt(new String(temp));

            if (rs.getRecord(34)[0] == 1) {
                flagF = true;
            } else {
                flagF = false;
            }

            temp = rs.getRecord(35);
            scoreC = Integer.parseInt(new String(temp));
            temp = rs.getRecord(36);
            timeLimit = Integer.parseInt(new String(temp));

            // This is record 37, which save() fills from coins. Record 38 below holds the lives.
            byte savedCoins[] = rs.getRecord(37);
            System.out.println("savedmax_time" + savedCoins[0]);
            coins = Integer.parseInt(new String(savedCoins));


            byte savedLives[] = rs.getRecord(38);
            System.out.println("savedmax_time" + savedLives[0]);
            // Widening the byte sign-extends it, so a stored 200 comes back as -56.
            lives = savedLives[0];

            System.out.println("savedmax_time" + lives);

            rs.closeRecordStore();

        } catch (Exception ex) {
            System.out.println("Ex in read param ");
        }

    }

    /**
     * Rewrites only records 1 and 2 in overwrite mode, leaving the other records untouched and
     * newRecords false afterwards. It relies on a full save() having created those ids; otherwise
     * setRecord fails inside writeRecord and nothing is reported.
     */
    public void saveToggles() {
        byte[] b = new byte[1];

        try {
            RecordStore rs = RecordStore.openRecordStore("Ghost1", true);

            newRecords = false;

            if (!soundOff) {
                b[0] = 0;
            } else {
                b[0] = 1;
            }

            writeRecord(rs, b, 1);

            if (!vibrationOff) {
                b[0] = 0;
            } else {
                b[0] = 1;
            }

            writeRecord(rs, b, 2);

            rs.closeRecordStore();


        } catch (Exception ex) {
        }


    }

    /**
     * Returns run state to a fresh start: countdown 3, level 0, stage 1, paused and marked dirty.
     * Settings and best times are left alone.
     */
    public void resetValues() {
        countdown = 3;
        tempV = 0;
        level = 0;
        paused = true;
        dirty = true;
        startStage = 1;
    }

    /**
     * Full reset that load() uses for a short store: resetValues() run state, plus the in-progress
     * flag and both toggles cleared, so the save() that follows writes sound and vibration as on.
     */
    public void resetGame() {
        resetValues();
        gameInProgress = false;
        soundOff = false;
        vibrationOff = false;
    }
}
