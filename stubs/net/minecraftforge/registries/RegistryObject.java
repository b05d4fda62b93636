// Stand-in for Forge's RegistryObject.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    @Nullable T value;

    /**
     * Public here; Forge's constructors are private.
     */
    public RegistryObject(ResourceLocation id, @Nullable T value) {
        this.id = id;
        this.value = value;
    }

    public ResourceLocation getId() { return id; }

    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry Object not present: " + id);
        }
        return value;
    }
}
