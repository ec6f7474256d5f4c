// Stand-in server's class loader for one plugin jar, written for this project; not the real API.
package org.bukkit.standin;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

/**
 * Loads a plugin jar's classes. The server's class path comes first (its parent); a class that
 * neither it nor this jar has is looked for in the other plugins' jars.
 */
final class PluginClassLoader extends URLClassLoader {
    static {
        ClassLoader.registerAsParallelCapable();
    }

    private final List<PluginClassLoader> others;

    PluginClassLoader(File jar, ClassLoader parent, List<PluginClassLoader> others) throws MalformedURLException {
        super(new URL[] {jar.toURI().toURL()}, parent);
        this.others = others;
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        try {
            return super.findClass(name);
        } catch (ClassNotFoundException notHere) {
            for (PluginClassLoader other : others) {
                if (other != this) {
                    Class<?> found = other.findOwnClass(name);
                    if (found != null) {
                        return found;
                    }
                }
            }
            throw notHere;
        }
    }

    private Class<?> findOwnClass(String name) {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) {
                return loaded;
            }
            try {
                return super.findClass(name);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }
}
