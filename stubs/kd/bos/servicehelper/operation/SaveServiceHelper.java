// Stand-in for the host platform's save service: gives each header and row whose id is 0 a new id,
// then stores a copy in memory.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DBServiceHelper;

public class SaveServiceHelper {
    public static void save(DynamicObject[] bills) {
        for (DynamicObject bill : bills) {
            giveIds(bill);
            BusinessDataServiceHelper.store(bill);
        }
    }

    private static void giveIds(DynamicObject object) {
        if (object.containsProperty("id") && object.getLong("id") == 0L) {
            object.set("id", DBServiceHelper.genGlobalLongId());
        }
        for (int i = 0; i < object.getDataEntityType().getProperties().size(); i++) {
            if (object.get(i) instanceof DynamicObjectCollection) {
                for (DynamicObject row : (DynamicObjectCollection) object.get(i)) {
                    giveIds(row);
                }
            }
        }
    }
}
