/*
 * Lets server staff replace the broadcast join and quit messages with text kept in config.yml. On
 * enable the plugin registers itself as the event listener, writes the default config if none
 * exists and keeps itself in a static field. The /jlm command shows help, reloads the config, or
 * stores a new join or quit message after turning ampersand color codes into chat colors. The join
 * and quit handlers read the stored text from the live config on every event, so changes from the
 * command or a reload apply to the next player without a restart.
 */
package me.Shadow48402.JLMessages;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;


public class JLMessages extends JavaPlugin implements Listener {

	
	/**
	 * Logs through the shared server logger named "Minecraft", so the enable and disable lines
	 * appear under that name rather than under a plugin-specific logger.
	 */
	public final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Set in onEnable and read by the two event handlers; it stays null until the plugin has been
	 * enabled.
	 */
	public static JLMessages plugin;
	
	public void onDisable(){
		 PluginDescriptionFile pdfFile = this.getDescription();
		 logger.info(pdfFile.getName() + " is disabled!");
	 }
	
	public void onEnable(){
		plugin = this;
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info(pdfFile.getName() + " is enabled!");
		// Registers this same object as the listener, which is what lets the two @EventHandler
		// methods below receive join and quit events.
		getServer().getPluginManager().registerEvents(this, this);
		File configFile = new File(this.getDataFolder(), "config.yml");
		// The bundled defaults are written only when no config.yml is in the data folder; an
		// existing file is left untouched.
		if (!configFile.exists()){
			getConfig().options().copyDefaults(true);
			saveDefaultConfig();
		}
		try {
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException e) {

		}
		
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console and other non-player senders skip all handling and reach the final return false.
		if (sender instanceof Player){
		final Player player = (Player) sender;

		if (cmd.getName().equalsIgnoreCase("jlm")){

			if (args.length == 0){
				player.sendMessage(ChatColor.GRAY + "===(" + ChatColor.AQUA + "JL-Messages" + ChatColor.GRAY + ")===");
				player.sendMessage(ChatColor.WHITE + "/JLM reload " + ChatColor.GRAY + "- " + ChatColor.DARK_AQUA + "Reloads the config.");
				return true;
			}else if (args.length == 1){
				// Reload needs the jlm.reload permission; reloadConfig rereads config.yml from
				// disk, so hand edits become visible to the handlers.
				if (args[0].equalsIgnoreCase("reload")){
					if (player.hasPermission("jlm.reload")){
						if (player.hasPermission("jlm.reload")){
							reloadConfig();
							player.sendMessage(ChatColor.GRAY + "[" + ChatColor.AQUA +"JL-Messages" + ChatColor.GRAY + "] " +  ChatColor.GREEN + "The config is reloaded!");
							return true;
						}
					}
				}
			}else if (args.length == 3){
						// Exactly three arguments are required, so the stored message is a single
						// word with no spaces, e.g. "/jlm set join &aHello".
						if (args[0].equalsIgnoreCase("set")){
							if (args[1].equalsIgnoreCase("join")){
								if (player.hasPermission("jlm.setjoin")){
									String JoinMessage = args[2];
									
									// Each two-character ampersand code becomes its chat color;
									// with "&aHello" the &a step yields the green code followed by
									// Hello. These patterns hold no regex metacharacters, so
									// replaceAll matches them literally.
									JoinMessage = JoinMessage.replaceAll("&0", ChatColor.BLACK + "");
									JoinMessage = JoinMessage.replaceAll("&1", ChatColor.DARK_BLUE + "");
									JoinMessage = JoinMessage.replaceAll("&2", ChatColor.DARK_GREEN + "");
									JoinMessage = JoinMessage.replaceAll("&3", ChatColor.DARK_AQUA + "");
									JoinMessage = JoinMessage.replaceAll("&4", ChatColor.DARK_RED + "");
									JoinMessage = JoinMessage.replaceAll("&5", ChatColor.DARK_PURPLE + "");
									JoinMessage = JoinMessage.replaceAll("&6", ChatColor.GOLD + "");
									JoinMessage = JoinMessage.replaceAll("&7", ChatColor.GRAY + "");
									JoinMessage = JoinMessage.replaceAll("&8", ChatColor.DARK_GRAY + "");
									JoinMessage = JoinMessage.replaceAll("&9", ChatColor.BLUE + "");
									JoinMessage = JoinMessage.replaceAll("&a", ChatColor.GREEN + "");
									JoinMessage = JoinMessage.replaceAll("&b", ChatColor.AQUA + "");
									JoinMessage = JoinMessage.replaceAll("&c", ChatColor.RED + "");
									JoinMessage = JoinMessage.replaceAll("&d", ChatColor.LIGHT_PURPLE + "");
									JoinMessage = JoinMessage.replaceAll("&e", ChatColor.YELLOW + "");
									JoinMessage = JoinMessage.replaceAll("&f", ChatColor.WHITE + "");
									// The converted text replaces the JoinMessage key, and
									// saveConfig writes it to config.yml so it survives restarts.
									getConfig().set("JoinMessage", JoinMessage);
									saveConfig();
									JoinMessage = JoinMessage.replaceAll("%player%", player.getName());
									return true;
								}
								
					}else if (args[1].equalsIgnoreCase("quit")){
						if (player.hasPermission("jlm.setquit")){
							String QuitMessage = args[2];
							
							// Same code-to-color conversion as the join branch, applied to the
							// quit text before it is stored under QuitMessage.
							QuitMessage = QuitMessage.replaceAll("&0", ChatColor.BLACK + "");
							QuitMessage = QuitMessage.replaceAll("&1", ChatColor.DARK_BLUE + "");
							QuitMessage = QuitMessage.replaceAll("&2", ChatColor.DARK_GREEN + "");
							QuitMessage = QuitMessage.replaceAll("&3", ChatColor.DARK_AQUA + "");
							QuitMessage = QuitMessage.replaceAll("&4", ChatColor.DARK_RED + "");
							QuitMessage = QuitMessage.replaceAll("&5", ChatColor.DARK_PURPLE + "");
							QuitMessage = QuitMessage.replaceAll("&6", ChatColor.GOLD + "");
							QuitMessage = QuitMessage.replaceAll("&7", ChatColor.GRAY + "");
							QuitMessage = QuitMessage.replaceAll("&8", ChatColor.DARK_GRAY + "");
							QuitMessage = QuitMessage.replaceAll("&9", ChatColor.BLUE + "");
							QuitMessage = QuitMessage.replaceAll("&a", ChatColor.GREEN + "");
							QuitMessage = QuitMessage.replaceAll("&b", ChatColor.AQUA + "");
							QuitMessage = QuitMessage.replaceAll("&c", ChatColor.RED + "");
							QuitMessage = QuitMessage.replaceAll("&d", ChatColor.LIGHT_PURPLE + "");
							QuitMessage = QuitMessage.replaceAll("&e", ChatColor.YELLOW + "");
							QuitMessage = QuitMessage.replaceAll("&f", ChatColor.WHITE + "");
							getConfig().set("QuitMessage", QuitMessage);
							saveConfig();
							reloadConfig();
							QuitMessage = QuitMessage.replaceAll("%player%", player.getName());
							return true;
						
						}
					}
				
				}
			}
	
		}
		}
		// Every other path returns false, so Bukkit also prints the command's usage text from
		// plugin.yml.
		return false;
	}
	

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		// Read afresh on each join; if the key is missing, getString yields null and that null is
		// passed straight to setJoinMessage.
		String PlayerJoin = this.plugin.getConfig().getString("JoinMessage");
		event.setJoinMessage(PlayerJoin);
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event){
		// Like the join handler, reads the current QuitMessage value on each quit, so the latest
		// set or reload takes effect.
		String PlayerQuit = this.plugin.getConfig().getString("QuitMessage");
		event.setQuitMessage(PlayerQuit);
	}
}
