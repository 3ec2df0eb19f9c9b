// Stand-in for the game's ItemGroup (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1761 {
    public interface class_8128 { }
    public interface class_7704 { void method_45421(class_1935 item); }
    public interface class_7914 { void accept(class_8128 displayContext, class_7704 entries); }

    private final class_7914 entryCollector;

    class_1761(class_7914 entryCollector) { this.entryCollector = entryCollector; }

    /** The stacks the group lists, collected anew each call. */
    public List<class_1799> getDisplayStacks() {
        List<class_1799> out = new ArrayList<>();
        entryCollector.accept(new class_8128() { }, item -> out.add(new class_1799(item)));
        return out;
    }

    public static class class_7913 {
        private class_7914 entries = (c, e) -> { };
        /**
         * This stub drops the icon and the name; the game's builder keeps both for the tab.
         */
        public class_7913 method_47320(Supplier<class_1799> icon) { return this; }
        public class_7913 method_47321(class_2561 name) { return this; }
        public class_7913 method_47317(class_7914 entries) { this.entries = entries; return this; }
        public class_1761 method_47324() { return new class_1761(entries); }
    }
}
