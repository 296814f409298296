package unnamed;

/** The result of AppUtils.buildLogName: the resolved name and the start and end place names. */
public final class LogNameInfo {
    public String name;
    public String startName;
    public String endName;
    public boolean changed;
    public boolean awaitingEnd;
}
