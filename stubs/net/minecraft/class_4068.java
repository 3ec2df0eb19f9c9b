// Stand-in for the game's Drawable (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public interface class_4068 { void method_25394(class_332 context, int mouseX, int mouseY, float delta); }
