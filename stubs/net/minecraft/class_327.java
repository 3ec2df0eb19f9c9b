// Stand-in for the game's TextRenderer (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_327 {
    public int getWidth(String text) { return text.length() * 6; }

    /** Draws the text as one quad per visible glyph (6 wide, 8 high), after a background quad when its colour is not 0; returns the x after the text. */
    public float draw(String text, float x, float y, int color, org.joml.Matrix4f matrix, class_4597 vertexConsumers, boolean seeThrough, int backgroundColor, int light) {
        if (backgroundColor != 0) quad(vertexConsumers.getBuffer(class_1921.getTextBackground(seeThrough)), matrix, x - 1, y - 1, x + getWidth(text) + 1, y + 9, backgroundColor, light);
        class_4588 glyphs = vertexConsumers.getBuffer(class_1921.getText(seeThrough));
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) quad(glyphs, matrix, x + i * 6, y, x + i * 6 + 5, y + 8, color, light);
        }
        return x + getWidth(text);
    }

    private static void quad(class_4588 vc, org.joml.Matrix4f matrix, float x1, float y1, float x2, float y2, int color, int light) {
        int a = color >>> 24, r = color >> 16 & 255, g = color >> 8 & 255, b = color & 255;
        float[][] c = {{x1, y1}, {x1, y2}, {x2, y2}, {x2, y1}};
        for (float[] p : c) vc.method_22918(matrix, p[0], p[1], 0).method_1336(r, g, b, a).method_22913(0, 0).method_22916(light).method_1344();
    }
}
