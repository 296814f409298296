/*
 * Getter and setter pairs for a name and four id sets; setters take HashSet while getters return
 * Set.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public interface PrintSettingsStore {
    Set getIds();

    void setIds(HashSet ids);

    void setName(String name);

    void setGroupIds(HashSet groupIds);

    void setUserIds(HashSet userIds);

    Set getGroupIds();

    String getName();

    void setExcludedIds(HashSet excludedIds);

    Set getUserIds();

    Set getExcludedIds();
}
