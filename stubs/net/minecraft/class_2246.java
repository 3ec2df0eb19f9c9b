// Stand-in for the game's Blocks (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public final class class_2246 {
    private class_2246() {}
    /**
     * Each block is built from one kind alone, so none has the game's hardness, blast resistance,
     * light level or other block settings.
     */
    static class_2248 of(String path, class_2248.Kind kind) { return class_2378.method_10230(class_7923.field_41175, new class_2960(path), new class_2248(kind)); }
    static class_2248 solid(String path) { return of(path, class_2248.Kind.SOLID); }

    public static final class_2248 field_10124 = of("air", class_2248.Kind.AIR);
    /**
     * Water and lava share the liquid kind, so only their ids tell them apart here; the game gives
     * them separate fluids that flow at different speeds.
     */
    public static final class_2248 field_10382 = of("water", class_2248.Kind.LIQUID);
    public static final class_2248 field_10164 = of("lava", class_2248.Kind.LIQUID);
    public static final class_2248 field_10036 = of("fire", class_2248.Kind.PASSABLE);
    public static final class_2248 field_10027 = of("end_portal", class_2248.Kind.PASSABLE);
    public static final class_2248 field_10613 = of("end_gateway", class_2248.Kind.PASSABLE);
    /**
     * Both rails get the passable kind and nothing more; the game's powered rail also speeds carts
     * up.
     */
    public static final class_2248 field_10167 = of("rail", class_2248.Kind.PASSABLE);
    public static final class_2248 field_10425 = of("powered_rail", class_2248.Kind.PASSABLE);
    public static final class_2248 field_10034 = solid("chest");
    public static final class_2248 field_10205 = solid("gold_block");
    /**
     * Bedrock and obsidian get the same solid kind as stone; in the game bedrock cannot be broken
     * and obsidian is very slow to mine.
     */
    public static final class_2248 field_9987 = solid("bedrock");
    public static final class_2248 field_10540 = solid("obsidian");
    public static final class_2248 field_10081 = solid("dragon_egg");
    public static final class_2248 field_10340 = solid("stone");
    public static final class_2248 field_10219 = solid("grass_block");
    public static final class_2248 field_10566 = solid("dirt");
    public static final class_2248 field_10102 = solid("sand");
    public static final class_2248 field_10442 = solid("diamond_ore");
    public static final class_2248 field_10002 = solid("block_10002");
    public static final class_2248 field_10006 = solid("block_10006");
    public static final class_2248 field_10056 = solid("block_10056");
    public static final class_2248 field_10106 = solid("block_10106");
    public static final class_2248 field_10132 = solid("block_10132");
    public static final class_2248 field_10153 = solid("block_10153");
    public static final class_2248 field_10161 = solid("block_10161");
    public static final class_2248 field_10171 = solid("block_10171");
    public static final class_2248 field_10174 = solid("block_10174");
    public static final class_2248 field_10234 = solid("block_10234");
    public static final class_2248 field_10237 = solid("block_10237");
    public static final class_2248 field_10255 = solid("block_10255");
    public static final class_2248 field_10266 = solid("block_10266");
    public static final class_2248 field_10286 = solid("block_10286");
    public static final class_2248 field_10297 = solid("block_10297");
    public static final class_2248 field_10314 = solid("block_10314");
    public static final class_2248 field_10316 = solid("block_10316");
    public static final class_2248 field_10327 = solid("block_10327");
    public static final class_2248 field_10437 = solid("block_10437");
    public static final class_2248 field_10446 = solid("block_10446");
    public static final class_2248 field_10451 = solid("block_10451");
    public static final class_2248 field_10455 = solid("block_10455");
    public static final class_2248 field_10460 = solid("block_10460");
    public static final class_2248 field_10462 = solid("block_10462");
    public static final class_2248 field_10476 = solid("block_10476");
    public static final class_2248 field_10500 = solid("block_10500");
    public static final class_2248 field_10505 = solid("block_10505");
    public static final class_2248 field_10512 = solid("block_10512");
    public static final class_2248 field_10515 = solid("block_10515");
    public static final class_2248 field_10536 = solid("block_10536");
    public static final class_2248 field_10588 = solid("block_10588");
    public static final class_2248 field_10620 = solid("block_10620");
    public static final class_2248 field_10629 = solid("block_10629");
    public static final class_2248 field_16328 = solid("block_16328");
    public static final class_2248 field_16332 = solid("block_16332");
    public static final class_2248 field_16541 = solid("block_16541");
    public static final class_2248 field_22089 = solid("block_22089");
    public static final class_2248 field_22090 = solid("block_22090");
    public static final class_2248 field_22092 = solid("block_22092");
    public static final class_2248 field_22098 = solid("block_22098");
    public static final class_2248 field_22110 = solid("block_22110");
    public static final class_2248 field_22119 = solid("block_22119");
    public static final class_2248 field_22122 = solid("block_22122");
    public static final class_2248 field_22126 = solid("block_22126");
    public static final class_2248 field_22132 = solid("block_22132");
    public static final class_2248 field_22422 = solid("block_22422");
    public static final class_2248 field_23866 = solid("block_23866");
    public static final class_2248 field_23868 = solid("block_23868");
    public static final class_2248 field_23869 = solid("block_23869");
    public static final class_2248 field_23873 = solid("block_23873");
    public static final class_2248 field_23874 = solid("block_23874");
    public static final class_2248 field_23880 = solid("block_23880");
    public static final class_2248 field_27159 = solid("block_27159");
    public static final class_2248 field_28896 = solid("block_28896");
    public static final class_2248 field_42729 = solid("block_42729");
    public static final class_2248 field_42731 = solid("block_42731");
    public static final class_2248 field_42751 = solid("block_42751");
    public static final class_2248 field_9977 = solid("block_9977");
    public static final class_2248 field_9978 = solid("block_9978");
    public static final class_2248 field_9986 = solid("block_9986");
}
