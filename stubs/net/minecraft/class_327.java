// Stand-in for the game's TextRenderer (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_327 {
    public int getWidth(String text) { return text.length() * 6; }
}
