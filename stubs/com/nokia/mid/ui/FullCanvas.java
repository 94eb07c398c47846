// Stand-in for the handset's Nokia UI API (com.nokia.mid.ui), which no registry serves: a
// full-screen Canvas that takes no commands, so the game keeps them itself and routes the soft
// keys by their raw codes.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;

public abstract class FullCanvas extends Canvas {

    public static final int KEY_SOFTKEY1 = -6;
    public static final int KEY_SOFTKEY2 = -7;

    protected FullCanvas() {
        setFullScreenMode(true);
    }

    public void addCommand(Command cmd) {
        throw new IllegalStateException("FullCanvas takes no commands");
    }

    public void setCommandListener(CommandListener l) {
        throw new IllegalStateException("FullCanvas takes no command listener");
    }
}
