// Stand-in for Forge's PacketDistributor: which players a server message reaches (tracking = same level, no view range).
package net.minecraftforge.network;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((p, to) -> p.m_20148_().equals(to.m_20148_()));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>((v, to) -> true);
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>((e, to) -> e.m_20148_().equals(to.m_20148_()) || e.m_9236_() == to.m_9236_());

    private final BiPredicate<T, ServerPlayer> reaches;

    private PacketDistributor(BiPredicate<T, ServerPlayer> reaches) { this.reaches = reaches; }

    /**
     * The supplier is called again for each player tested, where Forge calls it once per send.
     */
    public PacketTarget with(Supplier<T> input) { return new PacketTarget(to -> reaches.test(input.get(), to)); }

    public PacketTarget noArg() { return new PacketTarget(to -> reaches.test(null, to)); }

    public record PacketTarget(Predicate<ServerPlayer> reaches) {}
}
