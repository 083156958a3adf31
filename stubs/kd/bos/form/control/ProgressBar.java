// Stand-in for the host platform's progress bar. The host reports progress, as the client would, and
// the bar hands it to its listeners.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.events.ProgressEvent;
import kd.bos.form.control.events.ProgressListener;

public class ProgressBar extends Control {
    private final List<ProgressListener> listeners = new ArrayList<>();
    private boolean running;

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void addProgressListener(ProgressListener listener) {
        listeners.add(listener);
    }

    public void reportProgress() {
        for (ProgressListener listener : new ArrayList<>(listeners)) {
            listener.onProgress(new ProgressEvent());
        }
    }
}
