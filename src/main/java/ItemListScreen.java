import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.game.Sprite;

/**
 * A full-screen list that shows a window of visibleRows entries, moves the selection with left and
 * right, and repaints every 200 ms from its own thread while shown.
 */
public class ItemListScreen extends FullCanvas implements Runnable {

  // Maximum number of list entries
  public int capacity = 20;

  GhostRidar ridar;

  // Not referenced within this screen
  final int timeout = 60;

  // Configurable layout fields
  public int screenWidth = 240;
  public int screenHeight = 400;

  public int listTop = screenHeight / 5 + 10; // current top Y position of a text line

  public int markerX = screenWidth / 7 + 5; // For highlight : current X position of highlight
  public int rowSpacing = 3; // Space between text rows

  int viewWidth = 240;  
  int viewHeight = 400; 

  CommandListener listener;

  String title; 

  Image background;
  Image cursorImage; 

  Image selectButtonImage = null;
  Image exitButtonImage = null;
  Image backButtonImage = null;
    
  int itemCount = 0;     // current number of list entries
  int selectedIndex = 0; // currently highlighted row

  int drawAnchor = Graphics.LEFT | Graphics.TOP; // Default anchor for drawing items

  // Backing storage for item labels
  String[] items = new String[capacity];
  int firstVisible = 0; 
  int lastVisible = 0;  
  Command leftCommand; // soft key commands 
  Command rightCommand;
  
  Command selectCommand = List.SELECT_COMMAND;
  Font plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
  int lineHeight = plainFont.getHeight(); 
  int visibleRows = 1; // number of rows visible on screen
  
  Sprite characterSprite;
    
  Image characterStrip = null; // animation sprite strip 
  
  private Thread thread; // animation thread
  int animFrame = 0; // current frame index in sprite strip
  private boolean running;  
  Image textImage = null;
  short pendingFlag = 0;
  
  int frameLimit = 6;
  
  // Animation positions
  int posX = 130; 
  int posY = 35;  
  int offsetX = 110;  
  int idleDelay = 8;  
  int offsetY = 130;  
  boolean moved = false;

  boolean inputEnabled = true;

  // Handle left/right navigation; wrap around at ends.
  public void keyPressed(int keyCode) {
    switch (this.getGameAction(keyCode)) {
      case Canvas.LEFT:
        // The itemCount check also keeps the modulo below from dividing by zero on an empty list.
        if (!inputEnabled || itemCount <= 0)
          break;

        // Any move restarts the character animation from its first frame.
        moved = true;
        idleDelay = 8; 
        animFrame = 0;

        // Java's % keeps the sign of the dividend, so the count is added before the second modulo.
        // With 5 items and index 0: -1 % 5 = -1, +5 = 4, 4 % 5 = 4.
        selectedIndex = ((selectedIndex - 1) % itemCount + itemCount) % itemCount;

        scrollToSelection();
        repaint();
        break;

      case Canvas.RIGHT:
        if (!inputEnabled || itemCount <= 0)
          break;

        moved = true;
        idleDelay = 8;
        animFrame = 0;

        // Increment with wrap
        selectedIndex = (selectedIndex + 1) % itemCount;

        scrollToSelection();
        repaint();
        break;

      case Canvas.FIRE:

        // FIRE goes straight to ridar with SELECT_COMMAND, not through the registered listener.
        ridar.commandAction(List.SELECT_COMMAND, this);

        break;
    }

    // Soft keys are handled by their raw key codes.
    switch (keyCode) {
      // This switch runs after the game-action switch, so a key code can be handled by both.
      case FullCanvas.KEY_SOFTKEY1: // soft left
        if (leftCommand != null) {
          listener.commandAction(leftCommand, this);
        }
        break;

      case FullCanvas.KEY_SOFTKEY2: // soft right
        if (rightCommand != null) {
          listener.commandAction(rightCommand, this);
        }
        break;
    }

  }

  // Nothing to do when hidden
  public void hideNotify() {
  }

  /**
   * The loop ends once thread no longer refers to this thread. While running it repaints every 200
   * ms, otherwise it waits until pauseThread(-1) wakes it.
   */
  public void run() {
    Thread me = Thread.currentThread();
       
    while (thread == me) {
      if (running) {
        pauseThread(200);
        repaint();
      } else {
        pauseThread(0);
      }
    }
  }

  // Touch screens: map pointer press regions to the hardware key handler
  public void pointerPressed(int x, int y) {

    // The boxes are fixed pixels for a 240x400 layout. They cover the arrow images at x 28 and 195
    // and the soft-key images at the bottom. Each box is tested separately, so overlapping boxes
    // would send both codes.
    if (x >= 187 && x <= 213 && y >= 180 && y <= 220) {
      keyPressed(-4);
    }

    if (x >= 22 && x <= 47 && y >= 180 && y <= 220) {
      keyPressed(-3);
    }

    if (x >= 70 && x <= 160 && y >= 180 && y <= 220) {
      keyPressed(-5);
    }

    if (x >= 0 && x <= 57 && y >= 375 && y <= 400) {
      keyPressed(FullCanvas.KEY_SOFTKEY1);
    }
    if (x >= 184 && x <= 240 && y >= 378 && y <= 401) {
      keyPressed(FullCanvas.KEY_SOFTKEY2);
    }
  }

  // Loads the screen images; load failures are ignored
  public ItemListScreen(GhostRidar ridar, String title, Image img, Image bulletImage) {

    this.title = title;
    this.ridar = ridar;

    try {
      background = img;
      cursorImage = bulletImage;
      characterStrip = Image.createImage("/charstrip.png");
      textImage = Image.createImage("/txt.png");
      selectButtonImage = Image.createImage("/selectbutton.png");
      exitButtonImage = Image.createImage("/exitbutton.png");
      backButtonImage = Image.createImage("/backbutton.png");
    } catch (Exception e) {
    }
  }

  // Lifecycle: when canvas is displayed, reset state, load sprite, start render loop
  public void showNotify() {
    ridar.stopPlayer(10);
    running = true;
    inputEnabled = true;
    moved = false;
    animFrame = 0;
    idleDelay = 8;

    try {
      // Sprite needs the image size to be a multiple of the 76x48 frame, otherwise it throws. The
      // failure is only printed and characterSprite keeps its old value.
      characterSprite = new Sprite(Image.createImage("/nicolas1.png"), 76, 48);
    } catch (Exception e) {
      System.out.println("EEE ");
    }
    // The thread is created only once. Later shows just wake it.
    if (thread == null) {
      thread = new Thread(this);
      thread.start();
    }
    pauseThread(-1);
  }

  // Simple wait/notify helper used by the render thread
  // millis == 0 -> wait forever; millis == -1 -> notify; otherwise timed wait
  public void pauseThread(int millis) {
    try {
      synchronized (this) {
        if (millis == 0)
          wait();
        else if (millis == -1)
          notify();
        else
          wait(millis);
      }
    } catch (Exception ex) {
    }
  }

  // Paint the backdrop used by this screen
  public void drawBackground(Graphics graphics) {
    graphics.drawImage(ridar.menuBackImage, 0, 0, 0);
  }

  /**
   * Order matters: menu backdrop, then the optional background, then the rows, arrows and soft-key
   * images on top.
   */
  public void paint(Graphics graphics) {
    drawBackground(graphics);

    graphics.setFont(plainFont);

    int row = 0; // current list row index


    graphics.setColor(0, 0, 0);
    
    if (background != null) {
      graphics.drawImage(background, 0, 0, drawAnchor);
    }

    // Title styling (the title itself is not drawn)
    if (title != null) {
      graphics.setFont(boldFont);
      graphics.setColor(0, 180, 180); // bluish
      graphics.setFont(boldFont);
    }

    graphics.setFont(plainFont);

    // Draw visible rows; highlight current selection
    if (itemCount > 0) {
      // The inclusive range relies on lastVisible <= itemCount - 1, which scrollToSelection
      // enforces. row counts from firstVisible and sets the cursor's Y.
      for (int i = firstVisible; i <= lastVisible; i++) {

        if (selectedIndex == i) { // highlight selected row
          
          graphics.setColor(0, 180, 180);

          if (cursorImage != null) {
            // markerX = 240 / 7 + 5 = 39 by integer division, so the cursor's right edge sits at x
            // 41. With listTop = 90, row 0 is drawn at y 92.
            graphics.drawImage(cursorImage, markerX - cursorImage.getWidth() + 2, listTop + row * (lineHeight + rowSpacing) + 2,
              drawAnchor);
          }
            
          graphics.setFont(boldFont);

          ridar.drawText(graphics, items[i],(screenWidth - graphics.getFont().stringWidth(items[i])) / 2 - 10 , 200);

        } else { 
          
          graphics.setColor(0, 180, 180); // bluish
          graphics.drawString(items[i], (screenWidth - graphics.getFont().stringWidth(items[i])) / 2 - 10 , 87, drawAnchor); 

        }
        row++;
      }

    } else { 

      graphics.drawString("No Data", (screenWidth - graphics.getFont().stringWidth("No Data")) / 2 + 1, listTop, drawAnchor);
    }

    // The arrows appear only when entries exist before or after the visible window.
    if (firstVisible > 0) {
      graphics.drawImage(ridar.leftArrowImage, 28, 200, 0);
    }
    if (lastVisible < itemCount - 1) {
      graphics.drawImage(ridar.rightArrowImage, 195,200, 0);
    }
    
    graphics.setColor(0, 0, 0);

    // A soft-key image is drawn only for a command tracked by addCommand.
    if (leftCommand != null) {
      graphics.drawImage(ridar.selectButtonImage, 1, this.getHeight() - ridar.selectButtonImage.getHeight(), 0);
    }
    if (rightCommand != null) {
      graphics.drawImage(ridar.selectButtonImage, this.getWidth() - ridar.selectButtonImage.getWidth(),
          this.getHeight() - ridar.selectButtonImage.getHeight(), 0);
      if (rightCommand.getLabel() == "Back") {       
        graphics.drawImage(backButtonImage, 188, 381, 0);
      } else {
        graphics.drawImage(exitButtonImage, 188, 381, 0);
      }
    }

  }

  // Keep our soft keys in sync after base removeCommand
  public void removeCommand(Command command) {
    try {
      super.removeCommand(command);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (command == leftCommand)
      leftCommand = null;
    else if (command == rightCommand)
      rightCommand = null;
  }

  // Track soft keys ourselves when the base addCommand throws
  public void addCommand(Command cmd) {

    try {
      super.addCommand(cmd);
    } catch (Exception e) {

      int commandType = cmd.getCommandType();
     
      if (commandType == Command.EXIT || commandType == Command.CANCEL || commandType == Command.BACK) {
        rightCommand = cmd;
      } else {
        leftCommand = cmd;
      }
    }
  }

  // Keep listener when base call throws
  public void setCommandListener(CommandListener l) {
    try {
      super.setCommandListener(l);
    } catch (Exception e) {
      listener = l;
    }
  }

  public void addItem(String item, Image img) {
    // Append label without bounds-checking (assumes capacity is sufficient)
   items[itemCount]=item;
    itemCount++;
    // The window grows only while it is shorter than visibleRows. With visibleRows 1 it stays on
    // the first entry.
    if (lastVisible - firstVisible < visibleRows - 1 &&
    lastVisible < itemCount - 1)
    lastVisible++;
  }

  public void setTitle(String t) {
    title=t;
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  /**
   * index must lie in 0..itemCount-1. focused is not used, and no repaint happens here.
   */
  public void setSelectedIndex(int index, boolean focused) {
    selectedIndex=index; 

    scrollToSelection();
  }

  public int getItemCount() {
    return itemCount;
  }

  public void removeItem(int index) {

    // Shift later entries left; keeps contiguous ordering in `items[]`
    if (index>= itemCount||itemCount<=0)
    return;
     int i; 

    for (i=index; i <itemCount - 1; i++) { 
      items[i]=items[i+1]; 
    }

    items[itemCount - 1]=null;

    itemCount--;

    // Example: 3 items, index 2 selected and removed leaves itemCount 2. If lastVisible is 2, the
    // selection steps back to 1.
    if (selectedIndex>=itemCount &&
     selectedIndex!=0 &&
     lastVisible==selectedIndex) {
      selectedIndex--;
      }
      
    scrollToSelection();
    // Ensure UI reflects the new list immediately
    repaint();
  }

  // Keep selection visible; adjust the visible window as the cursor moves
  private void scrollToSelection() {
    
    // Moving past either edge slides the window so the selection becomes its first or last row.
    if (selectedIndex < firstVisible) {
      firstVisible = selectedIndex;
      lastVisible = firstVisible + visibleRows - 1;
    } else if (selectedIndex > lastVisible) {
      lastVisible = selectedIndex;
      firstVisible = lastVisible - visibleRows + 1;
    } else if ((lastVisible - firstVisible) < (visibleRows - 1)) {
            
      // A window shorter than visibleRows, as after a removal, grows upward by one row.
      firstVisible--;
    } 

      // On an empty list lastVisible ends at -1 and firstVisible at 0.
      if (lastVisible >= itemCount) {
        lastVisible = itemCount - 1;
      }

      if (firstVisible < 0) {
        firstVisible = 0;
      }
  }

}
