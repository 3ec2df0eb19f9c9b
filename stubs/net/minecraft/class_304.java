// Stand-in for the game's KeyBinding (a press queue; held while pressed) (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_304 {
    private final String translationKey;
    private final String category;
    private int timesPressed;
    private boolean pressed;

    /**
     * Type and code are ignored here; the game binds the key to them.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey; this.category = category;
    }

    public String getTranslationKey() { return translationKey; }
    public String getCategory() { return category; }

    public boolean method_1436() { if (timesPressed == 0) return false; timesPressed--; return true; }
    public boolean method_1434() { return pressed; }

    /** A key going down (queued as a press) or up. */
    public void setPressed(boolean pressed) { if (pressed && !this.pressed) timesPressed++; this.pressed = pressed; }
    /** A full press and release. */
    public void press() { setPressed(true); setPressed(false); }
}
