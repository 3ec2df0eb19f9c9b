/*
 * Starts a host server and checks what the mod registers at startup and what a player's first and
 * second join build in the overworld. Each test starts its own server. Positions in the join tests
 * are offsets from the joining player's block x and z, wherever the host places that player. The
 * three private helpers turn repeated checks into single calls: counting ids under the enso
 * namespace, reading one container slot, and fetching a block entity only after its block state
 * matches.
 */
package com.example;

import static com.example.Play.all;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.loader.HostExample;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2595;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class StartTest {

    /**
     * Counts ids, not entries, so a registry with no enso ids gives 0. The callers compare against
     * exact totals, so one registration more or fewer fails the test.
     */
    private static long ensoIds(class_2378<?> registry) {
        return registry.getIds().stream().filter(id -> id.getNamespace().equals("enso")).count();
    }

    /**
     * Item identity is checked with assertSame and the stack count separately. The slot number is
     * the failure message, so a miss names the slot.
     */
    private static void assertSlot(class_2595 chest, int slot, class_1792 item, int count) {
        class_1799 stack = chest.method_5438(slot);
        assertSame(item, stack.method_7909(), "slot " + slot);
        assertEquals(count, stack.getCount(), "slot " + slot);
    }

    /**
     * The block state is asserted first, so the cast on the block entity only runs where the
     * default state of class_2246.field_10034 stands. A different block there fails the assertion
     * instead of throwing a ClassCastException.
     */
    private static class_2595 chestAt(class_3218 world, int x, int y, int z) {
        class_2338 pos = new class_2338(x, y, z);
        assertSame(class_2246.field_10034.method_9564(), world.method_8320(pos));
        return (class_2595) world.method_8321(pos);
    }

    @Test
    void startRegistersContentAndKeepsInventoryInEveryWorld() {
        MinecraftServer server = HostExample.startServer();

        // 29 enso ids in field_41178 and 10 in field_41172. The same field_41178 registry maps the
        // displayed stacks' items to ids further down.
        assertEquals(29, ensoIds(class_7923.field_41178));
        assertEquals(10, ensoIds(class_7923.field_41172));

        // 16 entity types; the 10 living ones have their default attributes, the 6 others none.
        class_3218 overworld = server.method_30002();
        int living = 0;
        for (class_2960 id : class_7923.field_41177.getIds()) {
            if (!id.getNamespace().equals("enso")) continue;
            class_1299<?> type = class_7923.field_41177.method_10223(id);
            // An instance from method_5883 for the overworld decides whether the type counts as
            // living. The assertion then requires a registered default attribute set for exactly
            // those types, with the id as the failure message.
            boolean isLiving = type.method_5883(overworld) instanceof class_1309;
            assertEquals(isLiving, FabricDefaultAttributeRegistry.get(type) != null, id.toString());
            if (isLiving) living++;
        }
        // The totals are checked after the loop, so each type's attribute check reports first.
        assertEquals(16, ensoIds(class_7923.field_41177));
        assertEquals(10, living);

        // The group is looked up by the id enso:enso_group. The test fixes 28 displayed stacks
        // against 29 enso ids in field_41178, so the group is not required to show every
        // registered one; each shown item's id must still be in the enso namespace.
        class_1761 group = class_7923.field_44687.method_10223(new class_2960("enso", "enso_group"));
        List<class_1799> shown = group.getDisplayStacks();
        assertEquals(28, shown.size());
        assertTrue(shown.stream().allMatch(s -> class_7923.field_41178.method_10221(s.method_7909()).getNamespace().equals("enso")));

        // Exactly 12 global server receivers must have ids in the enso namespace.
        assertEquals(12, ServerPlayNetworking.getGlobalReceivers().stream().filter(id -> id.getNamespace().equals("enso")).count());

        // Every world the server holds, not only the overworld, must have the boolean rule
        // class_1928.field_19389 switched on. The world's key is the failure message.
        for (class_3218 world : server.method_3738()) {
            assertTrue(world.method_8450().method_20746(class_1928.field_19389).get(), world.method_27983().getValue().toString());
        }
    }

    @Test
    void firstJoinBuildsHeavenStoryChestLingshanAndDragonPalaceCountdown() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Wayfarer");
        class_3218 world = server.method_30002();
        // x and z are the joining player's block coordinates and every position below is offset
        // from them. The heights 149 to 153 are absolute.
        int x = player.method_24515().method_10263(), z = player.method_24515().method_10260();

        // Heavenly Palace: the Jade Emperor rides the throne at its centre, Erlang Shen stands by.
        List<? extends ThroneEntity> thrones = all(world, ExampleMod.THRONE);
        List<? extends JadeEmperorEntity> emperors = all(world, ExampleMod.JADE_EMPEROR);
        List<? extends ErlangShenEntity> erlangs = all(world, ExampleMod.ERLANG_SHEN);
        assertEquals(1, thrones.size());
        assertEquals(1, emperors.size());
        assertEquals(1, erlangs.size());
        // The throne sits directly above the player's column at Y152. The emperor's vehicle from
        // method_5854 must be that same throne instance.
        assertEquals(new class_2338(x, 152, z), thrones.get(0).method_24515());
        assertSame(thrones.get(0), emperors.get(0).method_5854());
        assertEquals(new class_2338(x + 8, 152, z + 8), erlangs.get(0).method_24515());
        // The block at the throne's own position must also be the default state of
        // class_2246.field_10205.
        assertSame(class_2246.field_10205.method_9564(), world.method_8320(new class_2338(x, 152, z)));

        // The reward chest sits one level below the palace floor. Slot 13 is the one the rejoin
        // test empties, and slot 20 is the one the reward-chest test in StoryEndTest empties and
        // expects back.
        class_2595 reward = chestAt(world, x + 5, 151, z + 3);
        assertSlot(reward, 13, ExampleMod.GONG_FA, 1);
        assertSlot(reward, 4, ExampleMod.TIAN_QIAN_SWORD, 1);
        assertSlot(reward, 20, ExampleMod.END_PALACE_KEY, 1);
        assertSlot(reward, 11, class_1802.field_8463, 8);
        assertSlot(reward, 15, class_1802.field_8367, 2);
        assertSlot(reward, 22, ExampleMod.ENCHANT_FRUIT, 2);

        // Story chest beside the player: the six-page book in the middle, supplies around it.
        class_2595 story = chestAt(world, x + 2, 151, z);
        // The written book is read through its NBT. The title string must match, and the pages
        // list, fetched with element type 8, must hold exactly 6 entries.
        class_1799 book = story.method_5438(13);
        assertSame(class_1802.field_8360, book.method_7909());
        assertEquals("大圣之变", book.method_7969().method_10558("title"));
        assertEquals(6, book.method_7969().method_10554("pages", 8).size());
        // Slots 0, 8 and 26 hold the supplies, so together with slot 13 this pins the first, ninth
        // and last slots.
        assertSlot(story, 0, class_1802.field_8176, 32);
        assertSlot(story, 8, class_1802.field_8371, 1);
        assertSlot(story, 26, class_1802.field_8810, 16);

        // Lingshan temple at x+120: Ru Lai on the dais, the chest with Wan Jian Gui Zong.
        List<? extends RuLaiFoZuEntity> buddhas = all(world, ExampleMod.RULAI_FOZU);
        assertEquals(1, buddhas.size());
        // Ru Lai's block position is one above Y152. The block at the same x and z on Y152 must be
        // the default state of field_10512.
        assertEquals(new class_2338(x + 120, 153, z + 4), buddhas.get(0).method_24515());
        assertSame(class_2246.field_10512.method_9564(), world.method_8320(new class_2338(x + 120, 152, z + 4)));
        class_2595 temple = chestAt(world, x + 115, 151, z + 5);
        assertSlot(temple, 13, ExampleMod.WAN_JIAN_GUI_ZONG, 1);
        assertSlot(temple, 15, ExampleMod.ENCHANT_FRUIT, 1);
        // The pond before its door lies in the one-layer floor at Y149: its water has a bottom and no open side.
        assertTrue(world.method_8320(new class_2338(x + 120, 149, z - 17)).method_27852(class_2246.field_10382));
        // Scans a 13 by 7 area (x+114 to x+126, z-20 to z-14) at Y149 and skips every non-water
        // block, so only water blocks are tested. Each one needs a solid block below and no air on
        // its four horizontal sides; a neighbouring water block is not air, so it counts as
        // closed.
        for (int px = x + 114; px <= x + 126; px++) {
            for (int pz = z - 20; pz <= z - 14; pz++) {
                class_2338 p = new class_2338(px, 149, pz);
                if (!world.method_8320(p).method_27852(class_2246.field_10382)) continue;
                assertTrue(world.method_8320(p.method_10074()).isSolid(), "under " + p);
                for (class_2338 side : List.of(p.method_10095(), p.method_10072(), p.method_10078(), p.method_10069(-1, 0, 0)))
                    assertFalse(world.method_8320(side).method_26215(), "beside " + p);
            }
        }

        // The Dragon Palace countdown is a player tag of the form palace_gen:<x+200>:<z>:60. With
        // the player at x=0, z=0 it reads palace_gen:200:0:60, and StoryEndTest finds the Dragon
        // King at (200, 48, 0) after 61 ticks.
        assertTrue(player.method_5752().contains("palace_gen:" + (x + 200) + ":" + z + ":60"), player.method_5752().toString());
    }

    @Test
    void joiningAgainBuildsNothingNew() {
        MinecraftServer server = HostExample.startServer();
        class_3222 first = HostExample.join(server, "Returner");
        class_3218 world = server.method_30002();
        int x = first.method_24515().method_10263(), z = first.method_24515().method_10260();
        // This is the same reward chest, cast without chestAt's state check. Slot 13 is emptied so
        // that a second build would show up as a refilled slot.
        class_2595 reward = (class_2595) world.method_8321(new class_2338(x + 5, 151, z + 3));
        reward.method_5447(13, class_1799.field_8037);
        // The entity count is taken after the first join's build, so any entity spawned by a
        // second build would raise it.
        int entities = world.getEntities().size();

        // The same name joins again after a disconnect. Exactly one palace_gen tag may be present
        // afterwards, so the countdown is neither duplicated nor added again.
        server.disconnect(first);
        class_3222 again = HostExample.join(server, "Returner");

        assertEquals(entities, world.getEntities().size());
        assertTrue(reward.method_5438(13).method_7960());
        assertEquals(1, again.method_5752().stream().filter(t -> t.startsWith("palace_gen:")).count());
    }
}
