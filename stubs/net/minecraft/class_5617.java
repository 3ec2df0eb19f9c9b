// Stand-in for the game's EntityRendererFactory (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    class class_5618 {
        private final class_918 itemRenderer = new class_918();
        private final class_776 blockRenderManager = new class_776();
        private final class_759 heldItemRenderer = new class_759(itemRenderer);
        private final class_327 textRenderer = new class_327();
        /**
         * Ignores the layer and gives an empty part, unlike the game's baked model for it.
         */
        public class_630 method_32167(class_5601 layer) { return new class_630(); }
        public class_918 method_32168() { return itemRenderer; }
        public class_776 method_43337() { return blockRenderManager; }
        public class_759 method_43338() { return heldItemRenderer; }
        public class_327 getTextRenderer() { return textRenderer; }
    }
}
