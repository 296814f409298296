package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.torreza.lite.gps.logger.GPS;

import java.util.ArrayList;

/**
 * kind selects one of four jobs, and the types of target and value depend on it.
 */
public final class RunnableTask implements Runnable {
   public final Object target;
   public final Object value;
   public final int kind;

   public RunnableTask(int kind, Object target, Object value) {
      this.kind = kind;
      this.target = target;
      this.value = value;
   }

   /**
    * For kind 3, value holds the client and target holds the request. This is the reverse of the
    * parameter order.
    */
   public RunnableTask(MessengerClient client, PendingRequest request) {
      this.kind = 3;
      this.value = client;
      this.target = request;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         MoveAnimator animator = (MoveAnimator)this.target;
         ArrayList moves = (ArrayList)this.value;
         int size = moves.size();

         for(int i = 0; i < size; ++i) {
            MoveInfo move = (MoveInfo)moves.get(i);
            ViewHolder holder = move.holder;
            int fromX = move.fromX;
            int fromY = move.fromY;
            int toX = move.toX;
            int toY = move.toY;
            View view = holder.view;
            int deltaX = toX - fromX;
            int deltaY = toY - fromY;
            if(deltaX != 0) {
               // Animates translation back to 0 only on the axes whose position changed.
               view.animate().translationX(0.0F);
            }

            if(deltaY != 0) {
               view.animate().translationY(0.0F);
            }

            ViewPropertyAnimator viewAnimator = view.animate();
            // The holder is recorded as pending before its animation starts.
            animator.pendingMoves.add(holder);
            viewAnimator.setDuration(animator.duration).setListener(new MoveListener(animator, holder, deltaX, view, deltaY, viewAnimator)).start();
         }

         // Once every move in the batch has started, the batch is emptied and dropped from the
         // animator.
         moves.clear();
         animator.batches.remove(moves);
         break;
      case 1:
         GPS gps = (GPS)this.target;
         PermissionLauncher launcher = gps.permissionLauncher;
         Intent intent = (Intent)this.value;
         LocationDatabase request = new LocationDatabase();
         request.intent = intent;
         request.listener = this;
         launcher.launch(gps, request, Prefs2.prefs_user);
         break;
      case 2:
         ExecutorCallbackDispatcher dispatcher = (ExecutorCallbackDispatcher)this.target;
         // The callback is read and invoked under dispatcher.lock, so clearing it under that lock
         // stops any later call.
         synchronized(dispatcher.lock) {
            SuccessCallback callback = dispatcher.callback;
            if(callback != null) {
               callback.onSuccess(((TaskResult)this.value).getResult());
            }
         }
         break;
      default:
         MessengerClient client = (MessengerClient)this.value;
         int id = ((PendingRequest)this.target).id;
         synchronized(client) {
            // Acts only if the request is still pending. It is removed before it fails, so it can
            // never fail twice.
            PendingRequest pending = (PendingRequest)client.pendingRequests.get(id);
            if(pending != null) {
               Log.w("MessengerIpcClient", new StringBuilder(31).append("Timing out request: ").append(id).toString());
               client.pendingRequests.remove(id);
               pending.fail(new RequestException("Timed out waiting for response", 3));
               client.finishIfIdle();
            }
         }
      }

   }
}
