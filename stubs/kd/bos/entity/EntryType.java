// Stand-in for the host platform's entry (or sub-entry): the type of its rows, and the property that
// holds those rows in its parent.
package kd.bos.entity;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityType;

public class EntryType extends EntityType {
    public EntryType(String name, LocaleString displayName, IDataEntityType parent) {
        super(name, displayName, parent);
    }
}
