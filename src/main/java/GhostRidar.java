/*
 * Runs the game's MIDlet: it loads the saved settings and shared images, then drives the menu and
 * text screens through one numeric screen code. showScreen turns a code into a menu filled by
 * buildMenu, a text page, a settings toggle or the game canvas, and records it in screenState.
 * commandAction gets the next code as screenState times ten plus the selected row, or goes back by
 * dividing by ten. playSound stops the other effect players and lazily creates the one it needs,
 * and stopPlayer releases a player so it is rebuilt on next use, with the soundOff and
 * vibrationOff flags gating playSound and vibrate.
 */
import com.nokia.mid.ui.DeviceControl;

import java.io.DataInputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * Acts as the hub the other screens are built around: the constructor passes this instance to
 * SplashCanvas, RunnerCanvas, ItemListScreen and MessageCanvas, and keeps display, gameCanvas,
 * showScreen, playSound, vibrate and drawText public for them.
 */
public class GhostRidar  extends MIDlet implements CommandListener {
	/**
	 * Loaded once in the constructor and also handed to RunnerCanvas, so both read and write the
	 * same gameInProgress, paused, soundOff and vibrationOff flags.
	 */
	GameStore gameSettings;

    public Display display;
	public RunnerCanvas gameCanvas;
	/**
	 * Shown by screen code 0, both at startup and when Back is pressed on the main menu, since 1 /
	 * 10 gives 0.
	 */
	SplashCanvas splashCanvas;
    /**
     * Goes through code 1, which rebuilds the main menu, so the RESUME row matches the current
     * gameInProgress flag.
     */
    public void showMainMenu() {
        this.showScreen(1);
    }
	
	ItemListScreen menuList;
	/**
	 * Shown for every text page code; its OK command and its empty back command both return to
	 * screenState / 10.
	 */
	MessageCanvas textScreen;

	/**
	 * Menu codes nest in decimal: a child is parent * 10 + row, so 13 (settings) leads to 130
	 * (sound) and 1301 (sound off), and integer division by ten walks back up. The about page is
	 * stored as 15, the game as 10 or 11, the splash as 0.
	 */
	int screenState;
	
	// Sound players used by the game

	
	Player spareSoundPlayer = null;

    /**
     * Each player field is created lazily by playSound and released by stopPlayer, which sets it
     * back to null; a null field is what makes playSound build a fresh player.
     */
    Player levelPlayer = null;

    Player congratsPlayer = null;
	/**
	 * playSound starts this one only when it is already set; it never creates it.
	 */
	Player pendingPlayer = null;
       Player fallPlayer1 = null;
    Player fallPlayer2 = null;
    Player fallPlayer3 = null;
    Player bombPlayer = null;
    Player jumpPlayer = null;
    Player bikeEnginePlayer = null;
    /**
     * stopPlayer has no code for this player; it is released only when playSound code 10 starts a
     * new engine loop, and code 11 creates it only while it is null.
     */
    Player crashPlayer;
    Player coinPlayer = null;

	Image riderImage = null;
	Image frontImage;
	Image menuBackImage;

	/**
	 * Bitmap font strip read by drawText: 10 by 14 pixel glyph cells, letters first and digits
	 * from cell 26 onward.
	 */
	Image fontImage = null; // text
	Image exitButtonImage = null;
	Image leftArrowImage;
	Image rightArrowImage;
    
	
	/**
	 * backCommand, okCommand and textBackCommand all lead one level up through screenState / 10 in
	 * commandAction, while exitCommand ends the MIDlet.
	 */
	Command backCommand = new Command("Back",Command.EXIT,1);
	Command okCommand = new Command("Ok",Command.OK,0);
	Command exitCommand = new Command("Exit",Command.EXIT,2);
    /**
     * Has an empty label; commandAction handles it exactly like List.SELECT_COMMAND.
     */
    Command selectCommand = new Command("", Command.OK, 0);
    Command textBackCommand = new Command("", Command.EXIT, 1);
    
    Image buttonImage = null;
    Image selectButtonImage = null;
    Image bannerImage = null;
    Image spareImage = null;
    
    Image strip1Image = null;
    Image strip2Image = null;
    Image strip3Image = null;
    Image selectButtonCopy = null;
    Image formImage = null;


	
	short spareCounter = 0;

   

    /**
     * Returns null when the resource cannot be read, so a missing menu icon leaves that row
     * without an image instead of cutting buildMenu's item list short.
     */
    Image loadImage(String name) {
        try {
            return Image.createImage(name);
        } catch (Exception e) {
            return null;
        }

        

    }
	public GhostRidar()
	{
		
		// Fetched first because showScreen(0) further down uses it.
		display = Display.getDisplay(this);
		
		gameSettings = new GameStore();
        // Loaded before any menu is built, so the first buildMenu sees the stored gameInProgress,
        // soundOff and vibrationOff values.
        gameSettings.load();

		// All images share one try block: if one fails to load, every image assigned after it in
		// this block stays null and the failure is swallowed.
		try {
			frontImage = Image.createImage("/front.jpg");
			menuBackImage=Image.createImage("/menuback.jpg");
            buttonImage = Image.createImage("/bt.png");

            selectButtonImage = Image.createImage("/selectbutton.png");
            leftArrowImage = Image.createImage("/leftarrow.png");
            rightArrowImage = Image.createImage("/rightarrow.png");
            riderImage = Image.createImage("/nicolas1.png");
            // background strips
            strip1Image = Image.createImage("/strip1.png");
            strip2Image = Image.createImage("/strip2.png");
            strip3Image = Image.createImage("/strip3.png");
            fontImage = Image.createImage("/txt.png"); // text
            formImage = Image.createImage("/dataform.png");
            selectButtonCopy = Image.createImage("/selectbutton.png");
			
            exitButtonImage = Image.createImage("/exitbutton.png");
			
		} catch (Exception e) {
			
		}

		// The splash is shown before the game canvas and the menu and text screens exist; those
		// are created after it.
		splashCanvas = new SplashCanvas(this);
		showScreen(0);
        try {
			// A failure here is swallowed and leaves gameCanvas null.
			gameCanvas = new RunnerCanvas(this,gameSettings);
        } catch (Exception e) {
        }

        // One list instance serves every menu; buildMenu empties and refills it per code.
        // drawSpriteFrame reads its width and height, so it has to exist before any drawing
        // through that method.
        menuList = new ItemListScreen(this, "Menu", null, null);
        menuList.setCommandListener(this);

        // One text canvas serves all information pages; showScreen sets its title and text each
        // time before showing it.
        textScreen = new MessageCanvas( this, "", null);
		
		textScreen.setCommandListener(this);
		textScreen.addCommand(okCommand);
		textScreen.addCommand(textBackCommand);
	}
	
	/**
	 * Refills the shared menuList for a menu code and sets its title and commands, but does not
	 * show it; showScreen does that. Codes without a case leave the list empty.
	 */
	void buildMenu(int id) {
		
		// Removes index 0 once per existing item, so the list ends empty whatever its size.
		for (int i = menuList.getItemCount(); i > 0; i--)
        {
            menuList.removeItem(0);
        }
		
		// Asks for a collection after the old rows and their icons are dropped.
		System.gc();
        switch (id) {
			case 1:
				{
		            menuList.setTitle("BADHA DAUD");
					
					try {
						// The main menu is the top level, so Back is taken off and Exit offered
						// instead.
						menuList.removeCommand(backCommand);
						
						// Flag for resume game option in the menu
                        if (gameSettings.gameInProgress == true) {
                            menuList.addItem("RESUME", loadImage("/Icon/resume.png"));
						}
                        menuList.addItem("NEW GAME", loadImage("/Icon/play.png"));
                        menuList.addItem("INFO", loadImage("/Icon/Info.png"));
                        menuList.addItem("SETTINGS", loadImage("/Icon/setting.png"));
                        menuList.addItem("ABOUT US", loadImage("/Icon/about_us.png"));
                        menuList.addCommand(selectCommand);
                        menuList.addCommand(exitCommand);


					} catch (Exception e) {
						
					}
				}
				break;
				
			// Rows lead to codes 120 best time, 121 help and 122 disclaimer.
			case 12:
				{
		            menuList.setTitle("INFO");
					try{
                            menuList.addItem("BEST TIME", loadImage("/Icon/score.png"));
                            menuList.addItem("HELP", loadImage("/Icon/help.png"));
                            menuList.addItem("DISCLAIMER", loadImage("/Icon/disclaimer.png"));
							menuList.removeCommand(exitCommand);
							menuList.addCommand(backCommand);
					} catch(Exception e){ }
				}
				break;
			// Rows lead to codes 130 sound and 131 vibration.
			case 13:
				 {
		            menuList.setTitle("SETTINGS");
					try {
                        menuList.addItem("SOUND", loadImage("/Icon/sound.png"));
                        menuList.addItem("VIBRATION", loadImage("/Icon/vibrate.png"));
						menuList.removeCommand(exitCommand);
						menuList.addCommand(backCommand);

                    } catch (Exception e) {

                    }

				}
				break;
				
			case 41: 
				
				{	
		            menuList.setTitle("LEVELS");
					
					try {
                        menuList.addItem("LEVEL 1", null);
                        menuList.addItem("LEVEL 2", null);
                        menuList.addItem("LEVEL 3", null);
                        menuList.addItem("LEVEL 4", null);
                        menuList.addItem("LEVEL 5", null);

						menuList.removeCommand(exitCommand);
						menuList.addCommand(backCommand);
						} catch (Exception e) {
						}
				}
				break;

            // Rows lead to codes 1210 to 1214, each a text page.
            case 121:
				{
		            menuList.setTitle("HELP");
				try{
						menuList.addItem("THEME", null);
                        menuList.addItem("TO PLAY", null);
                        menuList.addItem("RULES", null);
                        menuList.addItem("TIMINGS", null);
                        menuList.addItem("KEYS", null);
						menuList.removeCommand(exitCommand);
						menuList.addCommand(backCommand);
					}
		            catch (Exception e) {
		            }
				}

				break;
            // Row 0 leads to 1310 (on) and row 1 to 1311 (off). Commands are not touched here, so
            // the list keeps the Back command the settings menu added.
            case 131:
                {
                    menuList.setTitle("VIBRATION");
                    try {
                        menuList.addItem("ON", loadImage("/Icon/vibrate.png"));
                        menuList.addItem("OFF", loadImage("/Icon/vibrate_off.png"));
                    } catch (Exception e) {
                    }

                    // With vibration off, the OFF row is preselected.
                    if (true == gameSettings.vibrationOff) {
                        menuList.setSelectedIndex(1, true);
                    }
                }

                break;


            // Row 0 leads to 1300 (on) and row 1 to 1301 (off); like the vibration list it keeps
            // the settings menu's commands.
            case 130:
                {
                    menuList.setTitle("SOUND");
                    try {
                        menuList.addItem("ON", loadImage("/Icon/on.png"));
                        menuList.addItem("OFF", loadImage("/Icon/off.png"));
                    } catch (Exception e) {
                    }

                    // With sound off, the OFF row is preselected.
                    if (true == gameSettings.soundOff) {
                        menuList.setSelectedIndex(1, true);
                    }
                }

                break;

            default:
                break;
        }
	}
	
       /**
        * Shows the screen for a code and records the code in screenState, except code 14, which is
        * stored as 15. Codes without a case change neither the display nor screenState.
        */
       public void showScreen(int screenid) {

        // Only used as the row index of the best-time loop.
        int selection;

        switch (screenid) {
            case 0:
                {
                    display.setCurrent(splashCanvas);
                    screenState = 0;
                }
                break;

            case 1:

            case 12:

            case 13:

            case 121:

            case 131:

            case 130:

                // After buildMenu, row 0 is selected for codes 1, 12, 13 and 131, while 121 and
                // 130 keep the row buildMenu left, which for 130 is OFF when sound is off. For 131
                // the reset to row 0 runs after buildMenu's vibration preselection.
                buildMenu(screenid);
				
                if (screenid == 1 || screenid == 131) {
                    display.setCurrent(menuList);
                    menuList.setSelectedIndex(0, true);
                } else {

                    // 12 / 100 and 13 / 100 give 0, while 121 / 100 and 130 / 100 give 1.
                    if (screenid / 100 == 0) {
                        display.setCurrent(menuList);
                        menuList.setSelectedIndex(0, true);
                    } else {
						
                        display.setCurrent(menuList);
                    }
				}
				
                screenState = screenid;
                break;

            case 1214:
            case 1213:

            case 1212:
            case 1211:
            case 1210:
            case 120:
            case 122:
            case 14:

                {
                        // Fills the shared textScreen with the title and text for the code, then
                        // the block shows it.
                        switch (screenid) {
                        	
                            case 14:
                                {
                                    try {
									textScreen.setTitle("ABOUT US");
                                    textScreen.wrapText("Copyright 2013. Bluefin Games Example City."
                                            + "\n\nDivision of \nBluefin Academy, \nExample City \nFor more details please contact us "
                                            + "\nat www.bluefin-games.example \nGhost Ridar  Version:1.0.0");
                                    } catch (Exception e) {
						                // Puts the exception class name right after the word
						                // Exception in the alert text.
						                Alert alert = new Alert("Exception", new StringBuffer("Exception").append(e.getClass()).toString(), null, AlertType.INFO);
						
                                        display.setCurrent(alert);
                                    }
                                }

                                break;

                            case 120:
                                {
                                    // Builds a fixed-width table, one row per stored name: for
                                    // index 0, name "bob" and time t the row is "  1  BOB   "
                                    // followed by t.
                                    StringBuffer str = new StringBuffer("  LEVEL NAME TIME\n");

                                    for (selection = 0; selection < gameSettings.playerNames.length; selection++) {
                                        String tempName = padString(gameSettings.playerNames[selection].toUpperCase());

                                        // Reads bestTimes with the same index, so it needs at
                                        // least as many entries as playerNames.
                                        str.append("  ").append(selection + 1).append("  ").append(tempName).append(" ").append(gameSettings.bestTimes[selection]);
                                        // A line break follows only the first four rows, so a
                                        // five-entry table ends without a trailing newline.
                                        if (selection < 4) {
                                            str.append("\n");
                                        }
                                    }
									
									textScreen.setTitle("BEST TIME");
									textScreen.wrapText(str.toString());
                                }

                                break;

                            case 1210:
								textScreen.setTitle("THEME");
								textScreen.wrapText("GhostRidar is an obstacle race in which the runner is supposed to cross " +
												"various hurdles on his track within the allotted time. Crossing the " +
												"hurdles gets tougher with increasing levels and the challenge is to " +
												"cross the levels in Record Time.");
                                break;

                          
							
                            case 122:

								textScreen.setTitle("DISCLAIMER");
								textScreen.wrapText("By running this application, you do acknowledge that you have read and accepted " +
												"this disclaimer. Developed with the sole aim to entertain, our gaming applications are " +
												"exclusively inventive and creative endeavors of ours. Any resemblance with our applications " +
												"should be considered as merely coincidental and unintentional.");
                                break;

                            case 1213:
								textScreen.setTitle("TIMINGS");
								textScreen.wrapText("Level Sec.\n1   50\n2   75\n3   95\n4   120\n5   150");
                                break;
                            case 1212:
								textScreen.setTitle("RULES");
								textScreen.wrapText("1. The GhostRidar is not supposed to touch the obstacles.\n" +
												"2. If the GhostRidar touches the obstacle, his speed will return to ZERO.\n" +
												"3. If the GhostRidar fails to complete the race within the allotted time in each level, the game will be over.");
								break;

                            case 1211:

								textScreen.setTitle("TO PLAY");
								textScreen.wrapText("Make the Bike run in such a manner that he should not touch the obstacles. " +
												"Once you make him cross all the hurdles within the allotted time in each level, he qualifies " +
												"for the next level.Touch on the screen: to make the Bike jump. \n\n" +

														"Privacy Policy \n" +
														"what information do we collect? We collect information from you when you complete your game we take your name for displaying score by your name.\n" +
														"What do we use information for? \nWe use information only for saving the score of user by his name. \n" +
														"How do we protect your information? \nEven though we only take user’s name then too we take variety of measures to protect the information of user. \n" +
														"Do we use cookies? \nNo, we do not use cookies\n" +
														"Do we disclose information to outside parties? \nNo we don’t sell, trade or otherwise transfer to outside parties your personally identifiable information.\n" +
														"This does not include trusted third parties who assist us in operating our website, conducting our business, or serving" +
														" you so long as those parties agree to keep this information confidential." +
														"We may also release your information when we believe such a release is appropriate to comply with the law, enforce our company policies, and protect ours or others rights, property or safety.\n" +
														"However non personally identifiable visitor information may be provided to other parties for marketing, advertising or other uses.\n" +
														"Third Party Links\n" +
														"Occasionally, at our discretion, we may include, advertise or offer third party products or services in our apps/ games. These parties have " +
														"separate and independent privacy policies. We therefore have no responsibility or liability for the content and activities of these parties. " +
														"Nonetheless, we seek to protect integrity of our site and welcome any feedback about these parties.\n" +
														"Online (game/ app) privacy policy only\n" +
														"This privacy policy applies only to information collected through our games/apps and not to information collected offline or through any other source.\n\n" +
														"Terms and Conditions.\nPlease also visit our terms and conditions section establishing the use, disclaimers and limitations of liability " +
														"governing the use of our website at www.bluefin-games.example  \n" +
														"Your consent\n" +
														" By downloading our app/ game on your handset you consent to our Privacy Policy.\n" +
														"Changes to our privacy policy.\n" +
														"If we decide to change our privacy policy, we will post those changes on these pages.\n" +
														"These policies were last modified on 8/03/13\n" +
														"Contacting Us\n" +
														"If there are any questions regarding privacy policies you may contact us using the information below.\n" +
														"Bluefin Games \n" +
														"Ist floor 12 Sample Road Example City.\n" +
														"Cont: 555-0100\n" +
														"Email: ceo@bluefin-games.example\n" +
														"Web: www.bluefin-games.example");
                                break;

							case 1214:
								textScreen.setTitle("KEYS");
								textScreen.wrapText("Touch on the screen to jump");
								break;
						}
						
                        // Every text page code ends here, so the canvas's OK and empty back
                        // commands are what lead back up.
                        display.setCurrent(textScreen);
						
                        // The about screen is recorded as state 15
                        screenState = (screenid == 14) ? 15 : screenid;
                }
                break;

            case 10:

                {
                    // Code 10 is the RESUME row; the canvas carries on the current game and
                    // settings are not reset.
                    gameCanvas.resumeGame();
                    display.setCurrent(gameCanvas);
                    screenState = 10;
                }
                break;


            case 11:
                {
                    // Code 11 is NEW GAME: resetValues runs on the settings before the canvas
                    // starts its level.
                    gameSettings.resetValues();
                    gameCanvas.startLevel();
                    display.setCurrent(gameCanvas);
                    screenState = 11;
                }
                break;

            case 1310:
            case 1311:
            case 1301:
            case 1300:

                {
                    // Toggle codes end in 0 for on and 1 for off, and the parent code 130 or 131
                    // picks sound or vibration.
                    Alert alert = new Alert("Info");
                    alert.setType(AlertType.INFO);
                    // 2000 ms, after which the display moves on to menuList as passed to
                    // setCurrent below.
                    alert.setTimeout(2000);

                    switch (screenid) {
						
                        case 1310:
                            // Each toggle is saved at once. vibrate() and playSound() read the same
                            // fields.
                            gameSettings.vibrationOff = false;
                            gameSettings.saveToggles();
                            alert.setString("Vibration on");
                            break;
						
                        case 1311:
                            gameSettings.vibrationOff = true;
                            gameSettings.saveToggles();
                            alert.setString("Vibration off");
                            break;
						
                        case 1300:
                            gameSettings.soundOff = false;
                            gameSettings.saveToggles();
                            alert.setString("Sound on");
                            break;
						
                        case 1301:
                            gameSettings.soundOff = true;
                            gameSettings.saveToggles();
                            alert.setString("Sound off");
                            break;
						
                        default:
                            break;
                    }

                    // The settings menu is rebuilt and recorded as state 13 rather than returning
                    // to the toggle list, so Back from here goes to the main menu because 13 / 10
                    // is 1.
                    buildMenu(13);
                    screenState = 13;
                    // The two-argument setCurrent shows the alert first and then menuList once it
                    // times out or is dismissed.
                    display.setCurrent(alert, menuList);
                }
                break;
            default:
                break;
        }
    
    }
	
    /**
     * Screens are set up in the constructor, so nothing is done here; resuming after a pause does
     * not call resumeGame from this method.
     */
    protected void startApp() {
    }
	
    protected void pauseApp() {
        // While paused is set the game is already parked, so pauseGame is skipped. The flag is
        // checked before touching gameCanvas.
        if (!gameSettings.paused) {
            gameCanvas.pauseGame();
        }
    }
	
    /**
     * Sets paused first, so a pauseApp arriving afterwards skips pauseGame; then waits 50 ms with
     * any interruption ignored, saves the settings and leaves. The unconditional flag is not read,
     * so the MIDlet always ends, also when exitCommand calls this directly.
     */
    protected void destroyApp(boolean unconditional) {
        gameSettings.paused = true;
        try {
            Thread.sleep(50);
        } catch (Exception e) {
        }
        gameSettings.save();
        // Instructs the application manager to destroy this midlet.
        notifyDestroyed();
    }
	
    /**
     * Select goes down to screenState * 10 + row; Back, OK and the empty back command go up to
     * screenState / 10; Exit ends the MIDlet.
     */
    public void commandAction(Command comm, Displayable displayable) {

        if (comm == List.SELECT_COMMAND || comm == selectCommand) {
            int sel;
			
            // Only the main menu, state 1, gives screenState / 10 equal to 0. Without a game in
            // progress RESUME is absent, so the index is raised by one: row 0, NEW GAME, gives 1 *
            // 10 + 1 = 11.
            if (screenState / 10 == 0) {
                sel = menuList.getSelectedIndex();
                if (!gameSettings.gameInProgress) {
                    sel++;
                }
            } else {
                // Deeper menus use the row index as is, for example settings row 1 gives 13 * 10 +
                // 1 = 131.
                if (screenState / 100 == 0) {
                    sel = menuList.getSelectedIndex();
                } else {
                    sel = menuList.getSelectedIndex();
                }
            }
			
            showScreen(screenState * 10 + sel);
		}
		else if(comm == backCommand || comm == okCommand || comm == textBackCommand)
		{
			// Examples: 1212 goes to 121, 120 to 12, 15 to 1, and 1 to 0, the splash screen.
			showScreen(screenState/10);
		}
		else if(comm == exitCommand)
		{
			
            destroyApp(true);
        }

    }

    public void vibrate() {
        // Vibrates only while vibrationOff is false, passing 80 as frequency and 500 ms as
        // duration. Catching Throwable swallows errors as well as exceptions raised by the device
        // call.
        if (!gameSettings.vibrationOff) {
            try {
                DeviceControl.startVibra(80, 500);
            } catch (Throwable e) {
            }
        }
    }

	
	// Draws a string of capital letters and digits using the bitmap font strip

	public void drawText(Graphics g, String str, int x, int y) {
		// Each character takes a 10-pixel cell and x advances even for characters drawn as blanks.
		// Characters from 'A' upward map to frames 0 onward, digits to frames 26 to 35, and
		// anything below '0', such as a space, draws nothing. For "A1" frame 0 goes at x and frame
		// 27 at x + 10.
		for(int i = 0; i < str.length(); i++) {
			if(str.charAt(i) >= 'A') {
                drawSpriteFrame(g, fontImage, 10, 14, x, y, str.charAt(i) - 'A', false);
			} else {
                if (str.charAt(i) >= '0') {
                    drawSpriteFrame(g, fontImage, 10, 14, x, y, 26 + (str.charAt(i) - '0'), false);
                }
			}
            x += 10;
			
		}
	}

    /**
     * Frames sit side by side in one horizontal strip. The clip exposes a single cell, 2 pixels
     * taller than the frame, and the strip is shifted left by frame * width so the wanted frame
     * lands at x: frame 3 of 10-pixel cells draws the strip at x - 30.
     */
    public void drawSpriteFrame(Graphics g, Image image, int width, int height, int x, int y, int frame, boolean flipped) {
		
		g.setClip(x, y, width, height + 2);
        g.drawImage(image, x - frame * width, y, Graphics.LEFT | Graphics.TOP);
		// The clip is restored to the full size of menuList, so later drawing is unclipped.
		g.setClip(0, 0, menuList.getWidth(), menuList.getHeight());
	}	

	// Function to stop a soundplayer
    public void stopPlayer(int level)
	{
		// Codes map to players as 2 level, 3 congrats, 4 pending, 5 to 7 the three fall players, 8
		// bomb, 9 jump, 10 engine and 12 coin. Each is stopped, deallocated, closed and set to
		// null so playSound rebuilds it; other codes, such as 1 and 11, do nothing. An exception
		// leaves the rest of that release undone and is swallowed.
		try{
            switch (level) {
                case 2:
                    if (levelPlayer != null) {
                        levelPlayer.stop();
                        levelPlayer.deallocate();
                        levelPlayer.close();
                        levelPlayer = null;
                        System.gc();
                    }
                    break;

                case 3:
                    if (congratsPlayer != null) {
                        congratsPlayer.stop();
                        congratsPlayer.deallocate();
                        congratsPlayer.close();
                        congratsPlayer = null;
                        System.gc();
                    }
                    break;

                case 4:
                    if (pendingPlayer != null) {
                        pendingPlayer.stop();
                        pendingPlayer.deallocate();
                        pendingPlayer.close();
                        pendingPlayer = null;
                        System.gc();
                    }
                    break;

                case 5:
                    if (fallPlayer1 != null) {
                        fallPlayer1.stop();
                        fallPlayer1.deallocate();
                        fallPlayer1.close();
                        fallPlayer1 = null;
                        System.gc();
                    }
                    break;

                case 6:
                    if (fallPlayer2 != null) {
                        fallPlayer2.stop();
                        fallPlayer2.deallocate();
                        fallPlayer2.close();
                        fallPlayer2 = null;
                        System.gc();
                    }
                    break;

                case 7:
                    if (fallPlayer3 != null) {
                        fallPlayer3.stop();
                        fallPlayer3.deallocate();
                        fallPlayer3.close();
                        fallPlayer3 = null;

                        System.gc();
                    }
                    break;

                case 8:
                    if (bombPlayer != null) {
                        bombPlayer.stop();
                        bombPlayer.deallocate();
                        bombPlayer.close();
                        bombPlayer = null;
                        System.gc();
                    }
                    break;

                case 9:
                    if (jumpPlayer != null) {
                        jumpPlayer.stop();
                        jumpPlayer.deallocate();
                        jumpPlayer.close();
                        jumpPlayer = null;
                        System.gc();
                    }
                    break;

                case 10:
                    if (bikeEnginePlayer != null) {
                        bikeEnginePlayer.stop();
                        bikeEnginePlayer.deallocate();
                        bikeEnginePlayer.close();
                        bikeEnginePlayer = null;
                        System.gc();
                    }
                    break;

                case 12:
                    if (coinPlayer != null) {
                        coinPlayer.stop();
                        coinPlayer.deallocate();
                        coinPlayer.close();
                        coinPlayer = null;
                        System.gc();
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
		}
	}

    public void playSound(int index, boolean play) {
		// Plays only when sound is not switched off in the settings
        try {
            // Plays only when soundOff is false (sound on) and play is true. Otherwise nothing is
            // stopped or started.
            if (gameSettings.soundOff == false && play) {
                // Each code first stops the other effect players through stopPlayer, then creates
                // its own from a resource if the field is null and starts it. Codes 2 to 9 leave
                // the engine and coin players running, and codes 10 to 12 leave the level music
                // running.
                switch (index) {

                    case 2:
                        {
                            stopPlayer(1);
							stopPlayer(3);
                            stopPlayer(4);
                            stopPlayer(5);
                            stopPlayer(6);
                            stopPlayer(7);
                            stopPlayer(8);
                            stopPlayer(9);
							if (levelPlayer == null) {
								levelPlayer = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/level.mid")), "audio/midi");
                            }
                            // levelPlayer is not released in this case, so a repeated call reuses
                            // the existing player instead of building a new one.
                            levelPlayer.start();

                        }
                        break;

                    case 3:
                        {
                            stopPlayer(2);
                            stopPlayer(1);
                            stopPlayer(4);
                            stopPlayer(5);
                            stopPlayer(6);
                            stopPlayer(7);
                            stopPlayer(8);
                            stopPlayer(9);

                            if (congratsPlayer == null) {
                                congratsPlayer = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/congrats.mid")), "audio/midi");
                            }
                            congratsPlayer.start();
                        }

                        break;

                    case 4:
                        {
                            stopPlayer(2);
                            stopPlayer(3);
                            stopPlayer(1);
                            stopPlayer(5);
                            stopPlayer(6);
                            stopPlayer(7);
                            stopPlayer(8);
                            stopPlayer(9);

                            // Only an already set pendingPlayer is started; this case never
                            // creates one.
                            if (pendingPlayer != null) {

                                pendingPlayer.start();
                            }
                        }
                        break;
						

					case 5:
                        {
                            stopPlayer(2);
                            stopPlayer(3);
                            stopPlayer(4);
                            stopPlayer(1);
                            stopPlayer(6);
                            stopPlayer(7);
                            stopPlayer(8);
                            stopPlayer(9);

                            // The three fall codes use separate players on the same file, and each
                            // one stops the other two first.
                            if (fallPlayer1 == null) {
                                fallPlayer1 = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/fall.mp3")), "audio/mpeg");
                            }
                            fallPlayer1.start();

                        }
                        break;

					case 6:
                        {
                            stopPlayer(2);
                            stopPlayer(3);
                            stopPlayer(4);
                            stopPlayer(5);
                            stopPlayer(1);
                            stopPlayer(7);
                            stopPlayer(8);
                            stopPlayer(9);


                            if (fallPlayer2 == null) {
                                fallPlayer2 = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/fall.mp3")), "audio/mpeg");
                            }
                            fallPlayer2.start();

                        }
                        break;

					case 7:
                        {
                            stopPlayer(2);
                            stopPlayer(3);
                            stopPlayer(4);
                            stopPlayer(5);
                            stopPlayer(6);
                            stopPlayer(1);
                            stopPlayer(8);
                            stopPlayer(9);

                            if (fallPlayer3 == null) {

                                fallPlayer3 = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/fall.mp3")), "audio/mpeg");
                            }
                            fallPlayer3.start();
                        }
                        break;

					case 8:
                        {
                            stopPlayer(2);
                            stopPlayer(3);
                            stopPlayer(4);
                            stopPlayer(5);
                            stopPlayer(6);
                            stopPlayer(7);
                            stopPlayer(1);
                            stopPlayer(9);

                            if (bombPlayer == null) {
                                bombPlayer = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/bomblast.mid")), "audio/midi");
                            }

                            bombPlayer.start();
                        }
                        break;

                    case 9:
                        // Single round
                        {
                            stopPlayer(2);
                            stopPlayer(3);
                            stopPlayer(4);
                            stopPlayer(5);
                            stopPlayer(6);
                            stopPlayer(7);
                            stopPlayer(8);
                            // Stopping jumpPlayer itself first sets it to null, so each call
                            // builds a new player and the jump sound begins from the start.
                            stopPlayer(9);

                            stopPlayer(1);

                            if (jumpPlayer == null) {
                                jumpPlayer = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/jump.mp3")), "audio/mpeg");
                                jumpPlayer.setLoopCount(1);
                            }
                            jumpPlayer.start();

                        }
                        break;
							
					case 10:
                        {
							stopPlayer(1);
							stopPlayer(3);
                            stopPlayer(4);
                            stopPlayer(5);
                            stopPlayer(6);
                            stopPlayer(7);
                            stopPlayer(8);
                            stopPlayer(9);


                            // Runs only when no engine player exists, so repeated calls while the
                            // loop plays do nothing. Starting a new loop also releases
                            // crashPlayer, which lets code 11 play the crash sound again.
                            if (bikeEnginePlayer == null) {
                                System.out.println("Start bike moving");

                                // Infinite rounds
                                bikeEnginePlayer = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/carbg.mp3")), "audio/mpeg");
								bikeEnginePlayer.setLoopCount(-1);
                                bikeEnginePlayer.start();

                                if (crashPlayer != null) {
                                    crashPlayer.stop();
                                    crashPlayer.deallocate();
                                    crashPlayer.close();
                                    crashPlayer = null;
                                }

                            }

                        }
                        break;

                    case 11:

                        {
                            stopPlayer(1);
                            stopPlayer(3);
                            stopPlayer(4);
                            stopPlayer(5);
                            stopPlayer(6);
                            stopPlayer(7);
                            stopPlayer(8);
                            stopPlayer(9);
                            // The engine loop is released first, and the crash sound is created
                            // and started only while crashPlayer is null, so it plays once until
                            // code 10 clears it.
                            stopPlayer(10);

                            if (crashPlayer == null) {
                                crashPlayer = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/bike_crash.mp3")), "audio/mpeg");
                                crashPlayer.start();
                            }

                        }
                        break;
					case 12:
                        {
							
                            stopPlayer(1);
							stopPlayer(3);
                            stopPlayer(4);
                            stopPlayer(5);
                            stopPlayer(6);
                            stopPlayer(7);
                            stopPlayer(8);
							stopPlayer(9);
                            // Releasing coinPlayer first sets it to null, so the null check below
                            // passes and each call replays the coin sound from a new player.
                            stopPlayer(12);

                            if (coinPlayer == null) {
                                System.out.println("bike crash ");

                                coinPlayer = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/coin.mp3")), "audio/mpeg");
                                coinPlayer.start();
                            }

                        }
                        break;
					
                    default:
                        break;
                }
            }

        } catch (Exception e) {
            // Any exception from creating or starting a player only prints a line, and that sound
            // does not play.
            System.out.println("Errrrrrrrrrr");
        }
    }

    public void playJump(boolean repeat) {
        // Goes through the jump code of playSound, so the soundOff check still applies.
        playSound(9, true);
    }

	// Pads a string to 5 characters by appending spaces
	
	String padString(String str)
	{
		// Only shorter strings are padded: "BOB" becomes "BOB" plus two spaces. Names of five or
		// more characters come back unchanged and so widen their best-time row.
		if(str.length() < 5)
		{
			int len = 5 - str.length();
			for(int i = 1; i<= len; i++)
				str += " ";
		}
		return str;
	}

}
