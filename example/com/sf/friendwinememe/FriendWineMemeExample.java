/*
 * Runs the disguise once end to end. start builds the mod on a new event bus and a client level
 * with one player. main then disguises a named chest on the shared server level, mirrors the
 * entity into the client level, ticks until the entity is gone, and prints the block and its data
 * before and after. It ends by trying an empty position and a light block to show the other result
 * kinds. start must run first, because track and the packet handling rely on what it registers.
 */
package com.sf.friendwinememe;

import com.sf.friendwinememe.entity.BlockDisguiseEntity;
import com.sf.friendwinememe.init.FriendWineMemeModEntity;
import com.sf.friendwinememe.procedures.BlockTransformHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class FriendWineMemeExample {
    static final ServerLevel SERVER = new ServerLevel();

    public static Level start() {
        IEventBus modBus = BusBuilder.builder().build();
        new FriendWineMemeMod(modBus);
        // Posted after the constructor, because the constructor adds the listener that registers
        // the stop-effect handler.
        modBus.post(new RegisterPayloadHandlersEvent());
        Level client = new Level(true);
        // Stop packets sent to all players are handled in this client level through this player.
        PacketDistributor.PLAYERS.add(new Player(client));
        return client;
    }

    public static BlockDisguiseEntity track(BlockDisguiseEntity entity, Level client) {
        BlockDisguiseEntity copy = FriendWineMemeModEntity.BLOCK_DISGUISE.get().create(client);
        // The id must match before addFreshEntity, which keys the level's entities by id, so that
        // a packet naming that id finds the copy.
        copy.setId(entity.getId());
        client.addFreshEntity(copy);
        return copy;
    }

    public static void main(String[] args) throws InterruptedException {
        Level client = start();
        BlockPos pos = new BlockPos(0, 64, 0), air = new BlockPos(1, 64, 0), light = new BlockPos(2, 64, 0);
        SERVER.setBlock(pos, Blocks.CHEST.defaultBlockState(), 3);
        SERVER.setBlock(light, Blocks.LIGHT.defaultBlockState(), 3);
        CompoundTag data = new CompoundTag();
        data.putString("CustomName", "Friend's wine");
        SERVER.getBlockEntity(pos).loadWithComponents(data, SERVER);
        show(pos);
        BlockDisguiseEntity entity = transform(pos);
        System.out.println("entity shows " + entity.getBlockState().getBlock() + ", original " + entity.getOriginalBlockId() + " " + entity.getOriginalBlockEntityNbt());
        BlockDisguiseEntity copy = track(entity, client);
        // Nothing else here removes the entity, so the loop ends only when one of its own ticks
        // removes it.
        while (!entity.isRemoved()) {
            SERVER.tick();
            Thread.sleep(50);
        }
        System.out.println("entity removed, client copy removed: " + copy.isRemoved());
        show(pos);
        transform(air);
        transform(light);
    }

    static BlockDisguiseEntity transform(BlockPos pos) {
        var result = BlockTransformHelper.tryTransform(SERVER, pos, 300);
        System.out.println("tryTransform: " + (result.isSuccess() ? "ok" : result.isSilent() ? "silent" : "fail: " + result.failReason));
        show(pos);
        return result.entity;
    }

    static void show(BlockPos pos) {
        var be = SERVER.getBlockEntity(pos);
        System.out.println("  " + pos + ": " + SERVER.getBlockState(pos).getBlock() + (be == null ? "" : " " + be.saveWithoutMetadata(SERVER)));
    }
}
