// Stand-in for the game's OverlayTexture (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_4608 {
    public static final int field_21444 = 10 << 16;
}
