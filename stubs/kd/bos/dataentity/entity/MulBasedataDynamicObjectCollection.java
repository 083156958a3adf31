// Stand-in for the host platform's value of a multi base-data field (see MulBasedataProp for its rows).
package kd.bos.dataentity.entity;

import kd.bos.dataentity.metadata.IDataEntityType;

public class MulBasedataDynamicObjectCollection extends DynamicObjectCollection {
    public MulBasedataDynamicObjectCollection(IDataEntityType itemType) {
        super(itemType);
    }
}
