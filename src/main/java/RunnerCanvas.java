/*
 * Runs a side-scrolling runner game on a full-screen Nokia canvas. A background thread ticks about
 * every 40 ms: it moves the course, tests hits and star pickups, and runs the level clock. paint
 * draws whichever screen gameState.gameScreen selects. Course data is index-aligned per level:
 * levelMarks gives obstacle positions, obstacleTypes their kinds, and levelLengths and timeLimits
 * the finish distance and seconds allowed. The shared GameStore holds most state; both the game
 * thread and the paint callback read and write it, and the world and drawing methods synchronize
 * on the canvas. Soft keys live in two fields that paint draws. hideNotify parks the loop,
 * resumeGame rebuilds the keys and showNotify wakes it.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

/**
 * Implements Runnable so the canvas itself is the body of the game thread; the fields are declared
 * after the methods.
 */
public class RunnerCanvas extends FullCanvas implements Runnable {
  /**
   * Resets per-level state and shows the countdown. Coins and lives reset only on level 0; later
   * levels keep them. The game thread is created once and reused. If paused is set, the loop stays
   * parked until showNotify clears it.
   */
  public void startLevel()
  {
    System.out.println("game " + this.gameState.gameInProgress);
    if (this.gameState.level == 0)
    {
      this.coins = 0;
      this.lives = 3;
    }
    
    // All four soft-key commands are cleared first, because removeCommand only empties the slot
    // that still holds that exact object. startCommand is put back at the end as the only key on
    // the running screen.
    removeCommand(this.startCommand);
    removeCommand(this.exitCommand);
    removeCommand(this.menuCommand);
    removeCommand(this.nextCommand);
    // gameScreen 1 is the running screen, the one paint and the case-1 branch of run act on.
    this.gameState.gameScreen = 1;
    updateState();
    // startStage 1 and countdown 3 start the countdown overlay, which drawGame steps one digit per
    // paint.
    this.gameState.startStage = 1;
    this.gameState.distance = 0;
    this.mineHit = false;
    // Two copies of the background sit side by side, the second one screen width to the right;
    // updateWorld wraps them as they scroll.
    this.backX = 0;
    this.backX2 = getWidth();
    this.backY = 0;
    this.gameState.seconds = 0;
    this.gameState.countdown = 3;
    // speedQ is the strip offset and speedR the base y for the running frames; drawRunnerFrame
    // draws at speedR + 60, here 170.
    this.gameState.speedQ = 6;
    this.gameState.speedR = 110;
    this.gameState.speedS = 0;
    this.gameState.lastY = 0;
    this.gameState.newRecord = false;
    // speedT gates movement: updateWorld and the running animation advance only while it is below
    // runThreshold (170). Starting at 10 lets the course move from the first tick, whether or not
    // fast-forward is already on.
    this.gameState.speedT = 10;
    // timeLimits has one entry per level, so level must stay in 0 to 4 here; level 2, for example,
    // allows 95 seconds.
    this.gameState.timeLimit = this.timeLimits[this.gameState.level];
    this.gameState.jumping = false;
    this.gameState.flagF = true;
    // milestoneX 1 puts the first milestone at the left edge. scoreH 500 is the gap updateWorld
    // uses to re-place it after it scrolls off.
    this.gameState.milestoneX = 1;
    this.gameState.scoreH = 500;
    this.gameState.speedU = 0;
    this.hitPause = false;
    // The thread is created only when none exists yet. Later levels reuse the same loop, which
    // reads the new state on its next tick.
    if (this.gameThread == null)
    {
      this.gameThread = new Thread(this);
      this.gameThread.start();
    }
    // Clearing obstacleHit lets the first obstacle of the level cost a life again.
    this.gameState.obstacleHit = false;
    this.gameState.gameInProgress = true;
    // runnerState 3 is normal running: paint draws the runner every time, and keyPressed(-4) may
    // move the world.
    this.gameState.runnerState = 3;
    // scoreI counts 200-unit milestone steps; updateWorld compares distance + 200 against 200 *
    // scoreI.
    this.gameState.scoreI = 1;
    
    // Remaining distance in tenths, shown on the milestone; for level 0 this is (5000 - 0) / 10 =
    // 500. scoreJ is the value actually drawn, and it is refreshed only when a new milestone
    // enters.
    this.gameState.scoreG = ((this.levelLengths[this.gameState.level] - this.gameState.distance) / 10);
    this.gameState.scoreJ = this.gameState.scoreG;
    this.blinkCount = 0;
    // scoreC 11 marks the hit sequence as finished, which keyPressed requires before it allows a
    // jump.
    this.gameState.scoreC = 11;
    
    this.finishShown = false;
    // startCommand has type EXIT, so addCommand puts it on the right soft key. Its empty label
    // draws no button; a tap on the centre pause image reaches it through pointerPressed.
    addCommand(this.startCommand);
  }
  
  public void pauseGame()
  {
    // menuOpen blocks a second menu until showNotify clears it, and paused parks the game loop.
    if (!this.menuOpen)
    {
      // paused is set before the menu appears, so the loop finishes its current tick and parks.
      this.gameState.paused = true;
      this.menuOpen = true;
      // With Start and Next cleared, a soft key under the menu finds an empty slot and does
      // nothing; resumeGame rebuilds the keys for the current screen.
      removeCommand(this.startCommand);
      removeCommand(this.nextCommand);
      this.midlet.showMainMenu();
    }
  }
  
  /**
   * Parks the game loop. gameInProgress stays false until startLevel sets it again.
   */
  public void stopGame()
  {
    this.gameState.paused = true;
    this.gameState.gameInProgress = false;
  }
  
  /**
   * newRecords is cleared before saving, so a failed save is not retried, and errors are ignored.
   * The store is created on first use. bestTimes is written with 19, and the name with 23 +
   * level, so each of the five levels gets its own slot (23 to 27).
   */
  public void saveRecord()
  {
    try
    {
      this.gameState.newRecords = false;
      RecordStore saveToStore = RecordStore.openRecordStore("Badhadaud", true);
      this.gameState.writeIntArray(saveToStore, this.gameState.bestTimes, this.gameState.bestTimes.length, 19);
      // The name is stored as the bytes from String.getBytes, in the platform default encoding. A
      // null name for this level throws after the best times were already written, and the catch
      // hides it.
      this.gameState.writeRecord(saveToStore, this.gameState.playerNames[this.gameState.level].getBytes(), 23 + this.gameState.level);
      saveToStore.closeRecordStore();
    }
    catch (Exception localException) {}
  }
  
  /**
   * Restores coins and lives saved by hideNotify and rebuilds the soft keys for the current
   * screen. paused stays true, so the loop waits for showNotify.
   */
  public void resumeGame()
  {
    this.hitPause = false;
    this.canResume = true;
    removeCommand(this.startCommand);
    removeCommand(this.exitCommand);
    removeCommand(this.menuCommand);
    removeCommand(this.nextCommand);
    this.coins = this.gameState.coins;
    this.lives = this.gameState.lives;
    // Each screen gets its own soft keys. Running shows the pause key. Level complete shows Next
    // on the left and the pause key on the right. Both end screens (3 and 4) show Menu and Exit,
    // and other screens get none.
    switch (this.gameState.gameScreen)
    {
    case 1: 
      addCommand(this.startCommand); 
      break;
    case 2:  
      addCommand(this.nextCommand);
      addCommand(this.startCommand);
      break;
    case 3: 
    case 4:  
      addCommand(this.menuCommand);
      addCommand(this.exitCommand);
      break;
    default:
      break;
    }
    this.gameState.paused = true;
    // When no thread exists yet, one is started here; it parks at once because paused was just
    // set.
    if (this.gameThread == null)
    {
      this.gameThread = new Thread(this);
      this.gameThread.start();
    }
    System.out.println("resummmm");
  }
  
  public RunnerCanvas(GhostRidar midlet, GameStore store)
  {
    this.midlet = midlet;
    // All images load in one try block, so the first missing resource stops every later load and
    // leaves those fields null.
    try
    {
      this.backImage = Image.createImage("/back01.jpg");
      this.hurdleImage = Image.createImage("/hurdle012.png");
      this.runnerImage = Image.createImage("/nicolas1.png");
      this.upImage = Image.createImage("/up.png");
      this.mineImage = Image.createImage("/mine.png");
      this.clockImage = Image.createImage("/clock.png");
      this.numbersImage = Image.createImage("/numbers.png");
      this.hurdle3Image = Image.createImage("/hurdle3.png");
      this.waterImage = Image.createImage("/1water.png");
      this.milestoneImage = Image.createImage("/milestone.png");
      this.finishImage = Image.createImage("/finish.png");
      this.endScreenImage = Image.createImage("/endscreen.jpg");
      this.levelCompleteImage = Image.createImage("/levelcomplete.png");
      this.newRecordImage = Image.createImage("/newrecord.png");
      this.congratulationsImage = Image.createImage("/congratulations.png");
      this.gameOverImage = Image.createImage("/gameover.png");
      this.timeUpImage = Image.createImage("/timeup.png");
      this.moveImage = Image.createImage("/move.png");
      this.jumpImage = Image.createImage("/jump.png");
      this.pauseImage = Image.createImage("/pause.png");
      this.selectButtonImage = Image.createImage("/selectbutton.png");
      this.exitButtonImage = Image.createImage("/exitbutton.png");
      this.skipButtonImage = Image.createImage("/skip-b.png");
      this.nextButtonImage = Image.createImage("/next-b.png");
      this.saveButtonImage = Image.createImage("/save-b.png");
      this.menuButtonImage = Image.createImage("/menu-b.png");
    }
    catch (Exception localException) {}
    // gameState is assigned after the try, so it is set even when image loading fails.
    this.gameState = store;
  }
  
  public void pointerReleased(int x, int y) {}
  
  public void keyReleased(int keyCode) {}
  
  public void pointerPressed(int x, int y)
  {
    // The tap regions assume a 240 by 400 screen; this lower-left box is the on-screen jump
    // button.
    if ((x >= 15) && (x <= 60) && (y >= 348) && (y <= 394) && (!this.gameState.jumping)) {
      keyPressed(-1);
    }
    if ((x >= 185) && (x <= 228) && (y >= 348) && (y <= 394) && (this.gameState.runnerState > 1) && (!this.gameState.paused)) {}
    // The bottom-left strip acts as the left soft key.
    if ((x >= 0) && (x <= 54) && (y >= 386) && (y <= 400)) {
      keyPressed(FullCanvas.KEY_SOFTKEY1);
    }
    if ((x >= 0) && (x <= 54) && (y >= 380) && (y <= 400)) {}
    // This centre-bottom box is the pause image drawn by drawGame at (100, 380). Screens 2 to 4
    // pin speedT to 20, so the tap only works on the running screen.
    if ((x >= 97) && (x <= 155) && (y >= 377) && (y <= 400) && (!this.gameState.paused) && (this.gameState.speedT != 20)) {
      
      System.out.println("1111111111");
      keyPressed(FullCanvas.KEY_SOFTKEY2);
    }
    else if (!this.gameState.jumping)
    {
      // Any other tap tries a jump, and keyPressed still applies its own checks. A tap that
      // already started a jump through the jump box is not sent again, because jumping is then
      // true.
      keyPressed(-1);
    }
    // On the new-record prompt (newRecord) and on game over (gameScreen 4), the bottom-right corner
    // sends the right soft key.
    if ((x >= 187) && (x <= 240) && (y >= 380) && (y <= 400) && (this.gameState.newRecord)) {
      
      System.out.println("22222222222222");
      keyPressed(FullCanvas.KEY_SOFTKEY2);
    }
    if ((x >= 187) && (x <= 240) && (y >= 380) && (y <= 400) && (this.gameState.gameScreen == 4)) {
      
      System.out.println("3333333333333333");
      keyPressed(FullCanvas.KEY_SOFTKEY2);
    }
  }
  
  public void keyPressed(int keyCode)
  {
    if ((keyCode == -4) && 
      (keyCode != 54) && (this.gameState.runnerState > 1) && (!this.gameState.paused)) {}
    // The right arrow or '6' acts only after the countdown (startStage > 2) and outside a hit
    // (runnerState > 1).
    if (((keyCode == -4) || (keyCode == 54)) && (this.gameState.runnerState > 1) && (this.gameState.startStage > 2)) {
      
      // fastForward is assigned only here and is not cleared anywhere in this class, so once set
      // it carries into later levels.
      this.fastForward = true;
      this.gameState.runnerState = 3;
      this.gameState.startStage = 4;
    }
    else if ((((keyCode == -1) && (!this.gameState.jumping)) || ((keyCode == 53) && (!this.gameState.jumping))) && (this.gameState.runnerState > 1) && (this.gameState.scoreC > 10) && 
      (!this.gameState.paused) && (this.gameState.startStage > 2))
    {
      // A jump needs no jump in progress, the countdown over, no pause (paused false),
      // runnerState > 1, and scoreC > 10, meaning the post-hit sequence has finished. jumpFrame
      // starts at 1.
      this.gameState.jumpFrame = 1;
      this.gameState.jumping = true;
      this.midlet.playJump(true);
    }
    else if (keyCode == FullCanvas.KEY_SOFTKEY1)
    {
      // Each soft key runs whatever command fills that side. With the slot empty, handleCommand
      // receives null and no branch matches.
      handleCommand(this.primaryCommand);
    }
    else if (keyCode == FullCanvas.KEY_SOFTKEY2)
    {
      System.out.println("keyCodertrtrt==" + keyCode);
      handleCommand(this.secondaryCommand);
    }
  }
  
  public void addCommand(Command cmd)
  {
    // BACK, CANCEL and EXIT commands go to the right soft key; every other type goes to the left.
    // Each side holds one command, so adding replaces the previous one. These overrides keep
    // commands in two fields instead of passing them to the platform: paint draws the buttons, and
    // keyPressed routes -6 and -7 to handleCommand.
    int type = cmd.getCommandType();
    if ((type == Command.BACK) || (type == Command.CANCEL) || (type == Command.EXIT)) {
      this.secondaryCommand = cmd;
    } else {
      this.primaryCommand = cmd;
    }
  }
  
  public void removeCommand(Command cmd)
  {
    // Only the slot holding this exact object is cleared, so removing a command that another one
    // has replaced does nothing. startCommand, exitCommand and skipCommand all compete for the
    // right slot.
    if (cmd == this.primaryCommand) {
      this.primaryCommand = null;
    } else if (cmd == this.secondaryCommand) {
      this.secondaryCommand = null;
    }
  }
  
  public void handleCommand(Command c)
  {
    // Pause is refused while the menu is already open, and while hitPause runs a level-end slide
    // or mine-hit recovery.
    if ((c == this.startCommand) && (!this.menuOpen) && (!this.hitPause))
    {
      pauseGame();
    }
    else if (c == this.nextCommand)
    {
      // level goes up before startLevel reads timeLimits and levelLengths for it. Next is offered
      // only on screen 2, which updateWorld shows for levels below the last, so the index stays in
      // range.
      this.gameState.level += 1;
      startLevel();
      this.lastTick = System.currentTimeMillis();
    }
    else if (c == this.exitCommand)
    {
      // stopGame parks the loop before the midlet is destroyed.
      stopGame();
      this.midlet.destroyApp(true);
    }
    else if (c == this.menuCommand)
    {
      stopGame();
      this.midlet.showMainMenu();
    }
    else if (c == this.saveCommand)
    {
      // Clearing newRecord stops the new-record blink; then name entry is shown.
      this.gameState.newRecord = false;
      removeCommand(this.saveCommand);
      removeCommand(this.skipCommand);
      // The text box starts empty and accepts at most 7 characters, as set where the field is
      // created. Its Ok command goes to a fresh EditCommandListener that holds this canvas.
      this.nameTextBox.setString("");
      this.nameTextBox.addCommand(this.okCommand);
      this.nameListener = new EditCommandListener(this);
      this.nameTextBox.setCommandListener(this.nameListener);
      // Showing the text box hides this canvas, so the platform calls hideNotify and the game loop
      // parks.
      this.midlet.display.setCurrent(this.nameTextBox);
    }
    else if (c == this.skipCommand)
    {
      // Puts Start and Next in place of Save and Skip.
      removeCommand(this.saveCommand);
      removeCommand(this.skipCommand);
      addCommand(this.startCommand);
      addCommand(this.nextCommand);
    }
  }
  
  public void hideNotify()
  {
    System.out.println("hide call");
    // coins and lives are copied into gameState because resumeGame restores them from there.
    this.gameState.coins = this.coins;
    this.gameState.lives = this.lives;
    this.gameState.paused = true;
  }
  
  public void updateState()
  {
    try
    {
      switch (this.gameState.gameScreen)
      {
      default:
        break;
      }
    }
    catch (Exception localException) {}
  }
  
  /**
   * Reloads the HUD and star images on every show. Clearing paused and notifying wakes the game
   * loop. Resetting lastTick keeps the time spent away from counting against the level clock.
   */
  public void showNotify()
  {
    try
    {
      this.lifeImage = Image.createImage("/life.png");
      this.letaImage = Image.createImage("/leta.png");
      this.letaBikeImage = Image.createImage("/leta_bike.png");
      this.moonImage = Image.createImage("/moon.png");
      
      // Each sprite array has ten slots, but only the first four are filled. Every read uses
      // frameIndex % 4 or a fixed index 0 to 3, so only those slots are used.
      this.starSpritesA = new Sprite[10];
      this.starSpritesA[0] = new Sprite(Image.createImage("/star/1.png"));
      this.starSpritesA[1] = new Sprite(Image.createImage("/star/2.png"));
      this.starSpritesA[2] = new Sprite(Image.createImage("/star/3.png"));
      this.starSpritesA[3] = new Sprite(Image.createImage("/star/4.png"));
      // starImage is the icon drawn next to the coin count.
      this.starImage = Image.createImage("/star/1.png");
      
      this.starSpritesB = new Sprite[10];
      this.starSpritesB[0] = new Sprite(Image.createImage("/star/1.png"));
      this.starSpritesB[1] = new Sprite(Image.createImage("/star/2.png"));
      this.starSpritesB[2] = new Sprite(Image.createImage("/star/3.png"));
      this.starSpritesB[3] = new Sprite(Image.createImage("/star/4.png"));
      
      this.starSpritesC = new Sprite[10];
      this.starSpritesC[0] = new Sprite(Image.createImage("/star/1.png"));
      this.starSpritesC[1] = new Sprite(Image.createImage("/star/2.png"));
      this.starSpritesC[2] = new Sprite(Image.createImage("/star/3.png"));
      this.starSpritesC[3] = new Sprite(Image.createImage("/star/4.png"));
      
      this.starSpritesD = new Sprite[10];
      this.starSpritesD[0] = new Sprite(Image.createImage("/star/1.png"));
      this.starSpritesD[1] = new Sprite(Image.createImage("/star/2.png"));
      this.starSpritesD[2] = new Sprite(Image.createImage("/star/3.png"));
      this.starSpritesD[3] = new Sprite(Image.createImage("/star/4.png"));
    }
    catch (Exception e)
    {
      System.out.println("EEE ");
    }
    // Clearing menuOpen lets pauseGame open the menu again.
    this.menuOpen = false;
    updateState();
    this.gameState.paused = false;
    // notify needs the canvas monitor; it wakes the loop parked in wait() inside run.
    synchronized (this)
    {
      notify();
    }
    this.lastTick = System.currentTimeMillis();
  }
  
  /**
   * Game loop. Each pass of the inner loop is one tick, about 40 ms plus work time. While
   * gameState.paused is true the thread parks in wait() until showNotify clears paused and calls
   * notify(). The loop ends once gameThread refers to another thread.
   */
  public void run()
  {
    Thread myThread = Thread.currentThread();
    while (myThread == this.gameThread)
    {
      while (!this.gameState.paused)
      {
        // Out of lives: switch once to the game-over screen (gameScreen 4) with Menu and Exit.
        if ((this.lives == 0) && (this.gameState.gameScreen != 4))
        {
          this.gameState.gameScreen = 4;
          updateState();
          this.blinkFlag = true;
          // These are the start values for a slide-in. hitPause is not set here, so case 4 below
          // pins them at once to slideX -1 and panelX 3.
          this.slideX = 129;
          this.slideY = 25;
          this.panelX = -127;
          this.panelY = 50;
          this.runnerVisible = true;
          this.midlet.vibrate();
          removeCommand(this.startCommand);
          addCommand(this.menuCommand);
          addCommand(this.exitCommand);
        }
        switch (this.gameState.gameScreen)
        {
        default: 
          break;
        case 1:
          // While fast-forwarding, speedT falls by 2 per tick down to minThreshold, from 170 to 30
          // in 70 ticks. Otherwise it climbs by 4, or by 1 mid-jump, back up to runThreshold.
          // updateWorld always moves scrollStep per moving tick; speedT only decides whether a
          // tick moves.
          if ((this.fastForward) && (this.gameState.runnerState > 2))
          {
            // The level-end rider animation is rewound on every running tick, so it starts from
            // frame 0 when a result screen appears.
            this.animFrame = 0;
            this.animX = 0;
            this.frameTick = 0;
            if (this.gameState.speedT > this.minThreshold) {
              this.gameState.speedT -= 2;
            }
          }
          else if (this.gameState.speedT < this.runThreshold)
          {
            if (this.gameState.jumping) {
              this.gameState.speedT++;
            } else {
              this.gameState.speedT += 4;
            }
          }
          // Exceptions from the world update and the hit test are swallowed, so one bad tick does
          // not end the loop.
          try
          {
            updateWorld();
          }
          catch (Exception localException1) {}
          try
          {
            checkCollisions();
          }
          catch (Exception localException2) {}
          // The clock counts only once GO has been shown, that is with startStage at 3 or more.
          if (this.gameState.startStage > 2)
          {
            this.now = System.currentTimeMillis();
            this.elapsed = ((int)(this.now - this.lastTick));
            // lastTick advances by exactly 1000 ms rather than jumping to now, so leftover
            // milliseconds carry over. A tick 1040 ms after lastTick adds one second and leaves 40
            // ms toward the next. At most one second is added per tick.
            if (this.elapsed >= 1000)
            {
              this.gameState.seconds += 1;
              this.lastTick += 1000L;
              // Time is up when the seconds used reach the level limit timeLimit taken from
              // timeLimits; level 0 allows 50.
              if (this.gameState.timeLimit <= this.gameState.seconds)
              {
                // Once gameScreen is 4 the case-1 branch no longer runs, so this switch happens
                // only once.
                this.gameState.gameScreen = 4;
                updateState();
                this.blinkFlag = true;
                this.slideX = 129;
                this.slideY = 25;
                this.panelX = -127;
                this.panelY = 50;
                this.midlet.vibrate();
                removeCommand(this.startCommand);
                addCommand(this.menuCommand);
                addCommand(this.exitCommand);
              }
            }
          }
          break;
        case 2: 
          // speedT 20 on the result screens is what blocks the centre pause tap in pointerPressed.
          this.gameState.speedT = 20;
          // With hitPause set by updateWorld, the panel slides in. From slideX 129 and panelX
          // -127, 13 ticks of 10 reach slideX -1 and panelX 3, which ends the slide. Without
          // hitPause, the same end values are pinned at once.
          if (!this.hitPause)
          {
            this.slideX = -1;
            this.slideY = 25;
            this.panelX = 3;
            this.panelY = 50;
          }
          else
          {
            this.slideX -= 10;
            this.panelX += 10;
            if (this.slideX <= -1) {
              this.hitPause = false;
            }
          }
          break;
        case 3: 
          // Same slide as the level-complete screen.
          this.gameState.speedT = 20;
          if (!this.hitPause)
          {
            this.slideX = -1;
            this.slideY = 25;
            this.panelX = 3;
            this.panelY = 50;
          }
          else
          {
            this.slideX -= 10;
            this.panelX += 10;
            if (this.slideX <= -1) {
              this.hitPause = false;
            }
          }
          break;
        case 4: 
          // Game over uses the same slide; only slideY differs, at 170.
          this.gameState.speedT = 20;
          if (!this.hitPause)
          {
            this.slideX = -1;
            this.slideY = 170;
            this.panelX = 3;
            this.panelY = 50;
          }
          else
          {
            this.slideX -= 10;
            this.panelX += 10;
            if (this.slideX <= -1) {
              this.hitPause = false;
            }
          }
          break;
        }
        // repaint only queues a paint on the UI thread. Counters advanced inside paint (countdown,
        // jumpFrame, scoreC, blinking) therefore move per paint, not per tick.
        repaint();
        // Fed every tick. Once the countdown is over (startStage > 2) and runnerState > 1, this
        // sets fastForward, runnerState 3 and startStage 4 on every frame, which keeps the runner
        // moving. After a hit runnerState is 1 or 0, so the world stays stopped until the hit
        // sequence sets runnerState back to 2.
        keyPressed(-4);
        // needsSound is raised each tick, so drawRunnerFrame requests the running sound at most
        // once per paint while the course moves.
        this.needsSound = true;
        synchronized (this)
        {
          try
          {
            // wait(40) releases the canvas lock, so the synchronized paint can run in the gap, and
            // a notify from showNotify can end the wait early.
            wait(40L);
          }
          catch (Exception localException3) {}
        }
      }
      if (this.gameState.paused) {
        synchronized (this)
        {
          try
          {
            // Checked again under the lock, so a notify from showNotify cannot slip in before
            // wait().
            if (this.gameState.paused) {
              wait();
            }
          }
          catch (Exception localException4) {}
        }
      }
    }
  }
  
  public void drawNumber(Graphics g, int x, int y, int num, int numDigits, Image img)
  {
    // Digits are drawn right to left, starting from the last cell. For x 130, num 57 and 2 digits,
    // the 7 goes at 138 and the 5 at 130.
    int xStart = x + 8 * (numDigits - 1);
    // Callers pass the decimal length of num. A larger numDigits would pad with leading zeros; a
    // smaller one would drop the high digits.
    for (int i = 0; i < numDigits; i++)
    {
      // The numbers image is a strip of 8-pixel digit cells. The clip shows one cell, and the
      // strip is shifted left by digit * 8, so digit 7 draws the strip at xStart - 56.
      int digit = num % 10;
      g.setClip(xStart, y, 8, 13);
      if (img != null) {
        g.drawImage(img, xStart - digit * 8, y, 20);
      }
      num /= 10;
      xStart -= 8;
    }
    // Resets the clip to the full canvas so later drawing is not cut to one digit.
    g.setClip(0, 0, getWidth(), getHeight());
  }
  
  public void drawClippedImage(Graphics g, int x, int y, int w, int h, int frame, Image img)
  {
    // Shows cell frame of a strip of w-wide cells; frame 6 at width 30 shifts the strip 180 px
    // left. Anchor 0 counts as TOP | LEFT in MIDP. The clip is then reset to clipWidth by
    // clipHeight.
    g.setClip(x, y, w, h);
    g.drawImage(img, x - w * frame, y, 0);
    g.setClip(0, 0, this.clipWidth, this.clipHeight);
  }
  
  /**
   * Advances the run by scrollStep (7) per tick while speedT is below runThreshold. distance is the
   * distance run, milestoneX is the milestone's screen x, and scoreH is the distance to the next
   * milestone.
   */
  synchronized void updateWorld()
  {
    if (this.gameState.speedT < this.runThreshold)
    {
      // lastY is reset before the visible list is rebuilt below. On ticks that do not move, the
      // previous list stays as it was for drawGame.
      this.gameState.lastY = 0;
      this.gameState.distance += this.scrollStep;
      this.gameState.milestoneX -= this.scrollStep;
      this.gameState.scoreH -= this.scrollStep;
      // Once the milestone is past the left edge by its width plus 20, it is placed at screen x
      // scoreH. That is the distance still left to the next 200-unit mark, so the milestone enters
      // from the right.
      if (this.gameState.milestoneX < -(this.milestoneImage.getWidth() + 20))
      {
        // flagF false asks drawGame to copy scoreG into scoreJ on its next paint, so the number
        // shown changes only when a new milestone appears.
        this.gameState.flagF = false;
        this.gameState.milestoneX = this.gameState.scoreH; }
      // Every 200 units of distance, counted by scoreI, the remaining distance shown on the
      // milestone (scoreG, in tenths) and the gap to it (scoreH) are recomputed. On the first tick
      // of level 0, distance 7 gives newScore 207 and newScore2 7, so scoreG is (5000 - 200) / 10 =
      // 480, scoreH is 193 and scoreI becomes 2. The next update comes at distance 200 or more.
      int newScore = this.gameState.distance + 200;
      if ((newScore >= 200 * this.gameState.scoreI) && (newScore < this.levelLengths[this.gameState.level]))
      {
        int newScore2 = newScore - 200 * this.gameState.scoreI;
        this.gameState.scoreG = (this.levelLengths[this.gameState.level] - (newScore - newScore2));
        this.gameState.scoreG /= 10;
        this.gameState.scoreH = (200 - newScore2);
        this.gameState.scoreI += 1;
      }
      // The level ends when distance reaches levelLengths, which equals the last (finish) mark of
      // each level. The last level is index levelMarks.length - 1. A time below bestTimes[level]
      // is a new record and offers Save; otherwise the soft keys become Menu and Exit, or Start
      // and Next.
      if (this.gameState.distance >= this.levelLengths[this.gameState.level])
      {
        if (this.gameState.level == this.levelMarks.length - 1)
        {
          // hitPause starts the slide-in of the result panel in run, and blocks the pause key
          // until the slide ends.
          this.hitPause = true;
          this.gameState.gameScreen = 3;
          updateState();
          this.slideX = 129;
          this.slideY = 25;
          this.panelX = -127;
          this.panelY = 50;
          this.midlet.playSound(3, true);
          // The comparison is strict, so equalling the best time is not a record.
          if (this.gameState.bestTimes[this.gameState.level] > this.gameState.seconds)
          {
            this.blinkFlag = true;
            this.gameState.newRecord = true;
            removeCommand(this.startCommand);
            // The last level has no Next, so a record offers Save with Exit instead of Save with
            // Skip.
            addCommand(this.saveCommand);
            addCommand(this.exitCommand);
          }
          else
          {
            removeCommand(this.startCommand);
            addCommand(this.menuCommand);
            addCommand(this.exitCommand);
          }
        }
        else
        {
          this.hitPause = true;
          this.slideX = 129;
          this.slideY = 25;
          this.panelX = -127;
          this.panelY = 50;
          this.gameState.gameScreen = 2;
          updateState();
          // Sound 2 marks an ordinary level finish; the final level above uses sound 3.
          this.midlet.playSound(2, true);
          if (this.gameState.bestTimes[this.gameState.level] > this.gameState.seconds)
          {
            this.blinkFlag = true;
            this.gameState.newRecord = true;
            removeCommand(this.startCommand);
            addCommand(this.saveCommand);
            addCommand(this.skipCommand);
          }
          else
          {
            removeCommand(this.saveCommand);
            removeCommand(this.skipCommand);
            addCommand(this.startCommand);
            addCommand(this.nextCommand);
          }
        }
      }
      // Builds the list of obstacles in view. lastY counts them, timesD holds each one's screen x
      // (mark - distance), and timesB holds its type from obstacleTypes. The first one in view sets
      // speedU, which checkCollisions treats as the front obstacle. The loop stops at the first
      // mark beyond the right edge, so marks are expected in ascending order.
      for (int i = 0; i < this.levelMarks[this.gameState.level].length; i++) {
        if (this.gameState.distance - this.hitBox > this.levelMarks[this.gameState.level][i])
        {
          // Once the front obstacle is more than hitBox behind the runner, its hit state
          // (obstacleHit) and the finish flag are cleared, so the next obstacle can hit.
          if (this.gameState.speedU == i)
          {
            this.gameState.obstacleHit = false;
            this.finishShown = false;
          }
        }
        else
        {
          if (this.gameState.distance + this.viewWidth < this.levelMarks[this.gameState.level][i]) {
            break;
          }
          this.gameState.timesD[this.gameState.lastY] = (this.levelMarks[this.gameState.level][i] - this.gameState.distance);
          try
          {
            this.gameState.timesB[this.gameState.lastY] = this.obstacleTypes[this.gameState.level][i];
            if (this.gameState.lastY == 0) {
              this.gameState.speedU = i;
            }
            this.gameState.lastY += 1;
          }
          catch (Exception localException) {}
        }
      }
      // The background scrolls at twice the course speed, 14 px per tick.
      this.backX -= 2 * this.scrollStep;
      this.backX2 -= 2 * this.scrollStep;
      // A copy that has left the screen moves to just behind the other, keeping the two viewWidth
      // apart. When backX reaches -252, backX2 is at -12, so backX becomes 240 - 12 = 228.
      if (this.backX < -(this.viewWidth - 1)) {
        this.backX = (this.viewWidth + this.backX2);
      }
      if (this.backX2 < -(this.viewWidth - 1)) {
        this.backX2 = (this.viewWidth + this.backX);
      }
    }
  }
  
  synchronized void drawGame(Graphics g)
  {
    // The two background copies cover the screen while they scroll; anchor 20 is TOP | LEFT.
    g.drawImage(this.backImage, this.backX, this.backY, 20);
    g.drawImage(this.backImage, this.backX2, this.backY, 20);
    // The pause image sits where pointerPressed maps a tap to the right soft key.
    g.drawImage(this.pauseImage, 100, 380, 0);
    
    g.drawImage(this.starImage, 110, 5, 0);
    g.drawImage(this.lifeImage, 200, 5, 0);
    g.setColor(255, 255, 255);
    // The counts are drawn with their exact digit count: coins beside the star icon, lives beside
    // the life icon.
    String str = String.valueOf(this.coins);
    drawNumber(g, 130, 5, this.coins, str.length(), this.numbersImage);
    String str2 = String.valueOf(this.lives);
    drawNumber(g, 220, 5, this.lives, str2.length(), this.numbersImage);
    
    // Only the frame chosen by frameIndex % 4 is moved on each paint, so the four frames of a set
    // keep separate positions until their turn comes. The three sets sit 20, 40 and 60 px right of
    // the milestone.
    this.starSpritesB[(this.frameIndex % 4)].setPosition(this.gameState.milestoneX + 20, 135);
    this.starSpritesC[(this.frameIndex % 4)].setPosition(this.gameState.milestoneX + 40, 135);
    this.starSpritesD[(this.frameIndex % 4)].setPosition(this.gameState.milestoneX + 60, 135);
    g.drawImage(this.milestoneImage, this.gameState.milestoneX, 145, 20);
    // Right of x 140 the milestone has just entered from the right. The stars shown with it then
    // become visible and collectable again, and checkCollisions clears them as they are picked up.
    if (this.gameState.milestoneX > 140)
    {
      this.starSpritesB[0].setVisible(true);
      this.starSpritesB[1].setVisible(true);
      this.starSpritesB[2].setVisible(true);
      this.starSpritesB[3].setVisible(true);
      this.star1Active = true;
      this.star2Active = true;
      this.star3Active = true;
      this.starSpritesC[0].setVisible(true);
      this.starSpritesC[1].setVisible(true);
      this.starSpritesC[2].setVisible(true);
      this.starSpritesC[3].setVisible(true);
      this.starSpritesD[0].setVisible(true);
      this.starSpritesD[1].setVisible(true);
      this.starSpritesD[2].setVisible(true);
      this.starSpritesD[3].setVisible(true);
    }
    this.starSpritesB[(this.frameIndex % 4)].paint(g);
    this.starSpritesC[(this.frameIndex % 4)].paint(g);
    // frameIndex advances once per paint and drives the star frames here and in the obstacle loop
    // below.
    this.frameIndex += 1;
    if (!this.gameState.flagF)
    {
      this.gameState.scoreJ = this.gameState.scoreG;
      this.gameState.flagF = true;
    }
    // The label is shifted to sit roughly centred on the milestone: 3 digits start at +4, 2 digits
    // at +8, anything else at +0. The value 480 spans milestoneX + 4 to + 28.
    String str3 = String.valueOf(this.gameState.scoreJ);
    if (str3.length() == 3) {
      drawNumber(g, this.gameState.milestoneX + 4, 155, this.gameState.scoreJ, str3.length(), this.numbersImage);
    } else if (str3.length() == 2) {
      drawNumber(g, this.gameState.milestoneX + 8, 155, this.gameState.scoreJ, str3.length(), this.numbersImage);
    } else {
      drawNumber(g, this.gameState.milestoneX, 155, this.gameState.scoreJ, str3.length(), this.numbersImage);
    }
    // Countdown, one step per paint: countdown shows 3, 2, 1, 0. After that "GO" is drawn on every
    // second paint. The first time, it moves startStage straight from 1 to 3, restarts lastTick so
    // the clock starts at GO, and sets speedT to runThreshold. startStage reaching 4, set by
    // keyPressed(-4), ends the overlay.
    if (this.gameState.startStage < 4)
    {
      g.setColor(0, 255, 0);
      // A green disc 50 px wide and a red disc 40 px wide, both centred on the view centre (120,
      // 200), each with a black outline.
      g.fillArc(this.viewWidth / 2 - 25, this.viewHeight / 2 - 25, 50, 50, 0, 360);
      g.setColor(0, 0, 0);
      g.drawArc(this.viewWidth / 2 - 25, this.viewHeight / 2 - 25, 50, 50, 0, 360);
      g.setColor(255, 0, 0);
      g.fillArc(this.viewWidth / 2 - 20, this.viewHeight / 2 - 20, 40, 40, 0, 360);
      g.setColor(0, 0, 0);
      g.drawArc(this.viewWidth / 2 - 20, this.viewHeight / 2 - 20, 40, 40, 0, 360);
      String str4 = String.valueOf(this.gameState.countdown);
      if (this.gameState.countdown >= 0)
      {
        // The offsets of 4 and 6 centre one 8 by 13 digit on the discs.
        drawNumber(g, this.viewWidth / 2 - 4, this.viewHeight / 2 - 6, this.gameState.countdown, str4.length(), this.numbersImage);
        this.gameState.countdown -= 1;
      }
      else if (this.gameState.dirty)
      {
        this.gameState.dirty = false;
        g.setColor(255, 255, 255);
        g.drawString("GO", this.viewWidth / 2 - 10, this.viewHeight / 2 - 10, 20);
        if (this.gameState.startStage == 1) {
          this.gameState.startStage = 2;
        }
        if (this.gameState.startStage == 2)
        {
          this.lastTick = System.currentTimeMillis();
          this.gameState.speedT = this.runThreshold;
          this.gameState.startStage = 3;
        }
      }
      else
      {
        this.gameState.dirty = true;
      }
    }
    // Each visible obstacle is drawn by type: 1 hurdleImage with a star sprite, 2 hurdle3Image, 3
    // waterImage, 4 mineImage, 5 the finish. Only the front entry (i == 0) can show its hit
    // version.
    for (int i = 0; i < this.gameState.lastY; i++) {
      switch (this.gameState.timesB[i])
      {
      case 5: 
        // The finish itself is drawn in paint, after the runner; this step only records its screen
        // x and loads the flag images once.
        this.finishShown = true;
        try
        {
          if (this.flagDownImage == null) {
            this.flagDownImage = Image.createImage("/flagdown.png");
          }
          if (this.flagUpImage == null) {
            this.flagUpImage = Image.createImage("/flagup.png");
          }
        }
        catch (Exception localException) {}
        this.finishX = this.gameState.timesD[i];
        break;
      case 4: 
        // A hit mine is not drawn; its x is saved for drawTrail. Here scoreC only goes from 0 to
        // 1, because drawTrail ends the sequence by setting it to 11.
        if ((this.gameState.obstacleHit) && (i == 0))
        {
          if (this.gameState.scoreC == 0)
          {
            this.midlet.playSound(8, true);
            this.gameState.scoreC += 1;
          }
          this.obstacleX = this.gameState.timesD[i];
        }
        else
        {
          g.drawImage(this.mineImage, this.gameState.timesD[i], this.hurdleYs[(this.gameState.timesB[i] - 1)], 20);
        }
        break;
      case 3: 
        if ((this.gameState.obstacleHit) && (i == 0))
        {
          g.drawImage(this.waterImage, this.gameState.timesD[i], this.hurdleYs[(this.gameState.timesB[i] - 1)] - 20, 20);
          // For the front obstacle after a hit (obstacleHit, i == 0), scoreC counts paints from 0.
          // At 11 the runner is moved past the obstacle, and runnerState 2 starts the blink. Half
          // the obstacle width is added at 0 and the other half at 11.
          if (this.gameState.scoreC == 0)
          {
            this.midlet.playSound(7, true);
            this.gameState.distance += this.waterImage.getWidth() / 2;
            this.gameState.milestoneX -= this.waterImage.getWidth() / 2;
            this.gameState.timesD[i] -= this.waterImage.getWidth() / 2;
          }
          this.gameState.scoreC += 1;
          if ((this.gameState.scoreC == 11) && (this.gameState.runnerState != 3))
          {
            this.gameState.distance += this.waterImage.getWidth() / 2;
            this.gameState.milestoneX -= this.waterImage.getWidth() / 2;
            this.gameState.timesD[i] -= this.waterImage.getWidth() / 2;
            this.gameState.runnerState = 2;
          }
          else if (this.gameState.scoreC < 11)
          {
            this.runnerVisible = false;
            if (this.gameState.scoreC == 10)
            {
              g.drawImage(this.letaImage, this.gameState.timesD[i] + 15, 192, 20);
              g.drawImage(this.letaBikeImage, this.gameState.timesD[i] - 15, 192, 20);
              System.out.println("char  " + this.runnerVisible);
              this.runnerVisible = true;
            }
            if (this.gameState.scoreC > 5)
            {
              this.gameState.runnerState = 0;
              try
              {
                if (this.letaImage == null) {
                  this.letaImageC = Image.createImage("/leta.png");
                }
              }
              catch (Exception localException1) {}
            }
            else
            {
              drawStage(g, this.gameState.scoreC);
              try
              {
                if (this.letaImage == null) {
                  this.letaImageB = Image.createImage("/leta.png");
                }
              }
              catch (Exception localException2) {}
            }
          }
        }
        else
        {
          // Unhit water is drawn 10 px above its hurdleYs row; hit water is drawn 20 px above.
          g.drawImage(this.waterImage, this.gameState.timesD[i], this.hurdleYs[(this.gameState.timesB[i] - 1)] - 10, 20);
        }
        break;
      case 2: 
        if ((this.gameState.obstacleHit) && (i == 0))
        {
          // A hit hurdle3 follows the water pattern: half its width is added at step 0 and half at
          // step 11. Here drawStage runs on every step from 1 to 10. At 400 ms per call, that
          // holds paint for at least 4 s.
          g.drawImage(this.hurdle3Image, this.gameState.timesD[i], this.hurdleYs[(this.gameState.timesB[i] - 1)], 20);
          if (this.gameState.scoreC == 0)
          {
            this.midlet.playSound(6, true);
            this.gameState.distance += this.hurdle3Image.getWidth() / 2;
            this.gameState.milestoneX -= this.hurdle3Image.getWidth() / 2;
            this.gameState.timesD[i] -= this.hurdle3Image.getWidth() / 2;
          }
          this.gameState.scoreC += 1;
          if ((this.gameState.scoreC == 11) && (this.gameState.runnerState != 3))
          {
            this.gameState.distance += this.hurdle3Image.getWidth() / 2;
            this.gameState.milestoneX -= this.hurdle3Image.getWidth() / 2;
            this.gameState.timesD[i] -= this.hurdle3Image.getWidth() / 2;
            this.gameState.runnerState = 2;
          }
          else if (this.gameState.scoreC < 11)
          {
            System.out.println("dd " + this.gameState.scoreC);
            drawStage(g, this.gameState.scoreC);
            this.runnerVisible = false;
            if (this.gameState.scoreC == 10) {
              this.runnerVisible = true;
            }
          }
        }
        else
        {
          g.drawImage(this.hurdle3Image, this.gameState.timesD[i], this.hurdleYs[(this.gameState.timesB[i] - 1)], 20);
        }
        break;
      case 1: 
        if ((this.gameState.obstacleHit) && (i == 0))
        {
          // A hit hurdle is drawn hitBox px left of its slot, and the star over it is re-armed.
          // Only at step 11 is the runner moved past it, by (16 + 12) / 2 = 14.
          g.drawImage(this.hurdleImage, this.gameState.timesD[i] - this.hitBox, this.hurdleYs[(this.gameState.timesB[i] - 1)], 20);
          
          this.star4Active = true;
          g.setClip(0, 0, getWidth(), getHeight());
          this.starSpritesA[(this.frameIndex % 4)].setPosition(this.gameState.timesD[i], 145);
          this.starSpritesA[0].paint(g);
          this.gameState.scoreC += 1;
          if ((this.gameState.scoreC == 11) && (this.gameState.runnerState != 3))
          {
            this.gameState.distance += (this.hitBox + 12) / 2;
            this.gameState.milestoneX -= (this.hitBox + 12) / 2;
            this.gameState.timesD[i] -= (this.hitBox + 12) / 2;
            this.gameState.runnerState = 2;
          }
          else if (this.gameState.scoreC < 11)
          {
            if (this.gameState.scoreC == 1) {
              // The hit sound plays once, at step 1, since scoreC counts up from 0.
              this.midlet.playSound(11, true);
            }
            this.runnerVisible = false;
            if (this.gameState.scoreC == 10) {
              this.runnerVisible = true;
            }
            if (this.gameState.scoreC > 5)
            {
              this.gameState.runnerState = 0;
              try
              {
                if (this.letaImage == null) {
                  this.letaImageC = Image.createImage("/leta.png");
                }
              }
              catch (Exception localException3) {}
              g.drawImage(this.letaImage, this.gameState.timesD[i] + 15, 192, 20);
              g.drawImage(this.letaBikeImage, this.gameState.timesD[i] - 15, 192, 20);
            }
            else
            {
              try
              {
                if (this.letaImage == null) {
                  this.letaImageB = Image.createImage("/leta.png");
                }
              }
              catch (Exception localException4) {}
              g.drawImage(this.letaImage, this.gameState.timesD[i] + 15, 192, 20);
              g.drawImage(this.letaBikeImage, this.gameState.timesD[i] - 15, 192, 20);
            }
          }
        }
        else
        {
          // An unhit hurdle carries star set A at y 145 above it, which a jump can collect in
          // checkCollisions.
          this.starSpritesA[(this.frameIndex % 4)].setPosition(this.gameState.timesD[i], 145);
          this.starSpritesA[(this.frameIndex % 4)].paint(g);
          g.drawImage(this.hurdleImage, this.gameState.timesD[i], this.hurdleYs[(this.gameState.timesB[i] - 1)], 20);
        }
        break;
      default:
        break;
      }
    }
    g.setClip(0, 0, getWidth(), getHeight());
  }
  
  synchronized void drawRunnerFrame(Graphics g)
  {
    if (this.runnerVisible)
    {
      if (this.gameState.speedT < this.runThreshold)
      {
        this.runnerFrames += 1;
        try
        {
          if (this.runnerImage == null) {
            this.runnerImage = Image.createImage("/nicolas1.png");
          }
          // Either flag leads to a single request for sound 10 per paint, and both flags are
          // cleared afterwards; the next tick sets needsSound again.
          if ((this.collisionSound) && (!this.needsSound))
          {
            this.midlet.playSound(10, true);
            this.needsSound = false;
            this.collisionSound = false;
          }
          if (this.needsSound)
          {
            this.midlet.playSound(10, true);
            this.needsSound = false;
            this.collisionSound = false;
          }
        }
        catch (Exception localException) {}
        // The clip frames one runnerW-wide cell, and speedQ steps the strip left one cell per
        // paint. The first cycle draws at 6, -70 and -146; the third paint resets speedQ to 3, so
        // later cycles draw at 3, -73 and -149.
        g.setClip(this.runnerX - 5, this.runnerY, this.runnerW, this.runnerH);
        g.drawImage(this.runnerImage, this.gameState.speedQ, this.gameState.speedR + 60, 20);
        this.runnerDrawX = this.gameState.speedQ;
        this.runnerDrawY = (this.gameState.speedR + 60);
        g.drawImage(this.moveImage, 20, 380, 0);
        this.gameState.speedQ -= this.runnerW;
        this.gameState.speedS += 1;
        if (this.gameState.speedS == 3)
        {
          this.gameState.speedQ = 3;
          this.gameState.speedR = 110;
          this.gameState.speedS = 0;
        }
      }
      else
      {
        // While the course stands still, the running sound stops unless fast-forward is on. The
        // strip shifts by 8 cells to show cell 8, at x 6 - 608 = -602.
        if (!this.fastForward)
        {
          this.midlet.stopPlayer(10);
          this.needsSound = false;
        }
        this.gameState.speedQ = 6;
        this.gameState.speedR = 110;
        g.setClip(this.runnerX - 10, this.runnerY, this.runnerW, this.runnerH);
        g.drawImage(this.runnerImage, this.gameState.speedQ - 8 * this.runnerW, this.gameState.speedR + 60, 20);
        this.runnerDrawX = (this.gameState.speedQ - 8 * this.runnerW);
        this.runnerDrawY = (this.gameState.speedR + 60);
      }
    }
    g.setClip(0, 0, getWidth(), getHeight());
  }
  
  synchronized void drawStarAnim(Graphics g)
  {
    // riderImage frames are 43 by 48 and advance every fourth paint, moving 15 px right each time,
    // for nine frames (36 paints).
    this.midlet.splashCanvas.drawSprite(g, this.animX, 180, 43, 48, this.animFrame, this.midlet.riderImage);
    if (this.animFrame < 9)
    {
      if (this.frameTick < 3)
      {
        this.frameTick += 1;
      }
      else
      {
        this.animFrame += 1;
        this.animX += 15;
        this.frameTick = 0;
      }
      // The strip image under the rider switches at frame 6 and stays on strip3Image once the
      // animation ends.
      if (this.animFrame < 6) {
        g.drawImage(this.midlet.strip1Image, 136, 177, 20);
      } else if (this.animFrame == 6) {
        g.drawImage(this.midlet.strip2Image, 136, 177, 20);
      } else {
        g.drawImage(this.midlet.strip3Image, 136, 177, 20);
      }
    }
    else
    {
      g.drawImage(this.midlet.strip3Image, 136, 177, 20);
    }
  }
  
  synchronized void drawLetaFade(Graphics g)
  {
    try
    {
      // Frames 0 to 5 draw the rider strip, frame 6 draws nothing, and frames 7 and 8 draw
      // leta.png moving 20 px per step. A step comes every third paint.
      if (this.animFrame < 9) {
        if (this.animFrame < 6)
        {
          this.midlet.splashCanvas.drawSprite(g, this.animX, 180, 43, 48, this.animFrame, this.midlet.riderImage);
        }
        else if (this.animFrame > 6)
        {
          try
          {
            if (this.letaImage == null) {
              this.letaImage = Image.createImage("/leta.png");
            }
          }
          catch (Exception localException) {}
          g.drawImage(this.letaImage, this.letaX, 192, 20);
        }
        if (this.frameTick < 2)
        {
          this.frameTick += 1;
        }
        else
        {
          if (this.animFrame < 6) {
            this.animX += 15;
          }
          if (this.animFrame > 6) {
            this.letaX += 20;
          }
          this.animFrame += 1;
          this.frameTick = 0;
        }
      }
    }
    catch (NullPointerException e)
    {
      System.out.println("DrawRunner2 Null Hai");
    }
    catch (Exception localException1)
    {
      System.out.println("DrawRunner2 Image Null Hai");
    }
  }
  
  /**
   * Jump frames 1 to 5 show strip frame 6, and frames 6 to 10 show strip frame 7, at heights
   * rowYs[jumpFrame - 1]. The jump advances one frame per paint, not per tick, and frame 10 ends
   * it. jumpFrame is incremented even while the runner is hidden.
   */
  synchronized void drawJumpFrames(Graphics g)
  {
    // The clip covers one cell at the left edge; with runnerX 6, the offset 6 - 6 * 76 = -450
    // selects cell 6.
    g.setClip(0, 0, this.runnerW, 400);
    if (this.runnerVisible) {
      switch (this.gameState.jumpFrame)
      {
      case 1: 
        g.drawImage(this.runnerImage, this.runnerX - 6 * this.runnerW, this.rowYs[(this.gameState.jumpFrame - 1)], 20);
        break;
      case 2: 
        g.drawImage(this.runnerImage, this.runnerX - 6 * this.runnerW, this.rowYs[(this.gameState.jumpFrame - 1)], 20);
        break;
      case 3: 
        g.drawImage(this.runnerImage, this.runnerX - 6 * this.runnerW, this.rowYs[(this.gameState.jumpFrame - 1)], 20);
        break;
      case 4: 
        g.drawImage(this.runnerImage, this.runnerX - 6 * this.runnerW, this.rowYs[(this.gameState.jumpFrame - 1)], 20);
        break;
      case 5: 
        g.drawImage(this.runnerImage, this.runnerX - 6 * this.runnerW, this.rowYs[(this.gameState.jumpFrame - 1)], 20);
        break;
      case 6: 
        g.drawImage(this.runnerImage, this.runnerX - 7 * this.runnerW, this.rowYs[(this.gameState.jumpFrame - 1)], 20);
        break;
      case 7: 
        g.drawImage(this.runnerImage, this.runnerX - 7 * this.runnerW, this.rowYs[(this.gameState.jumpFrame - 1)], 20);
        break;
      case 8: 
        g.drawImage(this.runnerImage, this.runnerX - 7 * this.runnerW, this.rowYs[(this.gameState.jumpFrame - 1)], 20);
        break;
      case 9: 
        g.drawImage(this.runnerImage, this.runnerX - 7 * this.runnerW, this.rowYs[(this.gameState.jumpFrame - 1)], 20);
        break;
      case 10: 
        g.drawImage(this.runnerImage, this.runnerX - 7 * this.runnerW, this.rowYs[(this.gameState.jumpFrame - 1)], 20);
        // Frame 10 resets the running strip to its first cell and clears jumping, so
        // checkCollisions stops reading rowYs.
        this.gameState.speedS = 0;
        this.gameState.speedQ = 6;
        this.gameState.jumping = false;
        break;
      default:
        break;
      }
    }
    g.setClip(0, 0, getWidth(), getHeight());
    // After frame 10, jumpFrame becomes 11; it is not read again until keyPressed sets it back to
    // 1.
    this.gameState.jumpFrame += 1;
  }
  
  synchronized void drawStage(Graphics g, int sc)
  {
    // sc must be 1 to 10, since rowYs[sc - 1] is read even before the switch. Callers pass scoreC,
    // which stays within that range on these paths.
    System.out.println(String.valueOf(this.backX) + " spike " + this.rowYs[(sc - 1)]);
    try
    {
      // Each step holds for 400 ms inside paint with the canvas lock held. The synchronized
      // updateWorld and checkCollisions on the game thread wait as well, so five steps take at
      // least 2 s.
      Thread.sleep(400L);
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
    }
    switch (sc)
    {
    case 1: 
      g.drawImage(this.letaImage, 50 + this.bikeOffset, this.rowYs[(sc - 1)], 0);
      g.drawImage(this.letaBikeImage, 50 - this.bikeOffset, this.rowYs[(sc - 1)], 0);
      break;
    case 2: 
      g.drawImage(this.letaImage, 50 + this.bikeOffset, this.rowYs[(sc - 1)], 0);
      g.drawImage(this.letaBikeImage, 50 - this.bikeOffset, this.rowYs[(sc - 1)], 0);
      break;
    case 3: 
      g.drawImage(this.letaImage, 50 + this.bikeOffset, this.rowYs[(sc - 1)], 0);
      g.drawImage(this.letaBikeImage, 50 - this.bikeOffset, this.rowYs[(sc - 1)], 0);
      break;
    case 4: 
      g.drawImage(this.letaImage, 50 + this.bikeOffset, this.rowYs[(sc - 1)], 20);
      g.drawImage(this.letaBikeImage, 50 - this.bikeOffset, this.rowYs[(sc - 1)], 0);
      break;
    case 5: 
      g.drawImage(this.letaImage, 50 + this.bikeOffset, this.rowYs[(sc - 1)], 20);
      g.drawImage(this.letaBikeImage, 50 - this.bikeOffset, this.rowYs[(sc - 1)], 0);
      break;
    case 6: 
      g.drawImage(this.letaImage, 50 + this.bikeOffset, this.rowYs[(sc - 1)], 20);
      g.drawImage(this.letaBikeImage, 50 - this.bikeOffset, this.rowYs[(sc - 1)], 0);
      break;
    case 7: 
      g.drawImage(this.letaImage, 50 + this.bikeOffset, this.rowYs[(sc - 1)], 20);
      g.drawImage(this.letaBikeImage, 50 - this.bikeOffset, this.rowYs[(sc - 1)], 0);
      break;
    case 8: 
      g.drawImage(this.letaImage, 50 + this.bikeOffset, this.rowYs[(sc - 1)], 20);
      g.drawImage(this.letaBikeImage, 50 - this.bikeOffset, this.rowYs[(sc - 1)], 0);
      break;
    case 9: 
      System.out.println("sound sssoff");
      g.drawImage(this.letaImage, 50 + this.bikeOffset, this.rowYs[(sc - 1)], 20);
      g.drawImage(this.letaBikeImage, 50 - this.bikeOffset, this.rowYs[(sc - 1)], 0);
      break;
    case 10: 
      g.drawImage(this.letaImage, 50 + this.bikeOffset, this.rowYs[(sc - 1)], 20);
      g.drawImage(this.letaBikeImage, 50 - this.bikeOffset, this.rowYs[(sc - 1)], 0);
      // bikeOffset grows by 2 per step and is set to 30 on step 10, so the next sequence starts
      // from 32.
      this.bikeOffset = 30;
      break;
    default:
      break;
    }
    this.bikeOffset += 2;
    
    g.setClip(0, 0, 240, 320);
  }
  
  synchronized void checkCollisions()
  {
    // Solid hits are tested only on the ground, with an obstacle in view that is not the finish.
    if ((!this.gameState.jumping) && (this.gameState.lastY > 0) && (this.gameState.timesB[0] != 5))
    {
      System.out.println(" collision " + this.lives);
      // Horizontal hit test against the front obstacle (speedU), using the runner's right edge
      // minus a few pixels. For mark 500 and type 1 (width 35) the test is 500 < distance + 69 and
      // distance + 66 < 535, so distance from 432 to 468 counts. Only this branch costs a life. The
      // !obstacleHit guard keeps it to one life per obstacle, and updateWorld clears obstacleHit
      // once the obstacle has passed.
      if ((this.gameState.distance + this.runnerW - 7 > this.levelMarks[this.gameState.level][this.gameState.speedU]) && (this.gameState.distance + this.runnerW - 10 < this.levelMarks[this.gameState.level][this.gameState.speedU] + this.obstacleWidths[(this.gameState.timesB[0] - 1)]))
      {
        this.collisionSound = true;
        this.midlet.stopPlayer(10);
        if (!this.gameState.obstacleHit)
        {
          // runnerState 1 hides the runner in paint and makes keyPressed(-4) do nothing. speedT at
          // runThreshold halts the course until the hit sequence restores runnerState.
          this.gameState.runnerState = 1;
          this.gameState.scoreC = 0;
          if (this.gameState.timesB[0] == 4)
          {
            // A mine also sets hitPause and mineHit. paint then runs drawTrail, and the pause key
            // is refused until drawTrail clears both flags.
            this.hitPause = true;
            this.mineHit = true;
          }
          this.gameState.obstacleHit = true;
          this.lives -= 1;
          this.gameState.speedT = this.runThreshold;
        }
      }
      else if ((this.gameState.distance + this.runnerW - 7 > this.levelMarks[this.gameState.level][this.gameState.speedU]) && (this.gameState.distance + this.runnerW - 10 < this.levelMarks[this.gameState.level][this.gameState.speedU] + this.obstacleWidths[(this.gameState.timesB[0] - 1)] + 10))
      {
        // Reached only when the first test failed but the right edge is still within 10 more units
        // past the obstacle (distance 469 to 478 in the example above). It stops the runner and
        // starts the hit sequence the same way, but no life is lost.
        System.out.println(" collision ");
        this.collisionSound = true;
        this.midlet.stopPlayer(10);
        if (!this.gameState.obstacleHit)
        {
          this.gameState.runnerState = 1;
          this.gameState.scoreC = 0;
          if (this.gameState.timesB[0] == 4)
          {
            this.hitPause = true;
            this.mineHit = true;
          }
          this.gameState.obstacleHit = true;
          this.gameState.speedT = this.runThreshold;
        }
      }
    }
    else if ((this.gameState.jumping) && (this.gameState.lastY > 0) && (this.gameState.timesB[0] != 5) && (((this.gameState.jumpFrame == 9) && (this.gameState.distance + this.runnerW > this.levelMarks[this.gameState.level][this.gameState.speedU]) && (this.gameState.distance + this.runnerW - 2 * this.runnerX < this.levelMarks[this.gameState.level][this.gameState.speedU] + this.obstacleWidths[(this.gameState.timesB[0] - 1)]) && (this.gameState.timesB[0] != 1)) || ((this.gameState.timesB[0] == 1) && (this.gameState.jumpFrame == 5) && (this.gameState.distance + this.runnerX > this.levelMarks[this.gameState.level][this.gameState.speedU]) && (this.gameState.distance < this.levelMarks[this.gameState.level][this.gameState.speedU] + this.obstacleWidths[(this.gameState.timesB[0] - 1)]))) && (!this.gameState.obstacleHit))
    {
      // During a jump an obstacle hits only at one jump frame: frame 5 for type 1, frame 9 for the
      // other types. This ends the jump and starts the hit sequence. It takes no life and does not
      // set obstacleHit.
      this.gameState.speedS = 0;
      // speedQ 6 and speedS 0 restart the running strip at its first cell, as the end of a jump
      // does.
      this.gameState.speedQ = 6;
      this.gameState.jumping = false;
      this.gameState.runnerState = 1;
      this.gameState.scoreC = 0;
      if (this.gameState.timesB[0] == 4)
      {
        this.hitPause = true;
        this.mineHit = true;
      }
      this.gameState.speedT = this.runThreshold;
    }
    // While jumping is true, jumpFrame stays in 1..10 because frame 10 in drawJumpFrames clears
    // jumping; rowYs[jumpFrame - 1] depends on that.
    if (this.gameState.jumping)
    {
      // Star pickups test a fixed box at x 40, or 20 for some sets, at the current jump height
      // against frame 0 of each star set; they happen only mid-jump.
      if ((this.star1Active) && 
        (overlaps(40, this.rowYs[(this.gameState.jumpFrame - 1)], 20, 70, this.starSpritesB[0].getX(), this.starSpritesB[0].getY(), 16, 16)))
      {
        // Each star pays one coin and stays disabled until drawGame re-enables it with the next
        // milestone.
        this.coins += 1;
        this.star1Active = false;
        this.midlet.playSound(12, true);
        this.starSpritesB[0].setVisible(false);
        this.starSpritesB[1].setVisible(false);
        this.starSpritesB[2].setVisible(false);
        this.starSpritesB[3].setVisible(false);
      }
      if ((this.star2Active) && 
        (overlaps(40, this.rowYs[(this.gameState.jumpFrame - 1)], 20, 48, this.starSpritesC[0].getX(), this.starSpritesC[0].getY(), 16, 16)))
      {
        this.coins += 1;
        this.midlet.playSound(12, true);
        this.starSpritesC[0].setVisible(false);
        this.star2Active = false;
        this.starSpritesC[1].setVisible(false);
        this.starSpritesC[2].setVisible(false);
        this.starSpritesC[3].setVisible(false);
      }
      if ((this.star3Active) && 
        (overlaps(20, this.rowYs[(this.gameState.jumpFrame - 1)], 20, 48, this.starSpritesD[0].getX(), this.starSpritesD[0].getY(), 16, 16))) {}
      if (this.star4Active)
      {
        // Set A is tried with boxes at x 20 and 40 and widths 20, 10 and 5; any match pays one
        // coin. overlaps only tests the box's edges, so a star lying between x 22 and 38 misses
        // the 20-wide box at 20 and matches the 10-wide one.
        if (overlaps(20, this.rowYs[(this.gameState.jumpFrame - 1)], 20, 48, this.starSpritesA[0].getX(), this.starSpritesA[0].getY(), 16, 16))
        {
          this.coins += 1;
          this.star4Active = false;
          this.midlet.playSound(12, true);
          this.starSpritesA[0].setVisible(false);
          this.starSpritesA[1].setVisible(false);
          this.starSpritesA[2].setVisible(false);
          this.starSpritesA[3].setVisible(false);
        }
        else if (overlaps(20, this.rowYs[(this.gameState.jumpFrame - 1)], 10, 48, this.starSpritesA[0].getX(), this.starSpritesA[0].getY(), 16, 16))
        {
          this.coins += 1;
          this.star4Active = false;
          this.midlet.playSound(12, true);
          this.starSpritesA[0].setVisible(false);
          this.starSpritesA[1].setVisible(false);
          this.starSpritesA[2].setVisible(false);
          this.starSpritesA[3].setVisible(false);
        }
        else if (overlaps(20, this.rowYs[(this.gameState.jumpFrame - 1)], 5, 48, this.starSpritesA[0].getX(), this.starSpritesA[0].getY(), 16, 16))
        {
          this.coins += 1;
          this.star4Active = false;
          this.midlet.playSound(12, true);
          this.starSpritesA[0].setVisible(false);
          this.starSpritesA[1].setVisible(false);
          this.starSpritesA[2].setVisible(false);
          this.starSpritesA[3].setVisible(false);
        }
        else if (overlaps(40, this.rowYs[(this.gameState.jumpFrame - 1)], 20, 48, this.starSpritesA[0].getX(), this.starSpritesA[0].getY(), 16, 16))
        {
          this.coins += 1;
          this.star4Active = false;
          this.midlet.playSound(12, true);
          this.starSpritesA[0].setVisible(false);
          this.starSpritesA[1].setVisible(false);
          this.starSpritesA[2].setVisible(false);
          this.starSpritesA[3].setVisible(false);
        }
        else if (overlaps(40, this.rowYs[(this.gameState.jumpFrame - 1)], 10, 48, this.starSpritesA[0].getX(), this.starSpritesA[0].getY(), 16, 16))
        {
          this.coins += 1;
          this.star4Active = false;
          this.midlet.playSound(12, true);
          this.starSpritesA[0].setVisible(false);
          this.starSpritesA[1].setVisible(false);
          this.starSpritesA[2].setVisible(false);
          this.starSpritesA[3].setVisible(false);
        }
        else if (overlaps(40, this.rowYs[(this.gameState.jumpFrame - 1)], 5, 48, this.starSpritesA[0].getX(), this.starSpritesA[0].getY(), 16, 16))
        {
          this.coins += 1;
          this.star4Active = false;
          this.midlet.playSound(12, true);
          this.starSpritesA[0].setVisible(false);
          this.starSpritesA[1].setVisible(false);
          this.starSpritesA[2].setVisible(false);
          this.starSpritesA[3].setVisible(false);
        }
      }
    }
  }
  
  /**
   * Returns true when box 0's left or right edge lies inside box 1's x range (inclusive) and its
   * top or bottom edge lies strictly inside box 1's y range. A box 0 that spans box 1 on either
   * axis is not reported: a runner from y 132 to 202 against a star from 135 to 151 gives false.
   */
  public boolean overlaps(int x0, int y0, int w0, int h0, int x1, int y1, int w1, int h1)
  {
    if (((((x0 >= x1) && (x0 <= x1 + w1)) || ((x0 + w0 >= x1) && (x0 + w0 <= x1 + w1))) && (((y0 > y1) && (y0 < y1 + h1)) || ((y0 + h0 > y1) && (y0 + h0 < y1 + h1))))) {
      return true;
    }
    return false;
  }
  
  /**
   * Mine-hit recovery: four steps, one per paint, draw b1 to b4 centred on obstacleX at trailYs
   * heights. After the fourth step the hit sequence ends (scoreC 11), and mineHit and hitPause are
   * cleared. runnerState 2 keeps the runner blinking meanwhile.
   */
  synchronized void drawTrail(Graphics g)
  {
    switch (this.trailStep)
    {
    case 0: 
      try
      {
        if (this.b1Image == null) {
          this.b1Image = Image.createImage("/b1.png");
        }
      }
      catch (Exception localException) {}
      // Each trail image is centred on obstacleX and drawn 60 px below its trailYs row.
      g.drawImage(this.b1Image, this.obstacleX - this.b1Image.getWidth() / 2, this.trailYs[this.trailStep] + 60, 20);
      break;
    case 1: 
      try
      {
        if (this.b2Image == null) {
          this.b2Image = Image.createImage("/b2.png");
        }
      }
      catch (Exception localException1) {}
      g.drawImage(this.b2Image, this.obstacleX - this.b2Image.getWidth() / 2, this.trailYs[this.trailStep] + 60, 20);
      break;
    case 2: 
      try
      {
        if (this.b3Image == null) {
          this.b3Image = Image.createImage("/b3.png");
        }
      }
      catch (Exception localException2) {}
      g.drawImage(this.b3Image, this.obstacleX - this.b3Image.getWidth() / 2, this.trailYs[this.trailStep] + 60, 20);
      break;
    case 3: 
      try
      {
        if (this.b4Image == null) {
          this.b4Image = Image.createImage("/b4.png");
        }
      }
      catch (Exception localException3) {}
      g.drawImage(this.b4Image, this.obstacleX - this.b4Image.getWidth() / 2, this.trailYs[this.trailStep] + 60, 20);
      break;
    default:
      break;
    }
    if (this.trailStep < 4) {
      this.trailStep += 1;
    }
    if (this.trailStep == 4)
    {
      this.gameState.scoreC = 11;
      this.trailStep = 0;
      this.hitPause = false;
      this.mineHit = false;
    }
    this.gameState.runnerState = 2;
  }
  
  /**
   * gameScreen picks the screen: 1 running, 2 level complete, 3 congratulations after the last
   * level, 4 game over.
   */
  public synchronized void paint(Graphics g)
  {
    switch (this.gameState.gameScreen)
    {
    // On the running screen, the layers go in order: world, HUD, finish, runner, flag, then mine
    // trail.
    case 1: 
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
      
      drawGame(g);
      g.setColor(255, 255, 255);
      g.drawImage(this.clockImage, 1, 3, 20);
      // The moon is centred on x 120, the middle of a 240-wide screen.
      g.drawImage(this.moonImage, 120 - this.moonImage.getWidth() / 2, 10, 0);
      String str = String.valueOf(this.gameState.seconds);
      drawNumber(g, this.clockImage.getWidth() + 3, 3, this.gameState.seconds, str.length(), this.numbersImage);
      
      String str2 = String.valueOf(this.gameState.bestTimes[this.gameState.level]);
      g.drawString("/", 35, 0, 0);
      // The level's best time is drawn after the '/'. With width 240 and a two-digit time, it
      // starts at 240 - 16 - 180 = 44.
      drawNumber(g, getWidth() - str2.length() * 8 - 180, 3, this.gameState.bestTimes[this.gameState.level], str2.length(), this.numbersImage);
      if (this.finishShown)
      {
        // While the finish is in view, the running sound is stopped on every paint.
        this.midlet.stopPlayer(10);
        System.out.println("stone  " + (this.finishX - this.milestoneImage.getWidth()));
        g.drawImage(this.milestoneImage, this.finishX - this.milestoneImage.getWidth(), 205, 20);
        g.drawImage(this.finishImage, this.finishX - 15, 180, 20);
      }
      try
      {
        // runnerState 3 draws the runner every paint. runnerState 2 draws it on alternate paints
        // and returns to 3 after 10 skipped paints, so it blinks for about 20 paints. runnerState 0
        // and 1 hide the runner.
        if ((!this.gameState.jumping) && (this.gameState.runnerState > 1)) {
          if ((((this.gameState.runnerState == 2) && (this.toggleDraw)) || (this.gameState.runnerState == 3)))
          {
            drawRunnerFrame(g);
            this.toggleDraw = false;
          }
          else if ((this.gameState.runnerState == 2) && (!this.toggleDraw))
          {
            this.toggleDraw = true;
            this.blinkCount += 1;
            if (this.blinkCount == 10)
            {
              this.blinkCount = 0;
              this.gameState.runnerState = 3;
            }
          }
        }
        else if (this.gameState.jumping) {
          drawJumpFrames(g);
        }
      }
      catch (Exception localException) {}
      // The raised flag is drawn after the runner, so it covers it.
      if (this.finishShown) {
        g.drawImage(this.flagUpImage, this.finishX - 15, 192, 20);
      }
      // drawTrail runs on each paint while mineHit is set, and clears it after four steps.
      if (this.mineHit) {
        drawTrail(g);
      }
      g.setColor(0, 0, 0);
      break;
    case 2: 
      // Result screens stop the running sound on every paint.
      this.midlet.stopPlayer(10);
      g.setFont(this.font);
      g.drawImage(this.endScreenImage, 0, 0, 20);
      g.drawImage(this.levelCompleteImage, this.panelX + 25, this.panelY + 45, 20);
      drawStarAnim(g);
      g.setColor(255, 255, 255);
      // The result lines are centred on x; anchor 17 is TOP | HCENTER.
      g.drawString("Time          :   " + this.gameState.seconds, getWidth() / 2, 260, 17);
      g.drawString("Record Time :  " + this.gameState.bestTimes[this.gameState.level], getWidth() / 2, getHeight() / 2, 17);
      g.drawString("Coin          :  " + this.coins, getWidth() / 2, 230, 17);
      // The new-record image shows on every other paint, which makes it blink.
      if (this.gameState.newRecord) {
        if (this.blinkFlag)
        {
          g.drawImage(this.newRecordImage, getWidth() / 2, getHeight() / 2 - 45, 17);
          this.blinkFlag = false;
        }
        else
        {
          this.blinkFlag = true;
        }
      }
      g.setColor(255, 255, 255);
      break;
    case 3: 
      this.midlet.stopPlayer(10);
      g.setFont(this.font);
      if (this.endScreenImage != null) {
        g.drawImage(this.endScreenImage, 0, 0, 20);
      }
      try
      {
        if (this.congratulationsImage == null) {
          this.congratulationsImage = Image.createImage("/congratulations.png");
        }
        if (this.newRecordImage == null) {
          this.newRecordImage = Image.createImage("/newrecord.png");
        }
      }
      catch (Exception localException1) {}
      if (this.congratulationsImage != null) {
        g.drawImage(this.congratulationsImage, this.panelX + 25, this.panelY + 45, 20);
      }
      drawStarAnim(g);
      g.setColor(255, 255, 255);
      g.drawString("Time : " + this.gameState.seconds, getWidth() / 2, 245, 17);
      g.drawString("Record Time : " + this.gameState.bestTimes[this.gameState.level], getWidth() / 2, getHeight() / 2 + 60, 17);
      if (this.gameState.newRecord) {
        if (this.blinkFlag)
        {
          if (this.newRecordImage != null) {
            g.drawImage(this.newRecordImage, getWidth() / 2, getHeight() / 2 - 40, 17);
          }
          this.blinkFlag = false;
        }
        else
        {
          this.blinkFlag = true;
        }
      }
      g.setColor(255, 255, 255);
      break;
    case 4: 
      this.midlet.stopPlayer(10);
      if (this.endScreenImage != null) {
        g.drawImage(this.endScreenImage, 0, 0, 20);
      }
      if (this.midlet.strip1Image != null) {
        g.drawImage(this.midlet.strip1Image, 136, 177, 0);
      }
      drawLetaFade(g);
      if (this.blinkFlag)
      {
        try
        {
          if (this.timeUpImage == null) {
            this.timeUpImage = Image.createImage("/timeup.png");
          }
        }
        catch (Exception localException2) {}
        // The time-up image appears only while lives remain, so it marks a game over by the clock
        // rather than by lost lives.
        if ((this.timeUpImage != null) && (this.lives > 0)) {
          g.drawImage(this.timeUpImage, getWidth() / 2 + 20, getHeight() / 2 - 20 + 60, 17);
        }
        this.blinkFlag = false;
      }
      else
      {
        this.blinkFlag = true;
      }
      g.setColor(255, 255, 255);
      try
      {
        if (this.gameOverImage == null) {
          this.gameOverImage = Image.createImage("/gameover.png");
        }
      }
      catch (Exception localException4) {}
      if (this.gameOverImage != null) {
        // panelX slides the game-over image in the same way as the result panels.
        g.drawImage(this.gameOverImage, this.panelX + 25, this.panelY + 45, 20);
      }
      break;
    // Screen 5 draws like screen 4 but shows no time-up image.
    case 5: 
      this.midlet.stopPlayer(10);
      if (this.endScreenImage != null) {
        g.drawImage(this.endScreenImage, 0, 0, 20);
      }
      if (this.midlet.strip1Image != null) {
        g.drawImage(this.midlet.strip1Image, 136, 177, 0);
      }
      drawLetaFade(g);
      if (this.blinkFlag)
      {
        try
        {
          if (this.timeUpImage == null) {
            this.timeUpImage = Image.createImage("/timeup.png");
          }
        }
        catch (Exception localException3) {}
        this.blinkFlag = false;
      }
      else
      {
        this.blinkFlag = true;
      }
      g.setColor(255, 255, 255);
      try
      {
        if (this.gameOverImage == null) {
          this.gameOverImage = Image.createImage("/gameover.png");
        }
      }
      catch (Exception localException5) {}
      if (this.gameOverImage != null) {
        g.drawImage(this.gameOverImage, this.panelX + 25, this.panelY + 45, 20);
      }
      break;
    default:
      break;
    }
    // The select backdrop is drawn first, then the left button image chosen by the command's label
    // at (0, 380).
    if (this.primaryCommand != null)
    {
      g.drawImage(this.midlet.selectButtonImage, 1, getHeight() - this.midlet.selectButtonImage.getHeight() + 60, 0);
      if (this.primaryCommand.getLabel() == "Menu") {
        g.drawImage(this.menuButtonImage, 0, 380, 0);
      } else if (this.primaryCommand.getLabel() == "Ok") {
        this.midlet.gameCanvas.drawClippedImage(g, 3, getHeight() - this.midlet.buttonImage.getHeight(), 30, 8, 6, this.midlet.buttonImage);
      } else if (this.primaryCommand.getLabel() == "Save") {
        g.drawImage(this.saveButtonImage, 0, 380, 0);
      } else if (this.primaryCommand.getLabel() == "Next") {
        g.drawImage(this.nextButtonImage, 0, 380, 0);
      }
    }
    // Exit and Skip draw at (190, 380). startCommand's empty label matches no case, so the pause
    // key draws nothing here.
    if (this.secondaryCommand != null) {
      if (this.secondaryCommand.getLabel() == "Pause") {
        this.midlet.gameCanvas.drawClippedImage(g, 
          getWidth() - this.midlet.selectButtonImage.getWidth() + 2, 
          getHeight() - this.midlet.buttonImage.getHeight(), 30, 8, 3, this.midlet.buttonImage);
      } else if (this.secondaryCommand.getLabel() == "Exit") {
        g.drawImage(this.exitButtonImage, 190, 380, 0);
      } else if (this.secondaryCommand.getLabel() == "Skip") {
        g.drawImage(this.skipButtonImage, 190, 380, 0);
      }
    }
  }
  
  /**
   * Coins and lives of the current run; hideNotify copies them to gameState and resumeGame copies
   * them back.
   */
  int coins = 0;
  GhostRidar midlet;
  EditCommandListener nameListener;
  /**
   * run keeps looping only while this field refers to its own thread.
   */
  Thread gameThread = null;
  GameStore gameState;
  /**
   * Fixed layout size for a 240 by 400 screen, used by the world and countdown code in place of
   * getWidth and getHeight.
   */
  int viewWidth = 240;
  int viewHeight = 400;
  int clipWidth = 240;
  int clipHeight = 400;
  Image backImage;
  Image hurdleImage;
  Image runnerImage;
  Image hurdle3Image;
  Image upImage;
  Image waterImage;
  Image mineImage;
  Image endScreenImage;
  Image gameOverImage;
  Image congratulationsImage;
  Image levelCompleteImage;
  Image milestoneImage;
  Image timeUpImage;
  Image newRecordImage;
  Image moveImage;
  Image jumpImage;
  Image pauseImage;
  Image clockImage;
  Image numbersImage;
  Image b1Image;
  Image b2Image;
  Image b3Image;
  Image b4Image;
  Image flagUpImage;
  Image flagDownImage;
  Image letaImage;
  Image letaImageB;
  Image letaImageC;
  Image finishImage;
  Image selectButtonImage = null;
  Image exitButtonImage;
  Image skipButtonImage;
  Image nextButtonImage;
  Image saveButtonImage;
  Image menuButtonImage;
  Image starImage;
  int backX = 0;
  int backY = 0;
  /**
   * Set from getWidth during construction; startLevel sets it again before play.
   */
  int backX2 = getWidth();
  int slideX;
  int slideY;
  int panelX;
  int panelY;
  /**
   * Start of the second being timed; run advances it by 1000 ms for each counted second.
   */
  long lastTick;
  long now;
  int elapsed = 0;
  int letaX = 100;
  int lives = 3;
  int[] spareSlots = new int[4];
  /**
   * speedT at or above runThreshold stops the course; fast-forward lowers speedT to minThreshold
   * and no further.
   */
  int runThreshold = 170;
  int minThreshold = 30;
  int[] extraSlots = new int[4];
  /**
   * Course pixels moved per moving tick; the background moves twice this.
   */
  int scrollStep = 7;
  /**
   * Left and right soft-key slots; null means that key does nothing.
   */
  Command primaryCommand;
  Command secondaryCommand;
  /**
   * Obstacle positions per level, ascending and paired by index with obstacleTypes. Each level's
   * last mark equals its levelLengths entry and has type 5, the finish.
   */
  int[][] levelMarks = { { 500, 1000, 1500, 2000, 2500, 3000, 3500, 4000, 4500, 5000 }, { 450, 900, 1350, 1800, 2250, 2700, 3150, 3600, 4050, 4500, 4950, 5400, 5850, 6300, 6750, 7200, 7650, 8000 }, { 400, 800, 1200, 1600, 2000, 2400, 2800, 3200, 3600, 4000, 4400, 4800, 5200, 5600, 6000, 6400, 6800, 7200, 7600, 8000, 8400, 8800, 9200, 10000 }, { 350, 700, 1050, 1400, 1750, 2100, 2450, 2800, 3150, 3500, 3850, 4200, 4550, 4900, 5250, 5600, 5950, 6300, 6650, 7000, 7350, 7700, 8050, 8400, 8750, 9100, 9450, 9800, 10150, 10500, 10850, 11200, 11550, 11900, 12250, 12600, 12950, 13300, 13650, 14000, 14350, 14700, 15050, 15400, 15750, 16100, 16450, 16800, 17150, 17500, 17850, 18200, 18550, 18900, 19250, 19600, 19950, 20000 }, { 300, 600, 900, 1200, 1500, 1800, 2100, 2400, 2700, 3000, 3300, 3600, 3900, 4200, 4500, 4800, 5100, 5400, 5700, 6000, 6300, 6600, 6900, 7200, 7500, 7800, 8100, 8400, 8700, 9000, 9300, 9600, 9900, 10200, 10500, 10800, 11100, 11400, 11700, 12000, 12300, 12600, 12900, 13200, 13500, 13800, 14100, 14400, 14700, 15000, 15300, 15600, 15900, 16200, 16500, 16800, 17100, 17400, 17700, 18000, 18300, 18600, 18900, 19200, 19500, 19800, 20100, 20400, 20700, 21000, 21300, 21600, 22200, 22500, 22800, 23100, 23400, 23700, 24000, 24300, 24600, 24900, 25200, 25500, 25800, 26100, 26400, 26700, 27000, 27300, 27600, 27900, 28200, 28500, 28800, 29100, 29400, 29700, 30000 } };
  Sprite[] starSpritesA;
  Sprite[] starSpritesB;
  Sprite[] starSpritesC;
  Sprite[] starSpritesD;
  /**
   * Runner y for jump frames 1 to 10, indexed by jumpFrame - 1.
   */
  int[] rowYs = { 165, 155, 148, 132, 132, 132, 148, 155, 170, 170 };
  /**
   * Obstacle y by type, indexed type - 1.
   */
  int[] hurdleYs = { 190, 192, 192, 205, 138 };
  int baseY = 90;
  /**
   * Distance past an obstacle after which it counts as passed; it also shifts the drawing of a hit
   * hurdle.
   */
  int hitBox = 16;
  int trackLength = 35;
  int trackPadding = 22;
  int trackHeight = 27;
  int trackStep = 5;
  int trailStep;
  byte[][] obstacleTypes = { { 1, 2, 3, 4, 1, 2, 3, 4, 1, 5 }, { 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 5 }, { 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 5 }, { 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 5 }, { 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 5 } };
  /**
   * Hit widths for types 1 to 4, indexed type - 1; type 5 is excluded from every hit test.
   */
  int[] obstacleWidths = { 35, 35, 35, 19 };
  byte frameTick = 0;
  byte spinPhase = 0;
  /**
   * Finish distance per level; updateWorld ends the level when distance reaches it.
   */
  int[] levelLengths = { 5000, 8000, 10000, 20000, 30000 };
  boolean fastForward;
  boolean menuOpen;
  boolean hitPause;
  boolean mineHit;
  boolean toggleDraw;
  boolean finishShown;
  boolean blinkFlag;
  /**
   * Runner clip position, plus the 76 by 110 size of one strip cell.
   */
  int runnerX = 6;
  int runnerY = 110;
  int runnerW = 76;
  int runnerH = 110;
  int finishX;
  int animX = 6;
  int animFrame = 0;
  int[] timeThresholds = { 1000, 2000, 3000, 4000, 5000 };
  int blinkCount;
  /**
   * Seconds allowed per level, indexed by level.
   */
  int[] timeLimits = { 50, 75, 95, 120, 150 };
  int obstacleX;
  /**
   * Heights for the mine-hit trail steps, indexed by trailStep.
   */
  int[] trailYs = { 138, 136, 124, 119, 109 };
  int trailY = 103;
  int spareY = 136;
  /**
   * Empty-label EXIT command that serves as the pause key on the right soft key.
   */
  Command startCommand = new Command("", Command.EXIT, 2);
  Command exitCommand = new Command("Exit", Command.EXIT, 1);
  Command skipCommand = new Command("Skip", Command.EXIT, 1);
  Command menuCommand = new Command("Menu", Command.OK, 2);
  Command okCommand = new Command("Ok", Command.OK, 2);
  Command blankCommand = new Command("", Command.OK, 1);
  Command saveCommand = new Command("Save", Command.OK, 2);
  Command nextCommand = new Command("Next", Command.OK, 2);
  /**
   * Name entry for a new record, at most 7 characters.
   */
  TextBox nameTextBox = new TextBox("Enter Name", null, 7, TextField.ANY);
  Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
  boolean canResume = true;
  Image moonImage;
  Image letaBikeImage;
  int bikeOffset;
  /**
   * Per-paint counter that picks the star animation frame.
   */
  int frameIndex;
  int runnerFrames;
  Image lifeImage;
  /**
   * Set false during hit sequences to hide the runner.
   */
  boolean runnerVisible = true;
  boolean needsSound = true;
  int runnerDrawX;
  int runnerDrawY;
  boolean collisionSound = false;
  /**
   * Whether each star can still be collected: star1 to star3 follow sets B to D, and star4 follows
   * set A.
   */
  boolean star1Active = true;
  boolean star2Active = true;
  boolean star3Active = true;
  boolean star4Active = true;
}
