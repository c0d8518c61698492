// Stand-in for the loader's DeferredHolder.
package net.neoforged.neoforge.registries;

public class DeferredHolder<R, T extends R> {
    T value;

    public T get() {
        // The game throws NullPointerException instead.
        if (value == null) throw new IllegalStateException("Registry entry not bound yet");
        return value;
    }
}
