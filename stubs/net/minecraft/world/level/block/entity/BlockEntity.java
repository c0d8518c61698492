// Stand-in for the game's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public class BlockEntity {
    private final BlockEntityType type;
    private CompoundTag data = new CompoundTag();

    public BlockEntity(BlockEntityType type) { this.type = type; }

    public BlockEntityType getType() { return type; }
    public CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) { return data.copy(); }

    /**
     * Keeps every key; the game keeps only fields the type reads.
     */
    public void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) {
        data = tag.copy();
        data.remove("id");
    }

    public void setChanged() {}
}
