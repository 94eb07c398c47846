/*
 * Full-screen scrolling text panel. wrapText() splits a message into lines that fit the width.
 * paint() draws the title and as many lines from scrollTop as fit, recording visibleEnd, and
 * keyPressed() moves scrollTop within the bounds the last paint left. Commands the platform canvas
 * refuses are kept locally and fired on the soft keys, and touches in fixed screen regions map to
 * the same keys. Images load lazily in showNotify(), and the arrow images are static, so all
 * instances share them.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MessageCanvas extends FullCanvas {

    String noDataText = "No Data ";
    String title;
    String[] lines = new String[5];
    int lineCount;
    /**
     * Index of the first line drawn; only keyPressed() changes it, and wrapText() resets it.
     */
    int scrollTop;
    /**
     * Line count from the last wrapText(); keyPressed() compares it with visibleEnd.
     */
    int lineTotal;
    /**
     * One past the last line paint() fit on screen; scrolling down is allowed while lines remain
     * beyond it.
     */
    int visibleEnd;
    int canvasWidth;
    int canvasHeight;
    int lineHeight;
    int padding = 6;
    /**
     * Used as the fill colour when no background image is loaded, not for the body text.
     */
    int textColor[] = {255, 255, 255};
    int bodyColor[] = new int[3];
    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    int screenWidth = 240;
    int screenHeight = 400;
    int charSlot = screenWidth / 21;
    int fontHeight = font.getHeight();
    /**
     * Filled by addCommand() only when the superclass refuses the command. The left soft key fires
     * primaryCommand and the right fires secondaryCommand.
     */
    Command primaryCommand;
    Command secondaryCommand;
    Command okCommand = new Command("Ok", Command.OK, 2);
    /**
     * Set only when the superclass refuses the listener; keyPressed() needs it to fire soft-key
     * commands.
     */
    CommandListener commandListener;
    Image background;
    Image fontImage;
    Image okButton;
    GhostRidar owner;
    /**
     * Static, so shared by all instances and loaded by the first showNotify() of any of them.
     */
    static Image upArrow;
    static Image downArrow;
    boolean shown;
    int pendingLines = 0;
    int pendingScroll = 0;

    /**
     * Fixes the layout at 240 by 320 with a line pitch of font height plus 6 pixels. A missing
     * ok-button image is only printed, leaving okButton null.
     */
    public MessageCanvas(GhostRidar u, String title, Image icon) {
        super();
        owner = u;
        this.title = title;
        canvasWidth = 240;
        canvasHeight = 320;
        lineHeight = font.getHeight() + padding;

        try {
            okButton = Image.createImage("/okbutton.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the canvas hidden and requests garbage collection; loaded images stay for the next
     * showing.
     */
    public void hideNotify() {
        shown = false;
        System.gc();
    }

    public void setTitle(String t) {
        title = t;
    }

    /**
     * Draws the background, the centred title, then the body. Without a title, text starts just
     * below y 50; with one, y restarts at font height plus 5, then moves down 4 more. With two or
     * more lines, rows from scrollTop are drawn while y plus lineHeight stays under canvasHeight
     * minus 30 (290), and the index reached is saved as visibleEnd for keyPressed(). Any exception
     * ends drawing silently.
     */
    public void paint(Graphics g) {
        try {
            int y = 50; // top padding
            int anchor = Graphics.TOP | Graphics.LEFT;

            if (background == null) {
                g.setColor(textColor[0], textColor[1], textColor[2]);
                g.fillRect(0, y, canvasWidth, canvasHeight);
            } else {
                g.drawImage(background, 0, 0, anchor);
            }
            if (title != null) {
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                g.setColor(27, 96, 3);
                if (title != null) {
                    // Centres the title by its bold width, shifted 5 pixels left, and draws it
                    // through the owner's drawText at y 17.
                    owner.drawText(g, title, (canvasWidth - g.getFont().stringWidth(title)) / 2 - 5, 17);
                }
                y = font.getHeight() + padding / 2 + 2; // title padding
            }

            g.setFont(font);
            y += 4;
            int i;

            if (lineCount == 0) {
                g.setColor(bodyColor[0], bodyColor[1], bodyColor[2]);
                g.drawString(noDataText, (canvasWidth - font.stringWidth(noDataText)) / 2, y + padding / 2, anchor);
            } else {
                if (lineCount == 1) {
                    // A single line is centred on the canvas and leaves visibleEnd unchanged; the
                    // arrow checks below skip the one-line case.
                    g.drawString(lines[0], canvasWidth / 2, canvasHeight / 2, Graphics.TOP | Graphics.HCENTER);
                } else {
                    g.setColor(bodyColor[0], bodyColor[1], bodyColor[2]);
                    for (i = scrollTop; i < lineCount; i++) {
                        if (y + lineHeight < canvasHeight - 30) {
                            // The best-time list goes through owner.drawText; other titles use
                            // white system-font text 30 pixels lower.
                            if ("BEST TIME".equals(title)) {
                                owner.drawText(g, lines[i], 10, y + 20);
                                y += lineHeight;
                            } else {
                                g.setColor(255, 255, 255);
                                g.drawString(lines[i], 25, y + 30, anchor);
                                y += lineHeight;
                            }

                        } else {
                            break;
                        }
                    }
                    visibleEnd = i;
                }
            }
            g.setColor(0, 0, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

            if (primaryCommand != null && primaryCommand.getLabel() == "Ok") {
                g.drawImage(okButton, 0, 380, 0);
            }
            // Arrows show only for multi-line text: up when scrolled, down when lines lie past
            // visibleEnd. Both sit with their bottom at canvasHeight plus 60 (380), matching the
            // touch regions in pointerPressed().
            if (scrollTop > 0 && lineCount > 1) {
                g.drawImage(upArrow, canvasWidth / 2 + 20, canvasHeight + 60, Graphics.BOTTOM | Graphics.LEFT);
            }
            if (visibleEnd < lineCount && lineCount > 1) {
                g.drawImage(downArrow, canvasWidth / 4, canvasHeight + 60, Graphics.BOTTOM | Graphics.LEFT);
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Removes the command from the platform and clears whichever local slot holds it, so a soft
     * key no longer fires it. A platform failure is printed, and the local slot is still cleared.
     */
    public void removeCommand(Command c) {
        try {
            super.removeCommand(c);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (c == primaryCommand) {
            primaryCommand = null;
        } else {
            if (c == secondaryCommand) {
                secondaryCommand = null;
            }
        }
    }

    /**
     * When the platform rejects the command, EXIT, BACK and CANCEL types go to the right soft-key
     * slot and all others to the left. A later command for the same side replaces the earlier one.
     */
    public void addCommand(Command c) {
        try {
            super.addCommand(c);
        } catch (Exception t) {
            int type = c.getCommandType();
            if (type == Command.EXIT || type == Command.BACK
                    || type == Command.CANCEL) {
                secondaryCommand = c;
            } else {
                primaryCommand = c;
            }
        }
    }

    public void setCommandListener(CommandListener l) {
        try {
            super.setCommandListener(l);
        } catch (Exception t) {
            commandListener = l;
        }
    }

    /**
     * Greedy word wrap into lines, with a trailing space appended so the final word gets flushed.
     * The width limit is canvasWidth minus the width of M minus 40; if M is 8 pixels wide, that is
     * 192. A word that overflows a non-empty line moves to a new line. A single word wider than a
     * whole line is cut before the overflowing character.
     */
    public void wrapText(String str) {
        char[] chars = new StringBuffer(String.valueOf(str)).append(" ").toString().toCharArray();
        String word = "";
        scrollTop = lineCount = 0;
        lines[lineCount] = "";
        int maxWidth = font.stringWidth("M") + 30; //margin from the width of letter M in font
        for (int i = 0; i < chars.length; i++) {
            word += chars[i];
            if (font.stringWidth(word) + font.stringWidth(lines[lineCount]) > canvasWidth - maxWidth - 10) { //word is too long to fit in current array line
                if (chars[i] == ' ' || chars[i] == '\n' || chars[i] == '\r' || lines[lineCount].length() == 0) {
                    //word ends at end of line so add word
                    if (lines[lineCount].length() > 0) {
                        lineCount++;
                        growLines(lineCount);
                    } else {
                        //drop the last character from the current word
                        word = word.substring(0, word.length() - 1);
                        // Stepping i back makes the dropped character the start of the next piece.
                        i--;
                    }
                    lines[lineCount] = word;
                    word = "";
                } else {
                    //word does not fit, so start a new line
                    lineCount++;
                    growLines(lineCount);
                    lines[lineCount] = "";
                }
            } else if (chars[i] == ' ') {
                //word fits and ends with a space so add it
                lines[lineCount] += word;
                word = "";
            } else if (chars[i] == '\n' || chars[i] == '\r') {
                //word finished so add word to array and break line
                lines[lineCount] += word.substring(0, word.length() - 1);
                lineCount++;
                growLines(lineCount);
                lines[lineCount] = "";
                word = "";
            }
        }
        // Turns the last index into a count, so one unbroken short word gives lineCount 1 and
        // paint() centres it.
        lineCount++;
        growLines(lineCount);
        lineTotal = lineCount;
    }

    /**
     * Called after each lineCount increment. When the index reaches the array length, the array
     * grows by five and the old lines are copied, so lines[newSize] is writable. Because it grows
     * only on equality, it must be called once per increment.
     */
    public void growLines(int newSize) {
        if (newSize == lines.length) {
            String[] l = new String[lines.length + 5];
            System.arraycopy(lines, 0, l, 0, lines.length);
            lines = null;
            lines = l;
            System.gc();
        }
    }

    /**
     * Maps touches to keys. The bottom-left and bottom-right strips act as the soft keys. The
     * regions at x 60 to 100 and 140 to 180, over y 335 to 380, sit where paint() draws the down
     * and up arrows, and they forward key codes -2 and -1.
     */
    public void pointerPressed(int x, int y) {
        if (x >= 0 && x <= 54 && y >= 378 && y <= 401) {
            keyPressed(FullCanvas.KEY_SOFTKEY1);
        }
        if (x >= 184 && x <= 240 && y >= 378 && y <= 401) {
            keyPressed(FullCanvas.KEY_SOFTKEY2);
        }
        if (x >= 60 && x <= 100 && y >= 335 && y <= 380) {
            keyPressed(-2);
        }
        if (x >= 140 && x <= 180 && y >= 335 && y <= 380) {
            keyPressed(-1);
        }
    }

    /**
     * Scrolls one line per press and then repaints. Down advances only while lineTotal exceeds the
     * visibleEnd from the previous paint, and up stops at 0. Other keys fire the stored command
     * for the matching soft key, but only when both that command and the listener are set.
     */
    public void keyPressed(int keyCode) {

        if // scroll the text
                ((super.getGameAction(keyCode) == Canvas.DOWN)) //scroll down
        {
            if (lineTotal > visibleEnd) {
                scrollTop++;
            }
        } else if ((super.getGameAction(keyCode) == Canvas.UP)) //scroll up
        {
            if (scrollTop > 0) {
                scrollTop--;
            }
        } else // other keys
        {
            if (keyCode == FullCanvas.KEY_SOFTKEY1) // left soft key
            {
                if (primaryCommand != null && commandListener != null) {
                    commandListener.commandAction(primaryCommand, this);
                }
            } else // right soft key
            {
                if (keyCode == FullCanvas.KEY_SOFTKEY2)
                {
                    if (secondaryCommand != null && commandListener != null) {
                        commandListener.commandAction(secondaryCommand, this);
                    }
                }
            }
        }
        repaint();
    }

    /**
     * Loads images the first time the canvas is shown, in order. A failed load skips the remaining
     * ones, and paint() then draws the fill colour in place of a missing background.
     */
    public void showNotify() {
        try {
            if (background == null) {
                background = Image.createImage("/dataform.jpg");
            }

            if (fontImage == null) {
                fontImage = Image.createImage("/fontwhite.png");
            }

            if (upArrow == null) {
                upArrow = Image.createImage("/Up-arrow.png");
            }
            if (downArrow == null) {
                downArrow = Image.createImage("/Down-arrow.png");
            }
        } catch (Exception e) {
        }
    }
}
