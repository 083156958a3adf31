/*
 * Mutable bean with getters and setters only, with no checks and no defaults, so every field reads
 * null until set. FieldPropUtils.updateKeyIncludeParentKey walks a list of these rows through
 * parentId and id, putting each parent's key and a dot in front, and that walk is what ties id,
 * parentId and key together.
 */
package kd.scm.pbd.common.entity;

/**
 * One row of a standard API's input or output fields: the standard field (key, name, control type)
 * and the third-party field it maps to. parentId is the id of the row it hangs under, "0" at the
 * top.
 */
public class FieldProp {

    /**
     * Matched with equals against other rows' parentId; a null id never matches, and when two rows
     * share an id the first one in list order becomes the parent.
     */
    private String id;

    /**
     * Parent links must not form a cycle, because the key walk stops only when no row's id
     * matches.
     */
    private String parentId;

    private String entityKey;

    private String entryentityid;

    /**
     * Stays as given; the dotted form such as "head.items.qty" is returned by FieldPropUtils and
     * never written back here.
     */
    private String key;

    private String name;

    private String dataType;

    private String thirdfieldid;

    private String thirdfieldname;

    private String thirdfieldtype;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(String entityKey) {
        this.entityKey = entityKey;
    }

    public String getEntryentityid() {
        return entryentityid;
    }

    public void setEntryentityid(String entryentityid) {
        this.entryentityid = entryentityid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getThirdfieldid() {
        return thirdfieldid;
    }

    public void setThirdfieldid(String thirdfieldid) {
        this.thirdfieldid = thirdfieldid;
    }

    public String getThirdfieldname() {
        return thirdfieldname;
    }

    public void setThirdfieldname(String thirdfieldname) {
        this.thirdfieldname = thirdfieldname;
    }

    public String getThirdfieldtype() {
        return thirdfieldtype;
    }

    public void setThirdfieldtype(String thirdfieldtype) {
        this.thirdfieldtype = thirdfieldtype;
    }
}
