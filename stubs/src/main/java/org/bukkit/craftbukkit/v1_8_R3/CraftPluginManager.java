// Stand-in for the server's plug-in manager: @EventHandler methods called by priority, parent-event handlers get subclasses.
package org.bukkit.craftbukkit.v1_8_R3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class CraftPluginManager implements PluginManager {
    private static class Handler {
        Plugin plugin;
        Listener listener;
        Method method;
        EventHandler info;
    }

    private final List<Handler> handlers = new ArrayList<>();

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, unlike Bukkit, which also registers the listener
        // class's own non-public @EventHandler methods; a wrong signature is skipped silently
        // here, where Bukkit logs an error.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler info = method.getAnnotation(EventHandler.class);
            if (info == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) continue;
            Handler handler = new Handler();
            handler.plugin = plugin;
            handler.listener = listener;
            handler.method = method;
            handler.info = info;
            handlers.add(handler);
        }
        handlers.sort(Comparator.comparing(h -> h.info.priority()));
    }

    public void unregister(Object listenerOrPlugin) {
        handlers.removeIf(h -> h.listener == listenerOrPlugin || h.plugin == listenerOrPlugin);
    }

    @Override
    public void callEvent(Event event) {
        for (Handler h : new ArrayList<>(handlers)) {
            if (!h.method.getParameterTypes()[0].isInstance(event)) continue;
            if (h.info.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                System.err.println("Could not pass event " + event.getEventName() + " to " + h.plugin.getName());
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
