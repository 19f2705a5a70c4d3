package com.ixnotro.incrementalminecraft.events;

import com.ixnotro.incrementalminecraft.BigDouble;
import com.ixnotro.incrementalminecraft.ConfigValues;
import com.ixnotro.incrementalminecraft.DataManager;
import com.ixnotro.incrementalminecraft.EntityRecord;
import com.ixnotro.incrementalminecraft.LootGenerator;
import com.ixnotro.incrementalminecraft.PluginIncrementalMinecraft;
import com.ixnotro.incrementalminecraft.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * <br/><br/>
 * This class handles events of Living entities.
 * But only the following types: <br/><br/>
 * - Entity was damaged <br/>
 * - Entity healed <br/>
 * - Entity died and dropped an item <br/>
 * - Entity spawned
 * - Item destroyed
 */
public class MobEventHandler implements Listener
{
	/**
	 * This is the plugin. It's needed for scheduling the deferred tasks
	 */
	private Plugin plugin;
	
	private ConfigValues config;
	private DataManager data;
	/**
	 * Vanilla base damage per weapon. It is divided out so enchant and attack modifiers can be
	 * applied to the item's own damage.
	 */
	private HashMap<Material, Double> weaponDamage;
	
	public MobEventHandler(Plugin p)
	{
		this.plugin = p;
		this.config = PluginIncrementalMinecraft.getPluginConfig();
		
		// Specific Base Weapon Damages
		this.weaponDamage = new HashMap<>();
		this.weaponDamage.put(Material.WOODEN_SWORD,  	4.0);
		this.weaponDamage.put(Material.GOLDEN_SWORD,  	4.0);
		this.weaponDamage.put(Material.STONE_SWORD,  	5.0);
		this.weaponDamage.put(Material.IRON_SWORD,  	6.0);
		this.weaponDamage.put(Material.DIAMOND_SWORD,  	7.0);
		this.weaponDamage.put(Material.NETHERITE_SWORD,  8.0);
		this.weaponDamage.put(Material.WOODEN_AXE,  	7.0);
		this.weaponDamage.put(Material.GOLDEN_AXE,  	7.0);
		this.weaponDamage.put(Material.STONE_AXE,  		9.0);
		this.weaponDamage.put(Material.IRON_AXE,  		9.0);
		this.weaponDamage.put(Material.DIAMOND_AXE,  	9.0);
		this.weaponDamage.put(Material.NETHERITE_AXE,  	10.0);
		this.weaponDamage.put(Material.TRIDENT,  		9.0);
	}
	
	/**
	 * Calculates the base HP of an entity
	 * @param e The Entity Event
	 * @return The base HP
	 */
	private BigDouble getBaseHP(EntityEvent e)
	{
		if(e.getEntity() instanceof LivingEntity)
		{
			Random r = new Random();
			
			LivingEntity entity = (LivingEntity)e.getEntity();
			
			BigDouble health 		= new BigDouble(entity.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
			World w 				= e.getEntity().getWorld();
			// A Minecraft day is 24000 ticks, so a full time of 48000 gives day 2.0.
			double day 				= entity.getWorld().getFullTime() / 24000.0d;
			Location loc 			= entity.getLocation();
			double distFromSpawn 	= loc.clone().subtract(w.getSpawnLocation()).length();
			// Nether worlds are recognized only by the "_nether" suffix of the world name.
			if(w.getName().toLowerCase().endsWith("_nether"))	// Are we in the Nether?
			{
				distFromSpawn *= 8;	// Every block translates to 8 blocks in the Overworld
			}
			double depth 	= Math.max(0, 1 - loc.getY()); 	// Depth below Y:1
			
			/*
			 * BaseHP
			 * 			* ( Time	Factor T) ^ ( {day} ^ f)
			 * 			* (Distance	Factor D) ^ ( {dist} ^ f)
			 * 			* ( Depth	Factor P) ^ ( {depth} ^ f)
			 * 			* (0.8 + 0.4 * rand)
			 */
			return health
					.Multiply(BigDouble.Pow(new BigDouble(this.config.getTimeFactor()), 	new BigDouble(day).Pow(			this.config.getFactorPow())))
					.Multiply(BigDouble.Pow(new BigDouble(this.config.getDistanceFactor()), new BigDouble(distFromSpawn / 1000).Pow(this.config.getFactorPow())))
					.Multiply(BigDouble.Pow(new BigDouble(this.config.getDepthFactor()), 	new BigDouble(depth).Pow(		this.config.getFactorPow())))
					.Multiply(0.8 + 0.4 * r.nextDouble());
		}
		// Callers only pass events for living entities.
		return null;
	}
	
	/**
	 * Handles DamageByEntity Events
	 * Specifically only handles Player causing damage
	 * @param e The Event
	 */
	@EventHandler
	public void onEntityDamageByPlayer(EntityDamageByEntityEvent e)
	{
		if(e.getDamager() instanceof Player && e.getEntity() instanceof LivingEntity)
		{
			Random r = new Random();
			
			LivingEntity victim = (LivingEntity)e.getEntity();
			String uuid = victim.getUniqueId().toString();
			Player p 	= (Player)e.getDamager();
			ItemStack item = p.getInventory().getItemInMainHand();
			
			double normMaxHealth = victim.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
			
			// Mobs that were never seen spawning get their record on the first player hit.
			if(!DataManager.hasEntity(uuid))
			{
				DataManager.addEntity(uuid, new EntityRecord(this.getBaseHP(e)));
			}
			
			// Uses the vanilla max health only when no record exists after the add above.
			BigDouble mobMaxHealth = 
					DataManager.hasEntity(uuid)
					? DataManager.getEntity(uuid).getMaxHealth()
					: new BigDouble(normMaxHealth);
			
			BigDouble damage = new BigDouble(e.getFinalDamage());
			
			/*
			 * if the player holds a unique item as a weapon
			 * damage = item's base damage * modifier from enchants
			 */
			if(item.hasItemMeta() && item.getItemMeta().hasLore())
			{
				List<String> lore = item.getItemMeta().getLore();
				// The first lore line, with color codes stripped, is the key for the item's stored
				// data.
				String itemUuid = ChatColor.stripColor(lore.get(0));
				if(DataManager.hasItem(itemUuid))
				{
					// e.getFinalDamage() / e.getDamage() = damage modifier
					// e.getDamage() / (Item Base Damage) = damage modifier
					damage = DataManager.getItem(itemUuid).getDamage()
							.Multiply(e.getFinalDamage() / e.getDamage())
							.Multiply(e.getDamage() / this.weaponDamage.getOrDefault(item.getType(), e.getDamage()));
				}
			}

			
			damage = damage.Multiply(0.95 + 0.1 * r.nextDouble()); 	// Damage is now always between 95% and 105%
			
			// how much damage in vanilla minecraft
			double finalDamage = damage.Divide(mobMaxHealth).toDouble() * normMaxHealth;
			if(damage.gt(mobMaxHealth))
			{
				// One point above vanilla max health, so the hit kills even when the ratio would
				// round to exactly max health.
				finalDamage = normMaxHealth + 1;
			}
			
			e.setDamage(finalDamage);
			
			// no message for sweep attacks
			if(e.getCause() != DamageCause.ENTITY_SWEEP_ATTACK)
			{
				p.sendMessage("You did " + ChatColor.YELLOW + this.config.getNumberFormatter().format(damage) + ChatColor.RESET + " Damage to " + ChatColor.BOLD + ChatColor.GREEN + Utils.formatMobName(e.getEntity().getType().name()));
			}
			
			this.showMobHealthDeferred(victim);
		}
	}
	
	/**
	 * Change the damage taken based on the different cause than Player
	 * @param e The Event
	 */
	@EventHandler
	public void onEntityDamage(EntityDamageEvent e)
	{
		// Monsters damaged
		if(e.getEntity() instanceof LivingEntity && !(e.getEntity() instanceof Player))
		{
			LivingEntity entity = (LivingEntity)e.getEntity();
			
			DamageCause cause = e.getCause();
			
			// Only damage that isn't caused by entity attacks
			if(cause != DamageCause.ENTITY_ATTACK && cause != DamageCause.ENTITY_SWEEP_ATTACK && DataManager.hasEntity(entity.getUniqueId()))
			{
				BigDouble hp 	= DataManager.getEntity(entity.getUniqueId()).getMaxHealth();
				
				double dHP 		= entity.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
				
				double mod 		= e.getFinalDamage() / dHP;
				// the more health the entity has, the less damage is done to it
				mod *= 1 / (1 + (hp.Add(new BigDouble(1))).log10() / 10);
				
				// dHP cancels out, so this equals the final damage times the factor.
				e.setDamage(dHP * mod);
			}
			
			this.showMobHealthDeferred(entity);
		}
		
		if(e.getEntity() instanceof Item)
		{
			Item item = (Item)e.getEntity();
			String uuid = Utils.getItemStackUUID(item.getItemStack());
			
			if(DataManager.hasItem(uuid))
			{
				// A damaged item entity loses its stored data, so the record doesn't outlive the
				// item.
				DataManager.removeItem(uuid);
			}
		}
	}
	
	/**
	 * Shows the health of an Entity
	 * @param e The event
	 */
	@EventHandler
	public void onEntityHeal(EntityRegainHealthEvent e)
	{
		if(e.getEntity() instanceof LivingEntity && !(e.getEntity() instanceof Player))
		{
			this.showMobHealthDeferred((LivingEntity)e.getEntity());
		}
	}
	
	/**
	 * Shows the mob's health when it spawns
	 * @param e The Event
	 */
	@EventHandler
	public void onMobSpawn(EntitySpawnEvent e)
	{
		if(e.getEntity() instanceof LivingEntity && !(e.getEntity() instanceof Player))
		{
			LivingEntity entity = (LivingEntity)e.getEntity();
			Random r = new Random();
			String uuid = entity.getUniqueId().toString();

			BigDouble health = this.getBaseHP(e);
			// Each doubling needs its own 10% roll and the loop stops at the first miss: x1 at
			// 90%, x2 at 9%, x4 at 1%.
			for(int i = 0; i < 2 && r.nextDouble() < 0.1; i++) health = health.Multiply(2);
			
			DataManager.addEntity(uuid, new EntityRecord(health));
						
			// Shown immediately with alwaysShow false. The later deferred updates after damage or
			// healing make the name stay visible.
			this.showMobHealth(entity, false);
		}
	}
	
	/**
	 * Drops a random special item when a monster dies, or sometimes a random bow
	 * @param e The Event
	 */
	@EventHandler
	public void onEntityDeath(EntityDeathEvent e)
	{
		Random r = new Random();
		
		// The drop chance is rolled for every non-player death, before the Monster check.
		if(!(e.getEntity() instanceof Player) && r.nextDouble() < this.config.getDropChance())
		{
			LivingEntity entity = e.getEntity();
			if(entity instanceof Monster)
			{
				LootGenerator generator = new LootGenerator(this.config.getNumberFormatter());
				
				ItemStack drop;
				// Drop a random item with a 75% chance, or a bow with a 25% chance
				if(r.nextDouble() < 0.75)
				{
					EntityRecord record = DataManager.getEntity(entity.getUniqueId());
					
					// A mob with 1000 HP yields 1000 * 0.1 + 3 = 103 base damage. Mobs without a
					// record get 4.
					BigDouble baseDamage = record != null 
							? record.getMaxHealth().Multiply(0.1).Add(new BigDouble(3.0))	// Damage is 10% of the mob's health + 3
							: new BigDouble(4.0);
					drop = generator.nextItem(baseDamage, entity);					
				}	
				else
				{
					drop = generator.nextBow(entity);
				}
				
				entity.getWorld().dropItem(entity.getLocation(), drop);
			}
		}
	}
	

	/**
	 * Colors and displays the Entity's health
	 * @param e The entity
	 * @param alwaysShow Should it stay visible?
	 */
	private void showMobHealth(LivingEntity e, boolean alwaysShow)
	{
		String result = ChatColor.RED + "" + ChatColor.BOLD + "Dead!";

		if(e.getHealth() > 0)
		{
			// Show Mob health only if > 0
			EntityRecord record = DataManager.getEntity(e.getUniqueId().toString());

			double fullMobHP 	= e.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();

			BigDouble hp = new BigDouble(e.getHealth());
			if(record != null)
			{
				// Applies the vanilla health fraction to the record's max health, so 10 of 20
				// vanilla HP on a 500 HP record shows 250.
				hp = record.getMaxHealth().Multiply(e.getHealth() / fullMobHP);
			}
			// Keeps the displayed value from going below zero.
			hp = BigDouble.Max(new BigDouble(0), hp);

			float normHP = (float)(e.getHealth() / fullMobHP);
			
			// lerps the color from RED <=> YELLOW <=> GREEN
			Color textColor = normHP > 0.5f 
					? Utils.lerpColor(Color.YELLOW, Color.LIME, (normHP - 0.5f) * 2)
							: Utils.lerpColor(Color.RED, Color.YELLOW, normHP * 2);
			
			// Heart character + color + health
			result = ChatColor.RED + "♥" + ChatColor.RESET + "" + Utils.RGBChatColor(textColor) + " " + this.config.getNumberFormatter().format(hp);
		}
		
		e.setCustomNameVisible(alwaysShow);
		e.setCustomName(result);
	}
	
	private void showMobHealth(LivingEntity e)
	{
		this.showMobHealth(e, true);
	}
	
	/**
	 * Executes the showMobHealth Method on the next server tick
	 * @param e The entity
	 * @param alwaysShow Should it stay visible?
	 */
	private void showMobHealthDeferred(final LivingEntity e, final boolean alwaysShow)
	{
		/*
		 * This is necessary, because the entity's health
		 * only changes after the event has been handled
		 * 
		 * runTaskLater(...) with delay 0
		 * executes on next server tick
		 */
		Bukkit.getScheduler().runTaskLater(
				this.plugin,
				new Runnable()
				{
					@Override
					public void run()
					{
						MobEventHandler.this.showMobHealth(e, alwaysShow);
					}
				},
				0L);
	}
	
	private void showMobHealthDeferred(final LivingEntity e)
	{
		this.showMobHealthDeferred(e, true);
	}
}
