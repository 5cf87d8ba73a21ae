/*
 * Represents a chest-style menu with a title, a size, an optional permission and items keyed by
 * slot, and builds a fresh inventory for each player who opens it. open checks the permission and
 * then hands off to createInventory. createInventory resolves placeholders in the title for that
 * player. It then places only those items whose slot fits the inventory and whose requirements the
 * player meets.
 */
package com.evdera.plugin.menu;

import com.evdera.plugin.EvdeRa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Menu 
{
	private final String name;
	private final String title;
	private final int size;
	private final Map<Integer, MenuItem> items;
	private final String permission;
	private final List<String> openCommands;
	
	public Menu(String name, String title, int size, String permission, List<String> openCommands) 
	{
		this.name = name;
		this.title = title;
		this.size = size;
		this.permission = permission;
		// A null list becomes an empty list, so getOpenCommands never returns null.
		this.openCommands = openCommands != null ? openCommands : new ArrayList<>();
		this.items = new HashMap<>();
	}
	
	public void addItem(int slot, MenuItem item) 
	{
		// Adding a second item at the same slot replaces the first one.
		items.put(slot, item);
	}
	
	public MenuItem getItem(int slot) 
	{
		return items.get(slot);
	}
	
	public Inventory createInventory(Player player) 
	{
		String parsedTitle = EvdeRa.getInstance().getPlaceholderUtil().parsePlaceholders(player, title);
		// The size goes straight to Bukkit, so it must be a chest size Bukkit accepts, which is a
		// multiple of 9.
		Inventory inventory = Bukkit.createInventory(null, size, parsedTitle);
		
		for (Map.Entry<Integer, MenuItem> entry : items.entrySet()) 
		{
			int slot = entry.getKey();
			MenuItem menuItem = entry.getValue();
			
			// Out-of-range slots are skipped instead of reaching setItem; for example, slot 27 in
			// a size-27 menu is dropped. An item whose requirements fail leaves its slot empty.
			if (slot >= 0 && slot < size && menuItem.meetsRequirements(player)) 
			{
				ItemStack item = menuItem.buildItem(player);
				inventory.setItem(slot, item);
			}
		}
		
		return inventory;
	}
	
	public void open(Player player) 
	{
		// A null or empty permission lets any player open the menu.
		if (permission != null && !permission.isEmpty() && !player.hasPermission(permission)) 
		{
			player.sendMessage("\u00a7cYou don't have permission to open this menu!");
			return;
		}
		
		Inventory inventory = createInventory(player);
		player.openInventory(inventory);
	}
	
	// Getters
	public String getName() 
	{
		return name;
	}
	
	public String getTitle() 
	{
		return title;
	}
	
	public int getSize() 
	{
		return size;
	}
	
	public String getPermission() 
	{
		return permission;
	}
	
	public List<String> getOpenCommands() 
	{
		return openCommands;
	}
	
	public Map<Integer, MenuItem> getItems() 
	{
		return items;
	}
}
