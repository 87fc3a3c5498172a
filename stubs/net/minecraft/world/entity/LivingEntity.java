// 替身：Minecraft 1.21.1 的生物（net.minecraft.world.entity.LivingEntity），含 NeoForge 的伤害与死亡事件
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.CombatTracker;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * 有生命值、手持物品与战斗记录的实体
 */
public class LivingEntity extends Entity {
    private final CombatTracker combatTracker = new CombatTracker(this);
    private ItemStack mainHandItem = ItemStack.EMPTY;
    private float health = 20.0f;

    public LivingEntity(EntityType type, Level level) {
        super(type, level);
    }

    public ItemStack getMainHandItem() {
        return mainHandItem;
    }

    public void setItemInHand(ItemStack stack) {
        this.mainHandItem = stack;
    }

    public CombatTracker getCombatTracker() {
        return combatTracker;
    }

    /**
     * 受到伤害：发布伤害事件，记入战斗记录，扣除生命值，归零时发布死亡事件
     *
     * @return 已死亡的生物不再受伤，返回 false
     */
    public boolean hurt(DamageSource source, float amount) {
        if (health <= 0) {
            return false;
        }
        // Unlike Minecraft's hurt, no invulnerability, armour or hurt-cooldown checks apply, and
        // the posted amount is always the damage taken.
        float damage = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount)).getNewDamage();
        combatTracker.recordDamage(source);
        health -= damage;
        if (health <= 0) {
            NeoForge.EVENT_BUS.post(new LivingDeathEvent(this));
        }
        return true;
    }
}
