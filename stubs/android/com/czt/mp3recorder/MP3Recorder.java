/*
 * Stand-in for the recorder of com.czt.mp3recorder (a fork of the MP3 recorder), a device that no
 * registry serves: start() creates the target file and counts as recording until stop(); no sound is
 * captured. Only the members the app calls.
 */
package com.czt.mp3recorder;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {

    private final File file;
    private boolean recording;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public boolean isRecording() {
        return recording;
    }

    /** Returns 1 once recording has started. */
    public int start(Context context) throws IOException {
        if (!recording) {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            file.createNewFile();
            recording = true;
        }
        return 1;
    }

    public void stop() {
        recording = false;
    }
}
