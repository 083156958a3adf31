package kd.scm.pbd.common.utils;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;

public final class MultiLangUtils {
    /**
     * Turns a dotted field key into display names in langName, segment by segment, keeping the
     * dots. For "material.name", "material" is found on dt, and "name" is looked up on the base
     * entity that "material" refers to.
     */
    public static String getEntityKeyWithLang(String langName, MainEntityType dt, String fieldKey) {
        String[] splitKey = fieldKey.split("\\.");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < splitKey.length; i++) {
            String curSplitKey = splitKey[i];
            String name = curSplitKey;
            if (builder.length() != 0) {
                builder.append('.');
            }
            IDataEntityProperty property = dt.findProperty(curSplitKey);
            // A segment after a base-data field of dt is looked up on that field's base entity, any
            // other on dt. Only the preceding segment is consulted, and only on dt, so one level of
            // base-data reference is resolved. A segment not found where it is looked up is
            // appended as its raw key.
            IDataEntityProperty preProperty = i > 0 ? dt.findProperty(splitKey[i - 1]) : null;
            if (preProperty instanceof BasedataProp) {
                BasedataProp prop = (BasedataProp) preProperty;
                MainEntityType baseDt = EntityMetadataCache.getDataEntityType(prop.getBaseEntityId());
                IDataEntityProperty baseProperty = baseDt.findProperty(curSplitKey);
                if (baseProperty != null) {
                    name = (String) baseProperty.getDisplayName().get(langName);
                }
            } else if (property != null) {
                name = (String) property.getDisplayName().get(langName);
            }
            builder.append(name);
        }
        return builder.toString();
    }
}
