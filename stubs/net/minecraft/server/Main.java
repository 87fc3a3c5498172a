// 替身：代替 Minecraft 服务端与 NeoForge 的加载器，加载本模组并演示玩家的一次死亡与重生
package net.minecraft.server;

import java.util.UUID;

import com.yourname.deathreport.DeathEventHandler;
import com.yourname.deathreport.DeathReportMod;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * 启动入口
 */
public class Main {
    /**
     * Unlike Minecraft's server Main, this starts no server. It builds the mod on a fresh bus,
     * registers the handler, then plays one scripted death and respawn.
     */
    public static void main(String[] args) {
        // 游戏的日志配置会打印 INFO；log4j 的默认配置只打印 ERROR
        System.setProperty("org.apache.logging.log4j.level", "INFO");

        // 像 FML 一样创建模组实例，并注册 @EventBusSubscriber 类
        new DeathReportMod(BusBuilder.builder().build());
        NeoForge.EVENT_BUS.register(DeathEventHandler.class);

        Level level = new Level();
        ServerPlayer player = new ServerPlayer(level, "Steve", UUID.randomUUID());
        player.setPos(12.5, 64.0, -30.5);
        Monster zombie = new Monster(new EntityType("僵尸"), level);
        zombie.setItemInHand(new ItemStack("铁剑"));
        Monster skeleton = new Monster(new EntityType("骷髅"), level);
        Projectile arrow = new Projectile(new EntityType("箭"), level);

        // 一条命：僵尸近战、骷髅的箭、摔落，直到死亡
        player.hurt(new DamageSource(new DamageType("mob"), zombie, zombie), 6.0f);
        player.hurt(new DamageSource(new DamageType("arrow"), arrow, skeleton), 3.5f);
        player.hurt(new DamageSource(new DamageType("fall"), null, null), 12.0f);

        // 重生：新玩家对象（同一 UUID）从旧对象复制，然后加入世界
        ServerPlayer respawned = new ServerPlayer(level, "Steve", player.getUUID());
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, player));
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(respawned));
    }
}
