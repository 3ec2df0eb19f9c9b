// Stand-in for the game's ServerBossBar (players who see it kept in a set) (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

/**
 * Stores only the flag, where the game also sends the change to its players.
 */
public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new LinkedHashSet<>();
    private boolean visible = true;
    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) { super(name, color, style); }
    public void method_14088(class_3222 player) { if (players.add(player)) player.shownBossBars().add(this); }
    public void method_14089(class_3222 player) { if (players.remove(player)) player.shownBossBars().remove(this); }
    public void method_14094() { for (class_3222 p : players) p.shownBossBars().remove(this); players.clear(); }
    public void method_14091(boolean visible) { this.visible = visible; }
    public boolean isVisible() { return visible; }
}
