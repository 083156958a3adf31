// Stand-in for the host platform's HTML control: keeps the content set, for the host to read.
package kd.bos.form.control;

public class Html extends Control {
    private String conent;

    public void setConent(String conent) {
        this.conent = conent;
    }

    public String getConent() {
        return conent;
    }
}
