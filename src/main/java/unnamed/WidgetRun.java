/*
 * Base for one axis of a widget's layout solve, built from dependency nodes for the start, end and
 * dimension. Each node lists the targets it waits on and the dependents it notifies. The static
 * helpers map a constraint anchor to a node on the widget it points at. resolveDimension turns two
 * resolved targets into a size and then into start and end positions, using dimensionBehaviour and
 * matchConstraintMode to choose the size rule. Subclasses supply apply, applyToWidget, clear and
 * isResolvable.
 */
package unnamed;

public abstract class WidgetRun implements Dependent {
    public int matchConstraintMode;
    public RunGroup chainRun;
    public DimensionBehaviour dimensionBehaviour;
    public final DimensionDependency dimensionDependency = new DimensionDependency(this);
    public int resolveCount = 0;
    public boolean resolved = false;
    public final DependencyNode start = new DependencyNode(this);
    public final DependencyNode end = new DependencyNode(this);
    public int state = 1;
    public Node2 widget;

    public WidgetRun(Node2 node2) {
        this.widget = node2;
    }

    /**
     * Links the nodes both ways: the first waits on the second and is notified by it. The margin
     * is assigned rather than added, so only the last call's margin is kept.
     */
    public static void addDependency(DependencyNode dependencyNode, DependencyNode dependencyNode2, int i) {
        dependencyNode.targets.add(dependencyNode2);
        dependencyNode.margin = i;
        dependencyNode2.dependents.add(dependencyNode);
    }

    /**
     * Maps the target's type index to a node: 1 horizontal start, 2 vertical start, 3 horizontal
     * end, 4 vertical end, 5 vertical baseline. No target, or any other index, gives null.
     */
    public static DependencyNode findTarget(ConstraintAnchor constraintAnchor) {
        DependencyNode dependencyNode;
        ConstraintAnchor constraintAnchor2 = constraintAnchor.target;
        if (constraintAnchor2 == null) {
            return null;
        }
        Node2 node2 = constraintAnchor2.owner;
        int typeIndex = MessageFormatter.typeIndex(constraintAnchor2.type);
        if (typeIndex != 1) {
            if (typeIndex == 2) {
                return node2.verticalRun.start;
            }
            if (typeIndex == 3) {
                return node2.horizontalRun.end;
            }
            if (typeIndex != 4) {
                if (typeIndex != 5) {
                    return null;
                }
                return node2.verticalRun.baseline;
            }
            dependencyNode = node2.verticalRun.end;
        } else {
            dependencyNode = node2.horizontalRun.start;
        }
        return dependencyNode;
    }

    /**
     * Picks the run by orientation (0 horizontal, otherwise vertical); indexes 1 and 2 give its
     * start, 3 and 4 its end, and anything else gives null.
     */
    public static DependencyNode findTargetAt(ConstraintAnchor constraintAnchor, int i) {
        WidgetRun widgetRun;
        ConstraintAnchor constraintAnchor2 = constraintAnchor.target;
        if (constraintAnchor2 == null) {
            return null;
        }
        Node2 node2 = constraintAnchor2.owner;
        if (i == 0) {
            widgetRun = node2.horizontalRun;
        } else {
            widgetRun = node2.verticalRun;
        }
        int typeIndex = MessageFormatter.typeIndex(constraintAnchor2.type);
        if (typeIndex == 1 || typeIndex == 2) {
            return widgetRun.start;
        }
        if (typeIndex == 3 || typeIndex == 4) {
            return widgetRun.end;
        }
        return null;
    }

    // The node's margin is scaled by the given dimension once that dimension is resolved.
    public final void addFactorDependency(DependencyNode dependencyNode, DependencyNode dependencyNode2, int factor, DimensionDependency dimensionDependency) {
        // The node waits on this run's own dimension, but the dimension passed in is the one
        // registered to notify it.
        dependencyNode.targets.add(dependencyNode2);
        dependencyNode.targets.add(this.dimensionDependency);
        dependencyNode.marginFactor = factor;
        dependencyNode.marginDependency = dimensionDependency;
        dependencyNode2.dependents.add(dependencyNode);
        dimensionDependency.dependents.add(dependencyNode);
    }

    public abstract void apply();

    public abstract void applyToWidget();

    public abstract void clear();

    public abstract boolean isResolvable();

    /**
     * Orientation 0 uses the width limits, any other value the height limits. A maximum of 0 or
     * less means no cap, and only the minimum applies: min 10 and i 5 give 10. With a positive
     * maximum, values above it are capped and the minimum is not applied: min 10, max 50 give 5
     * for i 5 and 50 for i 80.
     */
    public final int clampToConstraints(int i, int i2) {
        Node2 node2 = this.widget;
        if (i2 == 0) {
            int i3 = node2.maxWidth;
            int max = Math.max(node2.minWidth, i);
            if (i3 <= 0) {
                return max;
            }
            int min = Math.min(i3, i);
            if (min != i) {
                return min;
            }
        } else {
            int i4 = node2.maxHeight;
            int max2 = Math.max(node2.minHeight, i);
            if (i4 <= 0) {
                return max2;
            }
            int min2 = Math.min(i4, i);
            if (min2 != i) {
                return min2;
            }
        }
        return i;
    }

    /**
     * Returns 0 until the dimension has been resolved.
     */
    public long getResolvedDimension() {
        DimensionDependency dimensionDependency = this.dimensionDependency;
        if (dimensionDependency.resolved) {
            return dimensionDependency.value;
        }
        return 0L;
    }

    public final void resolveDimension(ConstraintAnchor startAnchor, ConstraintAnchor endAnchor, int orientation) {
        // Both anchors must have targets; a null from findTarget makes the resolved check below
        // throw.
        DependencyNode startTarget = findTarget(startAnchor);
        DependencyNode endTarget = findTarget(endAnchor);
        if (startTarget.resolved && endTarget.resolved) {
            // Positions are inset by the margins: targets at 100 and 300 with margins of 8 give
            // 108 and 292, a distance of 184.
            int startPos = startTarget.value + startAnchor.getMargin();
            int endPos = endTarget.value - endAnchor.getMargin();
            int distance = endPos - startPos;
            DimensionDependency dimensionDependency = this.dimensionDependency;
            if (!dimensionDependency.resolved) {
                DimensionBehaviour matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT;
                if (this.dimensionBehaviour == matchConstraint) {
                    int mode = this.matchConstraintMode;
                    if (mode == 0) {
                        // Mode 0 fills the whole distance, clamped to the min and max.
                        dimensionDependency.resolve(clampToConstraints(distance, orientation));
                    } else if (mode == 1) {
                        // Mode 1 uses the clamped wrap size but never exceeds the distance.
                        dimensionDependency.resolve(Math.min(clampToConstraints(dimensionDependency.wrapValue, orientation), distance));
                    } else if (mode == 2) {
                        // Size is a percentage of the parent's resolved dimension.
                        Node2 widget = this.widget;
                        Node2 parent = widget.parent;
                        if (parent != null) {
                            DependencyNode parentDimension = (orientation == 0 ? parent.horizontalRun : parent.verticalRun).dimensionDependency;
                            if (parentDimension.resolved) {
                                float percent = orientation == 0 ? widget.percentWidth : widget.percentHeight;
                                // Rounds to the nearest pixel: a parent of 333 at 0.3 gives 99.9 +
                                // 0.5, truncated to 100.
                                dimensionDependency.resolve(clampToConstraints((int) (parentDimension.value * percent + 0.5F), orientation));
                            }
                        }
                    } else if (mode == 3) {
                        // Size follows the other dimension through the widget's ratio.
                        Node2 widget = this.widget;
                        WidgetRun horizontalRun = widget.horizontalRun;
                        WidgetRun verticalRun;
                        // Skipped when both axes use ratio mode, since neither size can be derived
                        // from the other here.
                        if (horizontalRun.dimensionBehaviour != matchConstraint || horizontalRun.matchConstraintMode != 3
                                || (verticalRun = widget.verticalRun).dimensionBehaviour != matchConstraint || verticalRun.matchConstraintMode != 3) {
                            DependencyNode otherDimension = (orientation == 0 ? widget.verticalRun : horizontalRun).dimensionDependency;
                            if (otherDimension.resolved) {
                                float ratio = widget.dimensionRatio;
                                int otherValue = otherDimension.value;
                                // The vertical size divides the width by the ratio, while the
                                // horizontal size multiplies the height by it: ratio 2 and width
                                // 300 give a height of 150.
                                dimensionDependency.resolve(orientation == 1 ? (int) (otherValue / ratio + 0.5F) : (int) (ratio * otherValue + 0.5F));
                            }
                        }
                    }
                }
            }
            if (dimensionDependency.resolved) {
                int dimension = dimensionDependency.value;
                DependencyNode endNode = this.end;
                DependencyNode startNode = this.start;
                // When the size fills the space exactly, the inset positions are used unchanged.
                if (dimension == distance) {
                    startNode.resolve(startPos);
                    endNode.resolve(endPos);
                    return;
                }
                Node2 widget = this.widget;
                float bias = orientation == 0 ? widget.horizontalBias : widget.verticalBias;
                // When both anchors point at the same node, the margins are dropped and the widget
                // is centred on that node.
                if (startTarget == endTarget) {
                    startPos = startTarget.value;
                    endPos = endTarget.value;
                    bias = 0.5F;
                }
                // The bias places the spare space: with positions 108 and 292, size 100 and bias
                // 0.5, the start is (int) (84 × 0.5 + 108.5) = 150 and the end is 250.
                startNode.resolve((int) ((endPos - startPos - dimension) * bias + (startPos + 0.5F)));
                endNode.resolve(startNode.value + dimensionDependency.value);
            }
        }
    }
}
