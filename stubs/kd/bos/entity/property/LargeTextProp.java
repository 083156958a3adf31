// Stand-in for the host platform's large text field. Its whole text lives in the companion field
// "<name>_tag", which the schema loader adds beside it.
package kd.bos.entity.property;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityType;

public class LargeTextProp extends TextProp {
    public LargeTextProp(String name, LocaleString displayName, IDataEntityType parent, Object defValue, int maxLenth) {
        super(name, displayName, parent, defValue, maxLenth);
    }
}
