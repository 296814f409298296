/*
 * Collects a backend name, payload and priority, then builds a BackendConfig once the name and
 * priority are both set.
 */
package unnamed;

public final class BackendBuilder {
    public Object backendName;
    public Object payload;
    public Object priority;

    public BackendConfig build() {
        // Gathers the names of missing required fields. For example, both unset gives "
        // backendName priority". Payload may stay null.
        String backendName = "";
        if ((String) this.backendName == null)
            backendName = " backendName";
        if ((Priority) this.priority == null)
            backendName = backendName.concat(" priority");
        if (backendName.isEmpty())
            return new BackendConfig((String) this.backendName, (byte[]) this.payload, (Priority) this.priority);
        ErrorReporter.reportMissing("Missing required properties:".concat(backendName));
        return null;
    }

    /**
     * A null name is reported, and any name set earlier stays in place.
     */
    public void setBackendName(String backendName) {
        if (backendName != null) {
            this.backendName = backendName;
            return;
        }
        Checks2.reportNull("Null backendName");
    }
}
