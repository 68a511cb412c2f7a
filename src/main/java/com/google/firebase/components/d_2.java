/*
 * A ComponentFactory that returns one stored value from every create call, after passing that
 * value and the container to a Component helper.
 */
package com.google.firebase.components;

final class d_2 implements ComponentFactory {
   private final Object a;

   private d_2(Object value) {
      this.a = value;
   }

   public static ComponentFactory a(Object value) {
      return new d_2(value);
   }

   @Override
   public Object create(ComponentContainer container) {
      Object value = this.a;
      Component._lambda$intoSet$2(value, container);
      return value;
   }
}
