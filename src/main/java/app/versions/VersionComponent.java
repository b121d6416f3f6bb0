/*
 * Produces one space-separated string of "name/version" pairs from the LibraryVersion set that
 * container.d(...) returns, followed by any versions from ExtraVersionSource. The library part is
 * joined once at construction, while the extra part is read again on each getVersion call, so
 * changes there show up on later calls.
 */
package app.versions;

import java.util.Iterator;
import java.util.Set;

import y5.r_2;

public class VersionComponent implements VersionInfo {
    private final ExtraVersionSource extra;
    private final String versions;

    public static y5.d_2<VersionInfo> getComponent() {
        return y5.d_2.c(VersionInfo.class)
                .b(r_2.l(LibraryVersion.class))
                .f(VersionComponent::createInstance)
                .d();
    }

    private static VersionInfo createInstance(y5.e_2 container) {
        return new VersionComponent(container.d(LibraryVersion.class), ExtraVersionSource.getInstance());
    }

    VersionComponent(Set<LibraryVersion> libraryVersions, ExtraVersionSource extraVersionSource) {
        this.versions = joinVersions(libraryVersions);
        this.extra = extraVersionSource;
    }

    @Override
    public String getVersion() {
        // An empty extra set returns only the library string, with no trailing space.
        if (this.extra.getVersions().isEmpty()) {
            return this.versions;
        }
        return this.versions + " " + joinVersions(this.extra.getVersions());
    }

    /**
     * Example: versions a 1.0 and b 2.0 give "a/1.0 b/2.0", in the set's iteration order; an empty
     * set gives "".
     */
    private static String joinVersions(Set<LibraryVersion> versions) {
        Iterator<LibraryVersion> iterator = versions.iterator();
        StringBuilder versionBuilder = new StringBuilder();
        while (iterator.hasNext()) {
            LibraryVersion libraryVersion = iterator.next();
            versionBuilder.append(libraryVersion.getName()).append('/').append(libraryVersion.getVersion());
            if (iterator.hasNext()) {
                versionBuilder.append(' ');
            }
        }
        return versionBuilder.toString();
    }
}
