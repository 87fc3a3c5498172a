/*
 * Records every hit a server player takes, stores that history in the player's persistent data at
 * death, and shows it as a chat report after respawn. A shared static map collects DamageRecord
 * lists per UUID; the death handler removes the player's list and writes it with time, message and
 * position under one key. On clone, that key is read from the old player object, a one-shot join
 * listener is registered to send the report, and the key is cleared from both objects.
 */
package com.yourname.deathreport;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 死亡事件处理器
 * 核心功能：通过监听伤害与死亡事件，在玩家死亡时保存数据，并在重生后发送死亡报告。
 */
@EventBusSubscriber
public class DeathEventHandler {
    private static final Logger LOGGER = LogManager.getLogger(DeathEventHandler.class);

    // 数据存取的键名，用于玩家持久化数据 (PersistentData) 中的 NBT 标签
    private static final String DEATH_DATA_KEY = "DeathReportData";
    private static final String DAMAGE_RECORDS_KEY = "DamageRecords";

    /**
     * 临时存储区：按玩家 UUID 存储玩家在当前存活期间受到的伤害。
     * 玩家死亡时取出并移除对应列表，写入死亡数据。
     */
    private static final Map<UUID, List<DamageRecord>> pendingDamageRecords = new HashMap<>();

    /**
     * 事件监听：实体受到伤害时触发
     */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Pre event) {
        LivingEntity target = event.getEntity();

        // 仅负责记录服务端玩家的受击历史
        if (target instanceof ServerPlayer player) {
            DamageSource damageSource = event.getSource();
            // A null source is swapped for the generic source, so the DamageRecord constructor is
            // never handed null.
            if (damageSource == null) {
                damageSource = player.damageSources().generic();
            }
            // getNewDamage() 获取增幅后的最终伤害
            float damageAmount = event.getNewDamage();

            // 核心逻辑：按 UUID 将伤害按条加入列表，模拟“单局游戏中的伤害流水”
            List<DamageRecord> records = pendingDamageRecords.computeIfAbsent(
                    player.getUUID(),
                    k -> new ArrayList<>()
            );

            // One record per damage event; the list stays in the shared map until this player's
            // death removes it.
            DamageRecord record = new DamageRecord(damageSource, damageAmount, player.level());
            records.add(record);

            // 最多保留 100 条，超出时移除最早的记录
            if (records.size() > 100) {
                // Removing index 0 drops the oldest hit, so after the 101st hit the list holds
                // hits 2 through 101.
                records.remove(0);
            }
        }
    }

    /**
     * 事件监听：实体死亡时触发
     * 捕获死亡瞬间的信息 —— 包括死亡的原因、坐标以及记录的所有伤害数据。
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            LOGGER.info("玩家死亡: {}", player.getName().getString());

            //提取本次死亡的完整伤害链
            List<DamageRecord> damageRecords = pendingDamageRecords.remove(player.getUUID());
            // A player who died with no recorded damage gets an empty list, which later produces
            // the no-records message.
            if (damageRecords == null) {
                damageRecords = new ArrayList<>();
            }

            // 将死亡现场打包为 NBT (Named Binary Tag) 结构
            CompoundTag deathData = new CompoundTag();

            // 记录时间戳，格式化为人类可读
            String deathTime = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                    .format(LocalDateTime.now());
            deathData.putString("DeathTime", deathTime);

            // 获取原版的死亡消息
            String deathMessage = player.getCombatTracker().getDeathMessage().getString();
            // Stored as plain text from getString rather than as a component, so the report shows
            // this exact string.
            deathData.putString("DeathMessage", deathMessage);

            // 记录死亡坐标
            deathData.putDouble("X", player.getX());
            deathData.putDouble("Y", player.getY());
            deathData.putDouble("Z", player.getZ());

            // 将所有 DamageRecord 列表循环压缩进 ListTag 中
            ListTag recordsList = new ListTag();
            // Records keep hit order, oldest first, which the report relies on to pick the last
            // ten.
            for (DamageRecord record : damageRecords) {
                recordsList.add(record.toNBT());
            }
            deathData.put(DAMAGE_RECORDS_KEY, recordsList);

            // 使用 PersistentData 存放死亡数据，重生时在 Clone 事件中从旧玩家对象读取
            CompoundTag persistentData = player.getPersistentData();
            // Overwrites any earlier death data under this key, so only the latest death is kept.
            persistentData.put(DEATH_DATA_KEY, deathData);

            LOGGER.info("死亡数据已保存，共 {} 条伤害记录", damageRecords.size());
        }
    }

    /**
     * 玩家克隆事件监听：在新玩家对象从旧对象复制时触发
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (event.getEntity() instanceof ServerPlayer newPlayer) {
            // The data comes from the original player object that onLivingDeath wrote to; the
            // key's presence is the only condition checked before reporting.
            CompoundTag originalData = event.getOriginal().getPersistentData();

            // 检查旧玩家对象中是否带有死亡数据
            if (originalData.contains(DEATH_DATA_KEY)) {
                LOGGER.info("===== 玩家正常重生，显示死亡报告 =====");

                // 取出暂存的报告数据
                CompoundTag deathData = originalData.getCompound(DEATH_DATA_KEY);

                // 克隆时新玩家尚未加入世界，等该玩家下一次“加入世界”时再发送报告（只发送一次，发送后移除监听器）
                boolean[] reported = {false};
                // An anonymous class rather than a lambda lets accept pass itself to unregister;
                // newPlayer and deathData are captured, so the compound is still reachable after
                // the key is removed below.
                NeoForge.EVENT_BUS.addListener(new Consumer<EntityJoinLevelEvent>() {
                    @Override
                    public void accept(EntityJoinLevelEvent joinEvent) {
                        // Identity comparison matches only this exact player object; the flag
                        // blocks a second send if the event fires again before unregistering takes
                        // effect, and unregistering first keeps the listener off later joins.
                        if (!reported[0] && joinEvent.getEntity() == newPlayer) {
                            reported[0] = true;
                            NeoForge.EVENT_BUS.unregister(this);
                            sendDeathReport(newPlayer, deathData);
                        }
                    }
                });

                // 清理现场：清除数据，防止重复显示。
                originalData.remove(DEATH_DATA_KEY);
                // With the key cleared here too, the onPlayerJoin cleanup finds nothing when this
                // player joins.
                newPlayer.getPersistentData().remove(DEATH_DATA_KEY);
            }
        }
    }

    /**
     * 兜底清理：考虑到玩家可能直接断开连接而未触发 Clone
     * 如果加入世界时还带着数据，说明上次不是正常死亡交接，直接清除。
     */
    @SubscribeEvent
    public static void onPlayerJoin(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            CompoundTag persistentData = player.getPersistentData();
            // A player who joins still holding the key has the data dropped without any report
            // being sent.
            if (persistentData.contains(DEATH_DATA_KEY)) {
                LOGGER.info("===== 检测到死亡数据但非正常重生，清除数据不显示 =====");
                persistentData.remove(DEATH_DATA_KEY);
            }
        }
    }

    /**
     * 向客户端发送报告内容
     * 详情展示包括：时间戳、死因、坐标以及伤害日志清单。
     * 文字以翻译键发送，由玩家的客户端按它自己的语言显示。
     */
    private static void sendDeathReport(ServerPlayer player, CompoundTag deathData) {
        LOGGER.info("===== 发送死亡报告 =====");

        // 报告标题
        Component title = Component.translatable("deathreport.title");
        player.sendSystemMessage(title);

        // 提取存档信息并发送

        String deathTime = deathData.getString("DeathTime");
        MutableComponent deathTimeLabel = Component.translatable("deathreport.death_time");
        // Each stored string is appended as literal text after its translated label.
        player.sendSystemMessage(deathTimeLabel.append(deathTime));

        String deathMessage = deathData.getString("DeathMessage");
        MutableComponent deathCauseLabel = Component.translatable("deathreport.death_cause");
        player.sendSystemMessage(deathCauseLabel.append(deathMessage));

        double x = deathData.getDouble("X");
        double y = deathData.getDouble("Y");
        double z = deathData.getDouble("Z");
        MutableComponent deathPosLabel = Component.translatable("deathreport.death_location");
        player.sendSystemMessage(deathPosLabel.append(
                String.format("%.1f, %.1f, %.1f", x, y, z)));

        // 执行 ListTag 到 DamageRecord 对象的反序列化
        ListTag recordsList = deathData.getList(DAMAGE_RECORDS_KEY, Tag.TAG_COMPOUND);
        // getList with the compound type id yields an empty list when the key is missing, so
        // missing data and zero records both reach the else branch.
        if (!recordsList.isEmpty()) {
            Component recordsTitle = Component.translatable("deathreport.damage_records");
            player.sendSystemMessage(recordsTitle);

            // 只展示最后的 10 条
            int counter = 0;
            int displayCount = Math.min(10, recordsList.size());
            // With 25 records, displayCount is 10 and startIndex is 15, so indices 15 to 24 print
            // numbered 1 to 10 and the footer reports 15 more; with 7 records, startIndex is 0 and
            // all print.
            int startIndex = Math.max(0, recordsList.size() - displayCount);

            for (int i = startIndex; i < recordsList.size(); i++) {
                Tag recordTag = recordsList.get(i);
                if (recordTag instanceof CompoundTag compoundTag) {
                    // The counter advances before fromNBT, so an entry that fails to load is
                    // skipped but still uses up its number.
                    counter++;
                    DamageRecord record = DamageRecord.fromNBT(compoundTag);
                    if (record != null) {
                        player.sendSystemMessage(record.getFormattedMessage(counter));
                    }
                }
            }

            if (recordsList.size() > 10) {
                // “更多记录”的翻译键带上条数，由客户端填入格式字符串
                Component moreRecords = Component.translatable("deathreport.more_records", recordsList.size() - 10);
                // The literal uses a legacy section-sign color code to gray the ellipsis before
                // the translated text.
                player.sendSystemMessage(Component.literal("§7  ... ").append(moreRecords));
            }
        } else {
            Component noRecords = Component.translatable("deathreport.no_records");
            player.sendSystemMessage(noRecords);
        }

        Component titleEnd = Component.translatable("deathreport.title_end");
        player.sendSystemMessage(titleEnd);
    }
}
