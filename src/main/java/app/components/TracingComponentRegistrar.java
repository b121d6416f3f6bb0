/*
 * Builds a new list from a registrar's components, in order: those with a non-null g() are
 * replaced by r(...) over a lambda that calls f().a(container) inside a TraceSession opened with
 * that value, and the rest are kept as they are.
 */
package app.components;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import y5.d_2;
import y5.e_2;
import y5.j_2;

public class TracingComponentRegistrar implements j_2 {

    @Override
    public List<d_2<?>> a(ComponentRegistrar componentRegistrar) {
        List<d_2<?>> list = new ArrayList<>();
        for (d_2 component : componentRegistrar.getComponents()) {
            final String name = component.g();
            if (name != null) {
                list.add(component.r((container) -> {
                    return runTraced(name, component, container);
                }));
            } else {
                list.add(component);
            }
        }
        return list;
    }

    private static Object runTraced(String name, d_2 component, e_2 container) {
        try {
            TraceSession.begin(name);
            return component.f().a(container);
        } finally {
            // Placed in finally so the session opened by begin is ended even when the wrapped call
            // throws.
            TraceSession.end();
        }
    }
}
