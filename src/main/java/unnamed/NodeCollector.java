package unnamed;

import java.util.List;

/**
 * Tree-walk callback that records matching nodes into the shared result holder; kind picks the
 * rule and the return value steers the walk.
 */
public final class NodeCollector implements StateUpdate {
    public final byte kind;
    public final RegexPattern result;

    public NodeCollector(RegexPattern pattern, byte kind) {
        this.kind = kind;
        this.result = pattern;
    }

    @Override
    public final Object invoke(Object node) {
        boolean z = false;
        switch (this.kind) {
            case 0:
                // Records every node it sees, so after the walk the result holds the last one
                // visited.
                this.result.value = (TargetNode) node;
                return Boolean.TRUE;
            case 1: {
                KeyedNode keyedNode = (KeyedNode) node;
                // Stops at the first node keyed "waiting"; returning true for every other node
                // lets the walk go on.
                if (Strings.areEqual(keyedNode.key(), "waiting")) {
                    this.result.value = keyedNode;
                } else {
                    z = true;
                }
                return z;
            }
            case 2: {
                FocusableNode candidate = (FocusableNode) node;
                Object current = this.result.value;
                // Keeps only the first focusable node; later candidates are skipped because the
                // slot is no longer null.
                if (current == null && candidate.canFocus) {
                    this.result.value = candidate;
                }
                return Boolean.TRUE;
            }
            case 3: {
                TreeNode treeNode = (TreeNode) node;
                // Returns false to stop at the first attached node; detached nodes return true and
                // are passed over.
                if (((ModifierNodeBase) treeNode).node.isAttached) {
                    this.result.value = treeNode;
                } else {
                    z = true;
                }
                return z;
            }
            default: {
                TreeNode treeNode = (TreeNode) node;
                NodeData data = ((LayoutTreeNode) treeNode).data;
                List list = (List) this.result.value;
                // Creates the list on the first node and appends afterwards, skipping each match's
                // subtree so nested nodes are not collected.
                if (list != null) {
                    list.add(data);
                } else {
                    list = ListFactory.mutableListOf(new NodeData[]{data});
                }
                this.result.value = list;
                return TraversalAction.SkipSubtreeAndContinueTraversal;
            }
        }
    }
}
