/*
 * Runs the death report end to end on the shared NeoForge event bus. DeathEventHandler is
 * registered once, players are hurt through LivingEntity.hurt, and respawn posts PlayerEvent.Clone
 * and then EntityJoinLevelEvent, as the game does. ChatPlayer keeps every system message, so a
 * report can be compared line by line, both as legacy § text and as plain text under a swapped
 * Language. Other tests build DeathRecord and DamageRecord directly to check their display
 * strings, amount colours and NBT defaults.
 */
package com.yourname.deathreport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * 像游戏一样把 DeathEventHandler 注册到 NeoForge.EVENT_BUS 上，检查死亡报告的各项功能
 */
class DeathReportTest {
    /**
     * Level is an empty class in these stubs, so one instance can serve every entity in every
     * test.
     */
    private static final Level LEVEL = new Level();

    /** 记下收到的聊天消息的玩家；每个测试用自己的 UUID */
    private static class ChatPlayer extends ServerPlayer {
        /**
         * Keeps the Component objects rather than strings, so a test can render them again after
         * swapping the Language.
         */
        final List<Component> messages = new ArrayList<>();

        ChatPlayer(UUID uuid) {
            // The name is fixed to Steve so that the expected cause line reads Steve 死了.
            super(LEVEL, "Steve", uuid);
        }

        @Override
        public void sendSystemMessage(Component message) {
            // Replaces ServerPlayer's stdout printing, so nothing reaches the console and each
            // message is kept in order.
            messages.add(message);
        }

        /** 聊天栏按当前语言显示的样子 */
        List<String> chat() {
            // Renders with the Language that is current at call time. The result is copied into an
            // ArrayList because Stream.toList is unmodifiable and tests call remove on it.
            return new ArrayList<>(messages.stream().map(Component::toLegacyText).toList());
        }
    }

    @BeforeAll
    static void registerHandler() {
        // @BeforeAll runs once before any test. The handler stays on the static bus for the whole
        // class, so every hurt, death and join event below reaches it.
        NeoForge.EVENT_BUS.register(DeathEventHandler.class);
    }

    /**
     * directEntity is what touched the victim (an arrow) and causingEntity is the one behind it
     * (the skeleton). Passing null for both gives an environmental source such as fall.
     */
    private static DamageSource source(String msgId, Entity directEntity, Entity causingEntity) {
        return new DamageSource(new DamageType(msgId), directEntity, causingEntity);
    }

    /**
     * ItemStack.EMPTY gives an empty hand, which sourceAndWeaponDescribeTheAttacker expects to
     * read 天生武器 for a monster.
     */
    private static Monster monster(String name, ItemStack hand) {
        Monster monster = new Monster(new EntityType(name), LEVEL);
        monster.setItemInHand(hand);
        return monster;
    }

    /** 像游戏一样重生：同一 UUID 的新玩家从旧玩家复制，然后加入世界 */
    private static ChatPlayer respawn(ChatPlayer dead) {
        // The new object starts with an empty persistent-data tag. Clone is the only event where a
        // handler sees the dead object and the new one together, and it comes before the join
        // event.
        ChatPlayer player = new ChatPlayer(dead.getUUID());
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead));
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(player));
        return player;
    }

    @Test
    void modMetadataNamesTheModId() throws IOException {
        try (InputStream in = getClass().getResourceAsStream("/META-INF/neoforge.mods.toml")) {
            String toml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Matches the exact text modId = "<MOD_ID>", so the spacing around the equals sign in
            // the toml must match.
            assertTrue(toml.contains("modId = \"" + DeathReportMod.MOD_ID + "\""));
        }
    }

    @Test
    void respawnedPlayerGetsTheReportOfEveryHit() {
        ChatPlayer player = new ChatPlayer(UUID.randomUUID());
        // These coordinates come back unchanged in the 死亡坐标 line.
        player.setPos(10.5, 64.0, -3.5);
        Monster zombie = monster("僵尸", new ItemStack("铁剑"));
        Projectile arrow = new Projectile(new EntityType("箭"), LEVEL);
        // Health starts at 20 in the LivingEntity stub. After 6 and 3.5 it is 10.5, and the
        // 12-point fall takes it to -1.5, so this third hit posts LivingDeathEvent.
        player.hurt(source("mob", zombie, zombie), 6.0f);
        player.hurt(source("arrow", arrow, monster("骷髅", ItemStack.EMPTY)), 3.5f);
        player.hurt(source("fall", null, null), 12.0f);

        ChatPlayer respawned = respawn(player);
        List<String> chat = respawned.chat();
        // Index 1 is the death time, which changes on every run, so it is removed and matched by
        // pattern. The remaining lines are then compared exactly.
        assertTrue(chat.remove(1).matches("§7死亡时间：§f\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The arrow entry names only the skeleton, with no weapon. The colours agree with
        // amountColourFollowsItsSize: 12.0 red, 6.0 yellow, 3.5 grey.
        assertEquals(List.of(
                "§c===== 死亡报告 =====",
                "§7死亡原因：§fSteve 死了",
                "§7死亡坐标：§f10.5, 64.0, -3.5",
                "§e伤害记录（最近 10 条）：",
                "§7  1. §f[生物攻击] 僵尸使用铁剑§f 造成 §e6.0§f 点伤害",
                "§7  2. §f[箭矢] 骷髅§f 造成 §73.5§f 点伤害",
                "§7  3. §f[摔落] 摔落§f 造成 §c12.0§f 点伤害",
                "§c=================="), chat);
        assertFalse(player.getPersistentData().contains("DeathReportData"));
        assertFalse(respawned.getPersistentData().contains("DeathReportData"));

        // 报告由玩家的客户端按它自己的语言显示
        Language zhCn = Language.getInstance();
        // Only two keys are translated and every other key falls back. That is why the damage line
        // still shows 造成 and 点伤害.
        Map<String, String> english = Map.of("deathreport.title", "===== Death Report =====",
                "deathreport.damage_type.fall", "Fall");
        Language.inject(new Language() {
            @Override
            public String getOrDefault(String key, String fallback) {
                return english.getOrDefault(key, fallback);
            }
        });
        try {
            // getString drops the § codes. Message index 7 is the third damage entry, and both its
            // type and its source become Fall.
            assertEquals("===== Death Report =====", respawned.messages.get(0).getString());
            assertEquals("  3. [Fall] Fall 造成 12.0 点伤害", respawned.messages.get(7).getString());
        } finally {
            // Restoring in finally stops English from leaking into later tests when an assertion
            // fails.
            Language.inject(zhCn);
        }
    }

    @Test
    void leftoverDeathDataIsClearedWithoutReport() {
        ChatPlayer player = new ChatPlayer(UUID.randomUUID());
        // Plants an empty DeathReportData tag on a player that never died or was cloned. Joining
        // must remove the tag and send nothing.
        player.getPersistentData().put("DeathReportData", new CompoundTag());
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(player));
        assertFalse(player.getPersistentData().contains("DeathReportData"));
        assertTrue(player.messages.isEmpty());
    }

    @Test
    void deathRecordDescribesItsSource() {
        Monster zombie = monster("僵尸", ItemStack.EMPTY);
        Projectile arrow = new Projectile(new EntityType("箭"), LEVEL);
        // When both entities are present the text reads direct entity 使用 causing entity, so the
        // arrow comes first and the skeleton second.
        assertEquals("箭 使用 骷髅 造成的伤害 (arrow)",
                new DeathRecord(source("arrow", arrow, monster("骷髅", ItemStack.EMPTY)), 3.0f, null).getSourceDisplay());
        // When the direct and causing entities are the same, only one name appears.
        assertEquals("僵尸 造成的伤害 (mob)",
                new DeathRecord(source("mob", zombie, zombie), 3.0f, null).getSourceDisplay());
        DeathRecord fall = new DeathRecord(source("fall", null, null), 12.5f, "Steve 死了");
        assertEquals("环境伤害 (fall)", fall.getSourceDisplay());
        // toString shows the msgId twice: once inside the source text and once on its own at the
        // end.
        assertEquals("§7- §c12.5§f 点伤害来自 §e环境伤害 (fall)§f (fall)", fall.toString());
    }

    @Test
    void reportShowsLastTenOfAtMostHundredHitsOnce() {
        ChatPlayer player = new ChatPlayer(UUID.randomUUID());
        // 105 hits of 0.1 take health from 20 to about 9.5, so the player is still alive. The
        // 20-point hit106 then kills it.
        for (int i = 1; i <= 105; i++) {
            player.hurt(source("hit" + i, null, null), 0.1f);
        }
        player.hurt(source("hit106", null, null), 20.0f);

        ChatPlayer respawned = respawn(player);
        List<String> chat = respawned.chat();
        // The 17 lines are the title, time, cause, coordinates, header, ten entries, the
        // older-count line and the closing rule.
        assertEquals(17, chat.size());
        // 90 older entries plus the 10 shown make 100 kept, so hits 1 to 6 were dropped. The ❓
        // prefix appears for msgIds that have no known type name.
        assertTrue(chat.get(5).startsWith("§7  1. §f[❓ hit97] "));
        assertTrue(chat.get(14).startsWith("§7  10. §f[❓ hit106] "));
        assertEquals("§7  ... 还有 90 条更早的记录", chat.get(15));
        // Joining a second time with the same object must not repeat the report, so the message
        // count stays at 17.
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(respawned));
        assertEquals(17, respawned.messages.size());

        ChatPlayer unhurt = new ChatPlayer(UUID.randomUUID());
        // Posting the death directly, with no hurt before it, leaves an empty damage history.
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(unhurt));
        // Only a WeakReference is kept, so the GC loop below can show that the respawned object
        // becomes unreachable.
        WeakReference<ChatPlayer> respawnedUnhurt = new WeakReference<>(respawn(unhurt));
        chat = respawnedUnhurt.get().chat();
        // The 6 lines are the title, time, cause, coordinates, the no-records line and the closing
        // rule. Index 4 takes the place of the header.
        assertEquals(6, chat.size());
        assertEquals("§7没有伤害记录", chat.get(4));

        // 报告发出后，其他实体照常加入世界，事件总线不再持有重生的玩家
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(monster("僵尸", ItemStack.EMPTY)));
        // System.gc is only a request, so it is retried up to ten times, and the loop stops as
        // soon as the reference clears.
        for (int i = 0; i < 10 && respawnedUnhurt.get() != null; i++) {
            System.gc();
        }
        assertNull(respawnedUnhurt.get());
    }

    @Test
    void amountColourFollowsItsSize() {
        DamageRecord record = new DamageRecord();
        // Setting amount on a record built with no arguments tests the colour choice alone. Red
        // starts above 10.0, and from the full report yellow starts above 5.0 and at or below 6.0.
        record.amount = 11.0f;
        assertTrue(record.getFormattedMessage(1).toLegacyText().contains("§c11.0"));
        record.amount = 10.0f;
        assertTrue(record.getFormattedMessage(1).toLegacyText().contains("§e10.0"));
        record.amount = 5.0f;
        assertTrue(record.getFormattedMessage(1).toLegacyText().contains("§75.0"));
    }

    @Test
    void sourceAndWeaponDescribeTheAttacker() {
        ServerPlayer alex = new ServerPlayer(LEVEL, "Alex", UUID.randomUUID());
        // A player attacker gets the player entity-type key, and its empty hand reads 空手, unlike a
        // monster's 天生武器.
        DamageRecord byPlayer = new DamageRecord(source("player", alex, alex), 1.0f, LEVEL);
        assertEquals("Alex使用空手", byPlayer.getDisplayName().getString());
        assertEquals("deathreport.entity_type.player", byPlayer.sourceType);
        Monster zombie = monster("僵尸", ItemStack.EMPTY);
        assertEquals("僵尸使用天生武器", new DamageRecord(source("mob", zombie, zombie), 1.0f, LEVEL).getDisplayName().getString());
        Monster armed = monster("僵尸", new ItemStack("铁剑"));
        assertEquals("僵尸使用铁剑", new DamageRecord(source("mob", armed, armed), 1.0f, LEVEL).getDisplayName().getString());
        Projectile arrow = new Projectile(new EntityType("箭"), LEVEL);
        // For a projectile, the causing zombie's name is shown with no weapon. sourceType follows
        // the causing monster, not the arrow.
        DamageRecord shot = new DamageRecord(source("arrow", arrow, zombie), 1.0f, LEVEL);
        assertEquals("僵尸", shot.getDisplayName().getString());
        assertEquals("deathreport.entity_type.monster", shot.sourceType);
        LivingEntity villager = new LivingEntity(new EntityType("村民"), LEVEL);
        // A plain LivingEntity gets ❓ plus its type name as sourceType, rather than a
        // deathreport.entity_type key.
        assertEquals("❓ 村民", new DamageRecord(source("mob", villager, villager), 1.0f, LEVEL).sourceType);
    }

    @Test
    void fromNbtFillsMissingFieldsWithDefaults() {
        // The stub CompoundTag returns "", 0 and false for missing keys, so the 未知 and 无 values
        // below are filled in by DamageRecord itself.
        DamageRecord record = DamageRecord.fromNBT(new CompoundTag());
        assertEquals("未知", record.damageType);
        assertEquals("❓ 未知", record.damageTypeName);
        assertEquals("未知", record.sourceName);
        assertEquals("无", record.weaponName);
        assertEquals(0.0f, record.amount);
        assertFalse(record.isCritical);
        assertEquals("未知", record.getDisplayName().getString());
    }
}
