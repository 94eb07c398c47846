/*
 * Unit-checks drawing and layout helpers of the running MIDlet against off-screen images: sprite
 * frames, text wrapping, list selection while rows are removed, the scroll arrow of a text screen
 * and rectangle overlap.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class RulesTest {

    GhostRidar midlet = Emulator.start();

    /**
     * Reads one pixel and drops the alpha byte so it can be compared with plain 0xRRGGBB colours.
     */
    static int rgb(Image img, int x, int y) {
        int[] pixel = new int[1];
        img.getRGB(pixel, 0, 1, x, y, 1, 1);
        return pixel[0] & 0xFFFFFF;
    }

    @Test
    public void drawSpriteDrawsOnlyTheChosenFrame() {
        // A two-frame strip: frame 0 red and frame 1 blue, each 10 by 10.
        Image strip = Image.createImage(20, 10);
        Graphics s = strip.getGraphics();
        s.setColor(0xFF0000);
        s.fillRect(0, 0, 10, 10);
        s.setColor(0x0000FF);
        s.fillRect(10, 0, 10, 10);
        Image target = Image.createImage(40, 40);
        Graphics g = target.getGraphics();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 40, 40);

        // Frame 1 drawn at (5,5) must fill 5 to 14 in both directions with blue; white at x 4 and
        // x 15 shows nothing of frame 0 spilled beside it.
        midlet.splashCanvas.drawSprite(g, 5, 5, 10, 10, 1, strip);
        assertEquals(0x0000FF, rgb(target, 5, 5));
        assertEquals(0x0000FF, rgb(target, 14, 14));
        assertEquals(0xFFFFFF, rgb(target, 4, 5));
        assertEquals(0xFFFFFF, rgb(target, 15, 5));
        // The clip must be back to the full canvas width afterwards, so later drawing is not cut
        // down to the frame.
        assertEquals(midlet.splashCanvas.getWidth(), g.getClipWidth());
    }

    @Test
    public void wrapTextBreaksLinesAndLongWords() {
        MessageCanvas text = midlet.textScreen;
        StringBuffer word = new StringBuffer();
        for (int i = 0; i < 60; i++) {
            word.append('W');
        }
        text.wrapText("AB\nCD " + word);
        // The allowed width is the canvas width less one M and 40 pixels; every line, pieces of
        // the 60-letter word included, must fit.
        int limit = text.canvasWidth - text.font.stringWidth("M") - 40;
        assertEquals("AB", text.lines[0]);
        // The newline forces the break after AB, and the space stays at the end of CD because the
        // long word starts on a line of its own.
        assertEquals("CD ", text.lines[1]);
        StringBuffer rest = new StringBuffer();
        for (int i = 0; i < text.lineCount; i++) {
            assertTrue(text.lines[i], text.font.stringWidth(text.lines[i]) <= limit);
            if (i > 1) {
                rest.append(text.lines[i].trim());
            }
        }
        assertTrue(text.lineCount > 3);
        // Joining the trimmed pieces gives the word back whole, so breaking it loses or repeats no
        // letters.
        assertEquals(word.toString(), rest.toString());
    }

    @Test
    public void removingItemsKeepsTheSelectionInTheShrinkingList() {
        ItemListScreen list = new ItemListScreen(midlet, "T", null, null);
        list.addItem("A", null);
        list.addItem("B", null);
        list.addItem("C", null);
        // Selecting the last of three rows brings it to the top of the view, so firstVisible
        // becomes 2.
        list.setSelectedIndex(2, true);
        assertEquals(2, list.firstVisible);

        // Removing the selected last row moves the selection to the new last row, 1, pulls the
        // visible window back with it and clears the freed slot to null.
        list.removeItem(2);
        assertEquals(1, list.getSelectedIndex());
        assertEquals(1, list.firstVisible);
        assertEquals(1, list.lastVisible);
        assertNull(list.items[2]);

        list.removeItem(0);
        assertEquals("B", list.items[0]);
        assertEquals(0, list.getSelectedIndex());
        assertEquals(0, list.firstVisible);

        // An empty list has firstVisible 0 and lastVisible -1, and must still paint without a
        // title.
        list.removeItem(0);
        list.removeItem(0);
        assertEquals(0, list.getItemCount());
        assertEquals(0, list.firstVisible);
        assertEquals(-1, list.lastVisible);
        list.setTitle(null);
        list.paint(Image.createImage(240, 400).getGraphics());

        // Filling to capacity and removing the first row shifts every other row down one and nulls
        // the top slot, so R19 ends at index 18.
        for (int i = 0; i < list.capacity; i++) {
            list.addItem("R" + i, null);
        }
        list.removeItem(0);
        assertEquals(list.capacity - 1, list.getItemCount());
        assertEquals("R19", list.items[18]);
        assertNull(list.items[19]);
    }

    @Test
    public void aTextScreenWithNoTitleOrOkDrawsItsLinesAndArrow() {
        MessageCanvas text = new MessageCanvas(midlet, null, null);
        text.showNotify();
        StringBuffer lines = new StringBuffer();
        for (int i = 0; i < 30; i++) {
            lines.append("LINE ").append(i).append('\n');
        }
        text.wrapText(lines.toString());
        Image screen = Image.createImage(240, 400);
        text.paint(screen.getGraphics());
        assertTrue(text.visibleEnd > 0 && text.visibleEnd < text.lineCount);
        // With no OK command the down arrow still appears: its top-left pixel must show at
        // (61,379) of a 240 by 400 screen, as more lines lie below.
        assertEquals(rgb(MessageCanvas.downArrow, 0, 0), rgb(screen, 61, 379));
    }

    @Test
    public void overlapsTakesHorizontalEdgesInclusiveAndVerticalEdgesStrict() {
        RunnerCanvas canvas = midlet.gameCanvas;
        // Boxes touching at x 10 count as overlapping, boxes touching at y 10 do not, and a box
        // wholly inside another is not reported either.
        assertTrue(canvas.overlaps(0, 0, 10, 10, 10, 5, 10, 10));
        assertFalse(canvas.overlaps(0, 0, 10, 10, 0, 10, 10, 10));
        assertFalse(canvas.overlaps(0, 0, 40, 40, 10, 10, 5, 5));
        assertFalse(canvas.overlaps(0, 0, 10, 10, 11, 5, 10, 10));
    }
}
