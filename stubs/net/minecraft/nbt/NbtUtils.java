// Stand-in for the game's NbtUtils.
package net.minecraft.nbt;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class NbtUtils {
    /**
     * Only the name is kept, so reads give default states; the game keeps properties.
     */
    public static CompoundTag writeBlockState(BlockState state) { return tagOf("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock())); }
    public static BlockState readBlockState(Registry<Block> blocks, CompoundTag tag) { return blocks.getOrDefault(tag.get("Name"), Blocks.AIR).defaultBlockState(); }
    public static CompoundTag writeBlockPos(BlockPos pos) { return tagOf("Pos", pos); }
    public static Optional<BlockPos> readBlockPos(CompoundTag tag, String key) { return Optional.ofNullable((BlockPos) tag.getCompound(key).get("Pos")); }

    private static CompoundTag tagOf(String key, Object value) {
        CompoundTag tag = new CompoundTag();
        tag.put(key, value);
        return tag;
    }
}
