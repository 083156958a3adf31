// Stand-in for the host platform: the plain base of header and entry types.
package kd.bos.entity;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.DataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;

public class EntityType extends DataEntityProperty implements IDataEntityType {
    private final DataEntityPropertyCollection properties = new DataEntityPropertyCollection();

    public EntityType(String name, LocaleString displayName, IDataEntityType parent) {
        super(name, displayName, parent);
    }

    @Override
    public DataEntityPropertyCollection getProperties() {
        return properties;
    }
}
