// Stand-in for the host platform's form plug-in base: the host gives it the view it runs on.
package kd.bos.form.plugin;

import kd.bos.form.IFormView;
import kd.bos.form.control.Control;

public abstract class AbstractFormPlugin {
    private IFormView view;

    public IFormView getView() {
        return view;
    }

    public void setView(IFormView view) {
        this.view = view;
    }

    public Control getControl(String key) {
        return view.getControl(key);
    }
}
