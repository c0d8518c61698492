/*
 * Turns the block at a position into a BlockDisguiseEntity: it snapshots the state and block
 * entity tag, removes the block, spawns the entity centred on that spot and puts a barrier where
 * the block was. Each outcome is a TransformResult: success carries the entity, failure carries a
 * reason that is also logged as a warning, and air gives a silent result with neither. Once the
 * block has been removed, any failure tries to put the original block and its tag back.
 */
package com.sf.friendwinememe.procedures;

import com.sf.friendwinememe.FriendWineMemeMod;
import com.sf.friendwinememe.entity.BlockDisguiseEntity;
import com.sf.friendwinememe.init.FriendWineMemeModEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockTransformHelper {

    /**
     * isSuccess depends only on a non-null entity; a silent result has no entity and no reason, so
     * callers can tell "nothing to do" apart from a logged failure.
     */
    public static class TransformResult {
        public final BlockDisguiseEntity entity;
        public final String failReason;
        public final boolean silent;

        private TransformResult(BlockDisguiseEntity entity, String reason, boolean silent) {
            this.entity = entity; this.failReason = reason; this.silent = silent;
        }
        public static TransformResult ok(BlockDisguiseEntity entity) { return new TransformResult(entity, null, false); }
        public static TransformResult fail(String reason) { return new TransformResult(null, reason, false); }
        public static TransformResult silent() { return new TransformResult(null, null, true); }
        public boolean isSuccess() { return entity != null; }
        public boolean isSilent() { return silent; }
    }

    public static TransformResult tryTransform(ServerLevel level, BlockPos pos, long durationMs) {
        BlockState state = level.getBlockState(pos);
        // Air gets no log entry and no reason, so sweeping an area that contains empty space stays
        // quiet.
        if (state.isAir()) return TransformResult.silent();

        // 1. 获取方块注册名
        ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        if (blockId == null) return fail(pos, "方块没有注册 ID: " + state.getBlock());

        // 2. 判断能否生成独立模型
        if (!hasBlockModel(state)) return fail(pos, "方块没有可渲染模型: " + blockId);

        // 3. BlockEntity 快照
        BlockEntity be = level.getBlockEntity(pos);
        CompoundTag nbt = new CompoundTag();
        if (be != null) {
            try {
                // saveWithoutMetadata leaves out the type metadata, so the registry key is added
                // as "id" next to the saved data.
                nbt = be.saveWithoutMetadata(level.registryAccess());
                // 手动写入 BlockEntity 类型 "id"
                ResourceLocation typeId = BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(be.getType());
                if (typeId == null) return fail(pos, "BlockEntityType 没有注册 ID: " + be.getType());
                nbt.putString("id", typeId.toString());
            } catch (Exception ex) {
                FriendWineMemeMod.LOGGER.error("[FriendWineMeme] BlockEntity NBT 保存失败: {}", be.getType(), ex);
                return fail(pos, "BlockEntity NBT 保存失败: " + ex.getMessage());
            }
        }

        // 4. 创建伪装实体
        BlockDisguiseEntity entity;
        try {
            entity = FriendWineMemeModEntity.BLOCK_DISGUISE.get().create(level);
        } catch (Exception ex) {
            FriendWineMemeMod.LOGGER.error("[FriendWineMeme] 伪装实体创建异常", ex);
            return fail(pos, "伪装实体创建异常: " + ex.getMessage());
        }

        if (entity == null) return fail(pos, "伪装实体创建返回 null");

        try {
            // 5. 复制状态到实体
            entity.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0, 0);
            entity.setBlockState(state);
            entity.setBlockNbt(nbt);
            entity.setDurationMs(durationMs);
            // The timer starts here, so the duration counts from the moment of transformation.
            entity.setEffectStartMs(System.currentTimeMillis());
            entity.setOriginalBlockId(blockId);
            entity.setOriginalBlockEntityNbt(nbt);

            // 6. 移除原方块（在加入实体前）
            level.removeBlock(pos, false);

            // 7. 加入实体
            if (!level.addFreshEntity(entity)) {
                // addFreshEntity 失败时还原原方块
                level.setBlock(pos, state, Block.UPDATE_ALL);
                // setBlock creates an empty block entity, so the snapshot has to be loaded into it
                // afterwards to recover contents.
                if (be != null) {
                    BlockEntity restored = level.getBlockEntity(pos);
                    if (restored != null) restored.loadWithComponents(nbt, level.registryAccess());
                }
                return fail(pos, "伪装实体加入世界失败，已还原方块 " + blockId);
            }

            // 8. 实体加入后在原位置放置屏障方块
            level.setBlock(pos, Blocks.BARRIER.defaultBlockState(), Block.UPDATE_ALL);
            entity.setBarrierPos(pos);
        } catch (Exception ex) {
            FriendWineMemeMod.LOGGER.error("[FriendWineMeme] 转化异常，尝试还原", ex);
            // Errors during the rollback are swallowed so the caller still gets the first
            // exception's message as the reason.
            try {
                level.setBlock(pos, state, Block.UPDATE_ALL);
                if (be != null) {
                    BlockEntity restored = level.getBlockEntity(pos);
                    if (restored != null) restored.loadWithComponents(nbt, level.registryAccess());
                }
            } catch (Exception ignored) {}
            return fail(pos, "转化过程异常: " + ex.getMessage());
        }

        return TransformResult.ok(entity);
    }

    private static TransformResult fail(BlockPos pos, String reason) {
        FriendWineMemeMod.LOGGER.warn("[FriendWineMeme] 转化失败 pos={}: {}", pos, reason);
        return TransformResult.fail(reason);
    }

    /**
     * 判断方块能否独立作为实体渲染。
     * 空气、屏障、结构空位和光源方块 → 排除，其余方块都允许转化。
     */
    private static boolean hasBlockModel(BlockState state) {
        // Only air, barrier, structure void and light are rejected; every other block may be
        // transformed.
        if (state.isAir()) return false;

        Block block = state.getBlock();
        if (block == Blocks.BARRIER) return false;
        if (block == Blocks.STRUCTURE_VOID) return false;
        if (block == Blocks.LIGHT) return false;

        return true;
    }
}
