// Stand-in for the loader's DeferredRegister.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public record DeferredRegister<T>(Registry<T> registry, String modId, ArrayList<Runnable> binders) {
    public static <T> DeferredRegister<T> create(Registry<T> registry, String modId) { return new DeferredRegister<>(registry, modId, new ArrayList<>()); }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = new DeferredHolder<>();
        binders.add(() -> holder.value = registry.register(ResourceLocation.fromNamespaceAndPath(modId, name), supplier.get()));
        return holder;
    }

    /**
     * Binds every entry at once; the game binds them when its registry event fires.
     */
    public void register(IEventBus bus) { binders.forEach(Runnable::run); }
}
