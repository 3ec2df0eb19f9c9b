// Stand-in for the game's ItemUsageContext (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1838 {
    private final class_1937 world;
    private final class_1657 player;
    private final class_1268 hand;
    private final class_2338 pos;

    /**
     * Holds no hit side or hit point, which the game's context carries.
     */
    public class_1838(class_1657 player, class_1268 hand, class_2338 pos) {
        this.world = player.method_37908(); this.player = player; this.hand = hand; this.pos = pos;
    }

    public class_1657 method_8036() { return player; }
    public class_2338 method_8037() { return pos; }
    public class_1799 method_8041() { return player.method_5998(hand); }
    public class_1937 method_8045() { return world; }
}
