// Stand-in for the game's TextRenderer (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_327 {
    /** Draws the text: one quad (four vertices) per character. */
    public void draw(String text, class_4597 vertexConsumers) {
        class_4588 glyphs = vertexConsumers.getBuffer(class_1921.getText());
        for (int i = 0; i < text.length() * 4; i++) glyphs.method_1344();
    }
}
