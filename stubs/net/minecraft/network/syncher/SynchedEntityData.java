// Stand-in for the game's SynchedEntityData.
package net.minecraft.network.syncher;

import java.util.HashMap;

public record SynchedEntityData(Builder values) {
    public static <T> EntityDataAccessor<T> defineId(Class<?> owner, Class<T> kind) { return new EntityDataAccessor<>(); }
    public <T> T get(EntityDataAccessor<T> key) { return (T) values.get(key); }
    /**
     * Stores only; the game also syncs it to clients.
     */
    public <T> void set(EntityDataAccessor<T> key, T value) { values.put(key, value); }

    public static class Builder extends HashMap<EntityDataAccessor<?>, Object> {
        public <T> void define(EntityDataAccessor<T> key, T value) { put(key, value); }
    }
}
