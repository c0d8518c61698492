// Stand-in for the game's Registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;

public class Registries extends BuiltInRegistries {
    /**
     * The game's Registries holds a ResourceKey here.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();
}
