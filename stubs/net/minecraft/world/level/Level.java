// Stand-in for the game's Level.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements HolderLookup.Provider {
    public final boolean isClientSide;
    private final HashMap<BlockPos, BlockState> blocks = new HashMap<>();
    private final HashMap<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final LinkedHashMap<Integer, Entity> entities = new LinkedHashMap<>();

    public Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Ignores flags and always replaces the block entity, even for an identical state, which the
     * game leaves unchanged.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        blockEntities.put(pos, state.getBlock().newBlockEntity());
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean moving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }
    public HolderLookup.Provider registryAccess() { return this; }
    public <T> Registry<T> holderLookup(Registry<T> registry) { return registry; }
    public boolean addFreshEntity(Entity entity) { return entities.putIfAbsent(entity.getId(), entity) == null; }
    public Entity getEntity(int id) { return entities.get(id); }
    public void removeEntity(Entity entity) { entities.remove(entity.getId(), entity); }
}
