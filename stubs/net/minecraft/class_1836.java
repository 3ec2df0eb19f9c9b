// Stand-in for the game's TooltipContext (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public interface class_1836 { }
