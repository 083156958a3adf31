// Stand-in for the host platform's text field, with its maximum length.
package kd.bos.entity.property;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityType;

public class TextProp extends FieldProp {
    private final int maxLenth;

    public TextProp(String name, LocaleString displayName, IDataEntityType parent, Object defValue, int maxLenth) {
        super(name, displayName, parent, defValue);
        this.maxLenth = maxLenth;
    }

    public int getMaxLenth() {
        return maxLenth;
    }
}
