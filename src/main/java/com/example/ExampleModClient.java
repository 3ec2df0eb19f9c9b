/*
 * Registers the mod's client key bindings and entity renderers, takes three server packets that
 * set the sword-flight, cloud-flight and pillar flags, and on the end of every client tick turns
 * player input into packets for the server. The packet receivers and the tick handler share the
 * static flags. The receivers read the payload on the network thread but apply it through
 * client.execute, so the tick handler sees the flags on the client thread. Each skill key drains
 * all presses queued since the last tick, sending one packet per press while a player exists.
 * While either flight mode is on, or the player rides a SwordFlightEntity, the handler forces
 * flight on and uploads movement input every tick.
 */
package com.example;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public class ExampleModClient implements ClientModInitializer {
    private static class_304 interactKey;
    private static class_304 jinguEnlargeKey;
    private static class_304 skillKey;
    private static class_304 wanjianKey; // 万剑诀按键
    private static class_304 taotieKey; // 饕餮按键
    private static class_304 invincibleKey; // 无始无终按键
    private static class_304 nimbusKey; // 筋斗云按键
    private static class_304 fieryEyesKey; // 火眼金睛按键

    /**
     * Set only by the sword sync packet. Together with nimbusFlightActive it decides whether
     * switching one mode off may clear the player's flight, since the other mode may still need
     * it.
     */
    private static boolean swordFlightActive = false; // 御剑飞行状态
    private static boolean nimbusFlightActive = false; // 筋斗云飞行状态
    /**
     * Exposes only the server-synced flag. The tick handler also treats riding a SwordFlightEntity
     * as sword flight even while this flag is false.
     */
    public static boolean isSwordFlightActive() { return swordFlightActive; }

    private static boolean jinguPillarActive = false; // 定海神针激活状态
    /**
     * Last grow and shrink states sent, so an input packet goes out only when either changes. Both
     * are reset when the pillar flag arrives or the pillar is inactive, so a key still held is
     * sent again on the next active tick.
     */
    private static boolean lastPillarGrowing = false;
    private static boolean lastPillarShrinking = false;
    /**
     * Use-key state from the previous tick, so the retract request fires on the press edge rather
     * than on every tick the key is held.
     */
    private static boolean wasUsing = false; // 用于检测右键是否初次按下
    private static boolean wasAttacking = false;

    @Override
    public void onInitializeClient() {
        // Starts the update check at init; any notice it leaves pending is shown from the tick
        // handler.
        EnsoUpdateChecker.checkForUpdate();

        // All eight bindings are keyboard keys in one category; the GLFW constant is only the
        // default, which players can rebind.
        interactKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.enso.interact", class_3675.class_307.field_1668, GLFW.GLFW_KEY_H, "category.enso.mod"
        ));
        jinguEnlargeKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.enso.jingu_enlarge", class_3675.class_307.field_1668, GLFW.GLFW_KEY_P, "category.enso.mod"
        ));
        skillKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.enso.skill", class_3675.class_307.field_1668, GLFW.GLFW_KEY_K, "category.enso.mod"
        ));
        wanjianKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.enso.wanjian", class_3675.class_307.field_1668, GLFW.GLFW_KEY_M, "category.enso.mod"
        ));
        taotieKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.enso.taotie", class_3675.class_307.field_1668, GLFW.GLFW_KEY_B, "category.enso.mod"
        ));
        invincibleKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.enso.invincible", class_3675.class_307.field_1668, GLFW.GLFW_KEY_X, "category.enso.mod"
        ));
        // 筋斗云按键 (默认 左Alt)
        nimbusKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.enso.nimbus", class_3675.class_307.field_1668, GLFW.GLFW_KEY_LEFT_ALT, "category.enso.mod"
        ));
        fieryEyesKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.enso.fiery_eyes", class_3675.class_307.field_1668, GLFW.GLFW_KEY_V, "category.enso.mod"
        ));

        // Each mod entity type gets its renderer here; a type missing from this list would have no
        // client renderer.
        EntityRendererRegistry.register(ExampleMod.QI_TIAN_DA_SHENG, QiTianDaShengEntityRenderer::new);
        EntityRendererRegistry.register(ExampleMod.ERLANG_SHEN, ErlangShenRenderer::new);
        EntityRendererRegistry.register(ExampleMod.AKAZA, AkazaRenderer::new);
        EntityRendererRegistry.register(ExampleMod.AKAZA_MINION, AkazaMinionRenderer::new);
        EntityRendererRegistry.register(ExampleMod.JADE_EMPEROR, JadeEmperorRenderer::new);
        EntityRendererRegistry.register(ExampleMod.THRONE, ThroneEntityRenderer::new);
        EntityRendererRegistry.register(ExampleMod.FALLING_WEAPON, FallingWeaponRenderer::new);
        EntityRendererRegistry.register(ExampleMod.WANJIAN_SWORD, WanJianSwordRenderer::new);
        EntityRendererRegistry.register(ExampleMod.SWORD_FLIGHT, SwordFlightRenderer::new);
        EntityRendererRegistry.register(ExampleMod.NIMBUS_CLOUD, NimbusCloudRenderer::new);
        EntityRendererRegistry.register(ExampleMod.FALLING_BEDROCK, FallingBedrockRenderer::new);
        EntityRendererRegistry.register(ExampleMod.DRAGON_KING, DragonKingRenderer::new);
        EntityRendererRegistry.register(ExampleMod.YAN_WANG, YanWangEntityRenderer::new);
        EntityRendererRegistry.register(ExampleMod.RULAI_FOZU, RuLaiFoZuRenderer::new);
        EntityRendererRegistry.register(ExampleMod.ZHU_BAJIE, ZhuBajieRenderer::new);
        EntityRendererRegistry.register(ExampleMod.NIGHTMARE_MAN, NightmareManRenderer::new);

        // Enabling sword flight allows and starts flying. Disabling clears both only when cloud
        // flight is off and the player is neither creative nor spectator, so those game modes keep
        // their own flight.
        ClientPlayNetworking.registerGlobalReceiver(ExampleMod.SWORD_FLIGHT_SYNC_PACKET, (client, h, buf, s) -> {
            boolean active = buf.readBoolean();
            client.execute(() -> {
                swordFlightActive = active;
                if (client.field_1724 != null) {
                    if (active) {
                        client.field_1724.method_31549().field_7478 = true;
                        client.field_1724.method_31549().field_7479 = true;
                    } else {
                        if (!nimbusFlightActive && !client.field_1724.method_7337() && !client.field_1724.method_7325()) {
                            client.field_1724.method_31549().field_7479 = false;
                            client.field_1724.method_31549().field_7478 = false;
                        }
                    }
                }
            });
        });
        // Mirror of the sword receiver with the roles swapped: turning the cloud off leaves flight
        // alone while sword flight is still active.
        ClientPlayNetworking.registerGlobalReceiver(ExampleMod.NIMBUS_SYNC_PACKET, (client, h, buf, s) -> {
            boolean active = buf.readBoolean();
            client.execute(() -> {
                nimbusFlightActive = active;
                if (client.field_1724 != null) {
                    if (active) {
                        client.field_1724.method_31549().field_7478 = true;
                        client.field_1724.method_31549().field_7479 = true;
                    } else {
                        if (!swordFlightActive && !client.field_1724.method_7337() && !client.field_1724.method_7325()) {
                            client.field_1724.method_31549().field_7479 = false;
                            client.field_1724.method_31549().field_7478 = false;
                        }
                    }
                }
            });
        });
        // Clearing the last sent states makes the first active tick after this send the current
        // grow and shrink keys.
        ClientPlayNetworking.registerGlobalReceiver(ExampleMod.JINGU_PILLAR_SYNC_PACKET, (client, h, buf, s) -> {
            boolean active = buf.readBoolean();
            client.execute(() -> {
                jinguPillarActive = active;
                lastPillarGrowing = false;
                lastPillarShrinking = false;
            });
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            EnsoUpdateChecker.showPendingNotice(client);
            // A player may press several times between ticks; the loop consumes every queued
            // press, and presses made with no player are still consumed but dropped.
            while (nimbusKey.method_1436()) {
                if (client.field_1724 != null) {
                    ClientPlayNetworking.send(ExampleMod.NIMBUS_TOGGLE_PACKET, PacketByteBufs.create());
                }
            }
            while (fieryEyesKey.method_1436()) {
                if (client.field_1724 != null) {
                    ClientPlayNetworking.send(ExampleMod.FIERY_EYES_PACKET, PacketByteBufs.create());
                }
            }
            // A retract request is sent only on the tick the use key goes from released to held
            // with an empty main hand. wasUsing is updated every tick, so holding the key sends
            // nothing more.
            boolean using = client.field_1690.field_1904.method_1434();
            if (using && !wasUsing && client.field_1724 != null && client.field_1724.method_6047().method_7960()) {
                ClientPlayNetworking.send(ExampleMod.JINGU_PILLAR_RETRACT_PACKET, PacketByteBufs.create());
            }
            wasUsing = using;
            if (jinguPillarActive && client.field_1724 != null) {
                boolean growing = client.field_1690.field_1903.method_1434();
                boolean shrinking = client.field_1690.field_1832.method_1434();
                // Example: with the pillar active, holding jump sends (true, false) once; adding
                // sneak sends (true, true); further ticks with the same keys send nothing.
                if (growing != lastPillarGrowing || shrinking != lastPillarShrinking) {
                    class_2540 buf = PacketByteBufs.create();
                    buf.writeBoolean(growing); buf.writeBoolean(shrinking);
                    ClientPlayNetworking.send(ExampleMod.JINGU_PILLAR_INPUT_PACKET, buf);
                    lastPillarGrowing = growing; lastPillarShrinking = shrinking;
                }
            } else {
                lastPillarGrowing = false; lastPillarShrinking = false;
            }
            // The game has taken the attack presses by now, so the first tick of a press counts.
            boolean attacking = client.field_1690.field_1886.method_1434();
            // Like the use key, this sends on the press edge only, and only while the pillar flag
            // is set.
            if (attacking && !wasAttacking && jinguPillarActive && client.field_1724 != null) {
                ClientPlayNetworking.send(ExampleMod.JINGU_PILLAR_ATTACK_PACKET, PacketByteBufs.create());
            }
            wasAttacking = attacking;

            // 飞行状态下每 tick 向服务端上传移动输入
            if (client.field_1724 != null && client.field_1687 != null && (swordFlightActive || nimbusFlightActive || (client.field_1724.method_5854() instanceof SwordFlightEntity))) {
                // Forcing flight on every tick also covers riding a sword entity when no sync flag
                // has arrived.
                client.field_1724.method_31549().field_7478 = true;
                client.field_1724.method_31549().field_7479 = true;
                client.field_1724.field_42108.method_48567(0.0F); // 停止行走摆动动画

                class_2540 buf = PacketByteBufs.create();
                // The mode code is taken from the vehicle, not the flags: with cloud flight on
                // while riding a sword, the packet still says 1.
                boolean isRidingSword = client.field_1724.method_5854() instanceof SwordFlightEntity;

                // 输入捕获：处理原版移动输入 + 移动按键
                boolean up = client.field_1724.field_3913.field_3904 || client.field_1690.field_1903.method_1434();
                boolean down = client.field_1690.field_1832.method_1434();
                float sideways = -client.field_1724.field_3913.field_3907; // the game's input counts left as +1; the server moves a positive value to the right
                float forward = client.field_1724.field_3913.field_3905;

                // 如果原版移动输入为 0，直接读取移动按键
                if (sideways == 0) {
                    // Used only when the movement input reports zero, for example while it is not
                    // filled in. The key signs follow the negated convention: left gives -1 and
                    // right gives +1, so pressing both stays at 0.
                    if (client.field_1690.field_1913.method_1434()) sideways -= 1f;
                    if (client.field_1690.field_1849.method_1434()) sideways += 1f;
                }
                // Same fallback for the forward axis: forward key +1, back key -1.
                if (forward == 0) {
                    if (client.field_1690.field_1894.method_1434()) forward += 1f;
                    if (client.field_1690.field_1881.method_1434()) forward -= 1f;
                }

                // Payload order is two booleans, four floats (sideways, forward, yaw, pitch) and
                // one int; the server has to read them in this order.
                buf.writeBoolean(up);
                buf.writeBoolean(down);
                buf.writeFloat(sideways);
                buf.writeFloat(forward);
                buf.writeFloat(client.field_1724.method_36454());
                buf.writeFloat(client.field_1724.method_36455());
                buf.writeInt(isRidingSword ? 1 : 2); // 1 means Sword, 2 means Cloud

                ClientPlayNetworking.send(ExampleMod.SWORD_FLIGHT_INPUT_PACKET, buf);
            }

            // Checks three entity kinds in a fixed priority, each within the player's bounding box
            // grown by its own margin (3, 4, then 6 blocks). The first kind found opens its
            // screen, and continue skips the rest for that press.
            while (interactKey.method_1436()) {
                if (client.field_1724 != null && client.field_1687 != null) {
                    List<QiTianDaShengEntity> wukongs = client.field_1687.method_8390(QiTianDaShengEntity.class,
                            client.field_1724.method_5829().method_1014(3.0), e -> true);
                    if (!wukongs.isEmpty()) {
                        // Takes the first entity the world query returns, not necessarily the
                        // nearest.
                        QiTianDaShengEntity target = wukongs.get(0);
                        client.method_1507(new InteractionScreen(target));
                        continue;
                    }

                    List<ZhuBajieEntity> bajies = client.field_1687.method_8390(ZhuBajieEntity.class,
                            client.field_1724.method_5829().method_1014(4.0), e -> true);
                    if (!bajies.isEmpty()) {
                        ZhuBajieEntity target = bajies.get(0);
                        client.method_1507(new ZhuBajieInteractionScreen(target));
                        continue;
                    }

                    List<ErlangShenEntity> erlangs = client.field_1687.method_8390(ErlangShenEntity.class,
                            client.field_1724.method_5829().method_1014(6.0), e -> true);
                    if (!erlangs.isEmpty()) {
                        ErlangShenEntity target = erlangs.get(0);
                        client.method_1507(new ErlangInteractionScreen(target));
                    }
                }
            }
            while (jinguEnlargeKey.method_1436()) {
                // Sends a size request only while a FullJinGuBangItem is in the main hand; the
                // boolean is always true here.
                if (client.field_1724 != null && client.field_1724.method_6047().method_7909() instanceof FullJinGuBangItem) {
                    class_2540 buf = PacketByteBufs.create();
                    buf.writeBoolean(true);
                    ClientPlayNetworking.send(ExampleMod.JINGU_SIZE_PACKET, buf);
                }
            }
            while (skillKey.method_1436()) {
                // These skill packets carry no payload; the server decides what the press does.
                if (client.field_1724 != null) {
                    class_2540 buf = PacketByteBufs.create();
                    ClientPlayNetworking.send(ExampleMod.GONGFA_SKILL_PACKET, buf);
                }
            }

            // 万剑诀按键处理
            while (wanjianKey.method_1436()) {
                if (client.field_1724 != null) {
                    class_2540 buf = PacketByteBufs.create();
                    ClientPlayNetworking.send(ExampleMod.WANJIAN_SKILL_PACKET, buf);
                }
            }

            // 饕餮按键处理
            while (taotieKey.method_1436()) {
                if (client.field_1724 != null) {
                    class_2540 buf = PacketByteBufs.create();
                    ClientPlayNetworking.send(ExampleMod.TAOTIE_SKILL_PACKET, buf);
                }
            }

            // 无始无终按键处理
            while (invincibleKey.method_1436()) {
                if (client.field_1724 != null) {
                    class_2540 buf = PacketByteBufs.create();
                    ClientPlayNetworking.send(ExampleMod.INVINCIBLE_SKILL_PACKET, buf);
                }
            }
        });
    }
}
