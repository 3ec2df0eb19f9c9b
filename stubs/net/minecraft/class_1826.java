// Stand-in for the game's SpawnEggItem (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1826 extends class_1792 {
    private final class_1299<? extends class_1308> type;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) { super(settings); this.type = type; }

    public class_1299<?> getEntityType() { return type; }

    @Override public class_1269 method_7884(class_1838 context) {
        if (!(context.method_8045() instanceof class_3218 world)) return class_1269.field_5812;
        // Always spawns one block above the clicked block; the game uses the clicked side and also
        // sets the mob of a clicked spawner.
        class_2338 pos = context.method_8037().method_10084();
        class_1297 entity = type.method_5883(world);
        if (entity == null) return class_1269.field_5811;
        entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0, 0);
        if (entity instanceof class_1308 mob) mob.method_5943(world, world.method_8404(pos), class_3730.field_16465, null, null);
        world.method_8649(entity);
        context.method_8041().method_7934(1);
        return class_1269.field_5812;
    }
}
