/*
 * Builds a tree of an entity's fields for display, with the entity's localized display name on the
 * root node. Head fields are handed to the strategy against the root. Fields of an entry go under
 * one node per entry. Fields of a sub-entry go under a node nested in its parent entry's node. The
 * strategy creates each entry node, fills nodes from fields and decides which entries are kept;
 * when none is given, DefaultSelectStrategy is used. Nodes are shared through a map that lives
 * only for one buildTree call, so each call returns a new tree, which buildTree2JSON serializes.
 */
package kd.scm.pbd.common.utils;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.tree.TreeNode;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.scm.pbd.common.strategy.DefaultSelectStrategy;
import kd.scm.pbd.common.strategy.IColsSelectStrategy;

public final class MetaHelper {
    private IColsSelectStrategy strategy;
    private MainEntityType meta;

    /**
     * 构造方法
     * 
     * @param strategy
     *            选择字段策略
     * 
     * @param meta
     *            实体元数据对象
     */
    public MetaHelper(IColsSelectStrategy strategy, MainEntityType meta) {
        // A null meta raises KDBizException with a localized message. This includes a null result
        // from the entity lookup in the metaNo constructors.
        if (meta == null) {
            throw new KDBizException(getMsgMetaHelperError());
        }
        this.meta = meta;
        this.strategy = strategy == null ? new DefaultSelectStrategy() : strategy;
    }
    
    private String getMsgMetaHelperError(){
        return ResManager.loadKDString("MetaHelper:传入的实体对象不能为空。", "MetaHelper_0", "scm-pbd-common", new Object[0]);
    }

    /**
     * 构造方法
     * 
     * @param strategy
     *            选择字段策略
     * 
     * @param metaNo
     *            实体编码
     */
    public MetaHelper(IColsSelectStrategy strategy, String metaNo) {
        this(strategy, MetadataServiceHelper.getDataEntityType(metaNo));
    }

    /**
     * 构造方法
     * 
     * @param metaNo
     *            实体编码
     */
    public MetaHelper(String metaNo) {
        this(null, metaNo);
    }

    /**
     * 构造方法
     * 
     * @param meta
     *            实体元数据对象
     */
    public MetaHelper(MainEntityType meta) {
        this(null, meta);
    }

    /**
     * The root node's id, and also the parent id given to every entry and sub-entry node that
     * getEntryNode creates.
     */
    private String getRootId() {
        return "0";
    }

    /**
     * 将树转为json字符串
     * 
     * @return String
     */
    public String buildTree2JSON() {
        return SerializationUtils.toJsonString(buildTree());
    }

    /**
     * 构建树
     * 
     * @return TreeNode
     */
    public TreeNode buildTree() {

        Map<String, IDataEntityProperty> allFields = this.meta.getAllFields();

        // Holds the root under "0" and each registered entry or sub-entry node under its entity
        // name, so repeated fields of one entry reuse the same node.
        Map<String, TreeNode> nodeMap = new HashMap<>();

        String rootId = getRootId();
        TreeNode root = new TreeNode(null, rootId, this.meta.getDisplayName().getLocaleValue());
        nodeMap.put(rootId, root);
        root.setIsOpened(true);
        TreeNode entryNode;
        TreeNode subEntryNode;
        IDataEntityType parent = null;
        // Entry nodes are added to their parents in the order getAllFields iterates, on the first
        // field that reaches them.
        for (IDataEntityProperty pro : allFields.values()) {
            parent = pro.getParent();
            // A field whose parent is neither the main entity nor an EntryType matches no branch
            // and is left out of the tree.
            if (parent instanceof MainEntityType) {// 主实体字段
                
                strategy.buildNode4Head(root, pro);
                
            } else if (parent instanceof EntryType && parent.getParent() instanceof MainEntityType) {// 分录字段
                
                // Every field of an entry rejected by filterEntryPro is skipped, so that entry
                // gets no node.
                if (!strategy.filterEntryPro((EntryType) parent)) {
                    continue;
                }
                
                // Returns the registered node, or an unregistered new one for the first field of
                // this entry.
                entryNode = getEntryNode(nodeMap, parent);
                
                strategy.buildNode4Entry(entryNode, pro);
                
                // getEntryNode does not store what it creates. Registering here, after
                // buildNode4Entry, means an entry node is added to the root once, on its first
                // field or its sub-entry's.
                if (!nodeMap.containsKey(entryNode.getId())) {
                    nodeMap.put(entryNode.getId(), entryNode);
                    root.addChild(entryNode);
                }

            } else if (parent instanceof EntryType && parent.getParent() instanceof EntryType) {// 子分录字段
                
                // The entry that holds this sub-entry.
                EntryType grandParent = (EntryType) parent.getParent();
                
                // A sub-entry is left out with its entry when filterEntryPro rejects either.
                if (!strategy.filterEntryPro((EntryType) parent) || !strategy.filterEntryPro(grandParent)) {
                    continue;
                }
                
                // Both nodes are fetched so that the strategy can see the sub-entry together with
                // its enclosing entry.
                subEntryNode = getEntryNode(nodeMap, parent);
                entryNode = getEntryNode(nodeMap, grandParent);
                
                // The strategy receives both nodes, so it can fill either one from this sub-entry
                // field.
                strategy.buildNode4Entry(entryNode, subEntryNode, pro);
                
                // The entry is registered before the sub-entry. When the entry came from nodeMap,
                // entryNode is the instance already under the root, so the sub-entry is attached
                // inside the live tree.
                if (!nodeMap.containsKey(entryNode.getId())) {
                    nodeMap.put(entryNode.getId(), entryNode);
                    root.addChild(entryNode);
                }
                if (!nodeMap.containsKey(subEntryNode.getId())) {
                    nodeMap.put(subEntryNode.getId(), subEntryNode);
                    entryNode.addChild(subEntryNode);
                }
            }
        }
        return root;
    }

    /**
     * Looks up the entity by its name in nodeMap, or else asks the strategy for a new open node
     * with parent id "0". That new node has the entity's display name via toString, while the root
     * uses getLocaleValue. The node is not stored here; the caller registers it.
     */
    private TreeNode getEntryNode(Map<String, TreeNode> nodeMap, IDataEntityType entryPro) {
        String entryName = entryPro.getName();
        TreeNode entryNode = nodeMap.get(entryName);

        if (entryNode == null) {
            entryNode = strategy.getTreeNode(getRootId(), entryName, entryPro.getDisplayName().toString());
            entryNode.setIsOpened(true);
        }
        return entryNode;
    }

}
