package unnamed;

/**
 * Told how an upload step ended: "" or a status such as "repeat_after_REQUEST_ACCOUNT_PICKER".
 */
public interface UploadFinishedCallback {
    void finish(String status);
}
