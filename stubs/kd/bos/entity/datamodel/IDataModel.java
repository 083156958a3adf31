// Stand-in for the host platform's form data model, as the project's code calls it.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

public interface IDataModel {
    DynamicObject getDataEntity();

    DynamicObject getDataEntity(boolean includeEntry);

    void setValue(String key, Object value);

    DynamicObjectCollection getEntryEntity(String entryKey);

    /** Appends a row with a new id to the entry and returns its index. */
    int createNewEntryRow(String entryKey);
}
