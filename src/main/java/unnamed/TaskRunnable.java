/*
 * Runs one of two deferred jobs, picked by kind, which depends on the constructor used. Kind 0
 * clears the builder's listener and executes a geofence call for the stored request only when the
 * builder's client exists and is connected. Kind 1 reports the failed result with codes 24 and 7,
 * then passes it to the listener with a ListResult over the default list.
 */
package unnamed;

/**
 * Specialized Runnable for executing a task; kind selects which one.
 */
public final class TaskRunnable implements Runnable {
  public final int kind;
  public final Object first;
  public final Object second;

  public TaskRunnable(BroadcastContext context, ResultListener listener) {
    this.kind = 1;
    this.first = context;
    this.second = listener;
  }
  
  /**
   * The request goes in first and the builder in second, the reverse of the parameter order, and
   * run reads them back the same way.
   */
  public TaskRunnable(ApiClientBuilder instance, GeofenceRequestData geofencingRequest) {
    this.kind = 0;
    this.first = geofencingRequest;
    this.second = instance;
  }
  
  public final void run() {
      int kind = this.kind;
      Object second = this.second;
      Object first = this.first;
      switch (kind) {
          default: {
              BroadcastContext billingClient = (BroadcastContext)first;
              ResultListener callback = (ResultListener)second;
              ResponseResult _result = ResponseResults.failedResult;
              billingClient.reportResult(24, 7, _result);
              CompactListIterator status = CompactList.defaultIterator;
              ArrayCompactList errorStatus = ArrayCompactList.defaultList;
              callback.onResult(_result, new ListResult(errorStatus));
              break;
          }
          case 0: {
              ApiClientBuilder builder = (ApiClientBuilder)second;
              // The listener is cleared before the connection check, so it is cleared even when no
              // call is executed.
              builder.listener = null;
              ApiClient client = builder.client;
              if (client != null && client.isConnected()) {
                  GeofenceApi geofenceApi = GeofenceServices.geofenceApi;
                  GeofenceRequestData request = (GeofenceRequestData)first;
                  geofenceApi.getClass();
                  client.execute(new GeofenceApiCall(geofenceApi, client, request));
              }
              break;
          }
      }
  }
}
