package unnamed;

public final class MapMerger {
	/** Merges the second map into the first, copying the first when it is not mutable. */
	public static final MergeableMap merge(Object obj, Object obj2) {
		MergeableMap arrayMap = (MergeableMap) obj;
		MergeableMap arrayMap2 = (MergeableMap) obj2;
		// An empty second map returns the first untouched, even when it is immutable.
		if (arrayMap2.isEmpty()) {
			return arrayMap;
		}
		// An immutable first map is never modified. An empty one is replaced by a new map instead
		// of being copied.
		if (!arrayMap.mutable) {
			if (arrayMap.isEmpty()) {
				arrayMap = new MergeableMap();
			} else {
				MergeableMap arrayMap3 = new MergeableMap(arrayMap);
				arrayMap = arrayMap3;
				arrayMap.mutable = true;
			}
		}
		arrayMap.ensureMutable();
		if (!arrayMap2.isEmpty()) {
			arrayMap.putAll(arrayMap2);
		}
		return arrayMap;
	}
}
