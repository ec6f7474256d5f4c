// Stand-in server's plugin manager (Bukkit's PluginManager), written for this project; not the real API.
package org.bukkit.standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads the plugin jars by their plugin.yml, enables them in dependency order, disables them in
 * reverse, and passes events to their listeners.
 */
public final class StandInPluginManager implements PluginManager {
    private final StandInServer server;
    private final Logger logger;
    private final List<Loaded> plugins = new CopyOnWriteArrayList<>();
    private final List<PluginClassLoader> loaders = new CopyOnWriteArrayList<>();
    private final Set<HandlerList> handlerLists = ConcurrentHashMap.newKeySet();
    private final Set<Plugin> enabled = ConcurrentHashMap.newKeySet();
    private final Map<String, Permission> permissions = new LinkedHashMap<>();

    StandInPluginManager(StandInServer server) {
        this.server = server;
        this.logger = server.getLogger();
    }

    /**
     * One jar: its plugin.yml, class loader and (once made) its plugin.
     */
    private static final class Loaded {
        private final File jar;
        private final PluginDescriptionFile description;
        private PluginClassLoader loader;
        private JavaPlugin plugin;

        private Loaded(File jar, PluginDescriptionFile description) {
            this.jar = jar;
            this.description = description;
        }
    }

    /**
     * Reads the plugin.yml of every jar in the folder and puts the plugins in dependency order,
     * leaving out (and logging) those with a missing hard dependency.
     */
    void loadPlugins(File folder) {
        File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null) {
            return;
        }
        Arrays.sort(jars, Comparator.comparing(File::getName));
        Map<String, Loaded> byName = new LinkedHashMap<>();
        for (File jar : jars) {
            PluginDescriptionFile description;
            try (JarFile jarFile = new JarFile(jar)) {
                JarEntry entry = jarFile.getJarEntry("plugin.yml");
                if (entry == null) {
                    logger.severe("Could not load '" + jar.getPath() + "': jar does not contain plugin.yml");
                    continue;
                }
                try (InputStream in = jarFile.getInputStream(entry)) {
                    description = new PluginDescriptionFile(in);
                }
            } catch (IOException | RuntimeException e) {
                logger.log(Level.SEVERE, "Could not load '" + jar.getPath() + "'", e);
                continue;
            }
            byName.put(description.getName(), new Loaded(jar, description));
        }
        boolean dropped = true;
        while (dropped) {
            dropped = false;
            for (Loaded loaded : new ArrayList<>(byName.values())) {
                for (String dependency : loaded.description.getDepend()) {
                    if (!byName.containsKey(dependency)) {
                        logger.severe("Could not load '" + loaded.jar.getPath() + "': unknown dependency "
                                + dependency);
                        byName.remove(loaded.description.getName());
                        dropped = true;
                        break;
                    }
                }
            }
        }
        List<Loaded> pending = new ArrayList<>(byName.values());
        while (!pending.isEmpty()) {
            Set<String> waiting = new HashSet<>();
            pending.forEach(loaded -> waiting.add(loaded.description.getName()));
            Loaded next = pending.get(0);
            for (Loaded loaded : pending) {
                List<String> needs = new ArrayList<>(loaded.description.getDepend());
                needs.addAll(loaded.description.getSoftDepend());
                if (needs.stream().noneMatch(waiting::contains)) {
                    next = loaded;
                    break;
                }
            }
            pending.remove(next);
            plugins.add(next);
        }
        for (Loaded loaded : plugins) {
            try {
                loaded.loader = new PluginClassLoader(loaded.jar, StandInPluginManager.class.getClassLoader(), loaders);
                loaders.add(loaded.loader);
            } catch (IOException e) {
                logger.log(Level.SEVERE, "Could not load '" + loaded.jar.getPath() + "'", e);
            }
        }
    }

    /**
     * Makes each plugin from its main class and enables it, in dependency order. A plugin whose
     * onEnable throws is logged and left disabled.
     */
    void enablePlugins() {
        for (Loaded loaded : plugins) {
            if (loaded.loader == null) {
                continue;
            }
            PluginDescriptionFile description = loaded.description;
            try {
                // Each plugin is constructed only here, just before it is enabled, and onLoad is
                // never called, unlike Bukkit, which constructs every plugin and calls its onLoad
                // while loading, before any plugin is enabled.
                Class<? extends JavaPlugin> main = Class.forName(description.getMain(), true, loaded.loader)
                        .asSubclass(JavaPlugin.class);
                PluginSetup.begin(new PluginSetup(description, loaded.jar));
                try {
                    var constructor = main.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    loaded.plugin = constructor.newInstance();
                } finally {
                    PluginSetup.end();
                }
            } catch (InvocationTargetException e) {
                logger.log(Level.SEVERE, "Could not load '" + loaded.jar.getPath() + "'", e.getCause());
                continue;
            } catch (Throwable t) {
                logger.log(Level.SEVERE, "Could not load '" + loaded.jar.getPath() + "'", t);
                continue;
            }
            // Only the declared node names are kept, and the first declaration silently wins, with
            // no default or children, unlike Bukkit, which registers each declared Permission and
            // logs a warning for one that is already registered.
            synchronized (permissions) {
                for (String permission : description.getPermissions()) {
                    permissions.putIfAbsent(permission.toLowerCase(), new Permission(permission));
                }
            }
            JavaPlugin plugin = loaded.plugin;
            plugin.getLogger().info("Enabling " + description.getName() + " v" + description.getVersion());
            enabled.add(plugin);
            try {
                plugin.onEnable();
            } catch (Throwable t) {
                logger.log(Level.SEVERE, "Error occurred while enabling " + description.getName() + " v"
                        + description.getVersion(), t);
                enabled.remove(plugin);
                forget(plugin);
            }
        }
    }

    /**
     * Disables the enabled plugins, last enabled first: onDisable, then its tasks, listeners and
     * services go.
     */
    void disablePlugins() {
        List<Loaded> reversed = new ArrayList<>(plugins);
        Collections.reverse(reversed);
        for (Loaded loaded : reversed) {
            JavaPlugin plugin = loaded.plugin;
            if (plugin == null || !enabled.remove(plugin)) {
                continue;
            }
            plugin.getLogger().info("Disabling " + loaded.description.getName() + " v"
                    + loaded.description.getVersion());
            try {
                plugin.onDisable();
            } catch (Throwable t) {
                logger.log(Level.SEVERE, "Error occurred while disabling " + loaded.description.getName(), t);
            }
            forget(plugin);
        }
    }

    private void forget(Plugin plugin) {
        // Plugin messaging channels stay registered, and only the handler lists that
        // registerEvents put a listener into are cleared, unlike Bukkit, which also unregisters
        // the plugin's channels and removes its listeners from every handler list.
        server.getScheduler().cancelTasks(plugin);
        for (HandlerList list : handlerLists) {
            list.unregister(plugin);
        }
        server.getServicesManager().unregisterAll(plugin);
    }

    /**
     * The command of that name or alias of the first enabled plugin that declares it; null if none.
     */
    PluginCommand findCommand(String label) {
        for (Loaded loaded : plugins) {
            if (loaded.plugin != null && enabled.contains(loaded.plugin)) {
                PluginCommand command = loaded.plugin.getCommand(label);
                if (command != null) {
                    return command;
                }
            }
        }
        return null;
    }

    /**
     * Throws IllegalStateException unless the plugin is enabled.
     */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Bukkit throws IllegalPluginAccessException here instead.
        if (!isPluginEnabled(plugin)) {
            throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        }
        for (Class<?> type = listener.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                EventHandler handler = method.getAnnotation(EventHandler.class);
                if (handler == null || method.isBridge() || method.isSynthetic()) {
                    continue;
                }
                if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    logger.severe(plugin.getName() + " attempted to register an invalid EventHandler method "
                            + "signature \"" + method.toGenericString() + "\" in " + listener.getClass());
                    continue;
                }
                HandlerList list = handlerListOf(method.getParameterTypes()[0]);
                if (list == null) {
                    // Bukkit throws IllegalPluginAccessException for an event with no static
                    // getHandlerList, rather than logging and skipping the method.
                    logger.severe(plugin.getName() + ": no static getHandlerList() for event "
                            + method.getParameterTypes()[0].getName());
                    continue;
                }
                list.register(new RegisteredListener(listener, method, plugin, handler.priority(),
                        handler.ignoreCancelled()));
                handlerLists.add(list);
            }
        }
    }

    /**
     * The list from the static getHandlerList() of the event class or its nearest superclass.
     */
    private static HandlerList handlerListOf(Class<?> eventClass) {
        for (Class<?> type = eventClass; type != null && Event.class.isAssignableFrom(type);
                type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod("getHandlerList");
                if (Modifier.isStatic(method.getModifiers())) {
                    method.setAccessible(true);
                    return (HandlerList) method.invoke(null);
                }
            } catch (NoSuchMethodException e) {
                // try the superclass
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public void callEvent(Event event) {
        for (RegisteredListener listener : event.getHandlers().getRegisteredListeners()) {
            if (!enabled.contains(listener.getPlugin())) {
                continue;
            }
            try {
                listener.callEvent(event);
            } catch (Throwable t) {
                logger.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to "
                        + listener.getPlugin().getName(), t);
            }
        }
    }

    @Override
    public Plugin getPlugin(String name) {
        for (Loaded loaded : plugins) {
            // A plugin later in the order is not constructed until enablePlugins reaches it, so
            // during an earlier plugin's onEnable this gives null for it, unlike Bukkit, where
            // every loaded plugin is already returned.
            if (loaded.plugin != null && loaded.description.getName().equals(name)) {
                return loaded.plugin;
            }
        }
        return null;
    }

    @Override
    public boolean isPluginEnabled(Plugin plugin) {
        return plugin != null && enabled.contains(plugin);
    }

    @Override
    public Set<Permission> getPermissions() {
        synchronized (permissions) {
            return new LinkedHashSet<>(permissions.values());
        }
    }
}
