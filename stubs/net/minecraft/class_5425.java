// Stand-in for the game's ServerWorldAccess (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public interface class_5425 {
    class_3218 method_8410();
    boolean method_8608();
    class_5819 method_8409();
    class_1266 method_8404(class_2338 pos);
    net.minecraft.server.MinecraftServer method_8503();
}
