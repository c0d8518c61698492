// Stand-in for the game's Registry.
package net.minecraft.core;

import java.util.HashMap;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> extends HashMap<ResourceLocation, T> {
    public <V extends T> V register(ResourceLocation id, V value) {
        // Duplicate ids overwrite here; the game's registry throws.
        put(id, value);
        return value;
    }

    public ResourceLocation getKey(T value) {
        for (var entry : entrySet()) if (entry.getValue() == value) return entry.getKey();
        return null;
    }
}
