// Stand-in for the game's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Six blocks only; the game registers hundreds.
 */
public class Blocks {
    public static final Block AIR = register("air", null);
    public static final Block STONE = register("stone", null);
    public static final Block CHEST = register("chest", BuiltInRegistries.BLOCK_ENTITY_TYPE.register(ResourceLocation.tryParse("chest"), new BlockEntityType()));
    public static final Block BARRIER = register("barrier", null);
    public static final Block STRUCTURE_VOID = register("structure_void", null);
    public static final Block LIGHT = register("light", null);

    private static Block register(String path, BlockEntityType type) { return BuiltInRegistries.BLOCK.register(ResourceLocation.tryParse(path), new Block(type)); }
}
