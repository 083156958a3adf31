// Stand-in for the host platform's data service: bills live in memory for the life of the process,
// by entity name, as SaveServiceHelper stores them. Loading gives a copy of the first stored match.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    private static final Map<String, List<DynamicObject>> STORE = new ConcurrentHashMap<>();

    public static DynamicObject newDynamicObject(String entityName) {
        return new DynamicObject(EntityMetadataCache.getDataEntityType(entityName));
    }

    public static DynamicObject loadSingle(String entityName, QFilter[] filters) {
        for (DynamicObject bill : STORE.getOrDefault(entityName, new ArrayList<>())) {
            boolean matches = true;
            for (QFilter filter : filters) {
                matches = matches && filter.test(bill);
            }
            if (matches) {
                return copy(bill);
            }
        }
        return null;
    }

    /** Every field is loaded, whatever the list names. */
    public static DynamicObject loadSingle(String entityName, String selectProperties, QFilter[] filters) {
        return loadSingle(entityName, filters);
    }

    public static DynamicObject loadSingle(Object pk, String entityName) {
        return loadSingle(entityName, new QFilter[]{new QFilter("id", "=", pk)});
    }

    /** Stores a copy of the bill, in place of the stored one with the same id. */
    public static synchronized void store(DynamicObject bill) {
        String entityName = bill.getDataEntityType().getName();
        List<DynamicObject> bills = new ArrayList<>(STORE.getOrDefault(entityName, new ArrayList<>()));
        bills.removeIf(stored -> stored.getPkValue().equals(bill.getPkValue()));
        bills.add(copy(bill));
        STORE.put(entityName, bills);
    }

    private static DynamicObject copy(DynamicObject source) {
        IDataEntityType type = source.getDataEntityType();
        DynamicObject target = new DynamicObject(type);
        for (int i = 0; i < type.getProperties().size(); i++) {
            Object value = source.get(i);
            if (value instanceof DynamicObjectCollection) {
                DynamicObjectCollection rows = (DynamicObjectCollection) target.get(i);
                for (DynamicObject row : (DynamicObjectCollection) value) {
                    rows.add(copy(row));
                }
            } else {
                target.set(i, value);
            }
        }
        return target;
    }
}
