/*
 * Sets up a Fabric mod's content and story flow on the server. Static fields build the items and
 * sound events and register the entity types when the class loads. onInitialize then registers the
 * items, an item group, default attributes and the sounds, and hooks lifecycle, death, damage,
 * item-use, connection, packet, world-change and per-world tick events. Story progress is kept
 * mostly as player tags, some of them counters of the form name:number that the world tick counts
 * down and acts on at zero. The only shared in-memory state is the map of inventory snapshots,
 * written when the Wukong story loss is staged and used up on that player's next tick.
 */
package com.example;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1311;
import net.minecraft.class_1510;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1826;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_4048;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExampleMod implements ModInitializer {
    public static final String MOD_ID = "enso";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Maps a player's UUID to the inventory and selected slot recorded when the story loss at
     * Wukong is staged. captureWukongInventory puts an entry, and restoreWukongInventoryIfNeeded
     * removes it on the next world tick that reaches that player, so each entry is applied at most
     * once. It is a plain HashMap field, so the entries live only in memory and are not written
     * out with the player.
     */
    private static final Map<UUID, StoryInventorySnapshot> WUKONG_INVENTORY_RESTORES = new HashMap<>();

    // Packet IDs
    public static final class_2960 INTERACTION_PACKET = new class_2960(MOD_ID, "interaction");
    /**
     * Channel identifiers for the custom packets. A receiver registered in onInitialize fires only
     * for payloads sent on exactly the same identifier, so the sending side must use these same
     * values.
     */
    public static final class_2960 JINGU_PILLAR_ATTACK_PACKET = new class_2960(MOD_ID, "jingu_pillar_attack");
    public static final class_2960 JINGU_PILLAR_INPUT_PACKET = new class_2960(MOD_ID, "jingu_pillar_input");
    public static final class_2960 JINGU_PILLAR_SYNC_PACKET = new class_2960(MOD_ID, "jingu_pillar_sync");
    public static final class_2960 JINGU_PILLAR_RETRACT_PACKET = new class_2960(MOD_ID, "jingu_pillar_retract");

    // Items
    public static final class_1792 JIN_GU_BANG = new JinGuBangItem(new class_1792.class_1793());
    /**
     * Plain items with no custom class. Like every item field here, they are only constructed at
     * this point and receive their registry ids in onInitialize, so nothing can look them up by id
     * before that runs.
     */
    public static final class_1792 JIN_GU_BANG_FRAGMENT = new class_1792(new class_1792.class_1793());
    public static final class_1792 SAN_JIAN_LIANG_REN_DAO = new SanJianLiangRenDaoItem(new class_1792.class_1793());
    public static final class_1792 FULL_JIN_GU_BANG = new FullJinGuBangItem(new class_1792.class_1793());
    public static final class_1792 JINDOUYUN_VISUAL = new class_1792(new class_1792.class_1793());
    public static final class_1792 BOSS_ARENA_KEY = new BossArenaKeyItem(new class_1792.class_1793());
    public static final class_1792 END_PALACE_KEY = new EndPalaceKeyItem(new class_1792.class_1793().method_7889(1));
    public static final class_1792 NIGHTMARE_HEART = new NightmareHeartItem(new class_1792.class_1793().method_7889(16));
    public static final class_1792 NEW_CONTINENT_PASS = new NewContinentPassItem(new class_1792.class_1793().method_7889(1));

    // Entities
    public static final class_1299<QiTianDaShengEntity> QI_TIAN_DA_SHENG = class_2378.method_10230(
            class_7923.field_41177,
            new class_2960(MOD_ID, "qi_tian_da_sheng"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, QiTianDaShengEntity::new)
                    .dimensions(class_4048.method_18385(0.6f, 1.8f)).build()
    );

    /**
     * Unlike items, entity types are registered in their own static initializers, so they are in
     * the registry as soon as the class loads, before onInitialize. The spawn eggs further down
     * depend on this. Java initializes static fields from top to bottom, so every entity-type
     * field is already set when an egg built from it is created.
     */
    public static final class_1299<ErlangShenEntity> ERLANG_SHEN = class_2378.method_10230(
            class_7923.field_41177,
            new class_2960(MOD_ID, "erlang_shen"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, ErlangShenEntity::new)
                    .dimensions(class_4048.method_18385(1.5f, 5.0f)).build()
    );

    public static final class_1299<AkazaEntity> AKAZA = class_2378.method_10230(
            class_7923.field_41177,
            new class_2960(MOD_ID, "akaza"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, AkazaEntity::new)
                    .dimensions(class_4048.method_18385(0.6f, 1.8f)).build()
    );

    public static final class_1299<AkazaMinionEntity> AKAZA_MINION = class_2378.method_10230(
            class_7923.field_41177,
            new class_2960(MOD_ID, "akaza_minion"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, AkazaMinionEntity::new)
                    .dimensions(class_4048.method_18385(0.8f, 2.0f)).build()
    );



    public static final class_1299<JadeEmperorEntity> JADE_EMPEROR = class_2378.method_10230(
            class_7923.field_41177,
            new class_2960(MOD_ID, "jade_emperor"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, JadeEmperorEntity::new)
                    .dimensions(class_4048.method_18385(0.6f, 1.8f)).build()
    );

    public static final class_1299<ThroneEntity> THRONE = class_2378.method_10230(
        class_7923.field_41177,
        new class_2960(MOD_ID, "throne"),
        FabricEntityTypeBuilder.create(class_1311.field_17715, ThroneEntity::new)
            .dimensions(class_4048.method_18385(0.6f, 0.5f)).build()
    );

    /**
     * These types set a tracking range in blocks and a tracked update rate of 1, which makes the
     * Fabric builder send their state to clients in range on every tick.
     */
    public static final class_1299<FallingWeaponEntity> FALLING_WEAPON = class_2378.method_10230(
        class_7923.field_41177,
        new class_2960(MOD_ID, "falling_weapon"),
        FabricEntityTypeBuilder.create(class_1311.field_17715, FallingWeaponEntity::new)
            .dimensions(class_4048.method_18385(0.3f, 0.3f))
            .trackRangeBlocks(64).trackedUpdateRate(1).build()
    );

    public static final class_1299<WanJianSwordEntity> WANJIAN_SWORD = class_2378.method_10230(
        class_7923.field_41177,
        new class_2960(MOD_ID, "wanjian_sword"),
        FabricEntityTypeBuilder.create(class_1311.field_17715, WanJianSwordEntity::new)
            .dimensions(class_4048.method_18385(0.35f, 0.35f))
            .trackRangeBlocks(96).trackedUpdateRate(1).build()
    );

    public static final class_1299<SwordFlightEntity> SWORD_FLIGHT = class_2378.method_10230(
        class_7923.field_41177,
        new class_2960(MOD_ID, "sword_flight"),
        FabricEntityTypeBuilder.create(class_1311.field_17715, SwordFlightEntity::new)
            .dimensions(class_4048.method_18385(0.8f, 0.15f))
            .trackRangeBlocks(96).trackedUpdateRate(1).build()
    );

    public static final class_1299<NimbusCloudEntity> NIMBUS_CLOUD = class_2378.method_10230(
        class_7923.field_41177,
        new class_2960(MOD_ID, "nimbus_cloud"),
        FabricEntityTypeBuilder.create(class_1311.field_17715, NimbusCloudEntity::new)
            .dimensions(class_4048.method_18385(2.6f, 0.55f))
            .trackRangeBlocks(96).trackedUpdateRate(1).build()
    );

    public static final class_1299<FallingBedrockEntity> FALLING_BEDROCK = class_2378.method_10230(
        class_7923.field_41177,
        new class_2960(MOD_ID, "falling_bedrock"),
        FabricEntityTypeBuilder.create(class_1311.field_17715, FallingBedrockEntity::new)
            .dimensions(class_4048.method_18385(0.8f, 0.8f))
            .trackRangeBlocks(64).trackedUpdateRate(1).build()
    );

    public static final class_1299<DragonKingEntity> DRAGON_KING = class_2378.method_10230(
            class_7923.field_41177,
            new class_2960(MOD_ID, "dragon_king"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, DragonKingEntity::new)
                    .dimensions(class_4048.method_18385(1.2f, 3.2f)).build()
    );

    public static final class_1299<YanWangEntity> YAN_WANG = class_2378.method_10230(
            class_7923.field_41177,
            new class_2960(MOD_ID, "yan_wang"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, YanWangEntity::new)
                    .dimensions(class_4048.method_18385(0.6f, 1.8f)).build()
    );

    public static final class_1299<RuLaiFoZuEntity> RULAI_FOZU = class_2378.method_10230(
            class_7923.field_41177,
            new class_2960(MOD_ID, "rulai_fozu"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, RuLaiFoZuEntity::new)
                    .dimensions(class_4048.method_18385(1.5f, 4.5f)).build()
    );

    public static final class_1299<ZhuBajieEntity> ZHU_BAJIE = class_2378.method_10230(
        class_7923.field_41177,
        new class_2960(MOD_ID, "zhu_bajie"),
        FabricEntityTypeBuilder.create(class_1311.field_6302, ZhuBajieEntity::new)
            .dimensions(class_4048.method_18385(0.85f, 1.95f)).build()
    );

    public static final class_1299<NightmareManEntity> NIGHTMARE_MAN = class_2378.method_10230(
        class_7923.field_41177,
        new class_2960(MOD_ID, "nightmare_man"),
        FabricEntityTypeBuilder.create(class_1311.field_6302, NightmareManEntity::new)
            .dimensions(class_4048.method_18385(0.8f, 3.15f))
            .trackRangeBlocks(96).build()
    );

    /**
     * Values of the leading int in an INTERACTION_PACKET payload. The receiver compares the int
     * against these three, and any other value does nothing for every entity kind.
     */
    public static final int INTERACTION_TALK = 0;
    public static final int INTERACTION_FIGHT = 1;
    public static final int INTERACTION_TRADE = 2;

    public static final class_2960 AN_LAO_SUN_ID = new class_2960(MOD_ID, "an_lao_sun_lai_ye");
    /**
     * Sound events are built when the class loads but are registered only in onInitialize, under
     * the same id each one was built with. Unlike the ids, these fields are not final.
     */
    public static class_3414 AN_LAO_SUN_EVENT = class_3414.method_47908(AN_LAO_SUN_ID);

    public static final class_2960 YAO_NIE_ID = new class_2960(MOD_ID, "yao_nie_na_li_tao");
    public static class_3414 YAO_NIE_EVENT = class_3414.method_47908(YAO_NIE_ID);

    public static final class_2960 CHI_YI_BANG_ID = new class_2960(MOD_ID, "chi_an_lao_sun_yi_bang");
    public static class_3414 CHI_YI_BANG_EVENT = class_3414.method_47908(CHI_YI_BANG_ID);

    public static final class_2960 SHOU_XIA_LE_ID = new class_2960(MOD_ID, "shou_xia_le");
    public static class_3414 SHOU_XIA_LE_EVENT = class_3414.method_47908(SHOU_XIA_LE_ID);

    public static final class_2960 GUN_ID = new class_2960(MOD_ID, "gun");
    public static class_3414 GUN_EVENT = class_3414.method_47908(GUN_ID);

    public static final class_2960 WUKONG_BGM_ID = new class_2960(MOD_ID, "wukong_bgm");
    public static class_3414 WUKONG_BGM_EVENT = class_3414.method_47908(WUKONG_BGM_ID);

    public static final class_2960 ERLANG_BGM_ID = new class_2960(MOD_ID, "erlang_bgm");
    public static class_3414 ERLANG_BGM_EVENT = class_3414.method_47908(ERLANG_BGM_ID);

    public static final class_2960 AKAZA_BGM_ID = new class_2960(MOD_ID, "akaza_bgm");
    public static class_3414 AKAZA_BGM_EVENT = class_3414.method_47908(AKAZA_BGM_ID);
    public static final class_2960 AKAZA_CLIMAX_ID = new class_2960(MOD_ID, "akaza_climax");
    public static class_3414 AKAZA_CLIMAX_EVENT = class_3414.method_47908(AKAZA_CLIMAX_ID);
    public static final class_2960 DRAGON_KING_BGM_ID = new class_2960(MOD_ID, "dragon_king_bgm");
    public static class_3414 DRAGON_KING_BGM_EVENT = class_3414.method_47908(DRAGON_KING_BGM_ID);

    public static final class_1792 DRAGON_KING_WEAPON = new DragonKingWeaponItem(
            new class_1792.class_1793());
    public static final class_1792 DRAGON_KING_KEY = new DragonKingKeyItem(
            new class_1792.class_1793());

    public static final class_1792 JIN_GU = new JinGuItem(new class_1792.class_1793());
    public static final class_2960 JINGU_SIZE_PACKET = new class_2960(MOD_ID, "jingu_size");

    // Cultivation items
    public static final class_1792 SUPER_ENCHANT = new SuperEnchantItem(new class_1792.class_1793().method_7889(1));
    public static final class_1792 ENCHANT_FRUIT = new EnchantFruitItem(new class_1792.class_1793().method_7889(16));
    public static final class_1792 GONG_FA = new GongFaItem(new class_1792.class_1793().method_7889(1));
    public static final class_2960 GONGFA_SKILL_PACKET = new class_2960(MOD_ID, "gongfa_skill");
    public static final class_2960 WANJIAN_SKILL_PACKET = new class_2960(MOD_ID, "wanjian_skill");
    public static final class_2960 TAOTIE_SKILL_PACKET = new class_2960(MOD_ID, "taotie_skill");
    public static final class_2960 INVINCIBLE_SKILL_PACKET = new class_2960(MOD_ID, "invincible_skill");
    public static final class_2960 SWORD_FLIGHT_INPUT_PACKET = new class_2960(MOD_ID, "sword_flight_input");
    public static final class_2960 SWORD_FLIGHT_SYNC_PACKET = new class_2960(MOD_ID, "sword_flight_sync");
    public static final class_2960 NIMBUS_TOGGLE_PACKET = new class_2960(MOD_ID, "nimbus_toggle");
    public static final class_2960 NIMBUS_SYNC_PACKET = new class_2960(MOD_ID, "nimbus_sync");
    public static final class_2960 FIERY_EYES_PACKET = new class_2960(MOD_ID, "fiery_eyes");

    // Gong Fa items
    public static final class_1792 TIAN_QIAN_SWORD = new TianQianSwordItem(
            JinGuBangMaterial.INSTANCE, 40, -2.0f, new class_1792.class_1793());
    public static final class_1792 XUAN_WU_GONG_FA = new XuanWuGongFaItem(new class_1792.class_1793().method_7889(1));
    public static final class_1792 WAN_JIAN_GUI_ZONG = new WanJianGuiZongItem(new class_1792.class_1793().method_7889(1));
    public static final class_1792 TAOTIE_GONG_FA = new TaotieGongFaItem(new class_1792.class_1793().method_7889(1));

    /**
     * Each egg is built from an entity-type field declared above it, so the field order guarantees
     * the type is already registered and non-null when the egg is created.
     */
    public static final class_1792 QI_TIAN_DA_SHENG_SPAWN_EGG = new class_1826(
            QI_TIAN_DA_SHENG,
            0x8B4513,
            0xFFD700,
            new class_1792.class_1793());

    public static final class_1792 ERLANG_SHEN_SPAWN_EGG = new class_1826(
            ERLANG_SHEN,
            0xCCCCCC,
            0x0000FF,
            new class_1792.class_1793());

    public static final class_1792 AKAZA_SPAWN_EGG = new class_1826(
            AKAZA,
            0xDE3163,
            0x80,
            new class_1792.class_1793());

    public static final class_1792 AKAZA_MINION_SPAWN_EGG = new class_1826(
            AKAZA_MINION,
            0x1A1A1A,
            0xDC143C,
            new class_1792.class_1793());

    public static final class_1792 JADE_EMPEROR_SPAWN_EGG = new class_1826(
            JADE_EMPEROR,
            0xFFD700,
            0x8B0000,
            new class_1792.class_1793());

    public static final class_1792 DRAGON_KING_SPAWN_EGG = new class_1826(
            DRAGON_KING,
            0x143D5C,
            0xC8A832,
            new class_1792.class_1793());

    public static final class_1792 YAN_WANG_SPAWN_EGG = new class_1826(
            YAN_WANG,
            0x1A1A1A,
            0x8B0000,
            new class_1792.class_1793());

    public static final class_1792 RULAI_FOZU_SPAWN_EGG = new class_1826(
            RULAI_FOZU,
            0xFFD700,
            0xFFFFFF,
            new class_1792.class_1793());

    public static final class_1792 ZHU_BAJIE_SPAWN_EGG = new class_1826(
        ZHU_BAJIE,
        0xF2A6B3,
        0x2E7D6B,
        new class_1792.class_1793());

    public static final class_1792 NIGHTMARE_MAN_SPAWN_EGG = new class_1826(
        NIGHTMARE_MAN,
        0x08070B,
        0x8B0019,
        new class_1792.class_1793());

    @Override
    public void onInitialize() {
        LOGGER.info("Hello from Enso's First Mod!");

        // The path strings passed here become each item's id under MOD_ID. These registrations
        // must come before the item group below is built, because that group lists the same item
        // instances.
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "jin_gu_bang"), JIN_GU_BANG);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "jin_gu_bang_fragment"), JIN_GU_BANG_FRAGMENT);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "san_jian_liang_ren_dao"), SAN_JIAN_LIANG_REN_DAO);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "full_jin_gu_bang"), FULL_JIN_GU_BANG);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "jindouyun_visual"), JINDOUYUN_VISUAL);

        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "qi_tian_da_sheng_spawn_egg"),
                QI_TIAN_DA_SHENG_SPAWN_EGG);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "erlang_shen_spawn_egg"),
                ERLANG_SHEN_SPAWN_EGG);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "akaza_spawn_egg"),
                AKAZA_SPAWN_EGG);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "akaza_minion_spawn_egg"),
                AKAZA_MINION_SPAWN_EGG);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "jade_emperor_spawn_egg"),
                JADE_EMPEROR_SPAWN_EGG);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "dragon_king_spawn_egg"),
                DRAGON_KING_SPAWN_EGG);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "yan_wang_spawn_egg"),
            YAN_WANG_SPAWN_EGG);

        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "dragon_king_weapon"), DRAGON_KING_WEAPON);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "dragon_king_key"), DRAGON_KING_KEY);

        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "jin_gu"), JIN_GU);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "rulai_fozu_spawn_egg"),
                RULAI_FOZU_SPAWN_EGG);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "zhu_bajie_spawn_egg"),
                ZHU_BAJIE_SPAWN_EGG);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "boss_arena_key"), BOSS_ARENA_KEY);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "end_palace_key"), END_PALACE_KEY);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "nightmare_heart"), NIGHTMARE_HEART);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "new_continent_pass"), NEW_CONTINENT_PASS);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "nightmare_man_spawn_egg"),
            NIGHTMARE_MAN_SPAWN_EGG);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "super_enchant"), SUPER_ENCHANT);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "enchant_fruit"), ENCHANT_FRUIT);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "gong_fa"), GONG_FA);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "tian_qian_sword"), TIAN_QIAN_SWORD);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "xuan_wu_gong_fa"), XUAN_WU_GONG_FA);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "wan_jian_gui_zong"), WAN_JIAN_GUI_ZONG);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "taotie_gong_fa"), TAOTIE_GONG_FA);

        LOGGER.info("Items registered!");

        // Registers an item group whose icon is a BOSS_ARENA_KEY stack and whose title is a
        // translation key. The entries lambda lists the items in display order. Items that are
        // registered above but not listed here, such as JINDOUYUN_VISUAL, do not appear in the
        // group.
        class_2378.method_10230(
                class_7923.field_44687,
                new class_2960(MOD_ID, "enso_group"),
                FabricItemGroup.builder()
                        .method_47320(() -> new class_1799(ExampleMod.BOSS_ARENA_KEY))
                        .method_47321(class_2561.method_43471("category.enso.mod"))
                        .method_47317((context, entries) -> {
                            entries.method_45421(JIN_GU_BANG);
                            entries.method_45421(JIN_GU_BANG_FRAGMENT);
                            entries.method_45421(SAN_JIAN_LIANG_REN_DAO);
                            entries.method_45421(FULL_JIN_GU_BANG);
                            entries.method_45421(BOSS_ARENA_KEY);
                            entries.method_45421(END_PALACE_KEY);

                            entries.method_45421(QI_TIAN_DA_SHENG_SPAWN_EGG);
                            entries.method_45421(ERLANG_SHEN_SPAWN_EGG);
                            entries.method_45421(AKAZA_SPAWN_EGG);
                            entries.method_45421(AKAZA_MINION_SPAWN_EGG);
                            entries.method_45421(JADE_EMPEROR_SPAWN_EGG);
                            entries.method_45421(DRAGON_KING_SPAWN_EGG);
                            entries.method_45421(DRAGON_KING_WEAPON);
                            entries.method_45421(DRAGON_KING_KEY);
                            entries.method_45421(YAN_WANG_SPAWN_EGG);

                            entries.method_45421(JIN_GU);
                            entries.method_45421(RULAI_FOZU_SPAWN_EGG);
                            entries.method_45421(ZHU_BAJIE_SPAWN_EGG);
                            entries.method_45421(NIGHTMARE_MAN_SPAWN_EGG);
                            entries.method_45421(NIGHTMARE_HEART);
                            entries.method_45421(NEW_CONTINENT_PASS);
                            entries.method_45421(SUPER_ENCHANT);
                            entries.method_45421(ENCHANT_FRUIT);
                            entries.method_45421(GONG_FA);
                            entries.method_45421(TIAN_QIAN_SWORD);
                            entries.method_45421(XUAN_WU_GONG_FA);
                            entries.method_45421(WAN_JIAN_GUI_ZONG);
                            entries.method_45421(TAOTIE_GONG_FA);
                        })
                        .method_47324());

        // The ten types paired here each get their own createAttributes() result. The types built
        // with class_1311.field_17715 get no default attributes.
        FabricDefaultAttributeRegistry.register(QI_TIAN_DA_SHENG, QiTianDaShengEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ERLANG_SHEN, ErlangShenEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(AKAZA, AkazaEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(AKAZA_MINION, AkazaMinionEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(JADE_EMPEROR, JadeEmperorEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(DRAGON_KING, DragonKingEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(YAN_WANG, YanWangEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(RULAI_FOZU, RuLaiFoZuEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ZHU_BAJIE, ZhuBajieEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(NIGHTMARE_MAN, NightmareManEntity.createAttributes());

        // Force worldwide keepInventory on — items must never drop on death
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            // This is applied to every loaded world each time the server starts, so a game-rule
            // change made while the server runs is set back at the next start.
            for (class_3218 world : server.method_3738()) {
                world.method_8450().method_20746(class_1928.field_19389).method_20758(true, server);
            }
        });

        // Runs when a new player object replaces the old one. When alive is false, which is the
        // case after a death, it copies the whole inventory, the selected slot and every tag onto
        // the new player. CultivationHelper.applyAllLearned runs only after the tags are copied.
        // Health is filled last, so it uses the max health as it stands after that call.
        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            if (!alive) {
                newPlayer.method_31548().method_7377(oldPlayer.method_31548());
                newPlayer.method_31548().field_7545 = oldPlayer.method_31548().field_7545;
                for (String tag : oldPlayer.method_5752()) newPlayer.method_5780(tag);
                CultivationHelper.applyAllLearned(newPlayer);
                newPlayer.method_6033(newPlayer.method_6063());
            }
        });

        // Route item use through the pillar system first, then sword flight
        UseItemCallback.EVENT.register((player, world, hand) -> {
            // Only server players are routed. JinGuBangPillarSystem decides first, and any result
            // other than class_1269.field_5811 is returned as it is, so SwordFlightHandler is not
            // asked. Otherwise SwordFlightHandler's result is used. Other players get method_22430
            // wrapping the stack in the used hand.
            if (player instanceof class_3222 serverPlayer) {
                class_1271<class_1799> pillarUse =
                        JinGuBangPillarSystem.useEmptyHandWhilePillaring(serverPlayer, hand);
                if (pillarUse.method_5467() != class_1269.field_5811) {
                    return pillarUse;
                }
                return SwordFlightHandler.onUse(serverPlayer, world, hand);
            }
            return class_1271.method_22430(player.method_5998(hand));
        });

        // Fabric's ALLOW_DAMAGE stops at the first listener that returns false and cancels the
        // damage. Either handler can therefore block a hit, and the order of these two
        // registrations decides which handler is asked first.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register(InvincibleSkillHandler::allowDamage);
        ServerLivingEntityEvents.ALLOW_DAMAGE.register(JinGuBangPillarSystem::allowDamage);

        // The tag check limits the finishing step to dragons that enhanceDreamShadowDragons has
        // marked. The pattern match also skips the call when the dragon is not in a class_3218.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (entity instanceof class_1510 dragon
                    && dragon.method_5752().contains("enso_dream_shadow_dragon")
                    && dragon.method_37908() instanceof class_3218 world) {
                finishDreamShadowDragon(world, dragon);
            }
        });

        // Returning false cancels the death, and returning true lets it go ahead. The branches are
        // tested in order and each one returns, so an entity that matches an earlier branch never
        // reaches a later one.
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, damageSource, damageAmount) -> {
            if (entity instanceof class_1510 dragon
                    && dragon.method_5752().contains("enso_dream_shadow_dragon")) {
                // Credit goes to the direct attacker if it is a server player. Otherwise it goes
                // to whatever method_18460 returns for the dragon with a range of 256, if that is
                // a server player, and else to nobody. With no player, the tag and message are
                // skipped, but the dragon still dies.
                class_1297 directAttacker = damageSource.method_5529();
                class_3222 player = directAttacker instanceof class_3222
                        ? (class_3222) directAttacker
                        : (dragon.method_37908() instanceof class_3218 world
                                ? world.method_18460(dragon, 256.0) instanceof class_3222 found ? found : null
                                : null);
                if (player != null) {
                    player.method_5780("dream_shadow_dragon_defeated");
                    player.method_7353(class_2561.method_43470("§5§l梦影龙已被击败。传送门旁传来新的低语……"), false);
                }
                return true;
            }
            // An Akaza death always goes ahead. The stage is credited to a server-player attacker,
            // or else to the player findAkazaTrialPlayer picks. completeAkazaTrial then does
            // nothing for players who lack the Wukong loss tag or whose stage is already
            // confirmed.
            if (entity instanceof AkazaEntity) {
                class_1297 attacker = damageSource.method_5529();
                class_3222 player = attacker instanceof class_3222 serverPlayer
                        ? serverPlayer : findAkazaTrialPlayer(entity);
                if (player != null) {
                    completeAkazaTrial(player);
                }
                return true;
            }
            // Zhu Bajie's death is always cancelled. A kill by any class_1657, not only a server
            // player, completes his trial for that player. A kill by anything else, or with no
            // attacker, resets the trial instead.
            if (entity instanceof ZhuBajieEntity zhuBajie) {
                class_1297 attacker = damageSource.method_5529();
                if (attacker instanceof class_1657 player) {
                    zhuBajie.completeTrial(player);
                } else {
                    zhuBajie.resetTrial();
                }
                return false;
            }
            // Every player death stops that player's sword flight first, even when the death then
            // goes ahead. The story intercept below runs only in the End (field_25181) and only
            // until wukong_first_loss_done is set, so it can happen at most once per player.
            if (entity instanceof class_3222 player) {
                SwordFlightHandler.stopAllForPlayer(player);
                if (player.method_37908().method_27983() == class_1937.field_25181
                        && !player.method_5752().contains("wukong_first_loss_done")) {
                    // Only intercept deaths against a real Wukong — clones don't count
                    class_1297 attacker = damageSource.method_5529();
                    boolean defeatedByWukong = attacker instanceof QiTianDaShengEntity wukong && !wukong.isClone();
                    // This is the fallback for when the blow did not come from a real Wukong. Any
                    // non-clone Wukong in combat in the same world nearby still counts, so a death
                    // whose source is not Wukong himself is caught while he is fighting close by.
                    if (!defeatedByWukong && player.method_37908() instanceof class_3218 endWorld) {
                        defeatedByWukong = endWorld.method_18198(QI_TIAN_DA_SHENG,
                                w -> !w.isClone() && w.isInCombat()
                                     && w.method_5858(player) < 4096.0D)
                                .stream().findAny().isPresent();
                    }
                    // Returning true lets a normal death go ahead. The story loss only fires when a
                    // non-clone Wukong landed the blow or one in combat was within 64 blocks
                    // (4096 = 64²).
                    if (!defeatedByWukong) return true;
                    // The first tag makes this a one-time event, and the second marks the loss for
                    // later steps. The snapshot is taken before the teleport, so the next tick can
                    // put back exactly this inventory and selected slot.
                    player.method_5780("wukong_first_loss_done");
                    player.method_5780("wukong_story_loss");
                    captureWukongInventory(player);
                    // Counts down one per world tick in tickStoryGuards, so 4 is about 0.2s at 20
                    // ticks per second. The tag is removed once the count reaches 0. While it is on,
                    // InvincibleSkillHandler refuses damage, so the rest of a combo cannot kill.
                    player.method_5780("wukong_inventory_guard:4"); // ~0.2s guard
                    // Health becomes half of max, with a floor of 2. For example, a max of 20
                    // gives 10, and a max of 3 gives 2 rather than 1.5.
                    player.method_6033(Math.max(2.0f, player.method_6063() * 0.5f));
                    player.method_6012();
                    player.method_5646();
                    // Order matters here. returnToHeaven moves the player to the overworld first,
                    // so ensureBajieTrial searches its 128 blocks around the heaven spot and
                    // places Bajie there, not beside the player's End position.
                    returnToHeaven(player);
                    giveAkazaTeleporter(player);
                    ensureBajieTrial(player);
                    player.method_7353(class_2561.method_43470("§6§l齐天大圣: §f就凭现在的你，还赢不了俺老孙！"), false);
                    player.method_7353(class_2561.method_43470("§e你被一棒打回天庭，装备与背包已由天道护住。"), false);
                    player.method_7353(class_2561.method_43470("§5获得【猗窝座传送器】；它形似下界之星，右键进入猗窝座斗技场。"), false);
                    return false;
                }
                return true;
            }
            return true;
        });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // Each of the three first-join steps has its own tag, so each runs once per player.
            // Each one is computed from that player's position at the moment of joining.
            class_3222 player = handler.method_32311();
            if (!player.method_5752().contains("has_seen_heaven")) {
                player.method_5780("has_seen_heaven");
                // The palace is generated in the world the player joined into. The chest is placed
                // 2 blocks along +x from the player at a fixed y of 151, whatever the player's own
                // height.
                HeavenlyPalaceGenerator.generate((class_3218) player.method_37908(), player);
                // Place the story book chest next to the player
                class_3218 sw = (class_3218) player.method_37908();
                class_2338 spawnPos = player.method_24515();
                class_2338 chestPos = new class_2338(
                        spawnPos.method_10263() + 2, 151, spawnPos.method_10260());
                sw.method_8501(chestPos, class_2246.field_10034.method_9564());
                class_2586 be = sw.method_8321(chestPos);
                // If the block entity at the chest position is not a class_2595, the book and the
                // supplies are skipped and no error is raised.
                if (be instanceof class_2595 storyChest) {
                    class_1799 book = new class_1799(class_1802.field_8360);
                    // The written-book data holds a title, an author, pages as a list of JSON text
                    // strings, and resolved set to true.
                    class_2487 bookNbt = book.method_7948();
                    bookNbt.method_10582("title", "大圣之变");
                    bookNbt.method_10582("author", "天道");
                    class_2499 pages = new class_2499();
                    pages.add(class_2519.method_23256("{\"text\":\"§6§l【太初·创世】§r\\n\\n盘古开天辟地之时，一斧劈开混沌，天地初分。\\n\\n那一斧的余波化作三道至高之力，散落三界：\\n\\n§e⚡ 太初雷霆§r — 凝聚成剑\\n§a📖 混元大道§r — 化为经文\\n§b🛡 不灭护体§r — 凝结成诀\"}"));
                    pages.add(class_2519.method_23256("{\"text\":\"§6§l【不周山崩】§r\\n\\n盘古倒下后，其脊骨化为不周山，成为撑天之柱。\\n\\n共工怒撞不周山，天柱崩塌，天河倾覆。\\n\\n玄武以自身不灭之躯护佑东海万灵。其不灭之力凝结为§b不灭金身诀§r，被东海龙王珍藏于龙宫宝库。\"}"));
                    pages.add(class_2519.method_23256("{\"text\":\"§c§l【大圣之变】§r\\n\\n孙悟空，花果山天生石猴。大闹天宫后，被如来镇压于五行山下五百年。\\n\\n唐僧将其放出，本应修成正果。然而，五百年的囚禁积压了滔天怨念。\\n\\n取经途中，他看清了真相……\"}"));
                    pages.add(class_2519.method_23256("{\"text\":\"§c§l【真相】§r\\n\\n紧箍咒不是约束，是§4奴役§r。\\n修成正果不过是天庭与佛祖联手的§4骗局§r。\\n九九八十一难，皆为§4刻意安排§r。\\n\\n悟空彻底暴走。\\n\\n他挣脱紧箍咒，杀回天庭。击败诸神，囚禁玉帝，占据末地。\"}"));
                    pages.add(class_2519.method_23256("{\"text\":\"§3§l【东海龙宫】§r\\n\\n大圣占据龙宫期间，龙王被迫交出定海神针。\\n\\n大圣的妖力使得龙宫池水日渐枯竭，龙王危在旦夕。\\n\\n但龙宫深处的密室中，仍藏着上古§b不灭金身诀§r。\\n\\n往东方200格，寻找龙宫入口。\"}"));
                    pages.add(class_2519.method_23256("{\"text\":\"§e§l【天命之人】§r\\n\\n你是天命选中的凡人。\\n\\n§f第一步§r：探索天庭宝库\\n  获取§e太初·天罚剑§r和§6混元太极诀§r\\n\\n§f第二步§r：前往东海龙宫\\n  获取§b不灭金身诀§r\\n\\n§f第三步§r：前往末地\\n  正面对决§c齐天大圣§r\\n\\n§7集齐三道太初之力，终结这场浩劫。\"}"));
                    bookNbt.method_10566("pages", pages);
                    bookNbt.method_10556("resolved", true);
                    // Slot 13 is the middle of a 27-slot, three-by-nine chest. The supplies go to
                    // corners: slot 0 is top-left, 8 is top-right and 26 is bottom-right.
                    storyChest.method_5447(13, book);
                    // Add some survival supplies
                    storyChest.method_5447(0, new class_1799(class_1802.field_8176, 32));
                    storyChest.method_5447(8, new class_1799(class_1802.field_8371, 1));
                    storyChest.method_5447(26, new class_1799(class_1802.field_8810, 16));
                }
            }
            // The Dragon Palace is scheduled here, not built. The tag palace_gen:x:z:60 stores a
            // point 200 blocks along +x from the join position and a 60-tick countdown. For
            // example, joining at x=10, z=-5 adds palace_gen:210:-5:60, which the overworld tick
            // counts down before building at (210, -5).
            if (!player.method_5752().contains("has_dragon_palace")) {
                player.method_5780("has_dragon_palace");
                int px = player.method_24515().method_10263() + 200;
                int pz = player.method_24515().method_10260();
                player.method_5780("palace_gen:" + px + ":" + pz + ":60");
            }
            // Generate Lingshan Palace near Heavenly Palace on first join
            if (!player.method_5752().contains("has_lingshan_near_heaven")) {
                player.method_5780("has_lingshan_near_heaven");
                // The Lingshan Palace is built at once, 120 blocks along +x at y=150, in whatever
                // world the player joined into.
                int lx = player.method_24515().method_10263() + 120;
                int lz = player.method_24515().method_10260();
                LingShanGenerator.generateAtY((class_3218) player.method_37908(), lx, 150, lz);
                LOGGER.info("Generated Lingshan Palace near Heavenly Palace at x=" + lx + ", y=150");
            }
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // Both movement handlers are told about a disconnect. Sword flight is also stopped on
            // death and on a change of world elsewhere in this class.
            SwordFlightHandler.stopAllForDisconnect(handler.method_32311());
            NimbusCloudHandler.stopAllForDisconnect(handler.method_32311());
        });

        // Register sound events
        class_2378.method_10230(class_7923.field_41172, AN_LAO_SUN_ID, AN_LAO_SUN_EVENT);
        // Each sound event is registered under the id it was built with in its static field.
        class_2378.method_10230(class_7923.field_41172, YAO_NIE_ID, YAO_NIE_EVENT);
        class_2378.method_10230(class_7923.field_41172, CHI_YI_BANG_ID, CHI_YI_BANG_EVENT);
        class_2378.method_10230(class_7923.field_41172, SHOU_XIA_LE_ID, SHOU_XIA_LE_EVENT);
        class_2378.method_10230(class_7923.field_41172, GUN_ID, GUN_EVENT);
        class_2378.method_10230(class_7923.field_41172, WUKONG_BGM_ID, WUKONG_BGM_EVENT);
        class_2378.method_10230(class_7923.field_41172, ERLANG_BGM_ID, ERLANG_BGM_EVENT);
        class_2378.method_10230(class_7923.field_41172, AKAZA_BGM_ID, AKAZA_BGM_EVENT);
        class_2378.method_10230(class_7923.field_41172, AKAZA_CLIMAX_ID, AKAZA_CLIMAX_EVENT);
        class_2378.method_10230(class_7923.field_41172, DRAGON_KING_BGM_ID, DRAGON_KING_BGM_EVENT);

        ServerPlayNetworking.registerGlobalReceiver(INTERACTION_PACKET,
                (server, player, handler, buf, responseSender) -> {
                    // The int and the UUID are read from the buffer here, in the receiver itself.
                    // Only the game-state work is queued with server.execute, which runs it on the
                    // server thread.
                    int type = buf.readInt();
                    UUID entityId = buf.method_10790();

                    server.execute(() -> {
                        // The UUID is looked up only in the world the player is in when the task
                        // runs, so an entity in another world gives no match and nothing happens.
                        // Any other entity kind, or an unknown type value, is ignored.
                        class_1297 entity = ((class_3218) player.method_37908()).method_14190(entityId);
                        if (entity instanceof QiTianDaShengEntity sheng) {
                            if (type == INTERACTION_TALK) {
                                sheng.talk(player);
                            } else if (type == INTERACTION_FIGHT) {
                                sheng.startCombat(player);
                            } else if (type == INTERACTION_TRADE) {
                                sheng.trade(player);
                            }
                        } else if (entity instanceof ErlangShenEntity erlang) {
                            if (type == INTERACTION_TALK) {
                                erlang.checkXiaoTianQuan(player);
                            }
                        } else if (entity instanceof ZhuBajieEntity zhuBajie) {
                            if (type == INTERACTION_TALK) {
                                zhuBajie.tellRules(player);
                            } else if (type == INTERACTION_FIGHT) {
                                zhuBajie.startTrial(player);
                            }
                        }
                    });
                });

        // Runs once for every server world at the end of that world's tick, so the per-player work
        // below happens in whatever world the player is in now. The End-only cleanup runs before
        // the player loop.
        ServerTickEvents.END_WORLD_TICK.register(serverWorld -> {
            if (serverWorld.method_27983() == class_1937.field_25181) {
                enhanceDreamShadowDragons(serverWorld);
                removeDuplicatePalaceWukongs(serverWorld);
            }
            // The ability handlers tick first, in a fixed order, and the story steps follow.
            // tickStoryGuards runs before restoreWukongInventoryIfNeeded, and both run every tick
            // in whatever world the player is in.
            for (class_3222 player : serverWorld.method_18456()) {
                SwordFlightHandler.tickPlayer(player);
                NimbusCloudHandler.tickPlayer(player);
                JinGuBangPillarSystem.tickPlayer(player);
                InvincibleSkillHandler.tickPlayer(player);
                FieryEyesHandler.tickPlayer(player);
                if (serverWorld.method_27983() == class_1937.field_25181) {
                    ensureNightmareMan(player, serverWorld);
                }
                tickStoryGuards(player);
                restoreWukongInventoryIfNeeded(player);
                // Runs every tick for players past the first Wukong loss. giveAkazaTeleporter
                // returns at once when the player already holds one, so in effect it only gives
                // out a new teleporter when none is left.
                if (player.method_5752().contains("wukong_first_loss_done")) {
                    giveAkazaTeleporter(player);
                }
                if (serverWorld.method_27983() == class_1937.field_25179
                        && player.method_5752().contains("wukong_first_loss_done")
                        && !player.method_5752().contains("zhu_bajie_trial_done")
                        && serverWorld.method_18198(ZHU_BAJIE, entity -> true).isEmpty()) {
                    // Only when no Bajie is left in the overworld: the story loss and Akaza's defeat
                    // place him, so this neither spawns more nor moves him to the player every tick.
                    ensureBajieTrial(player);
                }
                // A one-time cleanup per player, centred on the overworld spawn point from
                // method_43126, which returnToHeaven also uses as the centre of heaven.
                if (serverWorld.method_27983() == class_1937.field_25179
                        && !player.method_5752().contains("heaven_court_cleaned_v2")) {
                    removeDuplicateHeavenCourtNpcs(serverWorld, serverWorld.method_43126());
                    player.method_5780("heaven_court_cleaned_v2");
                }
                // Placing the End Palace key needs a player in the overworld, above y=140, who has
                // seen heaven. The tag is set only when the generator reports success, so the
                // attempt repeats every tick until a suitable reward chest is found near the
                // player.
                if (serverWorld.method_27983() == class_1937.field_25179
                        && player.method_5752().contains("has_seen_heaven")
                        && !player.method_5752().contains("end_palace_key_added_to_chest")
                        && player.method_23318() > 140.0) {
                    if (HeavenlyPalaceGenerator.addEndPalaceKeyToNearbyRewardChest(serverWorld,
                            player.method_24515())) {
                        player.method_5780("end_palace_key_added_to_chest");
                        player.method_7353(class_2561.method_43470("§d天庭奖励箱已放入【末地大殿钥匙】。"), false);
                    }
                }
                // Starts the Wukong palace countdown once per player on entering the End, unless
                // the marker block is already in place or the encounter is closed. The cheaper
                // tests come first, so the large scan in hasWukongReturnPortal runs only when they
                // pass.
                if (serverWorld.method_27983() == class_1937.field_25181
                        && !hasWukongPalaceBeenBuilt(serverWorld)
                        && !player.method_5752().contains("has_wukong_palace")
                        && !isWukongEncounterClosed(player, serverWorld)) {
                    player.method_5780("has_wukong_palace");
                    LOGGER.info("Player entered the End! Scheduling Wukong's grand palace...");
                    // The block below picks this tag up in the same tick, making it 59. It reaches
                    // 0 on the 59th tick after this one, and the build happens on the 60th, about
                    // 3 seconds at 20 ticks per second.
                    player.method_5780("wukong_palace_gen:60");
                    player.method_7353(
                            class_2561.method_43470("§5§l一股强大的妖气从远处传来……齐天大圣正在他的大殿中等待着你！"),
                            false);
                }
                if (serverWorld.method_27983() == class_1937.field_25181) {
                    String wukongTag = null;
                    for (String tag : player.method_5752()) {
                        if (tag.startsWith("wukong_palace_gen:")) {
                            wukongTag = tag;
                            break;
                        }
                    }
                    if (wukongTag != null) {
                        // The old tag is removed before the new one is added, so only one
                        // countdown tag exists at a time. split(":")[1] is the number. A suffix
                        // that is not an int makes parseInt throw.
                        int countdown = Integer.parseInt(wukongTag.split(":")[1]);
                        player.method_5752().remove(wukongTag);
                        if (countdown > 0) {
                            player.method_5780("wukong_palace_gen:" + (countdown - 1));
                        } else {
                            // Countdown elapsed; build unless the palace exists or the encounter is closed.
                            LOGGER.info("Generating Wukong's grand palace now...");
                            // Both tests are repeated because another player's countdown, or
                            // teleportToWukongPalace, may have built the palace in the meantime.
                            // If either test fails, the countdown tag is simply gone and nothing
                            // else happens. has_wukong_palace is still set, so no new countdown
                            // starts.
                            if (!hasWukongPalaceBeenBuilt(serverWorld) && !isWukongEncounterClosed(player, serverWorld)) {
                                WukongHutGenerator.generate(serverWorld, player);
                                player.method_5780("wukong_palace_built");
                                // This places the player at (100.5, 50, -12.5), the same approach
                                // point that teleportToWukongPalace uses.
                                player.method_14251(serverWorld, 100.5, 50, -12.5, 0, 0);
                                player.method_7353(
                                        class_2561.method_43470("§6§l齐天大圣的大殿就在前方……准备迎战！"),
                                        false);
                            }
                        }
                    }
                }
                // The tag must split into exactly four parts. For example, palace_gen:210:-5:0
                // becomes [palace_gen, 210, -5, 0], and a minus sign adds no colon. A tag with any
                // other part count is left in place and is found again on every tick.
                if (serverWorld.method_27983() == class_1937.field_25179) {
                    String palaceTag = null;
                    for (String tag : player.method_5752()) {
                        if (tag.startsWith("palace_gen:")) {
                            palaceTag = tag;
                            break;
                        }
                    }
                    if (palaceTag != null) {
                        String[] parts = palaceTag.split(":");
                        if (parts.length == 4) {
                            int px = Integer.parseInt(parts[1]);
                            int pz = Integer.parseInt(parts[2]);
                            int countdown = Integer.parseInt(parts[3]);
                            player.method_5752().remove(palaceTag);
                            if (countdown > 0) {
                                player.method_5780("palace_gen:" + px + ":" + pz + ":" + (countdown - 1));
                            } else {
                                LOGGER.info("Generating Dragon Palace at " + px + ", " + pz);
                                // Dragon Palace generation has no built-check of its own. Removing
                                // the tag before this call is what stops it from running again.
                                DragonPalaceGenerator.generate(serverWorld, px, pz);
                                player.method_7353(
                                        class_2561.method_43470("§b传来了深海的轰鸣声……东海龙宫出现在了前方的水域中！"),
                                        false);
                            }
                        }
                    }
                }
            }
        });

        // The boolean in the payload is read and discarded, so every packet on this channel grows
        // the held staff by one step. Nothing happens unless the main hand holds a
        // FullJinGuBangItem. The size is kept as JinguSize in that stack's NBT, is 3 when absent
        // and is capped at 5.
        ServerPlayNetworking.registerGlobalReceiver(JINGU_SIZE_PACKET,
                (server, player, handler, buf, responseSender) -> {
                    buf.readBoolean();
                    server.execute(() -> {
                        class_1799 mainHand = player.method_6047();
                        if (mainHand.method_7909() instanceof FullJinGuBangItem) {
                            class_2487 nbt = mainHand.method_7948();
                            int currentSize = nbt.method_10545("JinguSize") ? nbt.method_10550("JinguSize") : 3;

                            if (currentSize < 5) {
                                int newSize = currentSize + 1;
                                nbt.method_10569("JinguSize", newSize);
                                // The stars show the new size out of 5. For example, 3 becomes 4,
                                // giving four ★ and one ☆ plus the level-4 note. At 5, the other
                                // message is sent and the value stays the same.
                                String stars = "★".repeat(newSize) + "☆".repeat(5 - newSize);
                                String msg = "§6金箍棒变大了！ " + stars;
                                if (newSize == 4)
                                    msg += " §c⚡ 解锁: 爆裂击退！";
                                if (newSize == 5)
                                    msg += " §d✦ 解锁: 地震冲击波！";
                                player.method_7353(class_2561.method_43470(msg), true);
                            } else {
                                player.method_7353(class_2561.method_43470("§c金箍棒已经是最大了！"), true);
                            }
                        }
                    });
                });

        // This channel's payload is not read. The receiver only queues the plunge onto the server
        // thread for the sending player, as the skill channels below do for their actions.
        ServerPlayNetworking.registerGlobalReceiver(JINGU_PILLAR_ATTACK_PACKET,
            (server, player, handler, buf, responseSender) -> {
                server.execute(() -> JinGuBangPillarSystem.requestPlunge(player));
            });

        ServerPlayNetworking.registerGlobalReceiver(JINGU_PILLAR_RETRACT_PACKET,
            (server, player, handler, buf, responseSender) -> {
                server.execute(() -> {
                    JinGuBangPillarSystem.retractWithEmptyHand(player);
                    // After retracting, the same packet also runs SwordFlightHandler.onUse for
                    // class_1268.field_5808. This is the same call the item-use route makes when
                    // the pillar system passes.
                    SwordFlightHandler.onUse(player, player.method_37908(), class_1268.field_5808);
                });
            });

        ServerPlayNetworking.registerGlobalReceiver(JINGU_PILLAR_INPUT_PACKET,
            (server, player, handler, buf, responseSender) -> {
                // The read order must match the sender: grow first, then shrink.
                boolean grow = buf.readBoolean();
                boolean shrink = buf.readBoolean();
                server.execute(() -> JinGuBangPillarSystem.updateHeightInput(player, grow, shrink));
            });

        ServerPlayNetworking.registerGlobalReceiver(GONGFA_SKILL_PACKET,
            (server, player, handler, buf, responseSender) -> {
                server.execute(() -> GongFaItem.activateSkill(player));
            });

        ServerPlayNetworking.registerGlobalReceiver(WANJIAN_SKILL_PACKET,
            (server, player, handler, buf, responseSender) -> {
                server.execute(() -> WanJianGuiZongItem.activateSkill(player));
            });

        ServerPlayNetworking.registerGlobalReceiver(TAOTIE_SKILL_PACKET,
            (server, player, handler, buf, responseSender) -> {
                server.execute(() -> TaotieGongFaItem.activateSkill(player));
            });

        ServerPlayNetworking.registerGlobalReceiver(INVINCIBLE_SKILL_PACKET,
            (server, player, handler, buf, responseSender) -> {
                server.execute(() -> InvincibleSkillHandler.activate(player));
            });

        ServerPlayNetworking.registerGlobalReceiver(NIMBUS_TOGGLE_PACKET,
            (server, player, handler, buf, responseSender) -> {
                server.execute(() -> NimbusCloudHandler.toggle(player));
            });

        ServerPlayNetworking.registerGlobalReceiver(FIERY_EYES_PACKET,
            (server, player, handler, buf, responseSender) -> {
                server.execute(() -> FieryEyesHandler.activate(player));
            });

        ServerPlayNetworking.registerGlobalReceiver(SWORD_FLIGHT_INPUT_PACKET,
            (server, player, handler, buf, responseSender) -> {
                // The field order is fixed: jump and sneak as booleans, then sideways, forward,
                // yaw and pitch as floats, then route as an int. Both movement handlers get the
                // same input, but only sword flight receives route.
                boolean jumpInput = buf.readBoolean();
                boolean sneakInput = buf.readBoolean();
                float sideways = buf.readFloat();
                float forward = buf.readFloat();
                float yaw = buf.readFloat();
                float pitch = buf.readFloat();
                int route = buf.readInt();
                server.execute(() -> {
                    SwordFlightHandler.updateInput(player, jumpInput, sneakInput, sideways, forward, yaw, pitch, route);
                    NimbusCloudHandler.updateInput(player, jumpInput, sneakInput, sideways, forward, yaw, pitch);
                });
            });

        // Sword flight in the world being left always stops. Everything after this applies only
        // when the destination is the Nether (field_25180).
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) -> {
            SwordFlightHandler.stopAllForPlayerInWorld(player, origin);
            if (destination.method_27983() != class_1937.field_25180)
                return;

            // Generate Yama King's Palace if not yet done
            if (!player.method_5752().contains("defeated_yan_wang")) {
                // Generation is guarded by a per-player tag and uses fixed coordinates (100, 50,
                // 100). The palace is therefore generated once for each player who arrives before
                // defeating Yan Wang.
                if (!player.method_5752().contains("has_yan_wang_palace")) {
                    player.method_5780("has_yan_wang_palace");
                    int palaceX = 100;
                    int palaceY = 50;
                    int palaceZ = 100;
                    YanWangPalaceGenerator.generate(destination, palaceX, palaceY, palaceZ);
                    LOGGER.info("Generated Yama King's Palace in the Nether");
                }
                // Teleport player to palace
                player.method_14251(destination, 100.5, 51, 85.5, player.method_36454(), player.method_36455()); // in the open gate, on the floor
                // Every Nether arrival before defeated_yan_wang is set is moved to the palace
                // gate, whatever portal was used. After that, the arrival point is left alone and
                // only a message is sent.
                player.method_7353(class_2561.method_43470("§4§l阎王殿"), true);
                player.method_7353(class_2561.method_43470("§c你已来到阎王殿……击败阎王方可通行下界！"), false);
            } else {
                player.method_7353(class_2561.method_43470("§a阎王已被击败，下界的大门向你敞开。"), false);
            }
        });
    }

    /**
     * Called on every End tick. It collects every class_1299.field_6116 entity, then in turn runs
     * a one-time portal check per player, removes all of them once a present player has
     * dream_shadow_dragon_defeated, prunes them to one, and spawns one if none exist while players
     * are present. Last, it reapplies the name, tag and attributes to the one that remains.
     */
    private static void enhanceDreamShadowDragons(class_3218 world) {
        List<class_1510> dragons = new ArrayList<>(
                world.method_18198(class_1299.field_6116, dragon -> true));
        if (dragons.isEmpty()) {
            // One-time check per player: an existing return portal means the encounter is already cleared.
            for (class_3222 player : world.method_18456()) {
                // When no dragon exists, each player is checked once. A return portal found by
                // hasWukongReturnPortal counts as proof that both fights are won, so both defeat
                // tags are added. That makes the check below discard any later dragons and lets
                // ensureNightmareMan go ahead.
                if (!player.method_5752().contains("nightmare_portal_migration_checked")) {
                    player.method_5780("nightmare_portal_migration_checked");
                    if (hasWukongReturnPortal(world)) {
                        player.method_5780("wukong_boss_defeated");
                        player.method_5780("dream_shadow_dragon_defeated");
                    }
                }
            }
        }
        // Once the trial is complete, remove any dragons that reappear.
        boolean dreamDragonCleared = world.method_18456().stream()
                .anyMatch(player -> player.method_5752().contains("dream_shadow_dragon_defeated"));
        // dreamDragonCleared looks only at players now in the End. With no tagged player present,
        // a dragon can be spawned and enhanced again.
        if (dreamDragonCleared) {
            for (class_1510 dragon : dragons) {
                dragon.method_31472();
            }
            return;
        }
        if (dragons.size() > 1) {
            // Sorting by UUID string keeps the same dragon on every tick, whatever order the world
            // returns them in. For example, dragons whose UUIDs begin with 3, 9 and c keep the one
            // beginning with 3 and discard the other two.
            dragons.sort(Comparator.comparing(entity -> entity.method_5667().toString()));
            for (int i = 1; i < dragons.size(); i++) {
                dragons.get(i).method_31472();
            }
            dragons = new ArrayList<>(List.of(dragons.get(0)));
        }

        if (dragons.isEmpty() && !world.method_18456().isEmpty() && !dreamDragonCleared) {
            class_1510 dreamDragon = class_1299.field_6116
                    .method_5883(world);
            // method_5883 can return null. In that case nothing spawns this tick, and the attempt
            // repeats on the next tick while a player is present.
            if (dreamDragon != null) {
                dreamDragon.method_5808(0.5, 128.0, 0.5, 0.0f, 0.0f);
                world.method_8649(dreamDragon);
                dragons = List.of(dreamDragon);
            }
        }

        // This runs every tick on the remaining dragon, including one spawned this tick. The name,
        // the true passed to method_5880, the base values 300 and 4.0 for the two attributes (each
        // skipped if the dragon lacks it) and method_5684(false) are all reapplied, so changes
        // made elsewhere are overwritten.
        for (class_1510 dragon : dragons) {
            // method_5780 returns true only when the tag is newly added. That return value is what
            // limits the health refill below to the first tick.
            boolean becomesDreamDragon = dragon.method_5780("enso_dream_shadow_dragon");
            dragon.method_5665(class_2561.method_43470("§5§l梦影龙"));
            dragon.method_5880(true);
            if (dragon.method_5996(class_5134.field_23716) != null) {
                dragon.method_5996(class_5134.field_23716).method_6192(300.0);
            }
            if (dragon.method_5996(class_5134.field_23724) != null) {
                dragon.method_5996(class_5134.field_23724).method_6192(4.0);
            }
            dragon.method_5684(false);
            // Raising max health to 300 leaves current health where it was, so the dragon is filled
            // once, when it becomes the Dream Shadow Dragon; damage taken later stays.
            if (becomesDreamDragon) {
                dragon.method_6033(dragon.method_6063());
            }
        }
    }

    private static void finishDreamShadowDragon(class_3218 world, class_1510 dragon) {
        // Prevent duplicate rewards if the death event fires repeatedly.
        if (!dragon.method_5780("enso_dream_shadow_rewards_given")) {
            return;
        }
        // Every player in the End gets the defeat tag and message, not only the killer. The
        // particles, sound, portal and the class_1303.method_31493 call at (0.5, 68, 0.5) then
        // happen once.
        for (class_3222 player : world.method_18456()) {
            player.method_5780("dream_shadow_dragon_defeated");
            player.method_7353(class_2561.method_43470("§5§l梦影龙在天空中崩裂，回程传送门已打开！"), false);
        }
        world.method_14199(class_2398.field_11221, dragon.method_23317(), dragon.method_23318() + 2.0, dragon.method_23321(),
                10, 5.0, 4.0, 5.0, 0.1);
        world.method_14199(class_2398.field_11216, dragon.method_23317(), dragon.method_23318() + 1.0, dragon.method_23321(),
                500, 7.0, 4.0, 7.0, 0.08);
        world.method_8396(null, dragon.method_24515(), class_3417.field_14773,
                class_3419.field_15251, 4.0f, 1.0f);
        openDreamDragonReturnPortal(world);
        class_1303.method_31493(world, new class_243(0.5, 68.0, 0.5), 12000);
    }

    /**
     * Builds around (0, 64, 0) at the world origin. On the y=63 layer of a 5×5 area, the inner 3×3
     * becomes field_9987, with field_10027 on the nine positions above it. The 16 outer-ring cells
     * become field_10462. For example, dx=1, dz=1 is an inner cell and dx=2, dz=0 is a ring cell.
     */
    private static void openDreamDragonReturnPortal(class_3218 world) {
        class_2338 center = new class_2338(0, 64, 0);
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                class_2338 floor = center.method_10069(dx, -1, dz);
                if (Math.abs(dx) <= 1 && Math.abs(dz) <= 1) {
                    world.method_8501(floor, class_2246.field_9987.method_9564());
                    world.method_8501(center.method_10069(dx, 0, dz), class_2246.field_10027.method_9564());
                } else if (Math.abs(dx) == 2 || Math.abs(dz) == 2) {
                    world.method_8501(floor, class_2246.field_10462.method_9564());
                }
            }
        }
        // eggPos is (0, 65, 3), one block past the ring on z. Its support at (0, 64, 3) is always
        // set to field_9987. The block above it is placed only where method_26215 holds for the
        // current state, so an existing block there is kept.
        class_2338 eggPos = center.method_10069(0, 1, 3);
        world.method_8501(eggPos.method_10074(), class_2246.field_9987.method_9564());
        if (world.method_8320(eggPos).method_26215()) {
            world.method_8501(eggPos, class_2246.field_10081.method_9564());
        }
    }

    /**
     * Spawns the Nightmare Man once per player, only after both the Wukong and the dream-dragon
     * defeat tags are present, and never after nightmare_man_defeated. If one already exists
     * anywhere in the End, the player is only marked as spawned, so two qualifying players do not
     * get two.
     */
    private static void ensureNightmareMan(class_3222 player, class_3218 world) {
        boolean wukongCleared = player.method_5752().contains("wukong_boss_defeated");
        boolean dreamDragonCleared = player.method_5752().contains("dream_shadow_dragon_defeated");
        if (!wukongCleared || !dreamDragonCleared) return;
        if (player.method_5752().contains("nightmare_man_defeated")) return;
        if (player.method_5752().contains("nightmare_man_spawned")) return;
        if (!world.method_18198(NIGHTMARE_MAN, entity -> true).isEmpty()) {
            player.method_5780("nightmare_man_spawned");
            return;
        }

        NightmareManEntity nightmare = NIGHTMARE_MAN.method_5883(world);
        if (nightmare == null) return;
        // The spawn point is 12 blocks along +x and +z from the player, facing yaw 180, at the
        // player's height but never below y=50. For example, a player at (0, 40, 0) gets it at
        // (12, 50, 12).
        nightmare.method_5808(player.method_23317() + 12.0, Math.max(50.0, player.method_23318()),
                player.method_23321() + 12.0, 180.0f, 0.0f);
        nightmare.method_5943(world, world.method_8404(player.method_24515()),
                class_3730.field_16467, null, null);
        world.method_8649(nightmare);
        player.method_5780("nightmare_man_spawned");
        world.method_14199(class_2398.field_23114, nightmare.method_23317(), nightmare.method_23318() + 1.4,
                nightmare.method_23321(), 120, 1.2, 1.5, 1.2, 0.1);
        world.method_8396(null, nightmare.method_24515(), class_3417.field_38067,
                class_3419.field_15251, 1.4f, 0.55f);
        player.method_7353(class_2561.method_43470("§4§l传送门旁出现了【梦魇人】。它不拦你的路，但它在等你回头。"), false);
    }

    /**
     * Scans a fixed box around the Wukong palace, x 60..140, y 45..75 and z -45..45, for any
     * field_10613 block. When none is found that is 81 × 31 × 91 = 228,501 block reads. The first
     * match returns early.
     */
    private static boolean hasWukongReturnPortal(class_3218 world) {
        for (int x = 60; x <= 140; x++) {
            for (int y = 45; y <= 75; y++) {
                for (int z = -45; z <= 45; z++) {
                    if (world.method_8320(new class_2338(x, y, z))
                            .method_27852(class_2246.field_10613)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Finds the first wukong_inventory_guard:N tag and replaces it with N-1, dropping it once N is
     * 0. Starting from 4, successive calls leave 3, 2, 1, 0 and then no tag, so it takes five
     * calls in all. A suffix that is not an int makes parseInt throw.
     */
    private static void tickStoryGuards(class_3222 player) {
        String guard = null;
        for (String tag : player.method_5752()) {
            if (tag.startsWith("wukong_inventory_guard:")) {
                guard = tag;
                break;
            }
        }
        if (guard == null) return;
        int ticks = Integer.parseInt(guard.substring("wukong_inventory_guard:".length()));
        player.method_5752().remove(guard);
        if (ticks > 0) {
            player.method_5780("wukong_inventory_guard:" + (ticks - 1));
        }
    }

    /**
     * Heaven is taken as the overworld spawn point. Duplicate NPCs around it are pruned first,
     * then the player is placed at y=153 over its centre, facing yaw 180, and a sound is played
     * there.
     */
    private static void returnToHeaven(class_3222 player) {
        class_3218 overworld = player.method_5682().method_30002();
        class_2338 spawn = overworld.method_43126();
        removeDuplicateHeavenCourtNpcs(overworld, spawn);
        player.method_14251(overworld, spawn.method_10263() + 0.5, 153.0, spawn.method_10260() + 0.5, 180.0f, 0.0f);
        overworld.method_8396(null, spawn, class_3417.field_14879,
                class_3419.field_15248, 2.0f, 0.7f);
    }

    /**
     * This runs every tick for players past the first loss, so the hasItem check must come first.
     * It searches every inventory slot, so a teleporter in an armor or off-hand slot also counts.
     * The akaza_teleporter_given tag is added each time a teleporter is handed out.
     */
    private static void giveAkazaTeleporter(class_3222 player) {
        if (hasItem(player, BOSS_ARENA_KEY)) return;
        player.method_5780("akaza_teleporter_given");
        class_1799 teleporter = new class_1799(BOSS_ARENA_KEY);
        teleporter.method_7977(class_2561.method_43470("§5§l猗窝座传送器 §7(右键使用)"));

        // Only the 36 main slots count as room; the armor and off-hand slots do not.
        for (int slot = 0; slot < 36; slot++) {
            // The first empty slot among the 36 main slots wins, counting up from 0.
            if (player.method_31548().method_5438(slot).method_7960()) {
                player.method_31548().method_5447(slot, teleporter);
                LOGGER.info("Gave Akaza teleporter to {} in inventory slot {}",
                        player.method_5477().getString(), slot);
                return;
            }
        }

        // Inventory full: take the selected slot and keep its old stack inside the teleporter
        int selectedSlot = player.method_31548().field_7545;
        // The inventory is full. The selected slot is overwritten, and a non-empty old stack is
        // saved as NBT under enso_return_stack on the teleporter itself.
        class_1799 displaced = player.method_31548().method_5438(selectedSlot).method_7972();
        if (!displaced.method_7960()) {
            teleporter.method_7948().method_10566("enso_return_stack",
                    displaced.method_7953(new class_2487()));
        }
        player.method_31548().method_5447(selectedSlot, teleporter);
        LOGGER.info("Gave Akaza teleporter to {} by reserving selected slot {}",
                player.method_5477().getString(), selectedSlot);
    }

    /**
     * Completes the Akaza stage at most once. It needs the first Wukong loss and does nothing once
     * the stage is confirmed or the Bajie trial is done. It clears akaza_trial_active, records the
     * stage as done and confirmed, and then sends the player back to heaven for Bajie's trial.
     */
    static void completeAkazaTrial(class_3222 player) {
        if (!player.method_5752().contains("wukong_first_loss_done")) return;
        if (hasConfirmedAkazaStage(player)) return;
        player.method_5752().remove("akaza_trial_active");
        player.method_5780("akaza_trial_done");
        player.method_5780("akaza_stage_confirmed_v2");
        returnToHeavenForBajieTrial(player);
    }

    /**
     * zhu_bajie_trial_done also counts as confirmation, so players who are already past Bajie
     * never repeat the Akaza completion.
     */
    static boolean hasConfirmedAkazaStage(class_1657 player) {
        return player.method_5752().contains("akaza_stage_confirmed_v2")
            || player.method_5752().contains("zhu_bajie_trial_done");
    }

    /**
     * Among the players in Akaza's own world, picks the one nearest by squared distance who either
     * has akaza_trial_active or has had the Wukong loss without finishing Akaza. Returns null when
     * no one qualifies or the entity is not in a class_3218.
     */
    static class_3222 findAkazaTrialPlayer(class_1297 akaza) {
        if (akaza.method_37908() instanceof class_3218 world) {
            return world.method_18456().stream()
                    .filter(player -> player.method_5752().contains("akaza_trial_active")
                            || (player.method_5752().contains("wukong_first_loss_done")
                            && !player.method_5752().contains("akaza_trial_done")))
                    .min(Comparator.comparingDouble(player -> player.method_5858(akaza)))
                    .orElse(null);
        }
        return null;
    }

    private static boolean hasItem(class_3222 player, class_1792 item) {
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            if (player.method_31548().method_5438(slot).method_31574(item)) return true;
        }
        return false;
    }

    /**
     * Gives at most one key. It returns if any slot already holds one, uses the first empty slot
     * among the 36 main slots, and otherwise hands the key to method_7398.
     */
    public static void giveEndPalaceKey(class_3222 player) {
        if (hasItem(player, END_PALACE_KEY)) return;
        class_1799 key = new class_1799(END_PALACE_KEY);
        key.method_7977(class_2561.method_43470("§5§l末地大殿钥匙 §7(右键直达悟空大殿)"));
        // Only the 36 main slots count as room; the armor and off-hand slots do not.
        for (int slot = 0; slot < 36; slot++) {
            if (player.method_31548().method_5438(slot).method_7960()) {
                player.method_31548().method_5447(slot, key);
                return;
            }
        }
        player.method_31548().method_7398(key);
    }

    /**
     * Stores method_7972 of every slot, including those past the first 36, together with the
     * selected slot index, under the player's UUID.
     */
    private static void captureWukongInventory(class_3222 player) {
        class_1799[] stacks = new class_1799[player.method_31548().method_5439()];
        for (int slot = 0; slot < stacks.length; slot++) {
            stacks[slot] = player.method_31548().method_5438(slot).method_7972();
        }
        WUKONG_INVENTORY_RESTORES.put(player.method_5667(),
                new StoryInventorySnapshot(stacks, player.method_31548().field_7545));
    }

    /**
     * Uses up the snapshot on the first tick that finds it, so it runs once. It writes every slot
     * that both sides have. With equal sizes that replaces the whole inventory, including anything
     * picked up between the capture and this tick.
     */
    private static void restoreWukongInventoryIfNeeded(class_3222 player) {
        StoryInventorySnapshot snapshot = WUKONG_INVENTORY_RESTORES.remove(player.method_5667());
        if (snapshot == null) return;
        for (int slot = 0; slot < snapshot.stacks.length && slot < player.method_31548().method_5439(); slot++) {
            player.method_31548().method_5447(slot, snapshot.stacks[slot].method_7972());
        }
        player.method_31548().field_7545 = snapshot.selectedSlot;
    }

    /**
     * Holds stacks indexed by inventory slot, along with the selected slot index recorded at the
     * same time.
     */
    private record StoryInventorySnapshot(class_1799[] stacks, int selectedSlot) {
    }

    /**
     * Builds the palace at once if needed and sets the same two tags the countdown path would set.
     * It removes any pending wukong_palace_gen countdown so the tick loop does not later build or
     * teleport again, then places the player at the palace approach.
     */
    public static void teleportToWukongPalace(class_3222 player) {
        class_3218 end = player.method_5682().method_3847(class_1937.field_25181);
        // When method_3847 gives no End world, the player gets only a message and nothing else
        // happens.
        if (end == null) {
            player.method_7353(class_2561.method_43470("§c末地暂时无法开启。"), false);
            return;
        }
        // A closed encounter still teleports the player but never builds, so the palace of a
        // defeated Wukong is not generated again.
        if (isWukongEncounterClosed(player, end)) {
            player.method_14251(end, 100.5, 50.0, -12.5, 0.0f, 0.0f);
            player.method_7353(class_2561.method_43470("§a齐天大圣已被清除，不会再次生成。"), false);
            return;
        }
        if (!hasWukongPalaceBeenBuilt(end)) {
            WukongHutGenerator.generate(end, player);
        }
        player.method_5780("has_wukong_palace");
        player.method_5780("wukong_palace_built");
        String scheduledGeneration = null;
        for (String tag : player.method_5752()) {
            if (tag.startsWith("wukong_palace_gen:")) {
                scheduledGeneration = tag;
                break;
            }
        }
        if (scheduledGeneration != null) player.method_5752().remove(scheduledGeneration);
        player.method_14251(end, 100.5, 50.0, -12.5, 0.0f, 0.0f);
        player.method_7353(class_2561.method_43470("§5§l末地大殿钥匙发动：已抵达齐天大圣的大殿。"), false);
    }

    /**
     * The palace counts as built exactly when the block at (100, 51, 0) is field_10205. If that
     * block is changed, later checks treat the palace as unbuilt and may generate it again.
     */
    private static boolean hasWukongPalaceBeenBuilt(class_3218 world) {
        return world.method_8320(new class_2338(100, 51, 0))
                .method_27852(class_2246.field_10205);
    }

    /**
     * Closed for this player if they carry wukong_boss_defeated, or for every player once
     * hasWukongReturnPortal finds a portal block near the palace.
     */
    static boolean isWukongEncounterClosed(class_3222 player, class_3218 end) {
        return player.method_5752().contains("wukong_boss_defeated") || hasWukongReturnPortal(end);
    }

    /** Removes duplicate Wukong bodies and excess clones around the palace. */
    private static void removeDuplicatePalaceWukongs(class_3218 world) {
        // If any player in the End has wukong_boss_defeated, every Wukong in the world is
        // discarded on each tick, whatever its distance.
        boolean wukongCleared = world.method_18456().stream()
                .anyMatch(player -> player.method_5752().contains("wukong_boss_defeated"));
        if (wukongCleared) {
            for (QiTianDaShengEntity wukong : world.method_18198(QI_TIAN_DA_SHENG, entity -> true)) {
                wukong.method_31472();
            }
            return;
        }

        // Otherwise only Wukongs within 128 blocks of (100.5, 52, 0.5) are pruned, since 16384 =
        // 128². For example, two real bodies at 5 and 30 blocks plus four clones leave the body at
        // 5 and the two nearest clones, and the rest are discarded.
        List<QiTianDaShengEntity> wukongs = new ArrayList<>(world.method_18198(
                QI_TIAN_DA_SHENG, entity -> entity.method_5649(100.5, 52.0, 0.5) < 16384.0));
        // Real bodies are sorted by distance to the palace centre, so index 0, the one that is
        // kept, is the nearest.
        List<QiTianDaShengEntity> realBodies = wukongs.stream()
                .filter(entity -> !entity.isClone())
                .sorted(Comparator.comparingDouble(
                        entity -> entity.method_5649(100.5, 52.0, 0.5)))
                .toList();
        // Only one independent body is legal; keep the one closest to the palace.
        for (int i = 1; i < realBodies.size(); i++) {
            realBodies.get(i).method_31472();
        }
        List<QiTianDaShengEntity> clones = wukongs.stream()
                .filter(QiTianDaShengEntity::isClone)
                .sorted(Comparator.comparingDouble(
                        entity -> entity.method_5649(100.5, 52.0, 0.5)))
                .toList();
        // A shadow without its body is an invalid arena artifact; the normal opening has
        // Wukong plus at most Clone 1 and Clone 2.
        if (realBodies.isEmpty() && !clones.isEmpty()) {
            for (QiTianDaShengEntity clone : clones) {
                clone.method_31472();
            }
            return;
        }
        // At most two clones remain: the two nearest the palace centre.
        for (int i = 2; i < clones.size(); i++) {
            clones.get(i).method_31472();
        }
    }

    /**
     * The order is fixed. The player is sent home first, so ensureBajieTrial searches and spawns
     * around the heaven position.
     */
    private static void returnToHeavenForBajieTrial(class_3222 player) {
        returnToHeaven(player);
        ensureBajieTrial(player);
        player.method_7353(class_2561.method_43470("§6猗窝座已败。猪八戒现身天庭，开始你的下一场试炼！"), false);
    }

    /**
     * Looks for Bajies within 128 blocks of the player in the overworld and uses the first one the
     * world returns, which is not necessarily the nearest. Before the Akaza stage is confirmed,
     * that Bajie is reset and moved to (player x + 5, 152, player z + 3). After it is confirmed, a
     * paused trial restarts for this player and a running trial is left alone.
     */
    private static void ensureBajieTrial(class_3222 player) {
        class_3218 overworld = player.method_5682().method_30002();
        List<ZhuBajieEntity> nearbyBajies = new ArrayList<>(overworld.method_18198(
                ZHU_BAJIE, entity -> entity.method_5858(player) < 16384.0));
        if (!nearbyBajies.isEmpty()) {
            ZhuBajieEntity bajie = nearbyBajies.get(0);
            if (!hasConfirmedAkazaStage(player)) {
                bajie.resetTrial();
                bajie.method_5808(player.method_23317() + 5.0, 152.0, player.method_23321() + 3.0,
                        180.0f, 0.0f);
            } else if (bajie.isTrialPaused()) {
                bajie.startTrial(player);
            }
            return;
        }
        // When no Bajie is nearby, a new one is created, placed at the same offset, set up with
        // class_3730.field_16467, added to the world and started on the trial. A null from
        // method_5883 spawns nothing, and the overworld tick tries again while no Bajie exists and
        // the trial is open.
        ZhuBajieEntity bajie = ZHU_BAJIE.method_5883(overworld);
        if (bajie != null) {
            bajie.method_5808(player.method_23317() + 5.0, 152.0, player.method_23321() + 3.0, 180.0f, 0.0f);
            bajie.method_5943(overworld, overworld.method_8404(player.method_24515()),
                    class_3730.field_16467, null, null);
            overworld.method_8649(bajie);
            bajie.startTrial(player);
            LOGGER.info("Spawned Zhu Bajie beside {} for the story trial", player.method_5477().getString());
        }
    }

    /**
     * Keeps one Jade Emperor, the one nearest (centre+0.5, 153, centre+0.5), and one Erlang Shen,
     * the one nearest (centre+8, 152, centre+8). Others of each kind within 128 blocks of those
     * points are discarded, and any farther away are left alone.
     */
    private static void removeDuplicateHeavenCourtNpcs(class_3218 world, class_2338 center) {
        List<JadeEmperorEntity> emperors = new ArrayList<>(world.method_18198(
                JADE_EMPEROR, entity -> entity.method_5649(center.method_10263() + 0.5, 153.0, center.method_10260() + 0.5) < 16384.0));
        emperors.sort(Comparator.comparingDouble(entity -> entity.method_5649(
                center.method_10263() + 0.5, 153.0, center.method_10260() + 0.5)));
        for (int i = 1; i < emperors.size(); i++) emperors.get(i).method_31472();

        List<ErlangShenEntity> erlangs = new ArrayList<>(world.method_18198(
                ERLANG_SHEN, entity -> entity.method_5649(center.method_10263() + 8.0, 152.0, center.method_10260() + 8.0) < 16384.0));
        erlangs.sort(Comparator.comparingDouble(entity -> entity.method_5649(
                center.method_10263() + 8.0, 152.0, center.method_10260() + 8.0)));
        for (int i = 1; i < erlangs.size(); i++) erlangs.get(i).method_31472();
    }

}
