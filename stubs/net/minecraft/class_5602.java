// Stand-in for the game's EntityModelLayers (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public final class class_5602 {
    private class_5602() {}
    public static final class_5601 field_27577 = new class_5601(new class_2960("player"), "main");
}
