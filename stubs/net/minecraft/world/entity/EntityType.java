// Stand-in for the game's EntityType.
package net.minecraft.world.entity;

import java.util.function.BiFunction;
import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(BiFunction<EntityType<T>, Level, T> factory) {
    public T create(Level level) { return factory.apply(this, level); }

    public record Builder<T extends Entity>(BiFunction<EntityType<T>, Level, T> factory) {
        /**
         * The category is dropped here; the game's builder keeps it.
         */
        public static <T extends Entity> Builder<T> of(BiFunction<EntityType<T>, Level, T> factory, MobCategory category) { return new Builder<>(factory); }
        public EntityType<T> build(String name) { return new EntityType<>(factory); }
    }
}
