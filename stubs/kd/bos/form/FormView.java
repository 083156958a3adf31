// Stand-in for the host platform's open form: the host's part of an example or a test opens one on a
// data entity and registers its controls. It is its own data model and page cache, and keeps what the
// code makes visible, the messages it shows and the forms it opens, for the host to read.
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;
import kd.bos.servicehelper.DBServiceHelper;

public class FormView implements IFormView, IDataModel, IPageCache {
    private final DynamicObject dataEntity;
    private final Map<String, String> pageCache = new HashMap<>();
    private final Map<String, Control> controls = new HashMap<>();
    private final Map<String, Boolean> visible = new HashMap<>();
    private final List<String> messages = new ArrayList<>();
    private final List<BillShowParameter> shownForms = new ArrayList<>();

    public FormView(DynamicObject dataEntity) {
        this.dataEntity = dataEntity;
    }

    public void addControl(String key, Control control) {
        controls.put(key, control);
    }

    public Boolean isVisible(String key) {
        return visible.get(key);
    }

    public List<String> getMessages() {
        return messages;
    }

    public List<BillShowParameter> getShownForms() {
        return shownForms;
    }

    @Override
    public IDataModel getModel() {
        return this;
    }

    @Override
    public IPageCache getPageCache() {
        return this;
    }

    @Override
    public Control getControl(String key) {
        return controls.get(key);
    }

    @Override
    public void setVisible(Boolean visible, String... keys) {
        for (String key : keys) {
            this.visible.put(key, visible);
        }
    }

    /** No client is attached to refresh. */
    @Override
    public void updateView() {
    }

    @Override
    public void showMessage(String message) {
        messages.add(message);
    }

    @Override
    public void showForm(BillShowParameter parameter) {
        shownForms.add(parameter);
    }

    @Override
    public DynamicObject getDataEntity() {
        return dataEntity;
    }

    @Override
    public DynamicObject getDataEntity(boolean includeEntry) {
        return dataEntity;
    }

    @Override
    public void setValue(String key, Object value) {
        dataEntity.set(key, value);
    }

    @Override
    public DynamicObjectCollection getEntryEntity(String entryKey) {
        return dataEntity.getDynamicObjectCollection(entryKey);
    }

    @Override
    public int createNewEntryRow(String entryKey) {
        DynamicObjectCollection rows = getEntryEntity(entryKey);
        rows.addNew().set("id", DBServiceHelper.genGlobalLongId());
        return rows.size() - 1;
    }

    @Override
    public void put(String key, String value) {
        pageCache.put(key, value);
    }

    @Override
    public String get(String key) {
        return pageCache.get(key);
    }
}
