// Stand-in for the host platform's before-operation event: a cancelled operation does not run.
package kd.bos.form.events;

public class BeforeDoOperationEventArgs {
    private boolean cancel;

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
