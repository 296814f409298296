/*
 * Keeps a filter node's name, child nodes and two id sets behind the TagFilterSource and
 * PrintSettingsStore accessors. Each id getter returns whatever set its setter stored last, while
 * group ids are not kept at all.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagFilterBase extends TagNodeBase
implements TagFilterSource,
PrintSettingsStore {
    public ArrayList children = new ArrayList();
    /**
     * These sets stay null until their setters run, so getIds, getUserIds and getExcludedIds can
     * return null.
     */
    public HashSet allowedTypes = null;
    public String name = null;
    public HashSet requiredTags = null;
    public HashSet ignoredTags = null;

    @Override
    public void addChild(TagNode node) throws ParseException3 {
        this.children.add(node);
    }

    @Override
    public final Set getExcludedIds() {
        return this.ignoredTags;
    }

    @Override
    public final Set getGroupIds() {
        // Always null, and setGroupIds below drops its argument, so group ids are never read back.
        return null;
    }

    @Override
    public final Set getIds() {
        return this.allowedTypes;
    }

    @Override
    public final List getChildren() {
        return this.children;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final Set getUserIds() {
        return this.requiredTags;
    }

    @Override
    public final void setExcludedIds(HashSet hashSet) {
        this.ignoredTags = hashSet;
    }

    @Override
    public final void setGroupIds(HashSet hashSet) {
    }

    @Override
    public final void setIds(HashSet hashSet) {
        this.allowedTypes = hashSet;
    }

    @Override
    public final void setName(String string) {
        this.name = string;
    }

    @Override
    public final void setUserIds(HashSet hashSet) {
        this.requiredTags = hashSet;
    }
}
