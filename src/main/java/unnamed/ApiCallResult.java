/*
 * Base for a pending API call tied to a client and an API definition: constructors choose the
 * definition and keep an int kind in resultCode, subclasses implement doExecute, and setFailure
 * turns a Status into a result through b and passes it to e.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public abstract class ApiCallResult extends BasePendingResult {
    public final ApiClientKey clientKey;
    public final ApiDefinition api;
    public int resultCode;

    public ApiCallResult(ApiClient client, int kind) {
        // kinds 2 and 3 use the secondary API definition, every other kind the default one
        this(kind == 2 || kind == 3 ? SecondaryApiDefinitions.API : DefaultApiDefinitions.API, client);
        this.resultCode = kind;
    }

    /**
     * Hands the given Status back unchanged as the result.
     */
    @Override
    public ApiResult b(Status status) {
        int i = this.resultCode;
        return status;
    }

    public abstract void doExecute(com.google.android.gms.common.internal.a clientImpl) throws RemoteException;

    public final void setFailure(Status status) {
        // Precondition: status.e0() must be false, as the message given to checkState states.
        Checks.checkState("Failed result must not be success", !status.e0());
        ApiResult failedResult = b(status);
        e(failedResult);
    }

    /**
     * Both branches pass Status.l to e, so kind 2 ends the same way as any other kind.
     */
    public void setDefaultStatusResult() {
        switch (this.resultCode) {
            case 2:
                e(Status.l);
                return;
            default:
                e(Status.l);
                return;
        }
    }

    public ApiCallResult(ApiClientImpl client) {
        this(ClientApiDefinitions.API, client);
        this.resultCode = 0;
    }

    public ApiCallResult(ApiDefinition api, ApiClient client) {
        super(client);
        Checks.checkNotNull(client, "GoogleApiClient must not be null");
        Checks.checkNotNull(api, "Api must not be null");
        this.clientKey = api.clientKey;
        this.api = api;
    }
}
