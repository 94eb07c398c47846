/*
 * Plays a short splash sequence on a render thread. showNotify loads the images and wakes the
 * thread, which repaints about every 200 ms while running. Each paint draws the current phase,
 * then advanceFrame counts the paint. Phase 0 centres the logo, phases 1 to 3 animate the
 * character over the front image with sound, and phase 4 opens the main menu. hideNotify clears
 * running, so the thread waits until it is notified again.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SplashCanvas extends FullCanvas implements Runnable {

  private GhostRidar game;
  int canvasWidth = getWidth();
  int canvasHeight = getHeight();
  private Thread thread;
  int frame= 0; 
  private boolean running;
  byte phase = 0;
  byte phaseTick = 0;
  byte stepCounter = 0;
  byte stateCode = 0;
  boolean visible = true; 
  Image logoImage = null;
  Image characterImage = null;
  int maxFrame = 6;
  int centerX = 110; 
  int spriteY = 35; 
  int spriteX = 110; 
  int spriteOffset = 46;
  int targetX = 110; 
  boolean done = false;
    

  public SplashCanvas(GhostRidar midlet) {
    this.game= midlet;
  }

  public void loadImages() {

    try {
      logoImage = Image.createImage("/logo.png");
      characterImage = Image.createImage("/charstrip.png");
    } catch (Exception ex) {
    }
  }

  public void showNotify() {
    running = true;    
    loadImages();
    if (thread == null) {
      thread = new Thread(this);
      thread.start();
    }
    // A value of -1 notifies the render thread, waking it if it is waiting in pauseThread(0) after
    // a hideNotify.
    pauseThread(-1);

  }

  public void hideNotify() {
    running = false;
  }

  public void drawBackground(Graphics graphics) {
    // used for animation
    graphics.drawImage(game.frontImage,0,0,0);
  }

  synchronized void drawCharacter(Graphics graphics) {

    drawSprite(graphics, spriteOffset, 210, 43, 48, frame,  game.riderImage);

    // Once frame reaches maxFrame, that last frame is held and the sprite stops moving. Before
    // that, each paint moves it 15 px right, ending at 46 + 6 * 15 = 136.
    if (frame == maxFrame) {
      frame = maxFrame;

    } else {

      frame++;
      spriteOffset += 15;
    }
  }

  // Draws frame i of a horizontal strip of w-wide frames at (x, y).
  public void drawSprite(Graphics graphics, int x, int y, int w, int h, int i, Image img) {
    // The clip keeps drawing inside one w-by-h cell. Shifting the strip left by i * w puts frame i
    // in that cell, so frame 2 of 43 px frames is drawn at x - 86.
    graphics.setClip(x, y, w, h);
    graphics.drawImage(img, x - i * w, y, Graphics.LEFT | Graphics.TOP);
    graphics.setClip(0, 0, getWidth(), getHeight());
  }
  
  public void paint(Graphics graphics) {

    graphics.setColor(255, 255, 255);
    graphics.fillRect(0, 0, canvasWidth, canvasHeight);

    switch (phase) {

      case 0:
        graphics.drawImage(logoImage, (canvasWidth - logoImage.getWidth()) / 2,
           (canvasHeight- logoImage.getHeight()) / 2, 0);
        advanceFrame();
        break;

      case 1:
      case 2:
      case 3:

        drawBackground(graphics);
        drawCharacter(graphics);
        game.playSound(1,true);
        advanceFrame();
        break;

      case 4:
        game.showMainMenu();
        break;
    }
  }

  public void advanceFrame() {
    // Each phase lasts four paints: three raise phaseTick from 0 to 3, and the fourth advances the
    // phase.
    if (phaseTick <= 2) {

      phaseTick++;

    } else {

      phase++;
      phaseTick = 0;
    }
  }

  public void run() {
    Thread me = Thread.currentThread();
    while (thread == me) {
      if (running) {

        pauseThread(200);
        repaint();
      } else
        pauseThread(0);
    }
  }

  public void pauseThread(int millis) {
    try {
      synchronized (this) {
        // running is read under the lock, so a showNotify between run's check and here is not lost.
        if (millis == 0 && !running)
          wait();
        else if (millis == -1)
          notify();
        else if (millis > 0)
          wait(millis);
      }
    } catch (Exception ex) {
    }
  }
}
