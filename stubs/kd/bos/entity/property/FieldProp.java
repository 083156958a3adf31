// Stand-in for the host platform's plain field, with its default value.
package kd.bos.entity.property;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.DataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;

public class FieldProp extends DataEntityProperty {
    private final Object defValue;

    public FieldProp(String name, LocaleString displayName, IDataEntityType parent, Object defValue) {
        super(name, displayName, parent);
        this.defValue = defValue;
    }

    public Object getDefValue() {
        return defValue;
    }
}
