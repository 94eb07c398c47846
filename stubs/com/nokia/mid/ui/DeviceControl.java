// Stand-in for the handset's Nokia UI API (com.nokia.mid.ui), which no registry serves: the
// emulator has no vibra motor, so each vibration is printed as one line.
package com.nokia.mid.ui;

public class DeviceControl {

    public static void startVibra(int freq, long duration) {
        System.out.println("vibra " + freq + " " + duration);
    }
}
