/*
 * Carries the options of a tree selection form and converts them to and from form parameters under
 * the p_ keys. toMap writes the tree JSON and the selected node ids as given, and writes the two
 * flags as "true" or "false". fillByFormShowParameter reads them back, so a map made by toMap
 * restores the same values.
 */
package kd.scm.pbd.common.utils;

import java.util.HashMap;
import java.util.Map;

public final class SelectParams {

    private static final String P_jsonTree = "p_jsontree";

    //是否多选
    private static final String P_isMulti = "p_ismulti";

    //编码全名是否返回各级编码
    private static final String P_isReturnFullName = "p_isreturnfullname";

    //已选中的节点，使用逗号分隔
    private static final String P_selectedNodeIds = "p_selectednodeids";

    public Map<String, String> toMap() {
        Map<String, String> param = new HashMap<>(4);
        param.put(P_jsonTree, jsonTree);
        param.put(P_isMulti, String.valueOf(isMulti));
        param.put(P_isReturnFullName, String.valueOf(isReturnFullName));
        param.put(P_selectedNodeIds, selectedNodeIds);
        return param;
    }

    /**
     * Only keys with non-null values overwrite fields. A flag becomes true only for the exact text
     * "true", so "TRUE" or "1" yields false.
     */
    public void fillByFormShowParameter(Map<String, Object> params) {
        Object value = params.get(P_jsonTree);
        if (value != null) {
            this.jsonTree = value.toString();
        }
        value = params.get(P_selectedNodeIds);
        if (value != null) {
            this.selectedNodeIds = value.toString();
        }
        value = params.get(P_isMulti);
        if (value != null) {
            this.isMulti = "true".equals(value.toString());
        }
        value = params.get(P_isReturnFullName);
        if (value != null) {
            this.isReturnFullName = "true".equals(value.toString());
        }
    }

    private String jsonTree;

    private boolean isMulti;

    /**
     * Starts true and stays so unless it is set, or filled from a parameter whose text is not
     * "true".
     */
    private boolean isReturnFullName = true;

    private String selectedNodeIds;


    public String getJsonTree() {
        return jsonTree;
    }

    public void setJsonTree(String jsonTree) {
        this.jsonTree = jsonTree;
    }

    public boolean isMulti() {
        return isMulti;
    }

    public void setMulti(boolean multi) {
        isMulti = multi;
    }

    public boolean isReturnFullName() {
        return isReturnFullName;
    }

    public void setReturnFullName(boolean returnFullName) {
        isReturnFullName = returnFullName;
    }

    public String getSelectedNodeIds() {
        return selectedNodeIds;
    }

    public void setSelectedNodeIds(String selectedNodeIds) {
        this.selectedNodeIds = selectedNodeIds;
    }
}
