// Stand-in for Minecraft's EntityDataSerializers.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    public static final Class<Byte> f_135027_ = Byte.class;
}
