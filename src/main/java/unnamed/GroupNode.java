/*
 * Node that owns an ordered, growable array of child nodes. addChild appends a child. copyFrom
 * rebuilds the children of a copy by looking up each source child in a map. collectNodes records
 * all children in the traversal state first, then hands each one to AtomicHelper.process.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class GroupNode extends Node2 {
    public int childCount = 0;
    public Node2[] children = new Node2[4];

    public void prepare() {
    }

    @Override
    public void copyFrom(Node2 node2, HashMap hashMap) {
        super.copyFrom(node2, hashMap);
        GroupNode groupNode = (GroupNode) node2;
        // A source child with no entry in the map comes back as null and is skipped by addChild,
        // so it is left out of the copy.
        this.childCount = 0;
        for (int i = 0; i < groupNode.childCount; i++) {
            addChild((Node2) hashMap.get(groupNode.children[i]));
        }
    }

    public final void addChild(Node2 node2) {
        Node2[] node2Arr;
        if (node2 == this || node2 == null) {
            return;
        }
        int i = this.childCount + 1;
        Node2[] node2Arr2 = this.children;
        // Capacity doubles when full: the fifth child grows the initial 4 slots to 8. The same
        // node can be added more than once.
        if (i > node2Arr2.length) {
            Node2[] copyOf = Arrays.copyOf(node2Arr2, node2Arr2.length * 2);
            this.children = copyOf;
            node2Arr = copyOf;
        } else {
            node2Arr = node2Arr2;
        }
        int i2 = this.childCount;
        node2Arr[i2] = node2;
        this.childCount = i2 + 1;
    }

    public final void collectNodes(int i, TraversalState traversalState, ArrayList arrayList) {
        // Mark every child as visited before processing any of them
        for (int i2 = 0; i2 < this.childCount; i2++) {
            Node2 node2 = this.children[i2];
            if (!traversalState.visited.contains(node2)) {
                traversalState.visited.add(node2);
            }
        }
        for (int i3 = 0; i3 < this.childCount; i3++) {
            AtomicHelper.process(this.children[i3], i, arrayList, traversalState);
        }
    }
}
