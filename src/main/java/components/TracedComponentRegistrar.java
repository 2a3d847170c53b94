/*
 * Rewrites a registrar's component list so that each component with a non-null name builds its
 * instance through createTraced, which keeps that name on TraceStack while the original factory
 * runs; components without a name pass through unchanged.
 */
package components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the factories of named components with traced ones.
 */
public class TracedComponentRegistrar implements ComponentRegistrarProcessor {

  public TracedComponentRegistrar() {}

  // Creates the component while its name is pushed on the trace stack.
  public static Object createTraced(String name, Component component, ComponentContainer container) {
    // The finally block pops even when the factory throws, so pushes and pops stay balanced.
    try {
      TraceStack.push(name);
      return component.getFactory().create(container);
    } finally {
      TraceStack.pop();
    }
  }

  @Override
  public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
    List<Component<?>> result = new ArrayList<>();
    for (Component<?> component : registrar.getComponents()) {
      String name = component.getName();

      Component<?> output = null;
      if (name != null) {
        // The raw cast lets withFactory take the lambda despite the wildcard type; the lambda
        // calls the captured component's own factory, not the replacement.
        output = ((Component) component).withFactory(
            container -> createTraced(name, component, container));
      } else {
        output = component;
      }

      result.add(output);
    }
    return result;
  }
}
