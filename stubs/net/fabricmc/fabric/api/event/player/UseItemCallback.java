// Stand-in for Fabric API's UseItemCallback: the first result that is not PASS decides.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

@FunctionalInterface
public interface UseItemCallback {
    Event<UseItemCallback> EVENT = Event.create(ls -> (player, world, hand) -> {
        for (UseItemCallback l : ls) {
            class_1271<class_1799> r = l.interact(player, world, hand);
            if (r.method_5467() != class_1269.field_5811) return r;
        }
        return class_1271.method_22430(class_1799.field_8037);
    });

    class_1271<class_1799> interact(class_1657 player, class_1937 world, class_1268 hand);
}
