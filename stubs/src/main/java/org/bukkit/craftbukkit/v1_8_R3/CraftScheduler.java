// Stand-in for the server's scheduler: tasks driven by ticks, run from the next tick on.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
    private class Task implements BukkitTask {
        int id;
        Plugin plugin;
        Runnable runnable;
        long next;
        long period;

        public int getTaskId() { return id; }
        public void cancel() { cancelTask(id); }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long tick;
    private int nextId = 1;

    private BukkitTask schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task();
        task.id = nextId++;
        task.plugin = plugin;
        task.runnable = runnable;
        task.next = tick + Math.max(1, delay);
        task.period = period;
        tasks.add(task);
        return task;
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, delay, 0); }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return schedule(plugin, task, delay, Math.max(1, period)); }

    @Override
    public void cancelTask(int taskId) { tasks.removeIf(t -> t.id == taskId); }

    public void cancelTasks(Plugin plugin) { tasks.removeIf(t -> t.plugin == plugin); }

    public void tick() {
        tick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.next > tick || !tasks.contains(task)) continue;
            if (task.period > 0) task.next = tick + task.period; else tasks.remove(task);
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                System.err.println("Task #" + task.id + " for " + task.plugin.getName() + " generated an exception");
                e.printStackTrace();
            }
        }
    }
}
