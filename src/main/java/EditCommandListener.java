import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Handles OK from the name text box. Any other command, or a gameScreen other than 2 or 3, is
 * ignored.
 */
public class EditCommandListener implements CommandListener {
  public EditCommandListener(RunnerCanvas runnercanvas) {
    this.owner = runnercanvas;
  }

  public void commandAction(Command command, Displayable displayable) {
    // Time and name are stored under the current level before saveRecord, so the saved record
    // includes them. Screen 3 then ends the game and returns to the main menu.
    if (command == owner.okCommand && owner.gameState.gameScreen == 3) {
      owner.nameTextBox.removeCommand(owner.okCommand);
      owner.gameState.bestTimes[owner.gameState.level] = owner.gameState.seconds;
      owner.gameState.playerNames[owner.gameState.level] = owner.nameTextBox.getString();
      owner.saveRecord();
      owner.stopGame();
      owner.midlet.showMainMenu();
      owner.nameListener = null;
      return;

    } else if (command == owner.okCommand && owner.gameState.gameScreen == 2) {
      owner.gameState.bestTimes[owner.gameState.level] = owner.gameState.seconds;
      owner.gameState.playerNames[owner.gameState.level] = owner.nameTextBox.getString();
      owner.saveRecord();
      owner.removeCommand(owner.saveCommand);
      owner.removeCommand(owner.skipCommand);
      owner.nameTextBox.removeCommand(owner.okCommand);
      owner.addCommand(owner.startCommand);
      owner.addCommand(owner.nextCommand);
      owner.nameListener = null;
      owner.midlet.display.setCurrent(owner.midlet.gameCanvas);
      return;
    } else {
      return;
    }
  }

  final RunnerCanvas owner;
}
