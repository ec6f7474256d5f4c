/*
 * Narrows directory listings to the single jar named at construction; for the stored name "Foo",
 * "foo.JAR" passes while "Foo-1.jar" and "Foo.jar.bak" do not.
 */
package me.elveTix.Dev.addon;

import java.io.File;
import java.io.FilenameFilter;

final class JarFilter implements FilenameFilter {
    private AddonManager loader;

    private final String name;

    JarFilter(final AddonManager loader, final String name) {
        this.name = name;
    }

    // Accepts only "<name>.jar", ignoring case
    @Override
    public final boolean accept(final File dir, final String name) {
        int i = -1;
        if ((i = name.lastIndexOf('.')) > 0) {
            if (name.toLowerCase().equals(this.name.toLowerCase() + ".jar")) {
                return true;
            }
        }
        return false;
    }
}
