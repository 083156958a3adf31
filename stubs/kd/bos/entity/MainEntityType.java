// Stand-in for the host platform's bill or base-data type: the header, holding its entries.
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;

public class MainEntityType extends EntityType {
    public MainEntityType(String name, LocaleString displayName) {
        super(name, displayName, null);
    }

    /** Header, entry and sub-entry fields by name, in schema order; entries and primary keys are no fields. */
    public Map<String, IDataEntityProperty> getAllFields() {
        Map<String, IDataEntityProperty> fields = new LinkedHashMap<>();
        addFields(this, fields);
        return fields;
    }

    private static void addFields(IDataEntityType type, Map<String, IDataEntityProperty> fields) {
        for (IDataEntityProperty property : type.getProperties()) {
            if (property instanceof EntryType) {
                addFields((EntryType) property, fields);
            } else if (!"id".equals(property.getName())) {
                fields.put(property.getName(), property);
            }
        }
    }

    public IDataEntityProperty findProperty(String name) {
        return getAllFields().get(name);
    }
}
