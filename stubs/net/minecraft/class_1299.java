// Stand-in for the game's EntityType (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
    public interface class_4049<T extends class_1297> { T create(class_1299<T> type, class_1937 world); }

    private final class_4049<T> factory;
    private final class_4048 dimensions;
    private final int maxTrackDistance;

    /** maxTrackDistance: how far players see (track) such entities, in chunks. */
    public class_1299(class_4049<T> factory, class_4048 dimensions, int maxTrackDistance) {
        this.factory = factory; this.dimensions = dimensions; this.maxTrackDistance = maxTrackDistance;
    }

    private static <T extends class_1297> class_1299<T> vanilla(String id, class_4049<T> factory, float w, float h) {
        // Every type gets a tracking range of 5 here, while the game gives each type its own, such
        // as 32 for players and 16 for lightning.
        return class_2378.method_10230(class_7923.field_41177, new class_2960(id), new class_1299<>(factory, class_4048.method_18385(w, h), 5));
    }

    public static final class_1299<class_1510> field_6116 = vanilla("ender_dragon", class_1510::new, 16.0F, 8.0F);
    public static final class_1299<class_1538> field_6112 = vanilla("lightning_bolt", class_1538::new, 0.0F, 0.0F);
    public static final class_1299<class_1493> field_6055 = vanilla("wolf", class_1493::new, 0.6F, 0.85F);
    public static final class_1299<class_1639> field_6076 = vanilla("wither_skeleton", class_1639::new, 0.7F, 2.4F);
    public static final class_1299<class_1646> field_6077 = vanilla("villager", class_1646::new, 0.6F, 1.95F);
    public static final class_1299<class_1695> field_6096 = vanilla("minecart", class_1695::new, 0.98F, 0.7F);
    public static final class_1299<class_8113.class_8122> field_42456 = vanilla("item_display", class_8113.class_8122::new, 0.0F, 0.0F);
    public static final class_1299<class_1542> ITEM = vanilla("item", class_1542::new, 0.25F, 0.25F);
    public static final class_1299<class_1303> EXPERIENCE_ORB = vanilla("experience_orb", class_1303::new, 0.5F, 0.5F);
    public static final class_1299<class_3222> PLAYER = vanilla("player", (type, world) -> null, 0.6F, 1.8F);

    /** Runs the factory; null when the type has none. */
    public T method_5883(class_1937 world) { return factory.create(this, world); }
    public class_4048 getDimensions() { return dimensions; }
    public int getMaxTrackDistance() { return maxTrackDistance; }

    @SuppressWarnings("unchecked")
    @Override public T downcast(class_1297 obj) { return obj.method_5864() == this ? (T) obj : null; }
    @Override public String toString() { return String.valueOf(class_7923.field_41177.method_10221(this)); }
}
