/*
 * Measures the children of a constraint layout and groups their runs by the dependency links
 * between them. solve rebuilds the run list from mContainer's children, clears and applies each
 * run, then floods outward from mRoot's horizontal and vertical runs to fill mGroups.
 * applyWidgetConstraints and resolveFixedSizes walk the children and, through applyMeasure, hand
 * each widget to mMeasurer with fixed or wrap-content sizes, writing the results back into the
 * widget and its runs. computeDimension reads mGroups, so solve must have run first, and every
 * applyMeasure call shares one MeasureResult, mTempMeasure.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class ConstraintSolver {
    /**
     * Its children are the ones resolveFixedSizes visits, and its horizontal and vertical runs
     * seed collectDependents in solve and are never placed in a group.
     */
    public ConstraintContainer mRoot;
    /**
     * Filled by solve through collectDependents, cleared at each rebuild, and read by
     * computeDimension; each group's firstRun is the run that started it.
     */
    public ArrayList<RunGroup> mGroups;

    /**
     * Source of the children that solve turns into runs; its own horizontal and vertical runs head
     * mRuns but are skipped when runs are applied.
     */
    public ConstraintContainer mContainer;

    /**
     * Rebuilt from scratch on each solve, so runs added elsewhere between calls are dropped.
     */
    public ArrayList<WidgetRun> mRuns;

    /**
     * Called by applyMeasure for every measurement; it must fill measuredWidth, measuredHeight,
     * measuredHasBaseline and measuredBaseline of the result it is given.
     */
    public Measurer mMeasurer;
    /**
     * Set to false at the end of solve.
     */
    public boolean mNeedBuildGraph;
    public boolean mNeedRedoMeasures;

    /**
     * Reused by every applyMeasure call, so its fields are overwritten each time; it must be
     * non-null before any measuring.
     */
    public MeasureResult mTempMeasure;

    /**
     * Second pass over the root's children that measures any still-unmeasured child whose run
     * dimensions are now known. A child with both dimensions resolved is measured as fixed. A
     * child with one resolved side is measured fixed on that side and wrap-content on the other,
     * but only when that other side can be solved by wrapping. If that other side is
     * match-constraint, the child only records the wrapped size as wrapValue and stays unmeasured,
     * so a later pass can still settle it.
     */
    public final void resolveFixedSizes() {
        ArrayList<ConstraintWidget> children = this.mRoot.children;
        int childCount = children.size();
        for (int i = 0; i < childCount; i++) {
            ConstraintWidget child = children.get(i);
            // Children already settled here or by applyWidgetConstraints are not measured twice.
            if (child.measured) {
                continue;
            }
            DimensionBehaviour verticalBehaviour;
            DimensionBehaviour horizontalBehaviour;

            horizontalBehaviour = child.dimensionBehaviours[0];
            verticalBehaviour = child.dimensionBehaviours[1];
            int horizontalMatchConstraintsType = child.horizontalMatchType;
            int verticalMatchConstraintsType = child.verticalMatchType;

            // A side counts as solvable by wrapping when it is wrap-content, or match-constraint
            // with match type 1.
            boolean horizontalSolvable = horizontalBehaviour == DimensionBehaviour.WRAP_CONTENT
                    || (horizontalBehaviour == DimensionBehaviour.MATCH_CONSTRAINT
                    && horizontalMatchConstraintsType == 1);
            boolean verticalSolvable = verticalBehaviour == DimensionBehaviour.WRAP_CONTENT
                    || (verticalBehaviour == DimensionBehaviour.MATCH_CONSTRAINT
                    && verticalMatchConstraintsType == 1);

            WidgetRun horizontalRun = child.horizontalRun;
            WidgetRun verticalRun = child.verticalRun;
            // Both sizes are already known, so measure with them as fixed values and mark the
            // child done.
            if (verticalRun.dimension.resolved && horizontalRun.dimension.resolved) {
                applyMeasure(child, DimensionBehaviour.FIXED, horizontalRun.dimension.value,
                        DimensionBehaviour.FIXED, verticalRun.dimension.value);
                child.measured = true;
            } else if (horizontalRun.dimension.resolved && verticalSolvable) {
                // The value passed for the wrap-content side is only a hint; the height the
                // measurer returns is what is kept.
                applyMeasure(child, DimensionBehaviour.FIXED, horizontalRun.dimension.value,
                        DimensionBehaviour.WRAP_CONTENT, verticalRun.dimension.value);
                // Match-constraint keeps the wrapped height only as wrapValue without resolving
                // it, leaving the constraints to size it later; plain wrap-content resolves to the
                // measured height at once.
                if (verticalBehaviour == DimensionBehaviour.MATCH_CONSTRAINT) {
                    verticalRun.dimension.wrapValue = child.getHeight();
                } else {
                    child.verticalRun.dimension.resolve(child.getHeight());
                    child.measured = true;
                }
            } else if (verticalRun.dimension.resolved && horizontalSolvable) {
                applyMeasure(child, DimensionBehaviour.WRAP_CONTENT, horizontalRun.dimension.value,
                        DimensionBehaviour.FIXED, verticalRun.dimension.value);
                // Mirrors the vertical branch above with the axes swapped.
                if (horizontalBehaviour == DimensionBehaviour.MATCH_CONSTRAINT) {
                    horizontalRun.dimension.wrapValue = child.getWidth();
                } else {
                    horizontalRun.dimension.resolve(child.getWidth());
                    child.measured = true;
                }
            }
            // The baseline node is resolved only once the child is fully measured, using the
            // distance applyMeasure stored.
            if (child.measured && child.verticalRun.baselineDimension != null) {
                child.verticalRun.baselineDimension.resolve(child.baselineDistance);
            }

        }
    }
    /**
     * Fills the shared mTempMeasure with the requested behaviours and sizes, lets mMeasurer
     * measure the widget, then copies the measured width, height and baseline back onto it.
     * Callers read the new size from the widget afterwards, not from the arguments.
     */
    public final void applyMeasure(ConstraintWidget constraintWidget,
                                   DimensionBehaviour horizontalBehavior,
                                   int width,
                                   DimensionBehaviour verticalBehavior,
                                   int height) {
        // The shared result is overwritten here, so a measurer that calls back into applyMeasure
        // would overwrite this call's values.
        MeasureResult result = mTempMeasure;
        result.horizontalBehaviour = horizontalBehavior;
        result.verticalBehaviour = verticalBehavior;
        result.horizontalDimension = width;
        result.verticalDimension = height;
        mMeasurer.measure(constraintWidget, result);
        // Sizes come from the measurer's output, so a FIXED request of 150 still ends up as
        // whatever width the measurer reports.
        constraintWidget.setWidth(result.measuredWidth);
        constraintWidget.setHeight(result.measuredHeight);
        constraintWidget.hasBaseline = result.measuredHasBaseline;
        constraintWidget.setBaselineDistance(result.measuredBaseline);
    }
    /**
     * Estimates the container's wrap size on one axis (0 horizontal, 1 vertical) as the largest
     * extent needed by any group whose first run lies on that axis. For each group it checks how
     * the first run's start and end nodes attach to the container's start and end nodes, and picks
     * one of four formulas. The long total is narrowed to int on return, and with no groups the
     * result is 0.
     */
    public final int computeDimension(ConstraintContainer layout, int orientation) {
        int n = this.mGroups.size();
        long size = 0;
        for (int i = 0; i < n; i++) {
            RunGroup group = this.mGroups.get(i);
            WidgetRun run = group.firstRun;
            long startSize;
            // Groups on the other axis add nothing. An OrientedRun is matched by its orientation
            // field; otherwise axis 0 takes only a HorizontalWidgetRun and axis 1 only a ChainRun.
            if (run instanceof OrientedRun
                    ? ((OrientedRun) run).orientation != orientation
                    : orientation == 0
                    ? !(run instanceof HorizontalWidgetRun)
                    : !(run instanceof ChainRun)) {
                startSize = 0;
            } else {
                DependencyNode containerStartNode =
                        (orientation == 0) ? layout.horizontalRun.start : layout.verticalRun.start;
                DependencyNode containerEndNode =
                        (orientation == 0) ? layout.horizontalRun.end : layout.verticalRun.end;
                DependencyNode startNode = run.start;
                DependencyNode endNode = run.end;
                // Attachment is decided by whether each end node lists the container's matching
                // node among its targets.
                boolean startConnected = startNode.targets.contains(containerStartNode);
                boolean endConnected = endNode.targets.contains(containerEndNode);
                long wrapSize = run.getWrapDimension();
                // Attached at both ends: the space before and after the run is measured by walking
                // the dependency chains from each end, and the widget's bias then splits the
                // slack.
                if (startConnected && endConnected) {
                    long startPos = RunGroup.traverseStart(startNode, 0L);
                    long endPos = RunGroup.traverseEnd(endNode, 0L);

                    // startToEnd is how far the start chain reaches beyond the wrapped size, and
                    // it gains the end margin when it stays at or above minus that margin;
                    // endToStart does the same from the end side with the start margin.
                    long startToEnd = startPos - wrapSize;
                    if (startToEnd >= (-endNode.margin)) {
                        startToEnd += (long) endNode.margin;
                    }
                    long endToStart = -endPos - wrapSize - (long) startNode.margin;
                    if (endToStart >= startNode.margin) {
                        endToStart -= (long) startNode.margin;
                    }
                    ConstraintWidget v = run.widget;
                    float biasFactor = 0;
                    // Axis 0 reads horizontalBias and axis 1 verticalBias; any other orientation
                    // gives -1, which falls into the zero-slack branch.
                    switch (orientation) {
                        case 0: {
                            biasFactor = v.horizontalBias;
                            break;
                        }
                        case 1: {
                            biasFactor = v.verticalBias;
                            break;
                        }
                        default: {
                            biasFactor = (float) (-1);
                        }
                    }
                    // For example, bias 0.5 with startToEnd 20 and endToStart 10 gives endToStart
                    // = 20/0.5 + 10/0.5 = 60, then startToEnd = (long)(60 * 0.5 + 0.5) = 30.
                    if (biasFactor > 0) {
                        endToStart =
                                (long)
                                        ((float) startToEnd / (1 - biasFactor)
                                                + (float) endToStart / biasFactor);
                        startToEnd = (long) ((float) endToStart * biasFactor + 0.5f);
                    } else {
                        // A zero or negative bias drops both slack terms.
                        endToStart = 0;
                        startToEnd = 0;
                    }
                    // The final extent is the wrapped size plus both slack terms, with the end
                    // slack weighted through FloatMath.combine; the margins are folded in on the
                    // next line.
                    startToEnd = wrapSize + startToEnd
                            + (long) FloatMath.combine(1.0F, biasFactor, endToStart, 0.5F);
                    startSize = startNode.margin + startToEnd - endNode.margin;
                } else if (startConnected) {
                    // Attached at the start only: take the larger of the chain walked from the
                    // start and the margin plus the wrap size, so margin 8 and wrap size 100 give
                    // at least 108.
                    startSize = Math.max(RunGroup.traverseStart(startNode, (long) startNode.margin),
                            (long) startNode.margin + wrapSize);
                } else if (endConnected) {
                    // Attached at the end only: the same from the end side with the traversal
                    // negated, so an end margin of -8 and wrap size 100 give at least 108.
                    startSize = Math.max(-RunGroup.traverseEnd(endNode, (long) endNode.margin),
                            -endNode.margin + wrapSize);
                } else {
                    // Unattached: only the run's own wrap size plus the start margin minus the end
                    // margin, e.g. 8 + 100 - 4 = 104.
                    startSize = startNode.margin + run.getWrapDimension() - endNode.margin;
                }
            }
            // The widest group wins, so groups are treated as alternatives, not summed.
            size = Math.max(size, startSize);
        }
        // Values beyond int range wrap around on this narrowing cast.
        return (int) size;
    }
    /**
     * Depth-first flood fill that puts the run owning node into one RunGroup, along with every run
     * reachable from it through start and end dependents and targets. Passing a null group starts
     * a new group whose firstRun is this run and appends it to groups; recursive calls pass the
     * same group on. Recursion depth grows with the number of runs linked together.
     */
    public final void addDependents(DependencyNode node, int orientation,
                                    ArrayList<RunGroup> groups,
                                    RunGroup group) {
        WidgetRun run = node.run;
        // A run already in a group, or either of the root's runs, ends the walk. This stops cycles
        // in the dependency graph from recursing forever and keeps the root outside every group.
        if (run.runGroup == null
                && run != this.mRoot.horizontalRun
                && run != this.mRoot.verticalRun) {
            // The group is created lazily, so a node whose run is already grouped adds no empty
            // group.
            if (group == null) {
                group = new RunGroup();
                group.firstRun = null;
                group.runs = new ArrayList<>();
                group.firstRun = run;
                groups.add(group);
            }
            run.runGroup = group;
            group.runs.add(run);
            // Only DependencyNode dependents are followed here; other kinds of dependent on these
            // lists are skipped.
            for (Object dependent : run.start.dependents) {
                if (dependent instanceof DependencyNode) {
                    addDependents((DependencyNode) dependent,
                            orientation,
                            groups,
                            group);
                }
            }
            for (Object dependent : run.end.dependents) {
                if (dependent instanceof DependencyNode) {
                    addDependents((DependencyNode) dependent,
                            orientation,
                            groups,
                            group);
                }
            }
            // On the vertical axis, a ChainRun's baseline links also join the group.
            if (orientation == 1 && (run instanceof ChainRun)) {
                for (Object dependent : ((ChainRun) run).baseline.dependents) {

                    if (dependent instanceof DependencyNode) {
                        addDependents((DependencyNode) dependent,
                                orientation,
                                groups,
                                group);
                    }
                }
            }
            // Targets are walked too, so links in both directions merge into one group; each
            // target is cast unchecked and must be a DependencyNode.
            for (Object target : run.start.targets) {
                addDependents((DependencyNode) target, orientation, groups, group);
            }
            for (Object target : run.end.targets) {
                addDependents((DependencyNode) target, orientation, groups, group);
            }

            if (orientation == 1 && (run instanceof ChainRun)) {
                for (Object target : ((ChainRun) run).baseline.targets) {
                    addDependents((DependencyNode) target, orientation, groups, group);
                }
            }
        }

    }
    /**
     * First pass over the layout's children that settles every widget whose size does not depend
     * on the rest of the layout. It first adjusts match-constraint match types from the percent
     * and ratio settings. It then turns match type 1 into wrap-content when an opposite anchor is
     * missing and copies the resulting behaviour and match type into both runs. Widgets that end
     * up measured have measured set to true, so resolveFixedSizes skips them; the rest keep at
     * most a wrapValue for the graph to use.
     */
    public final void applyWidgetConstraints(ConstraintContainer layout) {

        ArrayList<ConstraintWidget> widgets = layout.children;
        int w_count = widgets.size();
        for (int i = 0; i < w_count; i++) {
            ConstraintWidget widget = widgets.get(i);
            final DimensionBehaviour[] tmp = widget.dimensionBehaviours;
            final DimensionBehaviour originalHorizontalBehaviour = tmp[0];
            final DimensionBehaviour originalVerticalBehaviour = tmp[1];
            final ConstraintAnchor left = widget.left;
            final ConstraintAnchor right = widget.right;
            final ConstraintAnchor top = widget.top;
            final ConstraintAnchor bottom = widget.bottom;
            final ConstraintAnchor[] anchors = widget.anchors;

            DimensionBehaviour horizontalBehaviour = originalHorizontalBehaviour;
            DimensionBehaviour verticalBehaviour = originalVerticalBehaviour;

            // Visibility 8 widgets are flagged measured without any measuring, so later passes
            // leave them alone.
            if (widget.visibility == 8) {
                widget.measured = true;
                continue;
            }

            // A percent below 1.0 on a match-constraint side selects match type 2; a percent of
            // 1.0 or more leaves the type unchanged.
            if (widget.percentWidth < 1.0f && horizontalBehaviour
                    == DimensionBehaviour.MATCH_CONSTRAINT) {
                widget.horizontalMatchType = 2;
            }
            if (widget.percentHeight < 1.0f && verticalBehaviour
                    == DimensionBehaviour.MATCH_CONSTRAINT) {
                widget.verticalMatchType = 2;
            }
            // A positive ratio selects match type 3 on the match-constraint side when the other
            // side is wrap-content or fixed. When both sides are match-constraint, only a side
            // still at type 0 becomes 3, so the percent choice made above wins.
            if (widget.dimensionRatio > 0.0f) {
                if (horizontalBehaviour == DimensionBehaviour.MATCH_CONSTRAINT
                        && (verticalBehaviour.ordinal() == DimensionBehaviour.WRAP_CONTENT.ordinal()
                        || verticalBehaviour.ordinal() == DimensionBehaviour.FIXED.ordinal())) {
                    widget.horizontalMatchType = 3;
                } else if (verticalBehaviour == DimensionBehaviour.MATCH_CONSTRAINT
                        && (horizontalBehaviour.ordinal()
                        == DimensionBehaviour.WRAP_CONTENT.ordinal()
                        || horizontalBehaviour.ordinal()
                        == DimensionBehaviour.FIXED.ordinal())) {
                    widget.verticalMatchType = 3;
                } else if (horizontalBehaviour == DimensionBehaviour.MATCH_CONSTRAINT
                        && verticalBehaviour == DimensionBehaviour.MATCH_CONSTRAINT) {
                    if (widget.horizontalMatchType == 0) {
                        widget.horizontalMatchType = 3;
                    }
                    if (widget.verticalMatchType == 0) {
                        widget.verticalMatchType = 3;
                    }
                }
            }
            // Match type 1 needs anchors on both sides. With either anchor missing, the side is
            // treated as wrap-content for the rest of this pass, while widget.dimensionBehaviours
            // keeps its original values.
            if (horizontalBehaviour == DimensionBehaviour.MATCH_CONSTRAINT
                    && widget.horizontalMatchType == 1) {
                if (left.target == null || right.target == null) {
                    horizontalBehaviour = DimensionBehaviour.WRAP_CONTENT;
                }
            }
            if (verticalBehaviour == DimensionBehaviour.MATCH_CONSTRAINT
                    && widget.verticalMatchType == 1) {
                if (top.target == null || bottom.target == null) {
                    verticalBehaviour = DimensionBehaviour.WRAP_CONTENT;
                }
            }
            // The runs see the adjusted behaviours, not the widget's originals.
            widget.horizontalRun.dimensionBehaviour = horizontalBehaviour;
            widget.horizontalRun.matchConstraintsType = widget.horizontalMatchType;
            widget.verticalRun.dimensionBehaviour = verticalBehaviour;
            widget.verticalRun.matchConstraintsType = widget.verticalMatchType;
            // When neither side is match-constraint, the widget can be measured straight away
            // using its current sizes or sizes taken from the parent.
            if ((horizontalBehaviour == DimensionBehaviour.MATCH_PARENT
                    || horizontalBehaviour == DimensionBehaviour.FIXED
                    || horizontalBehaviour == DimensionBehaviour.WRAP_CONTENT)
                    && (verticalBehaviour == DimensionBehaviour.MATCH_PARENT
                    || verticalBehaviour == DimensionBehaviour.FIXED
                    || verticalBehaviour == DimensionBehaviour.WRAP_CONTENT)) {
                int width = widget.getWidth();
                // Match-parent becomes a fixed size equal to the parent's width less both margins,
                // e.g. 400 - 16 - 16 = 368.
                if (horizontalBehaviour == DimensionBehaviour.MATCH_PARENT) {
                    width = layout.getWidth() - left.margin - right.margin;
                    horizontalBehaviour = DimensionBehaviour.FIXED;
                }
                int height = widget.getHeight();
                if (verticalBehaviour == DimensionBehaviour.MATCH_PARENT) {
                    height = layout.getHeight() - top.margin - bottom.margin;
                    verticalBehaviour = DimensionBehaviour.FIXED;
                }
                // Both runs are resolved to the measured size, not the requested one.
                applyMeasure(widget, horizontalBehaviour, width, verticalBehaviour, height);
                widget.horizontalRun.dimension.resolve(widget.getWidth());
                widget.verticalRun.dimension.resolve(widget.getHeight());
                widget.measured = true;
                continue;
            }

            // Horizontal match-constraint paired with a vertical side whose size is known or can
            // be wrapped.
            if (horizontalBehaviour == DimensionBehaviour.MATCH_CONSTRAINT
                    && (verticalBehaviour == DimensionBehaviour.WRAP_CONTENT
                    || verticalBehaviour == DimensionBehaviour.FIXED)) {
                if (widget.horizontalMatchType == 3) {
                    // With a wrap-content height, the widget is first measured wrapped to find its
                    // height, so the ratio below works from a measured value.
                    if (verticalBehaviour == DimensionBehaviour.WRAP_CONTENT) {
                        applyMeasure(widget,
                                verticalBehaviour,
                                0,
                                verticalBehaviour,
                                0);
                    }
                    final int height = widget.getHeight();
                    // Width is height times ratio, rounded half up: height 100 and ratio 1.5 give
                    // (int)(150 + 0.5) = 150.
                    int width = (int) ((float) height * (float) widget.dimensionRatio + 0.5f);
                    applyMeasure(widget,
                            DimensionBehaviour.FIXED,
                            width,
                            DimensionBehaviour.FIXED,
                            height);
                    widget.horizontalRun.dimension.resolve(widget.getWidth());
                    widget.verticalRun.dimension.resolve(widget.getHeight());
                    widget.measured = true;
                } else if (widget.horizontalMatchType == 1) {
                    // Match type 1 only records the wrapped width as wrapValue; the widget stays
                    // unmeasured.
                    applyMeasure(widget,
                            DimensionBehaviour.WRAP_CONTENT,
                            0,
                            verticalBehaviour,
                            0);
                    widget.horizontalRun.dimension.wrapValue = widget.getWidth();
                } else if (widget.horizontalMatchType == 2) {
                    final DimensionBehaviour parentHorizontalBehaviour =
                            layout.dimensionBehaviours[0];
                    // A percent width is settled only when the parent's width is fixed or
                    // match-parent: parent width 301 at 0.5 gives (int)(150.5 + 0.5) = 151.
                    // Otherwise the widget is left for later passes.
                    if (parentHorizontalBehaviour == DimensionBehaviour.FIXED
                            || parentHorizontalBehaviour == DimensionBehaviour.MATCH_PARENT) {
                        final int width = (int) ((float) layout.getWidth() * (float) widget.percentWidth
                                + 0.5f);
                        final int height = widget.getHeight();
                        applyMeasure(widget,
                                DimensionBehaviour.FIXED,
                                width,
                                verticalBehaviour,
                                height);
                        widget.horizontalRun.dimension.resolve(widget.getWidth());
                        widget.verticalRun.dimension.resolve(widget.getHeight());
                        widget.measured = true;
                    }
                } else if (anchors[0].target == null || anchors[1].target == null) {
                    // Any other match type with a missing left or right anchor falls back to
                    // wrapping the width and counts as measured.
                    applyMeasure(widget,
                            DimensionBehaviour.WRAP_CONTENT,
                            0,
                            verticalBehaviour,
                            0);
                    widget.horizontalRun.dimension.resolve(widget.getWidth());
                    widget.verticalRun.dimension.resolve(widget.getHeight());
                    widget.measured = true;
                }
            }
            // Vertical counterpart of the block above, except for how the ratio is applied.
            if (verticalBehaviour == DimensionBehaviour.MATCH_CONSTRAINT
                    && (horizontalBehaviour == DimensionBehaviour.WRAP_CONTENT
                    || horizontalBehaviour == DimensionBehaviour.FIXED)) {
                if (widget.verticalMatchType == 3) {
                    if (horizontalBehaviour == DimensionBehaviour.WRAP_CONTENT) {
                        applyMeasure(widget,
                                horizontalBehaviour,
                                0,
                                horizontalBehaviour,
                                0);
                    }
                    final int width = widget.getWidth();
                    float ratio = widget.dimensionRatio;
                    // A ratio side of -1 inverts the ratio, so width 200 and ratio 2 give height
                    // (int)(200 * 0.5 + 0.5) = 100.
                    if (widget.dimensionRatioSide == -1) {
                        ratio = 1 / ratio;
                    }
                    final int height = (int) ((float) width * ratio + 0.5f);
                    applyMeasure(widget,
                            DimensionBehaviour.FIXED,
                            width,
                            DimensionBehaviour.FIXED,
                            height);
                    widget.horizontalRun.dimension.resolve(widget.getWidth());
                    widget.verticalRun.dimension.resolve(widget.getHeight());
                    widget.measured = true;
                } else if (widget.verticalMatchType == 1) {
                    applyMeasure(widget,
                            horizontalBehaviour,
                            0,
                            DimensionBehaviour.WRAP_CONTENT,
                            0);
                    // Only the wrapped height is kept, as wrapValue, as on the horizontal side.
                    widget.verticalRun.dimension.wrapValue = widget.getHeight();
                } else if (widget.verticalMatchType == 2) {
                    final DimensionBehaviour parentVerticalBehaviour =
                            layout.dimensionBehaviours[1];
                    // The parent's height must be fixed or match-parent, as in the horizontal
                    // percent case.
                    if (parentVerticalBehaviour == DimensionBehaviour.FIXED
                            || parentVerticalBehaviour == DimensionBehaviour.MATCH_PARENT) {
                        final int width = widget.getWidth();
                        final int height = (int) ((float) layout.getHeight() * (float) widget.percentHeight
                                + 0.5f);
                        applyMeasure(widget,
                                horizontalBehaviour,
                                width,
                                DimensionBehaviour.FIXED,
                                height);
                        widget.horizontalRun.dimension.resolve(widget.getWidth());
                        widget.verticalRun.dimension.resolve(widget.getHeight());
                        widget.measured = true;
                    }
                } else if (anchors[2].target == null || anchors[3].target == null) {
                    // With the top or bottom anchor missing, the height is wrapped and the widget
                    // counts as measured.
                    applyMeasure(widget,
                            horizontalBehaviour,
                            0, DimensionBehaviour.WRAP_CONTENT,
                            0);
                    widget.horizontalRun.dimension.resolve(widget.getWidth());
                    widget.verticalRun.dimension.resolve(widget.getHeight());
                    widget.measured = true;
                }
            }
            // The remaining steps handle only widgets that are match-constraint on both sides.
            if (horizontalBehaviour != DimensionBehaviour.MATCH_CONSTRAINT
                    || verticalBehaviour != DimensionBehaviour.MATCH_CONSTRAINT) {
                continue;
            }
            // If either side is match type 1, both wrapped sizes are stored as wrapValue and the
            // widget stays unmeasured.
            if (widget.horizontalMatchType == 1 || widget.verticalMatchType == 1) {
                applyMeasure(widget, DimensionBehaviour.WRAP_CONTENT, 0, DimensionBehaviour.WRAP_CONTENT, 0);
                widget.horizontalRun.dimension.wrapValue = widget.getWidth();
                widget.verticalRun.dimension.wrapValue = widget.getHeight();
            } else if (widget.verticalMatchType == 2 && widget.horizontalMatchType == 2) {
                DimensionBehaviour parentHorizontalBehaviour = layout.dimensionBehaviours[0];
                DimensionBehaviour parentVerticalBehaviour = layout.dimensionBehaviours[1];
                // Both percents are applied only when the parent is FIXED on both axes;
                // match-parent is not accepted here, unlike the single-side cases.
                if (parentHorizontalBehaviour == DimensionBehaviour.FIXED &&
                        parentVerticalBehaviour == DimensionBehaviour.FIXED) {
                    int width = (int) ((float) layout.getWidth() * (float) widget.percentWidth + 0.5f);
                    int height = (int) ((float) layout.getHeight() * (float) widget.percentHeight + 0.5f);
                    applyMeasure(widget, DimensionBehaviour.FIXED, width,
                            DimensionBehaviour.FIXED, height);
                    widget.horizontalRun.dimension.resolve(widget.getWidth());
                    widget.verticalRun.dimension.resolve(widget.getHeight());
                    widget.measured = true;
                }
            }
        }
    }

    /**
     * Rebuilds the run graph: it collects runs from the container and its children, clears and
     * applies them, then regroups them starting from the root. Runs in mRuns are ordered container
     * runs first, then per-child runs in child order, then chain runs.
     */
    public final void solve() {
        ConstraintWidget root = this.mRoot;
        ArrayList<RunGroup> groups = this.mGroups;
        ArrayList<WidgetRun> mRuns = this.mRuns;
        // The list is rebuilt from nothing; the local name shadows the field but refers to the
        // same list.
        mRuns.clear();

        ConstraintContainer container = this.mContainer;
        container.horizontalRun.clear();
        container.verticalRun.clear();
        // The container's two runs always lead the list.
        mRuns.add(container.horizontalRun);
        mRuns.add(container.verticalRun);
        ArrayList<ConstraintWidget> children = container.children;
        int childrenCount = children.size();
        HashSet<WidgetRun> runDependencies = null;
        for (int i = 0; i < childrenCount; i++) {
            ConstraintWidget child = children.get(i);
            // A guideline gets one GuidelineRun, oriented like the guideline, in place of its own
            // two runs, which are cleared and left out.
            if (child instanceof GuidelineWidget) {
                WidgetRun run = new GuidelineRun(child);
                child.horizontalRun.clear();
                child.verticalRun.clear();
                run.orientation = ((GuidelineWidget) child).orientation;
                mRuns.add(run);
            } else {
                // A child in a chain contributes a chain run for that axis instead of its plain
                // run; the chain run is created once and reused on later solves.
                if (child.isInHorizontalChain()) {
                    if (child.horizontalChainRun == null) {
                        child.horizontalChainRun = new OrientedRun(child, 0);
                    }
                    if (runDependencies == null) {
                        runDependencies = new HashSet<>();
                    }
                    // The set holds each chain run once even if it is reached twice; the chain
                    // runs are appended after all other runs, in the set's iteration order.
                    runDependencies.add(child.horizontalChainRun);
                } else {
                    mRuns.add(child.horizontalRun);
                }
                if (child.isInVerticalChain()) {
                    if (child.verticalChainRun == null) {
                        child.verticalChainRun = new OrientedRun(child, 1);
                    }
                    if (runDependencies == null) {
                        runDependencies = new HashSet<>();
                    }
                    runDependencies.add(child.verticalChainRun);
                } else {
                    mRuns.add(child.verticalRun);
                }
                // Helpers get an extra HelperRun in addition to their axis runs.
                if (child instanceof HelperWidget) {
                    mRuns.add(new HelperRun(child));
                }
            }
        }
        if (runDependencies != null) {
            mRuns.addAll(runDependencies);
        }
        // Every run is cleared before any is applied, so no apply sees state left over from the
        // last solve.
        for (WidgetRun run : mRuns) {
            run.clear();
        }
        // The container's runs are not applied; only the children's runs build the graph.
        for (WidgetRun run : mRuns) {
            if (run.widget == container) {
                continue;
            }
            run.apply();
        }
        // Groups are rebuilt from the root's runs, horizontal first and then vertical.
        groups.clear();
        collectDependents(root.horizontalRun, 0, groups);
        collectDependents(root.verticalRun, 1, groups);

        this.mNeedBuildGraph = false;
    }

    /**
     * Starts a group flood from each node that depends on the start or end of startRun, passing a
     * null group so each unvisited component gets its own group. A dependent that is a whole run
     * is entered at its start node from the start list and at its end node from the end list. On
     * axis 1, startRun must be a ChainRun, because its baseline dependents are walked too.
     */
    public final void collectDependents(WidgetRun startRun,
                                        int orientation,
                                        ArrayList<RunGroup> groups) {
        DependencyNode startNode = startRun.start;
        DependencyNode endNode = startRun.end;

        for (Object dependent : startNode.dependents) {
            if (dependent instanceof DependencyNode) {
                addDependents((DependencyNode) dependent, orientation, groups, null);
            } else if (dependent instanceof WidgetRun) {
                addDependents(((WidgetRun) dependent).start, orientation, groups, null);
            }
        }

        for (Object dependent : endNode.dependents) {
            if (dependent instanceof DependencyNode) {
                addDependents((DependencyNode) dependent, orientation, groups, null);
            } else if (dependent instanceof WidgetRun) {
                addDependents(((WidgetRun) dependent).end, orientation, groups, null);
            }
        }
        if (orientation == 1) {
            for (Object dependent : ((ChainRun) startRun).baseline.dependents) {
                if (dependent instanceof DependencyNode) {
                    addDependents((DependencyNode) dependent, orientation, groups, null);
                }
            }
        }

    }
}
