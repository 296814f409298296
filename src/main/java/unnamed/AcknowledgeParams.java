package unnamed;

/**
 * The outcome of one upload or download of the settings backup: errorMessage stays empty on
 * success. The named form (with a kind) serves as a key in a ValueStore.
 */
public final class AcknowledgeParams implements UploadFinishedCallback {
    public final String name;
    public final int kind;
    public String errorMessage = "";

    public AcknowledgeParams(int kind) {
        this(null, kind);
    }

    public AcknowledgeParams(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public final void finish(String status) {
        errorMessage = status;
    }
}
