package kd.scm.pbd.common.strategy;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntryType;
import kd.bos.entity.tree.TreeNode;

/**
 * 字段树的选择字段策略: decides which entries MetaHelper shows and what node each field becomes.
 */
public interface IColsSelectStrategy {

    /**
     * 主实体字段挂到根节点下
     */
    void buildNode4Head(TreeNode root, IDataEntityProperty property);

    /**
     * Returns false to leave the entry, and its fields, out of the tree.
     */
    boolean filterEntryPro(EntryType entryType);

    /**
     * 分录字段挂到分录节点下
     */
    void buildNode4Entry(TreeNode entryNode, IDataEntityProperty property);

    /**
     * 子分录字段挂到子分录节点下; entryNode is the node of the sub-entry's entry.
     */
    void buildNode4Entry(TreeNode entryNode, TreeNode subEntryNode, IDataEntityProperty property);

    TreeNode getTreeNode(String parentId, String id, String text);
}
