/*
 * Checks the disguise cycle on a chest named through its block-entity data. While disguised, the
 * position holds a barrier and the entity carries the chest's state, id and tag. The chest comes
 * back with the same data when the timer runs out, on a silent restore, or after a save and reload
 * with an expired timer. The tests also check that air gives a silent result, that barrier,
 * structure void and light give a failure reason, and that removal clears the barrier only while
 * it still stands and not on chunk unload. JUnit builds a new instance per test, so level and data
 * start fresh, while CLIENT and its registered player are shared across tests.
 */
package com.sf.friendwinememe;

import static com.sf.friendwinememe.FriendWineMemeExample.track;
import static org.junit.jupiter.api.Assertions.*;

import com.sf.friendwinememe.entity.BlockDisguiseEntity;
import com.sf.friendwinememe.init.FriendWineMemeModEntity;
import com.sf.friendwinememe.procedures.BlockTransformHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class BlockDisguiseTest {
    /**
     * Built once for the class. start constructs the mod and registers one client player, so every
     * test's stop packet lands in this level.
     */
    static final Level CLIENT = FriendWineMemeExample.start();
    static final BlockPos POS = new BlockPos(3, 64, -2);
    final ServerLevel level = new ServerLevel();
    final CompoundTag data = new CompoundTag();

    /**
     * Writes CustomName into data before loading it, so data is exactly what assertChestBack
     * expects back. Calling this again on the same level replaces whatever stands at POS, a
     * barrier included.
     */
    BlockDisguiseEntity disguiseChest(long durationMs) {
        data.putString("CustomName", "wine");
        level.setBlock(POS, Blocks.CHEST.defaultBlockState(), 3);
        level.getBlockEntity(POS).loadWithComponents(data, level);
        return BlockTransformHelper.tryTransform(level, POS, durationMs).entity;
    }

    /**
     * data holds only CustomName, so the equality holds only if the restored block entity keeps
     * nothing else, such as the id key found in the entity's tag.
     */
    void assertChestBack(ServerLevel level, BlockDisguiseEntity entity) {
        assertTrue(entity.isRemoved());
        assertTrue(level.getBlockState(POS).is(Blocks.CHEST));
        assertEquals(data, level.getBlockEntity(POS).saveWithoutMetadata(level));
    }

    @Test
    void disguiseThenTimedRestore() {
        BlockDisguiseEntity entity = disguiseChest(60_000);
        assertTrue(level.getBlockState(POS).is(Blocks.BARRIER));
        assertTrue(entity.getBlockState().is(Blocks.CHEST));
        assertEquals("minecraft:chest", entity.getOriginalBlockId().toString());
        assertEquals("minecraft:chest", entity.getBlockNbt().getString("id"));
        assertEquals("wine", entity.getBlockNbt().getString("CustomName"));
        // The copy gets the server entity's id, and only the stop-effect handler removes it, so
        // the final assertion shows the packet was sent and handled.
        BlockDisguiseEntity copy = track(entity, CLIENT);
        // A tick right after the disguise must not restore, since almost none of the 60 000 ms has
        // passed.
        level.tick();
        assertFalse(entity.isRemoved(), "restored before its time");
        // Moving the start back by the whole duration makes the next tick find the effect expired
        // without waiting a minute.
        entity.setEffectStartMs(System.currentTimeMillis() - 60_000);
        level.tick();
        assertChestBack(level, entity);
        assertTrue(copy.isRemoved(), "the stop-effect packet did not reach the client");
    }

    @Test
    void airIsSilentAndUnmodelledBlocksFail() {
        // Nothing was set at POS in this fresh level, so it reads as air.
        assertTrue(BlockTransformHelper.tryTransform(level, POS, 1000).isSilent());
        for (Block block : new Block[] {Blocks.BARRIER, Blocks.STRUCTURE_VOID, Blocks.LIGHT}) {
            level.setBlock(POS, block.defaultBlockState(), 3);
            assertNotNull(BlockTransformHelper.tryTransform(level, POS, 1000).failReason);
            assertTrue(level.getBlockState(POS).is(block));
        }
    }

    @Test
    void silentRestoreSendsNoPacket() {
        BlockDisguiseEntity entity = disguiseChest(60_000);
        BlockDisguiseEntity copy = track(entity, CLIENT);
        // Unlike the timed path, the client copy must survive, which means no stop packet was
        // sent.
        entity.restoreSilent();
        assertChestBack(level, entity);
        assertFalse(copy.isRemoved());
    }

    /** A save, and a load into a world reloaded with the barrier, then a tick. */
    static BlockDisguiseEntity reloadAndTick(BlockDisguiseEntity entity, ServerLevel reloaded) {
        CompoundTag saved = entity.saveWithoutId(new CompoundTag());
        reloaded.setBlock(POS, Blocks.BARRIER.defaultBlockState(), 3);
        BlockDisguiseEntity loaded = FriendWineMemeModEntity.BLOCK_DISGUISE.get().create(reloaded);
        loaded.load(saved);
        reloaded.addFreshEntity(loaded);
        reloaded.tick();
        // Returning the loaded entity lets callers check whether that one tick restored it.
        return loaded;
    }

    @Test
    void saveAndLoadKeepTheTimer() {
        BlockDisguiseEntity expired = disguiseChest(60_000);
        // With a 60 000 ms duration started 120 000 ms ago, the effect has already run out when
        // the loaded copy first ticks.
        expired.setEffectStartMs(System.currentTimeMillis() - 120_000);
        ServerLevel reloaded = new ServerLevel();
        assertChestBack(reloaded, reloadAndTick(expired, reloaded));
        // Neither a running effect nor one without a duration restores.
        for (long durationMs : new long[] {60_000, 0}) {
            // Each pass disguises a new chest in level and reloads it into the same reloaded
            // level, whose POS reloadAndTick sets back to a barrier.
            assertFalse(reloadAndTick(disguiseChest(durationMs), reloaded).isRemoved());
        }
    }

    @Test
    void barrierIsClearedOnlyWhileItStands() {
        BlockDisguiseEntity entity = disguiseChest(60_000);
        // Stone over the barrier means the next tick should make the entity drop the barrier
        // position it holds.
        level.setBlock(POS, Blocks.STONE.defaultBlockState(), 3);
        level.tick();
        assertNull(entity.getBarrierPos());
        // With no barrier position left, the discard must not touch the stone.
        entity.discard();
        assertTrue(level.getBlockState(POS).is(Blocks.STONE));
        // Removal for chunk unloading leaves the barrier standing, while the discard below, made
        // with the barrier still there, turns POS to air.
        disguiseChest(60_000).setRemoved(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        assertTrue(level.getBlockState(POS).is(Blocks.BARRIER));
        disguiseChest(60_000).discard();
        assertTrue(level.getBlockState(POS).isAir());
    }
}
