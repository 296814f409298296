/*
 * Wraps a single DataPayload in a final reference set at construction.
 */
package unnamed;

public final class DataHolder {
	
	public final DataPayload data;

	public DataHolder(DataPayload payload) {
		this.data = payload;
	} 
	
	
}
