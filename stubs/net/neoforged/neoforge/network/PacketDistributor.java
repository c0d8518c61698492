// Stand-in for the loader's PacketDistributor.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BiConsumer;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public class PacketDistributor {
    public static final ArrayList<Player> PLAYERS = new ArrayList<>();
    private static final HashMap<CustomPacketPayload.Type<?>, BiConsumer<CustomPacketPayload, Player>> HANDLERS = new HashMap<>();

    /**
     * Delivers at once to each listed player through an encode and decode; the game sends packets
     * over each connection and handles them later.
     */
    public static void sendToAllPlayers(CustomPacketPayload payload) {
        var handler = HANDLERS.get(payload.type());
        if (handler == null) throw new IllegalStateException("Unregistered payload: " + payload.type().id());
        PLAYERS.forEach(player -> handler.accept(payload, player));
    }

    public interface IPayloadContext { Player player(); }

    public static class PayloadRegistrar {
        public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
            HANDLERS.put(type, (payload, player) -> {
                ByteBuf buf = Unpooled.buffer();
                codec.encode(buf, (T) payload);
                handler.accept(codec.decode(buf), () -> player);
            });
            return this;
        }
    }
}
