/*
 * Checks that the requested APIs are available before a connection goes ahead, then notifies each
 * API. The keys of the task map are split into required and optional APIs, and each is checked
 * against the coordinator's context using an availability helper built from the coordinator's
 * settings. If the check fails, a ConnectionFailedTask is posted to the host handler as message 1
 * and work stops. Otherwise the coordinator's client, when needed and present, gets new callbacks
 * and state 2. Each API then either has a ConnectionTask posted or receives its callbacks and s(2,
 * null) directly.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ConnectionInitTask extends LockedTask {

  public final TaskHost coordinator;
  public final HashMap tasks;

  public ConnectionInitTask(
      TaskHost coordinator,
      HashMap tasks) {
    super(coordinator);
    this.coordinator = coordinator;
    this.tasks = tasks;
  }

  @Override
  public final void doWork() {
    TaskHost coordinator = this.coordinator;
    ClientSettings clientSettings = coordinator.settings;
    Handler handler = coordinator.host.handler;
    Context context = coordinator.context;
    TypeNames availability = new TypeNames(clientSettings);
    ArrayList clients = new ArrayList();
    ArrayList optionalApis = new ArrayList();
    HashMap clientApis = tasks;
    Iterator iterator = clientApis.keySet().iterator();
    while (iterator.hasNext()) {
      com.google.android.gms.common.internal.a key =
          (com.google.android.gms.common.internal.a) iterator.next();
      key.getClass();
      // An API counts as required unless its config is marked optional.
      if (!((ClientConfig) clientApis.get(key)).optional) {
        clients.add(key);
      } else {
        optionalApis.add(key);
      }
    }
    int result = -1;
    // With no required APIs, one available optional API is enough, so the loop stops at the first
    // result of 0. For example, results 3 then 0 give 0. If the map is empty, result stays -1.
    if (clients.isEmpty()) {
      int size = optionalApis.size();
      for (int j = 0; j < size; j++) {
        result =
            availability.checkAvailability(
                context, (com.google.android.gms.common.internal.a) optionalApis.get(j));
        if (result == 0) {
          break;
        }
      }
    } else {
      // Every required API must be available, so the loop stops at the first nonzero result and
      // keeps it. Optional APIs are not checked in this case.
      int size = clients.size();
      for (int j = 0; j < size; j++) {
        result =
            availability.checkAvailability(
                context, (com.google.android.gms.common.internal.a) clients.get(j));
        if (result != 0) {
          break;
        }
      }
    }
    // Only 0 passes. Both -1 (nothing checked) and any failure code become a ConnectionResult that
    // is handled on the handler's thread.
    if (result != 0) {
      ConnectionResult connectionResult = new ConnectionResult(result, null, null);
      handler.sendMessage(
          handler.obtainMessage(1, new ConnectionFailedTask(this, coordinator, connectionResult)));
      return;
    }
    if (coordinator.needsClient) {
      ClientHandle client = coordinator.client;
      if (client != null) {
        client.callbacks = new CallbackSink(client);
        client.setState(2, null);
      }
    }
    Iterator iterator2 = clientApis.keySet().iterator();
    while (iterator2.hasNext()) {
      com.google.android.gms.common.internal.a key =
          (com.google.android.gms.common.internal.a) iterator2.next();
      ProgressCallbacks callback = (ProgressCallbacks) clientApis.get(key);
      key.getClass();
      // Each key is checked again one by one. An unavailable key gets a ConnectionTask posted
      // instead of receiving callbacks directly.
      if (availability.checkAvailability(context, key) != 0) {
        handler.sendMessage(
            handler.obtainMessage(1, new ConnectionTask(this, coordinator, callback)));
      } else {
        // The callbacks must be non-null and are stored on the key before s(2, null) is called.
        Checks.checkNotNull(callback, "Connection progress callbacks cannot be null.");
        key.n = callback;
        key.s(2, null);
      }
    }
  }
}
