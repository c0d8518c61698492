// Stand-in for the game's EntityDataSerializers.
package net.minecraft.network.syncher;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class EntityDataSerializers {
    /**
     * Plain classes here, not serializer objects.
     */
    public static final Class<BlockState> BLOCK_STATE = BlockState.class;
    public static final Class<String> STRING = String.class;
    public static final Class<CompoundTag> COMPOUND_TAG = CompoundTag.class;
}
