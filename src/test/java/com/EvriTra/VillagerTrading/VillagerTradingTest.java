/*
 * Runs the plug-in on the stub server as a player would and checks its files, entities, offers,
 * messages and event handling. start resets the server and Main.Villagers, makes the world named
 * world, loads the plug-in into a JUnit temporary folder and places an op player at 0, 64, 0
 * facing yaw 0. Tests enable the plug-in themselves, some after writing villager files for it to
 * load. Calling start again keeps the folder, so the next onEnable shows what was saved.
 */
package com.EvriTra.VillagerTrading;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loads the plug-in as the console server does, then acts as its player: typed commands through
 * the registered command, clicks, closes and damage through the host's events.
 */
public class VillagerTradingTest {
	/**
	 * Each wrong use gives just this line; an added "/vt" would mean the executor returned false.
	 */
	static final String USAGE = ChatColor.RED + "/villagertrading [edit|delete] OR /villagertrading [create] <name>";

	@Rule
	public TemporaryFolder server = new TemporaryFolder();
	JavaPlugin plugin;
	World world;
	Player player;

	@Before
	public void start() throws Exception{
		Bukkit.reset();
		// Bukkit.reset does not touch this static list, so without this the villagers of an
		// earlier test or start would linger.
		Main.Villagers.clear();
		world = Bukkit.createWorld("world");
		// The data folder is this root plus the plugin.yml name, so a second start finds the saved
		// files.
		plugin = Bukkit.loadPlugin(server.getRoot());
		player = new Player("Steve", new Location(world, 0, 64, 0, 0, 0));
		player.setOp(true);
	}

	File villagerFile(String id){
		return new File(plugin.getDataFolder(), "Villagers/" + id + ".yml");
	}

	/**
	 * A new data folder has no Villagers folder yet.
	 */
	void write(String id, String yaml) throws IOException{
		villagerFile(id).getParentFile().mkdirs();
		try(FileWriter out = new FileWriter(villagerFile(id))){
			out.write(yaml);
		}
	}

	/** Enables the plug-in and has the player create Bob where it stands. */
	Villager createBob(){
		plugin.onEnable();
		Bukkit.dispatchCommand(player, "vt create Bob");
		// Bob is the only villager, so the first one found is him.
		return world.getEntitiesByClass(Villager.class).get(0);
	}

	/**
	 * Sorted so comparisons ignore recipe order; entries read like "2 EMERALD -> 1 DIAMOND".
	 */
	static List<String> offers(Villager villager){
		List<String> offers = new ArrayList<String>();
		for(MerchantRecipe recipe : villager.getRecipes()){
			offers.add(recipe.toString());
		}
		Collections.sort(offers);
		return offers;
	}

	static boolean seated(World world, Villager villager){
		for(ArmorStand stand : world.getEntitiesByClass(ArmorStand.class)){
			// Compared by identity, as the stub entities define no equals.
			if("NAS".equals(stand.getCustomName()) && stand.getPassenger() == villager){
				return true;
			}
		}
		return false;
	}

	static boolean click(Inventory inventory, int slot){
		// True when a listener cancelled the click; the grid tests expect that for filler slots
		// only.
		InventoryClickEvent event = new InventoryClickEvent(inventory, slot);
		Bukkit.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	boolean hit(LivingEntity target, DamageCause cause){
		// No cause means a melee hit by the player; uncancelled, the stub lowers health by 1, from
		// 20 to 19.
		EntityDamageEvent event = cause == null ? new EntityDamageByEntityEvent(player, target, DamageCause.ENTITY_ATTACK, 1) : new EntityDamageEvent(target, cause, 1);
		target.damage(event);
		return event.isCancelled();
	}

	@Test
	public void enableSpawnsEachSavedVillagerWithItsOffers() throws Exception{
		// Durability is quoted in trade a and a number in b; both reach the item, as :3 and :7 in
		// the asserted offers.
		write("ann", "Villager: {World: world, X: 3.0, Y: 64.0, Z: 5.0, Yaw: 90.0, Pitch: 0.0, Name: Ann, Trades: {"
				+ "a: {First: {Id: EMERALD, Amount: 2, Name: Coin, Durability: '3'}, Reward: {Id: BREAD, Amount: 1}},"
				+ "b: {First: {Id: IRON_INGOT, Amount: 1}, Second: {Id: GOLD_INGOT, Amount: 1},"
				+ " Reward: {Id: DIAMOND_SWORD, Amount: 1, Durability: 7, Enchantments: {DAMAGE_ALL: 10}}}}}");
		// No world nether exists, so Far is skipped: two villagers, not three.
		write("far", "Villager: {World: nether, X: 0.0, Y: 64.0, Z: 0.0, Name: Far, Trades: {}}");
		// A plain villager already stands on Cy's spot, and the asserts expect it to become Cy
		// rather than a second one spawning.
		write("cy", "Villager: {World: world, X: 9.0, Y: 64.0, Z: 0.0, Name: Cy, Trades: {c: {First: {Id: COAL, Amount: 1}, Reward: {Id: WHEAT, Amount: 1}}}}");
		Villager standing = (Villager) world.spawnEntity(new Location(world, 9, 64, 0, 0, 0), EntityType.VILLAGER);
		plugin.onEnable();

		assertEquals(2, Main.Villagers.size());
		List<Villager> villagers = world.getEntitiesByClass(Villager.class);
		assertEquals(2, villagers.size());
		assertTrue(villagers.contains(standing));
		assertEquals("Cy", standing.getCustomName());
		assertEquals(Arrays.asList("1 COAL -> 1 WHEAT"), offers(standing));
		Villager ann = villagers.get(villagers.get(0) == standing ? 1 : 0);
		assertEquals("Ann", ann.getCustomName());
		assertEquals(Arrays.asList("1 IRON_INGOT + 1 GOLD_INGOT -> 1 DIAMOND_SWORD:7 {DAMAGE_ALL=10}", "2 EMERALD:3 \"Coin\" -> 1 BREAD"), offers(ann));
		assertTrue(seated(world, ann));
	}

	@Test
	public void createSavesAndSpawnsTheVillagerInThePlayersWorld(){
		plugin.onEnable();
		World nether = Bukkit.createWorld("nether");
		// So the saved World and the spawn must follow the player, not the first world.
		player.teleport(new Location(nether, 10, 70, -3, 45, 20));
		Bukkit.dispatchCommand(player, "villagertrading create Bob");

		assertEquals(Arrays.asList(ChatColor.GREEN + "You successfully created a custom villager."), player.messages);
		File[] files = villagerFile("x").getParentFile().listFiles();
		assertEquals(1, files.length);
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(files[0]);
		assertEquals("nether 10.0 70.0 -3.0 45.0 20.0 Bob", yaml.getString("Villager.World") + " " + yaml.getString("Villager.X") + " " + yaml.getString("Villager.Y")
				+ " " + yaml.getString("Villager.Z") + " " + yaml.getString("Villager.Yaw") + " " + yaml.getString("Villager.Pitch") + " " + yaml.getString("Villager.Name"));
		Set<String> trades = yaml.getConfigurationSection("Villager.Trades").getKeys(false);
		assertEquals(1, trades.size());
		String trade = "Villager.Trades." + trades.iterator().next();
		// A new villager gets one trade, one GRASS for one GRASS.
		assertEquals("GRASS 1 GRASS 1", yaml.getString(trade + ".First.Id") + " " + yaml.getInt(trade + ".First.Amount") + " " + yaml.getString(trade + ".Reward.Id") + " " + yaml.getInt(trade + ".Reward.Amount"));

		assertTrue(world.getEntitiesByClass(Villager.class).isEmpty());
		Villager bob = nether.getEntitiesByClass(Villager.class).get(0);
		assertEquals("Bob", bob.getCustomName());
		assertEquals(Arrays.asList("1 GRASS -> 1 GRASS"), offers(bob));
		assertTrue(seated(nether, bob));
	}

	@Test
	public void editOpensTheGridWithTheTradesAndFillers(){
		createBob();
		Bukkit.dispatchCommand(player, "vt edit");
		Inventory grid = player.getOpenInventory();

		assertEquals(ChatColor.RED + "Edit Villager Trades", grid.getName());
		assertEquals(Material.GRASS, grid.getItem(0).getType());
		assertNull(grid.getItem(1));
		assertEquals(Material.GRASS, grid.getItem(3).getType());
		// Per row, one trade uses 0 and 1 with reward 3, another 5 and 6 with reward 8; 2, 4 and 7
		// are fillers.
		for(int row = 0; row < 5; row++){
			assertEquals(Material.SNOW_BALL, grid.getItem(row * 9 + 2).getType());
			assertEquals(Material.IRON_FENCE, grid.getItem(row * 9 + 4).getType());
			assertEquals(Material.SNOW_BALL, grid.getItem(row * 9 + 7).getType());
		}
	}

	@Test
	public void clicksOnTheGridsFillersAreCancelled(){
		createBob();
		Bukkit.dispatchCommand(player, "vt edit");
		Inventory grid = player.getOpenInventory();
		assertTrue(click(grid, 4));
		assertTrue(click(grid, 7));
		assertFalse(click(grid, 0));
		assertFalse(click(grid, 1));

		// A fence in another inventory is not cancelled, so the guard depends on the inventory,
		// not only the item.
		Inventory chest = Bukkit.createInventory(null, 9, "Chest");
		chest.setItem(0, grid.getItem(4));
		assertFalse(click(chest, 0));
	}

	@Test
	public void closingTheGridSavesEachFilledRow() throws Exception{
		Villager bob = createBob();
		Bukkit.dispatchCommand(player, "vt edit");
		Inventory grid = player.getOpenInventory();
		// Row 0 fills 0 and 3; row 1 fills both trades; row 2 puts coal at 18 with nothing at 21,
		// and 24 and 26 with nothing at 23.
		grid.setItem(0, new ItemStack(Material.EMERALD, 2));
		grid.setItem(3, new ItemStack(Material.DIAMOND));
		grid.setItem(9, new ItemStack(Material.IRON_INGOT));
		grid.setItem(10, new ItemStack(Material.GOLD_INGOT));
		grid.setItem(12, new ItemStack(Material.BOOK));
		grid.setItem(14, new ItemStack(Material.WHEAT));
		grid.setItem(17, new ItemStack(Material.PAPER));
		grid.setItem(18, new ItemStack(Material.COAL));
		grid.setItem(24, new ItemStack(Material.COAL));
		grid.setItem(26, new ItemStack(Material.BREAD));
		player.closeInventory();

		// The two row 2 trades, each lacking a first item or a reward, are not saved.
		List<String> saved = Arrays.asList("1 IRON_INGOT + 1 GOLD_INGOT -> 1 BOOK", "1 WHEAT -> 1 PAPER", "2 EMERALD -> 1 DIAMOND");
		assertEquals(saved, offers(bob));
		// A second start keeps the temporary folder, so the offers after onEnable come from the
		// saved file.
		start();
		plugin.onEnable();
		assertEquals(saved, offers(world.getEntitiesByClass(Villager.class).get(0)));

		Bukkit.dispatchCommand(player, "vt edit");
		// Emptying all 45 slots must save a villager with no trades.
		for(int slot = 0; slot < 45; slot++) player.getOpenInventory().setItem(slot, null);
		player.closeInventory();
		start();
		plugin.onEnable();
		assertEquals(Collections.emptyList(), offers(world.getEntitiesByClass(Villager.class).get(0)));
	}

	@Test
	public void deleteRemovesOnlyTheLookedAtCustomVillager(){
		createBob();
		String id = Main.Villagers.get(0).getId();
		Bukkit.dispatchCommand(player, "vt delete");

		// Message 0 is from creating Bob.
		assertEquals(ChatColor.GREEN + "You successfully deleted a custom villager.", player.messages.get(1));
		// Bob and his armor stand are both gone; only the player remains.
		assertEquals(Arrays.asList(player), world.entities);
		assertFalse(villagerFile(id).exists());
		assertTrue(Main.Villagers.isEmpty());

		// A plain villager 4 blocks ahead is found but refused.
		world.spawnEntity(new Location(world, 0, 64, 4, 0, 0), EntityType.VILLAGER);
		Bukkit.dispatchCommand(player, "vt delete");
		assertEquals(ChatColor.RED + "This isn't a Custom Villager. Just kill it manually.", player.messages.get(2));
		// Yaw 180 looks away from it, at nothing.
		player.teleport(new Location(world, 0, 64, 0, 180, 0));
		Bukkit.dispatchCommand(player, "vt delete");
		assertEquals(ChatColor.RED + "You are not looking at an entity.", player.messages.get(3));
	}

	@Test
	public void tabCompletesOnlyTheFirstArgument(){
		plugin.onEnable();
		PluginCommand vt = Bukkit.getPluginCommand("vt");
		// Matching ignores case, so E gives edit.
		assertEquals(Arrays.asList("edit"), vt.tabComplete(player, "vt", new String[]{"E"}));
		assertEquals(Collections.emptyList(), vt.tabComplete(player, "vt", new String[]{"create", ""}));
	}

	@Test
	public void theVillagerAndItsSeatTakeOnlyVoidDamage(){
		Villager bob = createBob();
		ArmorStand seat = world.getEntitiesByClass(ArmorStand.class).get(0);
		// Melee and CUSTOM damage on Bob or his seat are cancelled, VOID damage is not.
		assertTrue(hit(bob, null));
		assertTrue(hit(seat, null));
		assertTrue(hit(bob, DamageCause.CUSTOM));
		assertFalse(hit(bob, DamageCause.VOID));
		assertFalse(hit(seat, DamageCause.VOID));

		LivingEntity plain = (LivingEntity) world.spawnEntity(new Location(world, 5, 64, 5, 0, 0), EntityType.VILLAGER);
		LivingEntity stand = (LivingEntity) world.spawnEntity(new Location(world, 5, 64, 5, 0, 0), EntityType.ARMOR_STAND);
		// Entities the plug-in did not make take damage as usual.
		assertFalse(hit(plain, null));
		assertFalse(hit(stand, null));
		assertNull(Main.getVillagerByArmorStand((ArmorStand) stand));
		assertEquals(19, plain.getHealth(), 0);
	}

	@Test
	public void refusesTheConsoleOtherPlayersAndWrongArguments(){
		plugin.onEnable();
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "vt create Bob");
		assertEquals(Arrays.asList(ChatColor.RED + "You have to be a player to perform this command."), Bukkit.getConsoleSender().messages);

		Player guest = new Player("Alex", new Location(world, 0, 64, 0, 0, 0));
		// Alex is refused until given villagertrading.*; then list, no subcommand, gives the
		// usage.
		Bukkit.dispatchCommand(guest, "vt create Bob");
		guest.permissions.add("villagertrading.*");
		Bukkit.dispatchCommand(guest, "vt list");
		assertEquals(Arrays.asList(ChatColor.RED + "You don't have permission to perform this command.", USAGE), guest.messages);

		// Each of these gives the usage once and spawns nothing.
		Bukkit.dispatchCommand(player, "vt");
		Bukkit.dispatchCommand(player, "vt create");
		Bukkit.dispatchCommand(player, "vt rename Bob");
		assertEquals(Arrays.asList(USAGE, USAGE, USAGE), player.messages);
		assertTrue(world.getEntitiesByClass(Villager.class).isEmpty());
	}

	@Test
	public void getItemStackCannotBuildAnUnknownId(){
		YamlConfiguration section = new YamlConfiguration();
		section.set("Id", "NO_SUCH_ITEM");
		section.set("Amount", 1);
		// The stub Material.getMaterial gives null for an unknown name, and getItemStack must
		// throw instead.
		assertThrows(IllegalArgumentException.class, () -> Main.getItemStack(section));
	}

	@Test
	public void getTargetFindsTheVillagerInViewPastArmorStands(){
		Villager far = (Villager) world.spawnEntity(new Location(world, 0, 64, 30, 0, 0), EntityType.VILLAGER);
		// This stand is between the player and the villager at z 30, and getTarget must look past
		// it.
		world.spawnEntity(new Location(world, 0, 64, 10, 0, 0), EntityType.ARMOR_STAND);
		assertSame(far, Main.getTarget(player));
		// Yaw 90 faces negative x, away from the villager.
		player.teleport(new Location(world, 0, 64, 0, 90, 0));
		assertNull(Main.getTarget(player));
	}
}
