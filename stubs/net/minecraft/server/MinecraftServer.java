// Stand-in for Minecraft's MinecraftServer: the integrated server with its overworld, players and task queue.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer implements Executor {
    /**
     * Whichever thread builds this object is the server thread; Minecraft's server starts its own.
     */
    private final Thread serverThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld = new ServerLevel(this);

    public PlayerList m_6846_() { return playerList; }
    public ServerLevel m_129783_() { return overworld; }

    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == serverThread) task.run(); else tasks.add(task);
    }

    public void runTasks() {
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
    }
}
