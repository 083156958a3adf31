package kd.scm.pbd.common.utils;

import java.util.List;

import kd.scm.pbd.common.entity.FieldProp;

public class FieldPropUtils {

    /**
     * Prefixes key with the keys of the field's parents, found through parentId and joined by dots:
     * "qty" under "items" under "head" gives "head.items.qty". A parent id that matches no field
     * ends the chain.
     */
    public static String updateKeyIncludeParentKey(List<FieldProp> all, FieldProp field, String key) {
        for (FieldProp parent : all) {
            if (parent.getId() != null && parent.getId().equals(field.getParentId())) {
                return updateKeyIncludeParentKey(all, parent, parent.getKey() + "." + key);
            }
        }
        return key;
    }
}
