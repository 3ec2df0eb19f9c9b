// Stand-in for the game's ClientWorld (sees the server world's entities and blocks) (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_638 extends class_1937 {
    private final class_3218 serverWorld;
    public class_638(class_3218 serverWorld) { super(serverWorld.method_27983(), true); this.serverWorld = serverWorld; }
    public class_3218 getServerWorld() { return serverWorld; }
    @Override public net.minecraft.server.MinecraftServer method_8503() { return null; }
    @Override public class_1928 method_8450() { return serverWorld.method_8450(); }
    @Override public long method_8510() { return serverWorld.method_8510(); }
    @Override public class_2338 method_43126() { return serverWorld.method_43126(); }
    @Override public class_2680 method_8320(class_2338 pos) { return serverWorld.method_8320(pos); }
    @Override public class_2586 method_8321(class_2338 pos) { return serverWorld.method_8321(pos); }
    /**
     * Refuses every block change, where the game's client world does set the state.
     */
    @Override public boolean method_8501(class_2338 pos, class_2680 state) { return false; }
    @Override public boolean method_8649(class_1297 entity) { return false; }
    @Override public List<class_1297> getEntities() { return serverWorld.getEntities(); }
}
