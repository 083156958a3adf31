// Stand-in for the host platform's multi base-data field. Its value is a collection of rows, each with
// three properties in this order: the row's own key, the base data, and the base data's id.
package kd.bos.entity.property;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.DataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.entity.EntityType;

public class MulBasedataProp extends DataEntityProperty {
    private final EntityType itemType;

    public MulBasedataProp(String name, LocaleString displayName, IDataEntityType parent, String baseEntityId) {
        super(name, displayName, parent);
        itemType = new EntityType(name, displayName, parent);
        itemType.getProperties().add(new FieldProp("pkid", displayName, itemType, 0L));
        itemType.getProperties().add(new BasedataProp("fbasedataid", displayName, itemType, baseEntityId));
        itemType.getProperties().add(new FieldProp("fbasedataid_id", displayName, itemType, 0L));
    }

    public EntityType getItemType() {
        return itemType;
    }
}
