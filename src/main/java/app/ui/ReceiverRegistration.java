/*
 * Ties a BroadcastReceiver to a host's context; subclasses supply the intent filter, request code,
 * action and receive callback. register first calls unregister, so a new registration always
 * replaces the old one. unregister leaves the receiver field null, so register then creates a
 * fresh ActionReceiver each time it registers. A null filter, or one with no actions, leaves
 * nothing registered.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import errors.ConfigurationException;
import errors.RegistrationException;
import host.ActivityHost;

public abstract class ReceiverRegistration {

   public Object receiver;
   public final Object host;

   public ReceiverRegistration(ActivityHost activity) {
      this.host = new androidx.activity.result.ActivityReceiverHost(activity);
   }

   public ReceiverRegistration(ReceiverHost receiverHost) {
      this.host = receiverHost;
   }

   public abstract IntentFilter createFilter();

   public abstract int getRequestCode();

   public abstract void onReceive();

   public abstract String resolveAction() throws RegistrationException, ConfigurationException;

   public final void register() {
      this.unregister();
      IntentFilter filter = this.createFilter();
      // Even when this check fails, the earlier unregister has still removed any previous
      // receiver.
      if (filter != null && filter.countActions() != 0) {
         if (this.receiver == null) {
            this.receiver = new ActionReceiver(this);
         }

         ((ReceiverHost)this.host).context.registerReceiver((BroadcastReceiver)this.receiver, filter);
      }
   }

   public final void unregister() {
      BroadcastReceiver current = (BroadcastReceiver) this.receiver;
      if (current != null) {
         try {
            ((ReceiverHost)this.host).context.unregisterReceiver(current);
         } catch (IllegalArgumentException ignored) {
            // the receiver was not registered
         }
         // Cleared even when the platform reported the receiver as not registered, so a later
         // register starts clean.
         this.receiver = null;
      }
   }
}
