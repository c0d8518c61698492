/*
 * Holds the deferred register for entity types under the mod id, with one entry, block_disguise,
 * built from BlockDisguiseEntity's constructor in the MISC category. BLOCK_DISGUISE can be read
 * only after REGISTRY has been registered on the bus, which FriendWineMemeMod's constructor does.
 */
package com.sf.friendwinememe.init;

import com.sf.friendwinememe.FriendWineMemeMod;
import com.sf.friendwinememe.entity.BlockDisguiseEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class FriendWineMemeModEntity {
    public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(Registries.ENTITY_TYPE, FriendWineMemeMod.MODID);

    public static final DeferredHolder<EntityType<?>, EntityType<BlockDisguiseEntity>> BLOCK_DISGUISE = REGISTRY.register("block_disguise",
            () -> EntityType.Builder.of(BlockDisguiseEntity::new, MobCategory.MISC).build("block_disguise"));
}
