/*
 * Returns a copy of the registrar's component list in the same order and of the same size. Each
 * component whose i() value is non-null is swapped for the result of r(...), which is given a
 * lambda; every other component passes through unchanged.
 */
package tracing;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import v9.i_2;

public class TracingComponentRegistrar implements i_2 {

    @Override
    public List a(ComponentRegistrar componentRegistrar) {
        List<v9.c_2<?>> components = componentRegistrar.getComponents();
        List<v9.c_2<?>> wrapped = new ArrayList<>();
        for (final v9.c_2<?> component : components) {
            // only components with a name get a traced factory
            String name = component.i();
            if (name != null) {
                v9.c_2<?> tracedComponent = component.r(
                        container -> {
                            try {
                                // The push sits inside the try so that the finally block always
                                // pairs it with a pop, so each call removes what it pushed even
                                // when h().a(container) throws.
                                ComponentTrace.pushTrace(name);
                                return component.h().a(container);
                            } finally {
                                ComponentTrace.popTrace();
                            }
                        });
                wrapped.add(tracedComponent);
            } else {
                wrapped.add(component);
            }
        }
        return wrapped;
    }
}
