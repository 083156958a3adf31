// Stand-in for the host platform: the plain base of the property and entity types, with a name, a
// display name and the entity type that holds it.
package kd.bos.dataentity.metadata;

import kd.bos.dataentity.entity.LocaleString;

public class DataEntityProperty implements IDataEntityProperty {
    private final String name;
    private final LocaleString displayName;
    private final IDataEntityType parent;

    public DataEntityProperty(String name, LocaleString displayName, IDataEntityType parent) {
        this.name = name;
        this.displayName = displayName;
        this.parent = parent;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public LocaleString getDisplayName() {
        return displayName;
    }

    @Override
    public IDataEntityType getParent() {
        return parent;
    }
}
