/*
 * A Runnable that invokes the subscription entry's handler on the captured event. m.publish
 * submits one of these to each subscription's executor.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.Map;
import java.util.concurrent.Executor;

final class l implements Runnable {
   private final Map.Entry<EventHandler<Object>, Executor> a;
   private final Event<?> b;

   private l(Map.Entry<EventHandler<Object>, Executor> entry, Event<?> event) {
      this.a = entry;
      this.b = event;
   }

   public static Runnable a(Map.Entry<EventHandler<Object>, Executor> entry, Event<?> event) {
      return new l(entry, event);
   }

   @Override
   public void run() {
      m.access$7200(this.a, this.b);
   }
}
