/*
 * Creates y5.d_2 values carrying a LibraryVersion: createComponent passes a prebuilt
 * LibraryVersion to d_2.j, while createComponentWithContext declares r_2.j(Context.class) and a
 * factory that takes a Context from the container and asks the resolver for the version string.
 */
package app.versions;

import android.content.Context;

import y5.r_2;

public class LibraryVersionComponent {
    public static y5.d_2<?> createComponent(String name, String version) {
        return y5.d_2.j(LibraryVersion.create(name, version), LibraryVersion.class);
    }

    public static y5.d_2<?> createComponentWithContext(String name, ContextResolver<Context> resolver) {
        return y5.d_2.k(LibraryVersion.class)
                .b(r_2.j(Context.class))
                .f(container -> buildComponent(name, resolver, container))
                .d();
    }

    private static LibraryVersion buildComponent(String name, ContextResolver contextResolver, y5.e_2 container) {
        // The name is fixed when the component is built, and only the version comes from
        // resolver.extract.
        return LibraryVersion.create(name, contextResolver.extract((Context) container.a(Context.class)));
    }

    public interface ContextResolver<T> {
        String extract(T context);
    }
}
