// Stand-in for the host platform's event that a progress bar has reported progress.
package kd.bos.form.control.events;

public class ProgressEvent {
}
