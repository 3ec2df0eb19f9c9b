// Stand-in for the game's ButtonWidget (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_4185 implements class_364, class_4068 {
    public interface class_4241 { void onPress(class_4185 button); }

    private final class_2561 message;
    private final class_4241 onPress;
    private final int x, y, width, height;

    class_4185(class_2561 message, class_4241 onPress, int x, int y, int width, int height) { this.message = message; this.onPress = onPress; this.x = x; this.y = y; this.width = width; this.height = height; }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) { return new class_7840(message, onPress); }

    public void onPress() { onPress.onPress(this); }
    /**
     * Only the message is drawn here, centred; the game's button also draws its background texture
     * and greys the text when inactive.
     */
    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { context.method_27534(new class_327(), message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF); }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;
        class_7840(class_2561 message, class_4241 onPress) { this.message = message; this.onPress = onPress; }
        public class_7840 method_46434(int x, int y, int width, int height) { this.x = x; this.y = y; this.width = width; this.height = height; return this; }
        public class_4185 method_46431() { return new class_4185(message, onPress, x, y, width, height); }
    }
}
