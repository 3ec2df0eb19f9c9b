// Stand-in for Fabric API's FabricEntityTypeBuilder.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_4048;

public class FabricEntityTypeBuilder<T extends class_1297> {
    private final class_1299.class_4049<T> factory;
    private int trackRange = 5;
    private class_4048 dimensions = class_4048.method_18385(-1.0F, -1.0F);

    private FabricEntityTypeBuilder(class_1299.class_4049<T> factory) { this.factory = factory; }

    /**
     * The spawn group is ignored here, while Fabric keeps it for the built type.
     */
    public static <T extends class_1297> FabricEntityTypeBuilder<T> create(class_1311 spawnGroup, class_1299.class_4049<T> factory) {
        return new FabricEntityTypeBuilder<>(factory);
    }

    public FabricEntityTypeBuilder<T> dimensions(class_4048 dimensions) { this.dimensions = dimensions; return this; }

    /** The range is kept in chunks, rounded up, as Fabric does. */
    public FabricEntityTypeBuilder<T> trackRangeBlocks(int blocks) { this.trackRange = (blocks + 15) / 16; return this; }
    /**
     * The rate is dropped here; Fabric stores it on the built type.
     */
    public FabricEntityTypeBuilder<T> trackedUpdateRate(int rate) { return this; }

    public class_1299<T> build() { return new class_1299<>(factory, dimensions, trackRange); }
}
