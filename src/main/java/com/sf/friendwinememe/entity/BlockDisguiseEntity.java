/*
 * Stands in for a block that has been lifted out of the world, holding its block state, block
 * entity tag and effect timing until the block is put back. The block state, original block id and
 * original block entity tag are synced entity data, while the restore tag, timings and barrier
 * position are server-side fields written to and read from NBT. On the server each tick forgets a
 * barrier position that no longer holds a barrier and calls restore once a positive duration has
 * passed. Both restore paths clear the barrier, place the stored state at the entity's block
 * position, load the saved tag into the new block entity and discard the entity.
 */
package com.sf.friendwinememe.entity;

import com.sf.friendwinememe.init.FriendWineMemeModNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class BlockDisguiseEntity extends Entity {

    /**
     * Defaults to AIR, which both restore paths treat as "nothing captured" and simply discard the
     * entity.
     */
    private static final EntityDataAccessor<BlockState> DATA_BLOCK =
            SynchedEntityData.defineId(BlockDisguiseEntity.class, EntityDataSerializers.BLOCK_STATE);
    /**
     * Kept as text because the getter maps an empty value back to null and parses anything else
     * with tryParse.
     */
    private static final EntityDataAccessor<String> DATA_BLOCK_ID =
            SynchedEntityData.defineId(BlockDisguiseEntity.class, EntityDataSerializers.STRING);
    private static final EntityDataAccessor<CompoundTag> DATA_BE_NBT =
            SynchedEntityData.defineId(BlockDisguiseEntity.class, EntityDataSerializers.COMPOUND_TAG);

    /**
     * Not synced; this is the tag that restore loads into the block entity created by setBlock.
     */
    private CompoundTag blockNbt = new CompoundTag();
    /**
     * Only a positive value starts the timer in tick, so -1 or 0 keeps the disguise until restore
     * is called directly.
     */
    private long durationMs = -1;
    /**
     * Wall-clock milliseconds, not game ticks: with a start of 1000 and a duration of 5000,
     * restore runs on the first server tick where the clock reads 6000 or more.
     */
    private long effectStartMs = 0;
    private long musicStartMs = 0;
    private BlockPos barrierPos = null;

    public BlockDisguiseEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.noPhysics = false;
        this.setNoGravity(true);
        this.setInvulnerable(true);
        this.setSilent(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_BLOCK, Blocks.AIR.defaultBlockState());
        builder.define(DATA_BLOCK_ID, "");
        builder.define(DATA_BE_NBT, new CompoundTag());
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide) {
            // 屏障方块已不存在时，不再记录其位置
            if (barrierPos != null) {
                // Forgetting the position here means a later clearBarrier cannot remove a barrier
                // that someone placed at the same spot after the original one was broken.
                if (this.isRemoved() || !(level() instanceof ServerLevel sl) || !sl.getBlockState(barrierPos).is(Blocks.BARRIER)) {
                    barrierPos = null;
                }
            }
            if (durationMs > 0 && System.currentTimeMillis() - effectStartMs >= durationMs) {
                restore();
            }
        }
    }

    /**
     * A no-op move plus isPushable false keeps the entity exactly where moveTo put it, while
     * canBeCollidedWith true still gives it a solid hitbox.
     */
    @Override public void move(MoverType type, Vec3 pos) {}
    @Override public boolean isPickable() { return false; }
    @Override public boolean isPushable() { return false; }
    @Override public boolean canBeCollidedWith() { return true; }
    @Override public boolean fireImmune() { return true; }

    public void setBlockState(BlockState state) { this.entityData.set(DATA_BLOCK, state); }
    public BlockState getBlockState() { return this.entityData.get(DATA_BLOCK); }
    public void setOriginalBlockId(ResourceLocation id) { this.entityData.set(DATA_BLOCK_ID, id == null ? "" : id.toString()); }
    /**
     * tryParse can still yield null for malformed text, so callers must handle null in both cases.
     */
    public ResourceLocation getOriginalBlockId() { String s = this.entityData.get(DATA_BLOCK_ID); return s.isEmpty() ? null : ResourceLocation.tryParse(s); }
    public void setOriginalBlockEntityNbt(CompoundTag nbt) { this.entityData.set(DATA_BE_NBT, nbt == null ? new CompoundTag() : nbt); }
    public CompoundTag getOriginalBlockEntityNbt() { return this.entityData.get(DATA_BE_NBT); }
    public void setBlockNbt(CompoundTag tag) { this.blockNbt = tag; }
    public CompoundTag getBlockNbt() { return this.blockNbt; }
    public void setDurationMs(long ms) { this.durationMs = ms; }
    public void setEffectStartMs(long ms) { this.effectStartMs = ms; }
    public void setMusicStartMs(long ms) { this.musicStartMs = ms; }
    public void setBarrierPos(BlockPos pos) { this.barrierPos = pos; }
    public BlockPos getBarrierPos() { return barrierPos; }

    /**
     * Removes the block only if it is still a barrier, but always forgets the position so a second
     * call does nothing.
     */
    private void clearBarrier() {
        if (barrierPos != null && level() instanceof ServerLevel sl && sl.getBlockState(barrierPos).is(Blocks.BARRIER)) {
            sl.removeBlock(barrierPos, false);
        }
        barrierPos = null;
    }

    /**
     * Server only; a client call returns at once so the world and the entity are changed in one
     * place.
     */
    public void restore() {
        if (level().isClientSide) return;
        clearBarrier();
        BlockState state = getBlockState();
        if (state.isAir()) { this.discard(); return; }

        // Working on a copy keeps the entity's own tag unchanged while the block entity loads from
        // it; a null tag becomes empty and skips the load.
        CompoundTag savedNbt = blockNbt == null ? new CompoundTag() : blockNbt.copy();
        // UPDATE_ALL updates neighbours and sends the change to clients. The block entity this
        // creates is fresh, so the saved tag must be loaded after this call.
        level().setBlock(this.blockPosition(), state, Block.UPDATE_ALL);

        // An empty tag means the original block had no block entity, so there is nothing to load.
        if (!savedNbt.isEmpty()) {
            BlockEntity be = level().getBlockEntity(this.blockPosition());
            if (be != null) {
                be.loadWithComponents(savedNbt, level().registryAccess());
                be.setChanged();
                // 通知客户端 BlockEntity 数据已更新
                if (level() instanceof ServerLevel sl) {
                    // Re-sends the block at this position to tracking clients after the data load,
                    // since the earlier UPDATE_ALL went out before the tag was applied.
                    sl.getChunkSource().blockChanged(this.blockPosition());
                }
            }
        }
        // Every player receives the entity id so clients can end the effect tied to it;
        // restoreSilent skips only this step.
        PacketDistributor.sendToAllPlayers(new FriendWineMemeModNetwork.StopEffectPacket(getId()));
        this.discard();
    }

    /** 只还原方块和 NBT，不发送停止效果的数据包 */
    public void restoreSilent() {
        if (level().isClientSide) return;
        clearBarrier();
        BlockState state = getBlockState();
        if (state.isAir()) {
            this.discard();
            return;
        }
        CompoundTag savedNbt = blockNbt == null ? new CompoundTag() : blockNbt.copy();
        level().setBlock(this.blockPosition(), state, Block.UPDATE_ALL);
        if (!savedNbt.isEmpty()) {
            BlockEntity be = level().getBlockEntity(this.blockPosition());
            if (be != null) {
                be.loadWithComponents(savedNbt, level().registryAccess());
                be.setChanged();
                if (level() instanceof ServerLevel sl) {
                    sl.getChunkSource().blockChanged(this.blockPosition());
                }
            }
        }
        this.discard();
    }

    @Override
    public void onRemovedFromLevel() {
        super.onRemovedFromLevel();
        // Only a kill or discard clears the barrier; an unload keeps it and its saved position.
        if (isRemoved() && getRemovalReason().shouldDestroy()) clearBarrier();
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Without this key the state stays AIR, and restore would then discard the entity without
        // placing anything.
        if (tag.contains("BlockState")) {
            setBlockState(NbtUtils.readBlockState(level().holderLookup(Registries.BLOCK), tag.getCompound("BlockState")));
        }
        // getCompound and getLong fall back to an empty tag and 0, so blockNbt is never null after
        // loading and a missing DurationMs turns off the timer just as -1 does.
        blockNbt = tag.getCompound("BlockNbt");
        durationMs = tag.getLong("DurationMs");
        effectStartMs = tag.getLong("EffectStartMs");
        musicStartMs = tag.getLong("MusicStartMs");
        // readBlockPos yields an Optional; an unreadable value leaves the position null, and no
        // barrier is cleared later.
        if (tag.contains("BarrierPos")) barrierPos = NbtUtils.readBlockPos(tag, "BarrierPos").orElse(null);
        // 读取持久化的原始方块 ID
        if (tag.contains("OriginalBlockId")) {
            setOriginalBlockId(ResourceLocation.tryParse(tag.getString("OriginalBlockId")));
        }
        setOriginalBlockEntityNbt(tag.getCompound("OriginalBlockEntityNbt"));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // MusicStartMs and the synced values are saved alongside the restore data so a reloaded
        // entity keeps its timing and original-block details.
        tag.put("BlockState", NbtUtils.writeBlockState(getBlockState()));
        tag.put("BlockNbt", blockNbt);
        tag.putLong("DurationMs", durationMs);
        tag.putLong("EffectStartMs", effectStartMs);
        tag.putLong("MusicStartMs", musicStartMs);
        if (barrierPos != null) {
            tag.put("BarrierPos", NbtUtils.writeBlockPos(barrierPos));
        }
        ResourceLocation blockId = getOriginalBlockId();
        if (blockId != null) tag.putString("OriginalBlockId", blockId.toString());
        tag.put("OriginalBlockEntityNbt", getOriginalBlockEntityNbt());
    }
}
