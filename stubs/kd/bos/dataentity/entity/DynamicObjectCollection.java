// Stand-in for the host platform's row list of an entry.
package kd.bos.dataentity.entity;

import java.util.ArrayList;

import kd.bos.dataentity.metadata.IDataEntityType;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
    private final IDataEntityType itemType;

    public DynamicObjectCollection(IDataEntityType itemType) {
        this.itemType = itemType;
    }

    /** Appends a new row of the item type and returns it. */
    public DynamicObject addNew() {
        DynamicObject row = new DynamicObject(itemType);
        add(row);
        return row;
    }
}
