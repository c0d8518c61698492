/*
 * Declares the one client-bound packet, which carries only an entity id, and its handler. register
 * runs as a mod-bus listener added by FriendWineMemeMod, so the handler exists only once
 * RegisterPayloadHandlersEvent has been posted.
 */
package com.sf.friendwinememe.init;

import com.sf.friendwinememe.FriendWineMemeMod;
import com.sf.friendwinememe.entity.BlockDisguiseEntity;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class FriendWineMemeModNetwork {

    /** Tells clients that the disguise entity with this id has ended. */
    public record StopEffectPacket(int entityId) implements CustomPacketPayload {
        public static final Type<StopEffectPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(FriendWineMemeMod.MODID, "stop_effect"));
        /**
         * Encodes as one int and decodes into a new record holding it, so id 7 round-trips to
         * StopEffectPacket(7).
         */
        public static final StreamCodec<ByteBuf, StopEffectPacket> STREAM_CODEC = ByteBufCodecs.INT.map(StopEffectPacket::new, StopEffectPacket::entityId);

        @Override public Type<StopEffectPacket> type() { return TYPE; }
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // The client drops its copy at once, before the server's removal reaches it.
        event.registrar("1").playToClient(StopEffectPacket.TYPE, StopEffectPacket.STREAM_CODEC, (packet, context) -> {
            // An id with no entity in that level, or one naming another entity type, is ignored.
            if (context.player().level().getEntity(packet.entityId()) instanceof BlockDisguiseEntity entity) entity.discard();
        });
    }
}
