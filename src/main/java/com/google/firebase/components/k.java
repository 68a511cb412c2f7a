/*
 * Checks that the components' direct-injection dependencies form no cycle. b() builds one node per
 * providing component and links each node with the providers of its dependencies. a(Set) picks the
 * nodes that nothing depends on. a(List) then peels nodes away starting from those and throws
 * DependencyCycleException for the nodes it cannot free. b() may throw IllegalArgumentException
 * first if it finds a provider that is not allowed.
 */
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class k {
   // Topological walk over the component graph; components left unvisited are part of a cycle.
   static void a(List<Component<?>> components) {
      // Nodes come only from the providers map, so each node is a component that provides at least
      // one interface.
      Set nodes = b(components);
      Set roots = a(nodes);
      int visited = 0;

      while(!roots.isEmpty()) {
         // Any node with no remaining dependents can be taken next, so the set's iteration order
         // does not matter.
         k.a_2 node = (k.a_2)roots.iterator().next();
         roots.remove(node);
         ++visited;
         // node.b() holds the providers this node depends on, so the walk moves from consumers
         // toward providers.
         Iterator dependentIterator = node.b().iterator();

         while(dependentIterator.hasNext()) {
            k.a_2 dependent = (k.a_2)dependentIterator.next();
            // This drops the edge from this node, and a provider left with no dependents becomes a
            // root. For example, if A depends on B and B on C, the roots are {A}, then {B}, then
            // {C}, and visited reaches 3.
            dependent.c(node);
            if (dependent.d()) {
               roots.add(dependent);
            }
         }
      }

      // visited counts nodes but is compared with the size of the input list.
      if (visited != components.size()) {
         ArrayList cycleComponents = new ArrayList();
         Iterator nodeIterator = nodes.iterator();

         while(nodeIterator.hasNext()) {
            k.a_2 node = (k.a_2)nodeIterator.next();
            // Only nodes that still have dependents and also depend on some provider are reported.
            if (!node.d() && !node.c()) {
               cycleComponents.add(node.a());
            }
         }

         throw new DependencyCycleException(cycleComponents);
      }
   }

   /**
    * Builds the graph from a map that goes from an (interface, flag) key to the nodes that provide
    * it.
    */
   private static Set<k.a_2> b(List<Component<?>> components) {
      HashMap providers = new HashMap(components.size());
      Iterator componentIterator = components.iterator();

      while(componentIterator.hasNext()) {
         Component component = (Component)componentIterator.next();
         k.a_2 node = new k.a_2(component);
         Iterator interfaceIterator = component.getProvidedInterfaces().iterator();

         while(interfaceIterator.hasNext()) {
            Class providedInterface = (Class)interfaceIterator.next();
            // The key's flag is true when component.isValue() returns false.
            k.b_2 key = new k.b_2(providedInterface, !component.isValue());
            if (!providers.containsKey(key)) {
               providers.put(key, new HashSet());
            }

            Set providerNodes = (Set)providers.get(key);
            // A key whose flag is false allows a single provider, and a second one throws. A key
            // whose flag is true collects every provider.
            if (!providerNodes.isEmpty() && !key.b) {
               throw new IllegalArgumentException(String.format("Multiple components provide %s.", providedInterface));
            }

            providerNodes.add(node);
         }
      }

      // Edges are linked in a second pass, so every provider is already in the map whatever the
      // order of the list.
      Iterator providerSetIterator = providers.values().iterator();

      while(providerSetIterator.hasNext()) {
         Iterator nodeIterator = ((Set)providerSetIterator.next()).iterator();

         while(nodeIterator.hasNext()) {
            k.a_2 node = (k.a_2)nodeIterator.next();
            Iterator dependencyIterator = node.a().getDependencies().iterator();

            while(dependencyIterator.hasNext()) {
               Dependency dependency = (Dependency)dependencyIterator.next();
               // Only direct-injection dependencies become edges, so other dependencies never
               // count toward a cycle.
               if (dependency.isDirectInjection()) {
                  // The lookup uses the dependency's own isSet flag. When no provider matches, the
                  // result is null and no edge is added.
                  Set dependencyProviders = (Set)providers.get(new k.b_2(dependency.getInterface(), dependency.isSet()));
                  if (dependencyProviders != null) {
                     Iterator providerIterator = dependencyProviders.iterator();

                     while(providerIterator.hasNext()) {
                        k.a_2 provider = (k.a_2)providerIterator.next();
                        // Both sides are recorded: the provider joins node.b, and this node joins
                        // the provider's c as a dependent.
                        node.a(provider);
                        provider.b(node);
                     }
                  }
               }
            }
         }
      }

      // A component that provides several interfaces sits in several sets. This HashSet keeps it
      // only once, because nodes compare by identity.
      HashSet allNodes = new HashSet();
      Iterator valuesIterator = ((Collection)providers.values()).iterator();

      while(valuesIterator.hasNext()) {
         allNodes.addAll((Set)valuesIterator.next());
      }

      return allNodes;
   }

   /**
    * Roots are the nodes that have no dependents.
    */
   private static Set<k.a_2> a(Set<k.a_2> nodes) {
      HashSet roots = new HashSet();
      Iterator nodeIterator = nodes.iterator();

      while(nodeIterator.hasNext()) {
         k.a_2 node = (k.a_2)nodeIterator.next();
         if (node.d()) {
            roots.add(node);
         }
      }

      return roots;
   }

   private static class a_2 {
      private final Component<?> a;
      // Nodes linked through a(a_2)
      private final Set<k.a_2> b;
      // Nodes linked through b(a_2) and not yet removed during the walk
      private final Set<k.a_2> c;

      a_2(Component<?> component) {
         this.b = new HashSet();
         this.c = new HashSet();
         this.a = component;
      }

      void a(k.a_2 node) {
         this.b.add(node);
      }

      void b(k.a_2 node) {
         this.c.add(node);
      }

      Component<?> a() {
         return this.a;
      }

      Set<k.a_2> b() {
         return this.b;
      }

      /**
       * True when this node depends on no provider.
       */
      boolean c() {
         return this.b.isEmpty();
      }

      /**
       * True when no dependents remain. This test picks the first roots and also promotes nodes
       * during the walk.
       */
      boolean d() {
         return this.c.isEmpty();
      }

      void c(k.a_2 node) {
         this.c.remove(node);
      }
   }

   /**
    * Map key that pairs an interface with a flag. Two keys match only when both the class and the
    * flag are equal.
    */
   private static class b_2 {
      private final boolean b;
      private final Class<?> a;

      private b_2(Class<?> type, boolean isSet) {
         this.a = type;
         this.b = isSet;
      }

      public boolean equals(Object other) {
         if (other instanceof k.b_2) {
            k.b_2 otherKey = (k.b_2)other;
            return otherKey.a.equals(this.a) && otherKey.b == this.b;
         } else {
            return false;
         }
      }

      public int hashCode() {
         int typeHash = this.a.hashCode();
         // Agrees with equals: an equal class and an equal flag always give equal hashes.
         return Boolean.valueOf(this.b).hashCode() ^ (typeHash ^ 1000003) * 1000003;
      }
   }
}
