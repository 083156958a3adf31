// Stand-in for the host platform's data object: one value per property of its type, in the type's order.
// A new object holds each field's default value (so id is 0L until saved) and an empty collection per
// entry. Values are stored as set.
package kd.bos.dataentity.entity;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.EntryType;
import kd.bos.entity.property.FieldProp;
import kd.bos.entity.property.MulBasedataProp;

public class DynamicObject {
    private final IDataEntityType type;
    private final Object[] values;

    public DynamicObject(IDataEntityType type) {
        this.type = type;
        DataEntityPropertyCollection properties = type.getProperties();
        values = new Object[properties.size()];
        for (int i = 0; i < values.length; i++) {
            IDataEntityProperty property = properties.get(i);
            if (property instanceof EntryType) {
                values[i] = new DynamicObjectCollection((EntryType) property);
            } else if (property instanceof MulBasedataProp) {
                values[i] = new MulBasedataDynamicObjectCollection(((MulBasedataProp) property).getItemType());
            } else if (property instanceof FieldProp) {
                values[i] = ((FieldProp) property).getDefValue();
            }
        }
    }

    public IDataEntityType getDataEntityType() {
        return type;
    }

    public boolean containsProperty(String name) {
        return type.getProperties().get(name) != null;
    }

    private int indexOf(String name) {
        IDataEntityProperty property = type.getProperties().get(name);
        if (property == null) {
            throw new IllegalArgumentException(type.getName() + " has no property " + name);
        }
        return type.getProperties().indexOf(property);
    }

    public Object get(int index) {
        return values[index];
    }

    public Object get(String name) {
        return values[indexOf(name)];
    }

    public Object get(IDataEntityProperty property) {
        return get(property.getName());
    }

    public void set(int index, Object value) {
        values[index] = value;
    }

    public void set(String name, Object value) {
        values[indexOf(name)] = value;
    }

    public void set(IDataEntityProperty property, Object value) {
        set(property.getName(), value);
    }

    /**
     * This stub always reads the property named "id". The host platform reads the primary key
     * property that the entity type declares, so that property does not have to be called "id".
     */
    public Object getPkValue() {
        return get("id");
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public long getLong(String name) {
        Object value = get(name);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public boolean getBoolean(String name) {
        return Boolean.TRUE.equals(get(name));
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) get(name);
    }
}
