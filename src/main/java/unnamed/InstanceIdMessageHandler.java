/*
 * Handler on a given Looper that receives Intent replies for an InstanceIdRpc client. Before
 * passing each intent on, it records any reply messenger the intent carries, so the client can
 * answer on that channel. Messages that are null or not Intents are dropped, and the non-Intent
 * ones are logged.
 */
package unnamed;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.gms.iid.MessengerCompat;

public final class InstanceIdMessageHandler extends MessageHandler {
    public final InstanceIdRpc client;

    public InstanceIdMessageHandler(InstanceIdRpc rpc, Looper looper) {
        super(looper);
        this.client = rpc;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        if (message == null) {
            return;
        }
        Object obj = message.obj;
        if (obj instanceof Intent) {
            Intent intent = (Intent) obj;
            InstanceIdRpc rpc = this.client;
            // The class loader must be set before reading extras, or the MessengerCompat
            // parcelable cannot be unmarshalled.
            intent.setExtrasClassLoader(MessengerCompat.class.getClassLoader());
            if (intent.hasExtra("google.messenger")) {
                Parcelable parcelableExtra = intent.getParcelableExtra("google.messenger");
                // The two type checks are independent, so each messenger field is updated only
                // when the extra has that type.
                if (parcelableExtra instanceof MessengerCompat) {
                    rpc.messengerCompat = (MessengerCompat) parcelableExtra;
                }
                if (parcelableExtra instanceof Messenger) {
                    rpc.messenger = (Messenger) parcelableExtra;
                }
            }
            // The response is handled after the messenger fields are updated, so the client sees
            // the new reply channel.
            this.client.handleResponse((Intent) message.obj);
            return;
        }
        Log.w("InstanceID", "Dropping invalid message");
    }
}
