package com.example;

import static com.example.Play.spawn;
import static com.example.Play.texts;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.HostExample;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class RenderTest {
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void everyRegisteredRendererDrawsItsEntity() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Steve");
        class_3218 world = server.method_30002();
        HostExample.tick(server, 1); // the heaven court's once-per-player clean-up of extra Jade Emperors and Erlangs
        double x = player.method_23317(), y = player.method_23318(), z = player.method_23321();
        Map<class_1299<?>, class_1297> entities = new LinkedHashMap<>();
        for (class_1299<?> type : EntityRendererRegistry.getFactories().keySet()) {
            class_1297 entity = spawn(world, type, x + 3, y, z + 12 * entities.size()); // apart, so bosses and falling things leave each other alone
            entities.put(type, entity);
        }
        HostExample.tick(server, 1);
        // Erlang's beam is drawn only toward a beam target: hit him, step back 20 blocks, and his laser goal takes aim.
        class_1297 erlang = entities.get(ExampleMod.ERLANG_SHEN);
        player.method_14251(world, erlang.method_23317() - 2, y, erlang.method_23321(), 0, 0);
        player.attack(erlang);
        player.method_14251(world, erlang.method_23317() - 20, y, erlang.method_23321(), 0, 0);
        // The throne is an invisible seat: all its renderer can draw is a shown name.
        entities.get(ExampleMod.THRONE).method_5665(class_2561.method_43470("Throne"));
        entities.get(ExampleMod.THRONE).method_5880(true);
        HostExample.tick(server, 2);

        List<String> report = new ArrayList<>();
        Map<class_1299<?>, Map<String, Integer>> layers = new LinkedHashMap<>();
        boolean allDrawn = true;
        List<class_2960> unshipped = new ArrayList<>();
        for (Map.Entry<class_1299<?>, class_5617<?>> e : EntityRendererRegistry.getFactories().entrySet()) {
            class_897 renderer = e.getValue().create(new class_5617.class_5618());
            class_4587 matrices = new class_4587();
            class_4597.Counting vertices = new class_4597.Counting();
            try {
                renderer.method_3936(entities.get(e.getKey()), 0.0F, 0.5F, matrices, vertices, 0xF000F0);
                Map<String, Integer> byLayer = new LinkedHashMap<>();
                vertices.getVertices().forEach((layer, n) -> byLayer.put(layer.toString(), n));
                layers.put(e.getKey(), byLayer);
                report.add(e.getKey() + ": " + vertices.total() + " vertices, stack balanced " + matrices.isEmpty() + ", " + byLayer);
                allDrawn &= vertices.total() > 0 && matrices.isEmpty();
                class_2960 texture = renderer.method_3931(entities.get(e.getKey()));
                if (texture.getNamespace().equals("enso") && getClass().getResource("/assets/enso/" + texture.method_12832()) == null) unshipped.add(texture);
            } catch (RuntimeException ex) {
                report.add(e.getKey() + ": " + ex);
                allDrawn = false;
            }
        }
        String message = String.join("\n", report);
        assertEquals(16, report.size(), message);
        assertTrue(allDrawn, message);
        assertEquals(List.of(), unshipped, "every enso texture a renderer names ships with the mod");
        assertEquals(16, layers.get(ExampleMod.ERLANG_SHEN).get("entity_cutout_no_cull(minecraft:textures/entity/guardian_beam.png)"), message);
        assertTrue(layers.get(ExampleMod.THRONE).keySet().stream().anyMatch(l -> l.startsWith("text")), message);
    }

    @Test
    void interactionScreensShowTheirButtonsAndSendThePressedOne() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Steve");
        class_3218 world = server.method_30002();
        HostExample.tick(server, 1);
        class_310 client = class_310.method_1551();
        double x = player.method_23317() + 3, y = player.method_23318(), z = player.method_23321();
        QiTianDaShengEntity wukong = spawn(world, ExampleMod.QI_TIAN_DA_SHENG, x, y, z + 3);
        ErlangShenEntity erlang = spawn(world, ExampleMod.ERLANG_SHEN, x, y, z + 15);
        ZhuBajieEntity bajie = spawn(world, ExampleMod.ZHU_BAJIE, x, y, z + 27);

        // Wukong: talk, fight, trade; talk answers with two lines.
        assertEquals(List.of("齐天大圣 交互", "交谈", "战斗", "献上金苹果交换法宝"), openAndDraw(client, new InteractionScreen(wukong), 3));
        assertEquals(2, pressAndCollect(server, player, client, 0).size());
        // Erlang: one button, the lost-dog quest; with no tamed wolf near, the hint.
        assertEquals(List.of("二郎真君 交互", "交出哮天犬 (寻回任务)"), openAndDraw(client, new ErlangInteractionScreen(erlang), 1));
        assertTrue(pressAndCollect(server, player, client, 0).get(0).contains("哮天犬走失了"));
        // Zhu Bajie: challenge, rules; before Akaza is beaten the rules answer "not yet".
        assertEquals(List.of("猪八戒 交互", "挑战猪八戒", "询问规则"), openAndDraw(client, new ZhuBajieInteractionScreen(bajie), 2));
        assertTrue(pressAndCollect(server, player, client, 1).get(0).contains("先去击败猗窝座"));
    }

    /** Opens the screen as the game does, checks its button count and returns the texts drawn after the background. */
    private static List<String> openAndDraw(class_310 client, class_437 screen, int buttons) {
        client.method_1507(screen);
        assertSame(screen, client.currentScreen);
        assertEquals(buttons, screen.children().size());
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0.0F);
        assertEquals("fill", context.getDrawn().get(0));
        return context.getDrawn().subList(1, context.getDrawn().size());
    }

    /** Presses a button of the open screen; the screen closes, and the server answers on its next tick. */
    private static List<String> pressAndCollect(MinecraftServer server, class_3222 player, class_310 client, int button) {
        int before = player.getMessages().size();
        ((class_4185) client.currentScreen.children().get(button)).onPress();
        assertNull(client.currentScreen);
        HostExample.tick(server, 1);
        return texts(player).subList(before, player.getMessages().size());
    }
}
