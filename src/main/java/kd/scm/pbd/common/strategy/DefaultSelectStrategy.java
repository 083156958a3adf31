package kd.scm.pbd.common.strategy;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntryType;
import kd.bos.entity.tree.TreeNode;

/**
 * Every entry passes, and each field becomes a child of the node it belongs to: its id is its key,
 * dotted under its entry and sub-entry ("entry.subentry.qty"), and its text is its display name.
 */
public class DefaultSelectStrategy implements IColsSelectStrategy {

    @Override
    public void buildNode4Head(TreeNode root, IDataEntityProperty property) {
        addFieldNode(root, property.getName(), property);
    }

    @Override
    public boolean filterEntryPro(EntryType entryType) {
        return true;
    }

    @Override
    public void buildNode4Entry(TreeNode entryNode, IDataEntityProperty property) {
        addFieldNode(entryNode, entryNode.getId() + "." + property.getName(), property);
    }

    @Override
    public void buildNode4Entry(TreeNode entryNode, TreeNode subEntryNode, IDataEntityProperty property) {
        addFieldNode(subEntryNode, entryNode.getId() + "." + subEntryNode.getId() + "." + property.getName(), property);
    }

    @Override
    public TreeNode getTreeNode(String parentId, String id, String text) {
        return new TreeNode(parentId, id, text);
    }

    private void addFieldNode(TreeNode parent, String id, IDataEntityProperty property) {
        parent.addChild(getTreeNode(parent.getId(), id, property.getDisplayName().getLocaleValue()));
    }
}
