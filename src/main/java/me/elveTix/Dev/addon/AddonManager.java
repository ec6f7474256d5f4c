package me.elveTix.Dev.addon;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;

import me.elveTix.Dev.RmsPlugin;

/**
 * Loads addon jars from plugins/RMS/addons, relative to the server's working directory. Each jar
 * gets its own class loader, whose parent is the plugin's, and the first concrete Addon subclass
 * among its classes is instantiated with its no-argument constructor. Names are matched ignoring
 * case.
 */
public final class AddonManager {
    public final List<Addon> addons = new ArrayList<>();

    private final File folder = new File("plugins" + File.separator + "RMS" + File.separator + "addons");

    /**
     * Enables every jar in the addons folder. A missing folder loads nothing.
     */
    public void load() {
        File[] jars = this.folder.listFiles((dir, name) -> name.toLowerCase().endsWith(".jar"));
        if (jars == null) {
            return;
        }
        for (File jar : jars) {
            enable(jar);
        }
    }

    public boolean addonExists(String name) {
        for (Addon addon : this.addons) {
            if (addon.getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * False when there is no "<name>.jar", when it holds no addon, or when the addon fails to load.
     */
    public boolean enableAddon(String name) {
        File[] jars = this.folder.listFiles(new JarFilter(this, name));
        if (jars == null || jars.length == 0) {
            return false;
        }
        return enable(jars[0]);
    }

    /**
     * Takes the addon out of the list without disabling it; null when none has that name.
     */
    public Addon removeAddon(String name) {
        Iterator<Addon> iterator = this.addons.iterator();
        while (iterator.hasNext()) {
            Addon addon = iterator.next();
            if (addon.getName().equalsIgnoreCase(name)) {
                iterator.remove();
                return addon;
            }
        }
        return null;
    }

    public void disableAddon(Addon addon) {
        addon.onDisable();
    }

    private boolean enable(File jar) {
        Addon addon = loadAddon(jar);
        if (addon == null) {
            return false;
        }
        addon.onLoad();
        addon.onEnable();
        this.addons.add(addon);
        return true;
    }

    /**
     * Classes are looked up without being initialised, so only the addon class itself runs any
     * static code. Entries whose class is not found are skipped. The class loader stays open while
     * the addon lives, since its classes load lazily.
     */
    private Addon loadAddon(File jar) {
        try (JarFile jarFile = new JarFile(jar)) {
            URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, RmsPlugin.class.getClassLoader());
            Enumeration<JarEntry> entries = jarFile.entries();
            while (entries.hasMoreElements()) {
                String entry = entries.nextElement().getName();
                if (!entry.endsWith(".class")) {
                    continue;
                }
                Class<?> type;
                try {
                    type = Class.forName(entry.substring(0, entry.length() - ".class".length()).replace('/', '.'), false, loader);
                } catch (ClassNotFoundException ex) {
                    continue;
                }
                if (Addon.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
                    return (Addon) type.getDeclaredConstructor().newInstance();
                }
            }
        } catch (IOException | ReflectiveOperationException ex) {
            RmsPlugin.getInstance().getLogger().log(Level.WARNING, "Could not load the addon in " + jar.getName(), ex);
        }
        return null;
    }
}
