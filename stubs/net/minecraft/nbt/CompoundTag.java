// Stand-in for the game's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;

public class CompoundTag extends HashMap<String, Object> {
    public boolean contains(String key) { return containsKey(key); }
    public CompoundTag getCompound(String key) { return get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
    public long getLong(String key) { return get(key) instanceof Long l ? l : 0; }
    public String getString(String key) { return get(key) instanceof String s ? s : ""; }
    public void putLong(String key, long value) { put(key, value); }
    public void putString(String key, String value) { put(key, value); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        // Only nested compounds are copied; other values stay shared, unlike the game.
        forEach((k, v) -> copy.put(k, v instanceof CompoundTag t ? t.copy() : v));
        return copy;
    }
}
