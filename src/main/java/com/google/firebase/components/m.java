/*
 * An event bus that sends each published event to the handlers subscribed for its exact getType()
 * class, running each handler on the executor registered with it. Events published before a() is
 * first called are held in a queue. a() replays them through publish once and nulls the queue, and
 * after that publish dispatches right away. The subscription map and the queue are guarded by this
 * object's lock, while handler calls run outside it on their executors.
 */
package com.google.firebase.components;

import androidx.annotation.GuardedBy;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class m implements Subscriber, Publisher {
   @GuardedBy("this")
   private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> a = new HashMap();
   /**
    * Executor used by the two-argument subscribe.
    */
   private final Executor c;
   // Events published before a() is called; null once they have been delivered
   @GuardedBy("this")
   private Queue<Event<?>> b = new ArrayDeque();

   m(Executor defaultExecutor) {
      this.c = defaultExecutor;
   }

   /**
    * Called by the Runnable that publish submits, so the handler runs on that subscription's
    * executor.
    */
   static void access$7200(Map.Entry entry, Event event) {
      ((EventHandler)entry.getKey()).handle(event);
   }

   /**
    * Returns the map's live entry set, not a copy. publish iterates it after the lock is released,
    * and ConcurrentHashMap iterators do not throw on concurrent changes.
    */
   private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> a(Event<?> event) {
      ConcurrentHashMap handlersForType = (ConcurrentHashMap)this.a.get(event.getType());
      Set entries;
      if (handlersForType == null) {
         entries = Collections.emptySet();
      } else {
         entries = handlersForType.entrySet();
      }

      return entries;
   }

   /**
    * The queue is swapped out under the lock and replayed outside it. A second call finds null and
    * does nothing.
    */
   void a() {
      Queue<Event<?>> pending;
      synchronized(this) {
         if (this.b != null) {
            pending = this.b;
            this.b = null;
         } else {
            pending = null;
         }
      }

      if (pending != null) {
         for (Event<?> event : pending) {
            // Because the queue is now null, each replayed event takes the direct dispatch path.
            this.publish(event);
         }
      }
   }

   @Override
   public void publish(Event<?> event) {
      Preconditions.checkNotNull(event);
      synchronized(this) {
         // Until a() has run, events are only queued.
         if (this.b != null) {
            this.b.add(event);
            return;
         }
      }

      for (Map.Entry<EventHandler<Object>, Executor> entry : this.a(event)) {
         entry.getValue().execute(l.a(entry, event));
      }
   }

   @Override
   public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
      this.subscribe(type, this.c, handler);
   }

   @Override
   public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
      Preconditions.checkNotNull(type);
      Preconditions.checkNotNull(handler);
      Preconditions.checkNotNull(executor);
      if (!this.a.containsKey(type)) {
         this.a.put(type, new ConcurrentHashMap<>());
      }

      // Subscribing the same handler again for a type replaces its executor rather than adding a
      // second entry.
      this.a.get(type).put((EventHandler<Object>)handler, executor);
   }

   @Override
   public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
      Preconditions.checkNotNull(type);
      Preconditions.checkNotNull(handler);
      if (!this.a.containsKey(type)) {
         return;
      }

      ConcurrentHashMap<EventHandler<Object>, Executor> handlersForType = this.a.get(type);
      handlersForType.remove(handler);
      // Dropping the empty map lets a(Event) return the empty set for this type.
      if (handlersForType.isEmpty()) {
         this.a.remove(type);
      }
   }
}
