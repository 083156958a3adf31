// Stand-in for the host platform's form view, as the project's code calls it.
package kd.bos.form;

import kd.bos.bill.BillShowParameter;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;

public interface IFormView {
    IDataModel getModel();

    IPageCache getPageCache();

    Control getControl(String key);

    void setVisible(Boolean visible, String... keys);

    void updateView();

    void showMessage(String message);

    void showForm(BillShowParameter parameter);
}
