/*
 * Periodically sends the chat messages listed under "AutoMessages" in the config to the players in
 * the static ingame list. It cycles through the list, fills placeholders for each player, honours
 * an optional per-message permission tag, sends any "%n" continuation lines indented, and can add
 * a click sound and a BarAPI bar. A second repeating task can broadcast configured lines, save
 * players and worlds, and remove non-player entities. onEnable detects BarAPI, registers
 * listeners, makes sure a config exists, starts both tasks and then copies online players into
 * ingame. The command and sign handlers edit the config or send one message by its 1-based ID,
 * cancelling the stored task ids before rescheduling so no earlier tasks keep running.
 */
package gs.minecraft.epiccraft;

import gs.minecraft.epiccraft.data.Ingame;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.confuser.barapi.BarAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class EpicAutoMessager extends JavaPlugin implements Listener {

	//Variables
	public boolean permissionformessageisset = false;
	/**
	 * Set only in onEnable, from whether the plugin manager knows a plugin named "BarAPI". BarAPI
	 * calls are made only when this is true and "usebarapi" is also on.
	 */
	public boolean barapifound = false;
	/**
	 * Running counter for the list subcommand; it is reset to 0 on each listing and numbers the
	 * entries 1, 2, 3… Inside Message's task a local list with the same name shadows it.
	 */
	public int amlist = 0;
	/**
	 * 1-based position of the message the timed task sent last. It starts at 0 and is incremented
	 * before each send, so the first run sends message 1. With 3 messages it goes 1, 2, 3, then 4
	 * wraps back to 1.
	 */
	public int ampos = 0;
	/**
	 * Scheduler ids of the message task and the sound task, kept so reload, cooldown and flag
	 * commands can cancel them before Message() schedules new ones.
	 */
	int amsch, sosch;
	/**
	 * Scheduler id of the autosave task, stored wherever it is scheduled and cancelled before any
	 * reschedule or when the autosave flag is turned off.
	 */
	int as;
	
	/**
	 * Rebuilt from the command arguments on each "add" call; it holds the raw text, and '&' codes
	 * are translated only for the reply.
	 */
	String addam = "";
	/**
	 * Rebuilt from the command arguments on each "prefix" call, in the same way as the add text.
	 */
	String setpref = "";
	/**
	 * Reread from the config and colour-translated on every run of the message task and in
	 * spontan, so a changed prefix shows on the next send.
	 */
	public static String prefix;
	
	public String eam = "§6§l[§fEAM§6§l] ";
	
	public List<String> motdlist;
	public int motdlistl;
	
	/**
	 * Seconds between messages. The 120 is replaced by the config value in Message() and by the
	 * cooldown and reload commands. Periods are 20 * cooldown ticks, so 120 s gives 2400 ticks.
	 */
	int cooldown = 120;
	
	//ArrayList for all ingame players
	public static ArrayList<Player> ingame = new ArrayList<Player>();

	int staffsch;
	
	/**
	 * Schedules the repeating message task and, if "soundonmessage" is on, a sound task with the
	 * same period. Each call creates new tasks. Existing callers cancel amsch and sosch first; a
	 * call without that would leave the earlier tasks firing alongside the new ones.
	 */
	public void Message() {
		// The config value wins over the field, so a cooldown changed by the command must be saved
		// before this runs.
		cooldown = getConfig().getInt("cooldown");
		// Shared by both tasks: the message task writes whether each player passed the permission
		// tag, and the sound task reads it. The seeding here only covers players already in ingame
		// at call time.
		final HashMap<Player, Boolean> shouldPlaySound = new HashMap<Player,Boolean>();
		for(Player player : ingame){
			shouldPlaySound.put(player, true);
		}
		// Initial delay 0 and period 20 * cooldown ticks. The sound task below runs with the same
		// period offset by 4 ticks, so each click follows its message.
		amsch = Bukkit.getScheduler().scheduleSyncRepeatingTask(this,
				new Runnable() {
					@SuppressWarnings("deprecation")
					public void run() {
						// Gives the anonymous Runnable access to the plugin's mutable fields such
						// as ampos.
						final EpicAutoMessager pl = EpicAutoMessager.this;
						// The prefix and message list are reread on every run, so add, remove and
						// prefix edits take effect at the next message without rescheduling.
						prefix = getConfig().getString("prefix");
						prefix = ChatColor.translateAlternateColorCodes('&', prefix);
						final List<String> amlist = getConfig().getStringList("AutoMessages");
						// The position advances before the bounds check. It also resets to 1 when
						// the list has shrunk below the old position, for example after a remove.
						// With an empty list it becomes 1, and nothing is sent because of the
						// check below.
						pl.ampos++;
						final int ammax = amlist.size();
	      				if (pl.ampos > ammax) {
	      					pl.ampos = 1;
	      				}
	      				String am = "";
          				// No message goes out when there are no messages or no players in ingame,
          				// but ampos has still moved on.
          				if (!amlist.isEmpty() && !ingame.isEmpty()) {
          					am = amlist.get(pl.ampos - 1);
          					am = ChatColor.translateAlternateColorCodes('&', am);
          					// replaceAll takes a regular expression. These patterns contain no
          					// regex metacharacters, which is why the ":)" and ":(" smileys in the
          					// spontan and sign paths use the literal replace instead; this timed
          					// path does not convert those two.
          					am = am.replaceAll("<3", "♥");
          					am = am.replaceAll("%cr%", "©");
          					am = am.replaceAll("%x%", "✖");
          					am = am.replaceAll("%star%", "✩");
          					am = am.replaceAll("%music%", "♪");
          					String permissionformessage = "none";
          					pl.permissionformessageisset = false;
          					// A permission tag is the text between the first "%ps%" and the next
          					// "%pe%". For "%ps%vip.news%pe%Hello" the split gives "" and
          					// "vip.news%pe%Hello"; the second split yields "vip.news" as the
          					// required permission, and the tag is cut out, leaving "Hello". A
          					// "%ps%" without a following "%pe%" sets no permission and leaves its
          					// text in place.
          					final String[] permstrings1 = am.split("%ps%");
          					if(permstrings1.length > 1){
          						if(permstrings1[1].contains("%pe%")){
          							final String[] permstrings2 = permstrings1[1].split("%pe%");
          							permissionformessage = permstrings2[0];
          							pl.permissionformessageisset = true;
          							am = am.replaceAll("%ps%"+permstrings2[0]+"%pe%", "");

          						}
          						else{
         							pl.permissionformessageisset = false;
          						}
          					}
          					else{
          						pl.permissionformessageisset = false;
          					}
      	    				// The console copy replaces %life% with "/", %name% with "Console" and
      	    				// %online% with the count. It is printed before the "%n" split, so any
      	    				// continuation markers stay in the printed line.
      	    				String console = am;
          					console = console.replaceAll("%life%", "/");
      	    				console = console.replaceAll("%name%", "Console");
      	    				console = console.replaceAll("%online%", ingame.size()+"");
          					System.out.println(prefix + console);
          					// %name% is swapped for a marker first because splitting on "%n" would
          					// otherwise cut "%name%" itself into "" and "ame%".
          					am = am.replaceAll("%name%", "%codespielername%");
	      	    			// The first piece becomes the prefixed main line and the remaining
	      	    			// pieces are later sent indented by four spaces. "Hi %name%%nWelcome"
	      	    			// yields the main line "Hi %codespielername%" and the continuation
	      	    			// line "Welcome".
	      	    			final String[] amlist2 = am.split("%n");
	      	    			final List<String> amlist3 = new ArrayList<String>();
	      	    			for(final String s : amlist2){
	      	    				amlist3.add(s);
	      	    			}
	      	    			am = amlist3.get(0);
	      	    			amlist3.remove(0);
          					// Bar progress is the message's share of 100. With 3 messages each is
          					// worth 33, so message 2 shows 66. Integer division gives 0 per
          					// message once there are more than 100, and the floor of 2 then
          					// applies. The divisor is non-zero because the list was checked as
          					// non-empty.
          					final int percentpermessage = 100 / amlist.size();
	      					int messageposition = pl.ampos * percentpermessage;
	      					if(messageposition < 2){
	      					 messageposition = 2;
	      					}
	    					// With "messagereceiveperm" on, a player also needs
	    					// "epicautomessager.receive"; the flag is read on every run, so
	    					// toggling it needs no reschedule.
	    					if(getConfig().getBoolean("messagereceiveperm")){
	          					for (final Player sp : ingame) {
	          						// Each player's entry is reset to true on every run and set to
	          						// false only when a tag is present and the player lacks its
	          						// permission. The message is sent only if the entry stays true
	          						// and the receive permission is held.
	          						shouldPlaySound.put(sp, true);
	          						boolean goon = true;
	           						if(pl.permissionformessageisset == true){
	           							if(!sp.hasPermission(permissionformessage)){
	           								goon = false;
	           								shouldPlaySound.put(sp, false);
	           							}
	           							else{
	           								shouldPlaySound.put(sp, true);
	           							}
	        						}
	           						goon = true;
	           						if(goon==true){
	           							if (shouldPlaySound.get(sp) && sp.hasPermission("epicautomessager.receive") ) {
	        	          					// Health is truncated for %life%, so 17.5 prints as
	        	          					// 17.
	        	          					final int i = (int) sp.getHealth();
	        	          					final String am2 = am.replaceAll("%life%", i+"");
	        	          					final String am3 = am2.replaceAll("%codespielername%", sp.getName());
		    								final String am4 = am3.replaceAll("%online%",ingame.size() + "");
	        	          					// "§f" switches back to white after the prefix's
	        	          					// colours.
	        	          					sp.sendMessage(prefix + "§f" + am4);
	        	          					// The bar shows the same filled main line, with its
	        	          					// fill set to the progress value computed above.
	        	          					if(pl.barapifound && getConfig().getBoolean("usebarapi")){
	        	          					BarAPI.setMessage(sp, am4);
	        	          					BarAPI.setHealth(sp, messageposition);
	        	          					}
	         								// Continuation lines get the same per-player
	         								// placeholders but no prefix.
	         								if (!amlist3.isEmpty()) {
	         									for (String s : amlist3) {
	         										s = s.replaceAll("%life%", i+"");
              	          							s = s.replaceAll("%codespielername%", sp.getName());
              	          							s = s.replaceAll("%online%",ingame.size() + "");
            	          							sp.sendMessage("    " +s);
             	          						}
             	          					}
	          							}
	           						}
	          					}
	      					}
	      			        else{
	          					// Without "messagereceiveperm", only the message's own permission
	          					// tag decides who receives it.
	          					for (final Player sp : ingame) {
	          						shouldPlaySound.put(sp, true);
	      	           				boolean goon = true;
	      	           				if(pl.permissionformessageisset == true){
	      	           					if(!sp.hasPermission(permissionformessage)){
	      	           						goon = false;
	      	           						shouldPlaySound.put(sp, false);
	       							}
	       							else{
	       								shouldPlaySound.put(sp, true);
	       							}
	    						}
	      	           			if(goon==true){
	                				final int i = (int) sp.getHealth();
	                				final String am2 = am.replaceAll("%life%", i+"");
	                				final String am3 = am2.replaceAll("%codespielername%", sp.getName());
                    				final String am4 = am3.replaceAll("%online%",ingame.size() + "");
	                				sp.sendMessage(prefix + "§f" + am4);
	                				if(pl.barapifound && getConfig().getBoolean("usebarapi")){
          	          					BarAPI.setMessage(sp, am4);
          	          					BarAPI.setHealth(sp, messageposition);
          	          					}
	       							if (!amlist3.isEmpty()) {
	       								for (String s : amlist3) {
	       									s = s.replaceAll("%life%", i+"");
                    	          			s = s.replaceAll("%codespielername%", sp.getName());
                    	          			s = s.replaceAll("%online%",ingame.size() + "");
            	          					sp.sendMessage("    " +s);
                    	          		}
                    	          	}
	      	           			}
	          					}
	      					}
          				}
					}
				}, 0L, 20 * cooldown);
		// This snapshot is what the sound task's emptiness check uses until the next Message()
		// call; messages added later do not change it.
		final List<String> amlist = getConfig().getStringList("AutoMessages");
		if(getConfig().getBoolean("soundonmessage") == true){
			// The 4-tick start puts each click just after the message, which runs at tick 0 and
			// then every period.
			sosch = Bukkit.getScheduler().scheduleSyncRepeatingTask(this,
					new Runnable() {
						public void run() {
							if (!amlist.isEmpty() && !ingame.isEmpty()) {
								if(getConfig().getBoolean("messagereceiveperm")){
								for (final Player p : ingame) {
									// Boolean.TRUE.equals treats players missing from the map,
									// such as those added after the last message run, as not
									// receiving a sound, instead of failing on a null unboxing.
									if (Boolean.TRUE.equals(shouldPlaySound.get(p)) && p.hasPermission("epicautomessager.receive") ) {
										p.playSound(p.getLocation(), Sound.CLICK, 1.0f, 1.0f);
									}
	       						}
								}
								else{
								for (final Player p : ingame) {
									if (Boolean.TRUE.equals(shouldPlaySound.get(p))) {
										p.playSound(p.getLocation(), Sound.CLICK, 1.0f, 1.0f);
									}
           						}
								}
							}
						}

					}, 4L, 20 * cooldown);
		}
	}

	public void setupMotd(){
	}
	
	@SuppressWarnings("unused")
	@Override
	public void onEnable() {
    	// A failure to start the metrics is ignored so the rest of the enable sequence still runs.
    	try {
        	 Metrics metrics = new Metrics(this);
        	 metrics.start();
        } catch (IOException e) {
        }
    	// Detection happens only here, so the flag reflects the plugins loaded when this plugin
    	// was enabled.
    	Plugin pl = Bukkit.getPluginManager().getPlugin("BarAPI");
    	if (pl == null){
    	   barapifound = false;
    	}
    	else {
    		barapifound = true;
    	}
        PluginManager pm = Bukkit.getPluginManager();
       	// This class is registered as well, for the sign place and sign click handlers below.
       	pm.registerEvents(new Ingame(), this);
        pm.registerEvents(this, this);
		// The path is relative to the server's working directory; the bundled default config is
		// written only when no file exists there.
		File f = new File("plugins/EpicAutoMessager/config.yml");
		if(!f.exists()){
			saveDefaultConfig();
		}
		
		// The first run comes one full period after enabling. An "autosaveseconds" of 300 gives
		// 6000 ticks, which is five minutes.
		final int ass = getConfig().getInt("autosaveseconds");
		if (getConfig().getBoolean("autosave") == true){
		as = Bukkit.getScheduler().scheduleSyncRepeatingTask(this,
				new Runnable() {
					public void run() {
						// Lines are broadcast with '&' codes translated before the save starts,
						// and a second set of lines follows after it.
						List<String> before = getConfig().getStringList("AutoSavingLinesBeforeSaving");
						for(String s : before){
							s = ChatColor.translateAlternateColorCodes('&', s);
						Bukkit.broadcastMessage(s);
						}
						Bukkit.savePlayers();
						// When enabled, each world is saved and then every entity that is not a
						// player is removed from it, in that order per world.
						if(getConfig().getBoolean("removeallentitiesonautosave") == true){
						for (World w : Bukkit.getWorlds()) {
						w.save();
						for (Entity e : w.getEntities()) {
						if (!(e instanceof Player)) {
						e.remove();
						}
						}
						}
						}
						else{
							for (World w : Bukkit.getWorlds()) {
							w.save();
							}
						}
						List<String> after = getConfig().getStringList("AutoSavingLinesAfterSaving");
						for(String s : after){
							s = ChatColor.translateAlternateColorCodes('&', s);
						Bukkit.broadcastMessage(s);
						}
					}
				}, 20 * ass, 20 * ass);
		}
		
		
		// Runs before the online players are copied into ingame at the end of this method, so the
		// sound map's initial seeding sees only players already in the list.
		Message();
		// Read only for the count printed in the startup banner.
		List<String> amlist = getConfig().getStringList("AutoMessages");
		System.out.println("[]-----------------[EpicAutoMessager]-----------------[]");
        System.out.println("Loaded successfully.");
        System.out.println("Current number of messages: " + amlist.size());
        System.out.println("If you find Bugs, please report them.");
        System.out.println("Pluginversion: " + getDescription().getVersion());
        if(barapifound){
        if(getConfig().getBoolean("usebarapi")){
        System.out.println("BarAPI found and now it will be used.");
        }
        else{
        System.out.println("BarAPI found but it won't be used,");
        System.out.println("because it is setted to false.");
        }
        }
        else{
        System.out.println("Couldn't find the BarAPI.");
        }
        System.out.println("[]-----------------[EpicAutoMessager]-----------------[]");
        // Every player who is already online when the plugin is enabled is added here.
        for(Player player : Bukkit.getOnlinePlayers()){
        	ingame.add(player);
        }
	}

	/**
	 * Handles only the "epicautomessager" command and always returns true, so Bukkit never prints
	 * its own usage text. Every player call plays a villager sound before the permission check.
	 * Subcommands require "epicautomessager.edit" and are chosen by argument count: none shows
	 * help, one covers list, reload and flag usage, and more covers the rest.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		if (cmd.getName().equalsIgnoreCase("epicautomessager")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				p.playSound(p.getLocation(), Sound.VILLAGER_IDLE, 4.0f, 4.0f);
				if (p.hasPermission("epicautomessager.edit")) {
					if (args.length == 0) {
						p.sendMessage("§3.•*§7[§dEpicAutoMessager§7]*•.");
						p.sendMessage("§7§l/§aeam list §8| §bList the messages.");
						p.sendMessage("§7§l/§aeam reload §8| §bReload the config.yml.");
						p.sendMessage("§7§l/§aeam add §7{§eMessage§7} §8| §bAdd a message.");
						p.sendMessage("§7§l/§aeam remove §7{§eID§7} §8| §bRemove a message.");
						p.sendMessage("§7§l/§aeam cooldown §7{§eSeconds§7} §8| §bSet Message-Cooldown.");
						p.sendMessage("§7§l/§aeam prefix §7{§ePrefix§7} §8| §bSet the prefix.");
						p.sendMessage("§7§l/§aeam spontan §7{§eID§7} §8| §bSend right now a AutoMessage.");
						p.sendMessage("§7§l/§aeam flag §7{§eflag§7} {§eoption§7} §8| §bSet a flag to true or false!");
						p.sendMessage("§3*•.§7[§dEpicAutoMessager§7].•*");

					} else if (args.length == 1) {
						// Entries are numbered from 1, matching the IDs taken by remove, spontan
						// and signs, and are filled with the caller's own health, name and online
						// count.
						if (args[0].equalsIgnoreCase("list")) {
							amlist = 0;
							List<String> am = getConfig().getStringList("AutoMessages");
							if (!am.isEmpty()) {
								p.sendMessage("§3.•*§7[§dEpicAutoMessager§7]*•.");
								p.sendMessage("§6AutoMessageList§7§l:");
								p.sendMessage("");
								for (String eamm : am) {
									amlist++;
									eamm = ChatColor.translateAlternateColorCodes('&', eamm);
			      				    int i = (int) p.getHealth();
			      				    eamm = eamm.replaceAll("%life%", i+"");
			      				    eamm = eamm.replaceAll("%online%",ingame.size() + "");
			      				    eamm = eamm.replaceAll("%name%", p.getName());
									p.sendMessage("§7[§c§l" + amlist + "§7] §f" + eamm);
								}
								p.sendMessage("§3*•.§7[§dEpicAutoMessager§7].•*");
								return true;
							} else {
								p.sendMessage("§4Error: §cThere aren't any messages at the moment.");
							}
						} else if (args[0]
								.equalsIgnoreCase("reload")) {
							p.sendMessage("§3.•*§7[§dEpicAutoMessager§7]*•.");
							p.sendMessage("§cReloading Config.yml ...");
							reloadConfig();
							cooldown = getConfig().getInt("cooldown");
							p.sendMessage("§aConfig.yml has been successfully reloaded!");
							p.sendMessage("§3*•.§7[§dEpicAutoMessager§7].•*");
							// Both tasks are cancelled before Message() so the old period does not
							// keep firing next to the new one.
							Bukkit.getScheduler().cancelTask(amsch);
							Bukkit.getScheduler().cancelTask(sosch);
							Message();
							// The autosave task is cancelled even when the new config disables
							// autosave, so turning it off in the file stops it after a reload.
							Bukkit.getScheduler().cancelTask(as);
							final int ass = getConfig().getInt("autosaveseconds");
							if (getConfig().getBoolean("autosave") == true){
							as = Bukkit.getScheduler().scheduleSyncRepeatingTask(this,
									new Runnable() {
										public void run() {
											List<String> before = getConfig().getStringList("AutoSavingLinesBeforeSaving");
											for(String s : before){
												s = ChatColor.translateAlternateColorCodes('&', s);
											Bukkit.broadcastMessage(s);
											}
											Bukkit.savePlayers();
											if(getConfig().getBoolean("removeallentitiesonautosave") == true){
											for (World w : Bukkit.getWorlds()) {
												w.save();
											for (Entity e : w.getEntities()) {
												if (!(e instanceof Player)) {
													e.remove();
													}
												}
											}
											}
											else{
												for (World w : Bukkit.getWorlds()) {
												w.save();
												}
											}
											List<String> after = getConfig().getStringList("AutoSavingLinesAfterSaving");
											for(String s : after){
												s = ChatColor.translateAlternateColorCodes('&', s);
											Bukkit.broadcastMessage(s);
											}
										}
									}, 20 * ass, 20 * ass);
							}
						} else if (args[0]
								.equalsIgnoreCase("flag")) {
							p.sendMessage("§3.•*§7[§dEpicAutoMessager§7]*•.");
							p.sendMessage("§7/§eeam flag §7<§6flag§7> <§6option§7>");
							p.sendMessage("§bAvaible Flags: §6SoundOnMessage§7, §6MessagePerm§7, §6AutoSave§7, §6UseBarAPI");
							p.sendMessage("§3*•.§7[§dEpicAutoMessager§7].•*");
						} else {
							p.sendMessage("§4Error: §cArgument error.");
						}
					} else if (args.length > 1) {
						// The ID is 1-based, and removing shifts every later message down by one
						// ID.
						if (args[0].equalsIgnoreCase("remove")) {
							List<String> am = getConfig().getStringList("AutoMessages");
							// The outer catch handles text that is not a number, while the inner
							// catch turns any failure during lookup, such as ID 0 or one past the
							// end, into the "doesn't exist" reply.
							try {
							    int amn = Integer.parseInt(args[1]);
							    if (!am.isEmpty()) {
							    	try{
							    		String removedam = am.get(amn-1);
								    	removedam = ChatColor.translateAlternateColorCodes('&', removedam);
										p.sendMessage("§3.•*§7[§dEpicAutoMessager§7]*•.");
										p.sendMessage("§6Removed AutoMessage§7: §f" + removedam);
										p.sendMessage("§3*•.§7[§dEpicAutoMessager§7].•*");
							    		am.remove(amn - 1);
								    	getConfig().set("AutoMessages",am);
								    	saveConfig();
							    		}
							    	catch(Exception e){
										p.sendMessage("§4Error§7: §cIs it possible that the MessageID doesn't exist?");
							    	}
							    } else {
									p.sendMessage("§4Error§7: §cNo messages exist at the moment.");
							    }
							} catch (NumberFormatException nfe) {
									p.sendMessage("§4Error: §cThe argument isn't a number!");
							}
						} else if (args[0]
								.equalsIgnoreCase("add")) {
							  // Arguments after "add" are joined with a trailing space each, so
							  // "/eam add &aHi %name%" stores "&aHi %name% ". The text is stored
							  // untranslated so the '&' codes stay in the config.
							  addam = "";
							  for(int i=1;i<args.length;i++) {
							    addam = addam+args[i]+ " ";
							  }
								List<String> am = getConfig().getStringList("AutoMessages");
								am.add(addam);
								getConfig().set("AutoMessages", am);
								saveConfig();
								addam = ChatColor.translateAlternateColorCodes('&', addam);
								p.sendMessage("§3.•*§7[§dEpicAutoMessager§7]*•.");
								p.sendMessage("§aAdded §f" + addam+ "§a!");
								p.sendMessage("§3*•.§7[§dEpicAutoMessager§7].•*");
								return true;
						} else if (args[0]
								.equalsIgnoreCase("prefix")) {
							  // Joined the same way, so the stored prefix ends with a space that
							  // separates it from the message text.
							  setpref = "";
							  for(int i=1;i<args.length;i++) {
							    setpref = setpref+args[i]+" ";
							  }
							  getConfig().set("prefix", setpref);
							  saveConfig();
							  setpref = ChatColor.translateAlternateColorCodes('&', setpref);
								p.sendMessage("§aThe prefix was set to §e" + setpref + "§7!");
								return true;
						} else if (args[0]
								.equalsIgnoreCase("cooldown")) {
								// The value is saved before Message() runs because Message() reads
								// the cooldown back from the config. For example, 30 gives a
								// 600-tick period.
								try {
							        int c = Integer.parseInt(args[1]);
									p.sendMessage("§3.•*§7[§dEpicAutoMessager§7]*•.");
									p.sendMessage("§aThe cooldown has been set to §e" + c + " §aSeconds!");
									p.sendMessage("§3*•.§7[§dEpicAutoMessager§7].•*");
							        cooldown = c;
							        getConfig().set("cooldown", c);
							        saveConfig();
									Bukkit.getScheduler().cancelTask(amsch);
									Bukkit.getScheduler().cancelTask(sosch);
							        Message();
								} catch (NumberFormatException nfe) {
									p.sendMessage("§4Error: §cThe argument isn't a number.");
								}
						} else if (args[0]
								.equalsIgnoreCase("spontan")) {
								// Sends one message by ID immediately, without touching ampos or
								// the timed tasks; there is no console echo or bar here, and the
								// click sound is played right after the message.
								prefix = getConfig().getString("prefix");
								prefix = ChatColor.translateAlternateColorCodes('&', prefix);
								final List<String> amlist = getConfig().getStringList("AutoMessages");
								try {
							        int c = Integer.parseInt(args[1]);
								   
									if (!amlist.isEmpty()) {
										try{
											// A fresh map for this one send, separate from the map
											// shared by the timed tasks.
											final HashMap<Player, Boolean> shouldPlaySound = new HashMap<Player,Boolean>();
					          				String am = amlist.get(c - 1);
						          				am = ChatColor.translateAlternateColorCodes('&', am);
						          				am = am.replaceAll("<3", "♥");
												// replace is used because parentheses are regex
												// metacharacters and would break replaceAll.
												am = am.replace(":)", "☺");
												am = am.replaceAll("%cr%", "©");
												am = am.replaceAll("%x%", "✖");
												am = am.replaceAll("%star%", "✩");
												am = am.replace(":(", "☹");
												am = am.replaceAll("%music%", "♪");
					          					boolean permissionformessageisset = false;
					          					String permissionformessage = "none";
					          					final String[] permstrings1 = am.split("%ps%");
					          					if(permstrings1.length > 1){
					          						if(permstrings1[1].contains("%pe%")){
					          							final String[] permstrings2 = permstrings1[1].split("%pe%");
					          							permissionformessage = permstrings2[0];
					          							permissionformessageisset = true;
					          							am = am.replaceAll("%ps%"+permstrings2[0]+"%pe%", "");

					          						}
					          					}
					          					// The same %name% marker swap and "%n" split as in
					          					// the timed task, and for the same reason.
					          					am = am.replaceAll("%name%", "%codespielername%");
		          	    						final String[] amlist2 = am.split("%n");
		          	    						final List<String> amlist3 = new ArrayList<String>();
		          	    						for(final String s : amlist2){
		          	    							amlist3.add(s);
		          	    						}
		          	    						am = amlist3.get(0);
		          	    						amlist3.remove(0);
		          	    						// Delivery follows the same permission rules as the
		          	    						// timed task for the current "messagereceiveperm"
		          	    						// value.
		          	    						if (getConfig().getBoolean("messagereceiveperm")) {
		          	    							for(Player playersp : ingame){
		          	    								shouldPlaySound.put(playersp, true);
		          	    								boolean goon = true;
		          	    								if(permissionformessageisset==true){
		          	    									if(!playersp.hasPermission(permissionformessage)){
					          									 goon = false;
					          									shouldPlaySound.put(playersp, false);
		          	    									}
					          								else{
					          									shouldPlaySound.put(playersp, true);
					          								}
		          	    								}
		          								if(goon==true){
		          									if ( playersp.hasPermission("epicautomessager.receive") ) {
		          										final int i = (int) playersp.getHealth();
		          										final String am2 = am.replaceAll("%life%", i+"");
		          										final String am3 = am2.replaceAll("%codespielername%", playersp.getName());
		          										final String am4 = am3.replaceAll("%online%",ingame.size() + "");
			          									playersp.sendMessage(prefix + "§f" + am4);
		          										if (!amlist3.isEmpty()) {
		          											for (String s : amlist3) {
		          												s = s.replaceAll("%life%", i+"");
		          												s = s.replaceAll("%codespielername%", playersp.getName());
		          												s = s.replaceAll("%online%",ingame.size() + "");
		          												playersp.sendMessage("    " + s);
		          											}
		          										}
		          									}
		          								}
		          							}
		          	    						}
		          	    						else{
		          	    							for(Player playersp : ingame){
		          	    								shouldPlaySound.put(playersp, true);
		          	    								boolean goon = true;
		          	    								if(permissionformessageisset==true){
		          	    									if(!playersp.hasPermission(permissionformessage)){
					          									 goon = false;
					          									shouldPlaySound.put(playersp, false);
		          	    									}
					          								else{
					          									shouldPlaySound.put(playersp, true);
					          								}
		          	    								}
		          								if(goon==true){
		      										final int i = (int) playersp.getHealth();
		      										final String am2 = am.replaceAll("%life%", i+"");
		      										final String am3 = am2.replaceAll("%codespielername%", playersp.getName());
		      										final String am4 = am3.replaceAll("%online%",ingame.size() + "");
		          									playersp.sendMessage(prefix + "§f" + am4);
		          									if (!amlist3.isEmpty()) {
		          										for (String s : amlist3) {
		          											s = s.replaceAll("%life%", i+"");
		          											s = s.replaceAll("%codespielername%", playersp.getName());
		          											s = s.replaceAll("%online%",ingame.size() + "");
		          											playersp.sendMessage("    " + s);
		          										}
		          									}
		          								}
		          							}
		          	    						}
		          	    						// The click is played synchronously here, using this
		          	    						// send's map, rather than through the repeating
		          	    						// sound task.
		          	    						if(getConfig().getBoolean("soundonmessage")==true){
		          	    							if(getConfig().getBoolean("messagereceiveperm")){
		          	    								for(Player playersp : ingame){
		          	    									if (shouldPlaySound.get(playersp) && playersp.hasPermission("epicautomessager.receive") ) {
		          	    										playersp.playSound(playersp.getLocation(), Sound.CLICK, 1.0f, 1.0f);
		          	    									}
		          	    								}
		          	    							}
		          	    							else{
		          	    								for(Player playersp : ingame){
		          	    									if (shouldPlaySound.get(playersp)) {
		          	    									playersp.playSound(playersp.getLocation(), Sound.CLICK, 1.0f, 1.0f);
		          	    									}
		          	    								}
		          	    							}
		          	    						}
										}catch(Exception e){
										p.sendMessage("§4Error§7: §cIs it possible that the MessageID doesn't exist?");
										}
									}else {
										p.sendMessage("§4Error§7: §cAt the moment, there aren't any messages.");
									}
								} catch (NumberFormatException nfe) {
									p.sendMessage("§4Error: §cThe argument isn't a number.");
								}
						} else if (args[0]
								.equalsIgnoreCase("flag")) {
							// Needs both a flag name and a value; with only a flag name the usage
							// text is shown.
							if(args.length>2){
								if (args[1].equalsIgnoreCase("soundonmessage")) {
									if(args[2].equalsIgnoreCase("true")){
										getConfig().set("soundonmessage", true);
										saveConfig();
										p.sendMessage("§3.•*§7[§dEpicAutoMessager§7]*•.");
										p.sendMessage("§aThe Flag §bSoundOnMessage§a has been set to §etrue§a!");
										p.sendMessage("§3*•.§7[§dEpicAutoMessager§7].•*");
										// The existing sound task is cancelled and a new one is
										// scheduled with the current cooldown as its period.
										Bukkit.getScheduler().cancelTask(sosch);
										final List<String> amlist = getConfig().getStringList("AutoMessages");
										if (getConfig().getBoolean("soundonmessage") == true) {
											  sosch = Bukkit.getScheduler()
													  .scheduleSyncRepeatingTask(
							                          this, new Runnable() {
													          public void run() {
																	if (!amlist.isEmpty() && !ingame.isEmpty()) {
																		for (final Player p : ingame) {
																			p.playSound(p.getLocation(), Sound.CLICK, 1.0f, 1.0f);
																		}
																	}
																}
															}, amsch, 20 * cooldown);
										}
									}
									else if(args[2].equalsIgnoreCase("false")){
										getConfig().set("soundonmessage", false);
										saveConfig();
										Bukkit.getScheduler().cancelTask(sosch);
										p.sendMessage("§3.•*§7[§dEpicAutoMessager§7]*•.");
										p.sendMessage("§aThe Flag §bSoundOnMessage§a has been set to §efalse§a!");
										p.sendMessage("§3*•.§7[§dEpicAutoMessager§7].•*");
										Bukkit.getScheduler().cancelTask(sosch);
									}
									else{
										p.sendMessage("§4Error§7: §cOnly avaible as options for the flags are §etrue§c and §efalse§c!");
									}
								}
								else if (args[1].equalsIgnoreCase("messageperm")) {
									// Only the config changes; the running tasks read this flag on
									// every run, so it applies from the next message.
									if(args[2].equalsIgnoreCase("true")){
										getConfig().set("messagereceiveperm", true);
										saveConfig();
										p.sendMessage("§3.•*§7[§dEpicAutoMessager§7]*•.");
										p.sendMessage("§aThe Flag §bMessagePerm§a has been set to §etrue§a!");
										p.sendMessage("§3*•.§7[§dEpicAutoMessager§7].•*");
									}
									else if(args[2].equalsIgnoreCase("false")){
										getConfig().set("messagereceiveperm", false);
										saveConfig();
										p.sendMessage("§3.•*§7[§dEpicAutoMessager§7]*•.");
										p.sendMessage("§aThe Flag §bMessagePerm§a has been set to §efalse§a!");
										p.sendMessage("§3*•.§7[§dEpicAutoMessager§7].•*");
									}
									else{
										p.sendMessage("§4Error§7: §cOnly avaible as options for the flags are §etrue§c and §efalse§c!");
									}
								}
								else if (args[1].equalsIgnoreCase("autosaving")) {
									if(args[2].equalsIgnoreCase("true")){
										getConfig().set("autosave", true);
										saveConfig();
										Bukkit.getScheduler().cancelTask(as);
										final int ass = getConfig().getInt("autosaveseconds");
										if (getConfig().getBoolean("autosave") == true){
										as = Bukkit.getScheduler().scheduleSyncRepeatingTask(this,
												new Runnable() {
													public void run() {
														List<String> before = getConfig().getStringList("AutoSavingLinesBeforeSaving");
														for(String s : before){
															s = ChatColor.translateAlternateColorCodes('&', s);
														Bukkit.broadcastMessage(s);
														}
														Bukkit.savePlayers();
														if(getConfig().getBoolean("removeallentitiesonautosave") == true){
														for (World w : Bukkit.getWorlds()) {
														w.save();
														for (Entity e : w.getEntities()) {
														if (!(e instanceof Player)) {
														e.remove();
														}
														}
														}
														}
														else{
															for (World w : Bukkit.getWorlds()) {
															w.save();
															}
														}
														List<String> after = getConfig().getStringList("AutoSavingLinesAfterSaving");
														for(String s : after){
															s = ChatColor.translateAlternateColorCodes('&', s);
														Bukkit.broadcastMessage(s);
														}
													}
												}, 20 * ass, 20 * ass);
										}
										p.sendMessage("§3.•*§7[§dEpicAutoMessager§7]*•.");
										p.sendMessage("§aThe Flag §bAutoSaving§a has been set to §etrue§a!");
										p.sendMessage("§3*•.§7[§dEpicAutoMessager§7].•*");
									}
									else if(args[2].equalsIgnoreCase("false")){
										getConfig().set("autosave", false);
										saveConfig();
										Bukkit.getScheduler().cancelTask(as);
										p.sendMessage("§3.•*§7[§dEpicAutoMessager§7]*•.");
										p.sendMessage("§aThe Flag §bAutoSaving§a has been set to §efalse§a!");
										p.sendMessage("§3*•.§7[§dEpicAutoMessager§7].•*");
									}
									else{
										p.sendMessage("§4Error§7: §cOnly avaible as options for the flags are §etrue§c and §efalse§c!");
									}
								}
								else if (args[1].equalsIgnoreCase("usebarapi")) {
									if(args[2].equalsIgnoreCase("true")){
										getConfig().set("usebarapi", true);
										saveConfig();
										p.sendMessage("§3.•*§7[§dEpicAutoMessager§7]*•.");
										p.sendMessage("§aThe Flag §bUseBarAPI§a has been set to §etrue§a!");
										p.sendMessage("§3*•.§7[§dEpicAutoMessager§7].•*");
									}
									else if(args[2].equalsIgnoreCase("false")){
										getConfig().set("usebarapi", false);
										saveConfig();
										p.sendMessage("§3.•*§7[§dEpicAutoMessager§7]*•.");
										p.sendMessage("§aThe Flag §bUseBarAPI§a has been set to §efalse§a!");
										p.sendMessage("§3*•.§7[§dEpicAutoMessager§7].•*");
									}
									else{
										p.sendMessage("§4Error§7: §cOnly avaible as options for the flags are §etrue§c and §efalse§c!");
									}
								}
								else {
									p.sendMessage("§4Error§7: §cUnknown flag!");
									p.sendMessage("§bAvaible Flags: §6SoundOnMessage§7, §6MessagePerm§7, §6AutoSaving");
								}
							}
							else{
							p.sendMessage("§3.•*§7[§dEpicAutoMessager§7]*•.");
							p.sendMessage("§7/§eeam flag §7<§6flag§7> <§6option§7>");
							p.sendMessage("§bAvaible Flags: §6SoundOnMessage§7, §6MessagePerm§7, §6AutoSaving§7, §6UseBarAPI");
							p.sendMessage("§3*•.§7[§dEpicAutoMessager§7].•*");
							}
						}
						else {
							p.sendMessage("§4Error: §cArgument error.");
						}
					}
				}
				 else {
					p.sendMessage("§4Error§7: §cNo permissions!");
				}
			} else {
					// Console and other non-player senders get only this notice.
					System.out.println("[EpicAutoMessage] Please only use this command ingame!");
			}
		}
		return true;
	}
	/**
	 * Accepts a sign whose first line is "[EAM]" and whose second line is "spontan", in any case,
	 * with a numeric third line, and rewrites it into the coloured form that onInteract matches.
	 * Any other "[EAM]" sign, or a placer without "epicautomessager.signplace", gets an error, and
	 * the block is broken with a step-sound effect shown to that player.
	 */
	@EventHandler
	  public void onSignPlace(SignChangeEvent e) {
	    Player p = e.getPlayer();
	      if (e.getLine(0).equalsIgnoreCase("[EAM]")) {
	        if (p.hasPermission("epicautomessager.signplace")) {
	        	if (e.getLine(1).equalsIgnoreCase("spontan")) {
	        		if(e.getLine(2) == null){
	    				p.sendMessage("§4Error§7: §cInvalid MessageID.");
	    				e.getBlock().breakNaturally(null);
	    			    p.playEffect(e.getBlock().getLocation(), Effect.STEP_SOUND, 1);
	        		}
	        		else{
	        			try{
	        				int i = Integer.parseInt(e.getLine(2));
	        				// These exact colour codes equal GOLD, BOLD, "[", WHITE, "EAM", GOLD,
	        				// BOLD, "]", which is the header onInteract compares against.
	        				e.setLine(0, "§6§l[§fEAM§6§l]");
	        				e.setLine(1, "§eSpontan");
	        				// The parsed number is written back, so "007" becomes "7"; the fourth
	        				// line is cleared.
	        				e.setLine(2, i+"");
	        				e.setLine(3, "");
	        			}
	        			catch(NumberFormatException nfe){
	        				p.sendMessage("§4Error§7: §cInvalid MessageID.");
		    				e.getBlock().breakNaturally(null);
		    			    p.playEffect(e.getBlock().getLocation(), Effect.STEP_SOUND, 1);
	        			}
	        		}
	        	}
	        	else{
	        		p.sendMessage("§4Error§7: §cInvalid option.");
	    			e.getBlock().breakNaturally(null);
	    		    p.playEffect(e.getBlock().getLocation(), Effect.STEP_SOUND, 1);
	        	}
	        }
	        else{
	        	p.sendMessage("§4Error§7: §cYou don't have permissions to do that.");
				e.getBlock().breakNaturally(null);
			    p.playEffect(e.getBlock().getLocation(), Effect.STEP_SOUND, 1);
	        }
	      }
	   }
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK){
			if(e.getClickedBlock().getState() instanceof Sign){
				Sign s = (Sign) e.getClickedBlock().getState();
				if(s.getLine(0).equalsIgnoreCase(""+ChatColor.GOLD+ChatColor.BOLD+"["+ChatColor.WHITE+"EAM"+ChatColor.GOLD+ChatColor.BOLD+"]")){
					if(p.hasPermission("epicautomessager.signuse")){
						if(s.getLine(1).equalsIgnoreCase("§eSpontan")){
							try{
								// Signs written by onSignPlace carry only digits here; any other
								// text ends in the NumberFormatException reply below.
								int n = Integer.parseInt(s.getLine(2));
								List<String> am = getConfig().getStringList("AutoMessages");
								if(!am.isEmpty()){
									final HashMap<Player, Boolean> shouldPlaySound = new HashMap<Player,Boolean>();
									try{
										// Sign IDs are 1-based like list, remove and spontan, so n - 1
										// is the list index.
										String message = am.get(n - 1);
										message = ChatColor.translateAlternateColorCodes('&', message);
										message = message.replaceAll("<3", "♥");
										message = message.replace(":)", "☺");
										message = message.replaceAll("%cr%", "©");
										message = message.replaceAll("%x%", "✖");
										message = message.replaceAll("%star%", "✩");
										message = message.replace(":(", "☹");
										message = message.replaceAll("%music%", "♪");
										String permissionformessage = "none";
										boolean permissionformessageisset = false;
										final String[] permstrings1 = message.split("%ps%");
										if(permstrings1.length > 1){
											if(permstrings1[1].contains("%pe%")){
												final String[] permstrings2 = permstrings1[1].split("%pe%");
												permissionformessage = permstrings2[0];
												permissionformessageisset = true;
												message = message.replaceAll("%ps%"+permstrings2[0]+"%pe%", "");
											}
										}
										// A local prefix read fresh from the config; the static
										// field is left as it is.
										String prefix = getConfig().getString("prefix");
										prefix = ChatColor.translateAlternateColorCodes('&', prefix);
										message = message.replaceAll("%name%", "%codespielername%");
										final String[] amlist2 = message.split("%n");
										final List<String> amlist3 = new ArrayList<String>();
										for(final String stringsplit : amlist2){
											amlist3.add(stringsplit);
										}
										message = amlist3.get(0);
										amlist3.remove(0);
										// Unlike the timed task, a player without a permission tag
										// requirement only needs the receive permission when
										// "messagereceiveperm" is on.
										if(getConfig().getBoolean("messagereceiveperm")){
											for(Player sp : ingame){
												shouldPlaySound.put(sp, true);
												if(permissionformessageisset==true){
													if(!sp.hasPermission(permissionformessage)){
														shouldPlaySound.put(sp, false);
													}
												}
												if(shouldPlaySound.get(sp)&&sp.hasPermission("epicautomessager.receive")){
													final int i = (int) sp.getHealth();
													final String am2 = message.replaceAll("%life%", i+"");
													final String am3 = am2.replaceAll("%codespielername%", sp.getName());
													final String am4 = am3.replaceAll("%online%",ingame.size() + "");
													sp.sendMessage(prefix+"§f"+am4);
													if (!amlist3.isEmpty()) {
														for (String s2 : amlist3) {
															s2 = s2.replaceAll("%life%", i+"");
															s2 = s2.replaceAll("%codespielername%", sp.getName());
															s2 = s2.replaceAll("%online%",ingame.size() + "");
															sp.sendMessage("    " +s2);
														}
													}
												}
											}
										}
										else{
											for (final Player sp : ingame) {
												shouldPlaySound.put(sp, true);
												if(permissionformessageisset == true){
													if(!sp.hasPermission(permissionformessage)){
														shouldPlaySound.put(sp, false);
													}
												}
												if(shouldPlaySound.get(sp)){
													final int i = (int) sp.getHealth();
													final String am2 = message.replaceAll("%life%", i+"");
													final String am3 = am2.replaceAll("%codespielername%", sp.getName());
													final String am4 = am3.replaceAll("%online%",ingame.size() + "");
													sp.sendMessage(prefix + "§f" + am4);
													if (!amlist3.isEmpty()) {
														for (String s2 : amlist3) {
															s2 = s2.replaceAll("%life%", i+"");
															s2 = s2.replaceAll("%codespielername%", sp.getName());
															s2 = s2.replaceAll("%online%",ingame.size() + "");
															sp.sendMessage("    " +s2);
														}
													}
												}
											}
										}
										// The click is played immediately after delivery, for
										// players whose map entry is still true.
										if(getConfig().getBoolean("soundonmessage")){
											if(getConfig().getBoolean("messagereceiveperm")){
												for(Player p2 : ingame){
													if (shouldPlaySound.get(p2) && p2.hasPermission("epicautomessager.receive") ) {
														p2.playSound(p2.getLocation(), Sound.CLICK, 1.0f, 1.0f);
													}
												}
											}
											else{
												for(Player p2 : ingame){
													if (shouldPlaySound.get(p2)) {
													p2.playSound(p2.getLocation(), Sound.CLICK, 1.0f, 1.0f);
													}
												}
											}
										}
									}catch(Exception e2){
										p.sendMessage("§4Error§7: §cIs ist possible, that the AutoMessageID doesn't exist?");
									}
								}
								else{
									p.sendMessage("§4Error§7: §cThere aren't any AutoMessages at the moment!");
								}
							}
							catch(NumberFormatException nfe){
								p.sendMessage("§4Error§7: §cThe third argument isn't a number!");
							}
						}
					}
					else{
						p.sendMessage("§4Error§7: §cYou don't have permissions to do this.");
					}
				}
			}
		}
	}

}
