// Stand-in for the game's TameableEntity (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public abstract class class_1321 extends class_1314 {
    private UUID ownerUuid;
    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) { super(type, world); }
    public boolean method_6181() { return ownerUuid != null; }
    public UUID method_6139() { return ownerUuid; }
    public void setOwner(class_1657 player) { this.ownerUuid = player.method_5667(); }
}
