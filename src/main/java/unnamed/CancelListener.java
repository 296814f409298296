package unnamed;

/** Told when the dialog it belongs to is cancelled. */
public interface CancelListener {
    void onCancel();
}
