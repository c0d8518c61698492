// Stand-in for the game's Block.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final int UPDATE_ALL = 3;
    /**
     * One state per block here; the game's blocks can have many.
     */
    private final BlockState defaultState = new BlockState(this);
    private final BlockEntityType entityType;

    public Block(BlockEntityType entityType) { this.entityType = entityType; }

    public BlockState defaultBlockState() { return defaultState; }
    public BlockEntity newBlockEntity() { return entityType == null ? null : new BlockEntity(entityType); }
    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
