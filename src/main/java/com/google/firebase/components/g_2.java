/*
 * A Provider whose get call forwards the runtime and component captured at construction to a
 * ComponentRuntime helper and returns that helper's result.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class g_2 implements Provider<Object> {
   private final Component<?> b;
   private final ComponentRuntime a;

   private g_2(ComponentRuntime runtime, Component<?> component) {
      this.a = runtime;
      this.b = component;
   }

   public static Provider a(ComponentRuntime runtime, Component<?> component) {
      return new g_2(runtime, component);
   }

   @Override
   public Object get() {
      return ComponentRuntime._lambda$new$0(this.a, this.b);
   }
}
