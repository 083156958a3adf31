// Stand-in for the host platform's base-data field: it refers to a bill of another entity.
package kd.bos.entity.property;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.DataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;

public class BasedataProp extends DataEntityProperty {
    private final String baseEntityId;

    public BasedataProp(String name, LocaleString displayName, IDataEntityType parent, String baseEntityId) {
        super(name, displayName, parent);
        this.baseEntityId = baseEntityId;
    }

    public String getBaseEntityId() {
        return baseEntityId;
    }
}
