// Stand-in for the host platform's progress bar listener.
package kd.bos.form.control.events;

public interface ProgressListener {
    void onProgress(ProgressEvent event);
}
