// Stand-in for a Bukkit server: README.md lists the lines it takes.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	public static void main(String[] args) throws Exception{
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, String>> commands = (Map) yml.get("commands");
		String name = (String) yml.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		Server server = new Server();
		plugin.init(server, name, new File(args.length > 0 ? args[0] : "plugins", name));
		plugin.onEnable();
		Map<String, Player> players = new HashMap<>();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");){
			String[] words = line.trim().split(" +");
			int at = words[0].startsWith("/") ? 0 : 1;
			if (words.length > at && words[at].startsWith("/")){
				CommandSender sender = at == 0 ? System.out::println : players.computeIfAbsent(words[0], Player::new);
				String label = words[at].substring(1).toLowerCase();
				// A label missing from plugin.yml, aliases included, is ignored here; Bukkit would
				// run aliases and answer unknown commands.
				Map<String, String> command = commands.get(label);
				if (command != null && !plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, at + 1, words.length))){
					sender.sendMessage(command.get("usage").replace("<command>", label));
				}
			}else if (words.length == 2 && words[0].matches("join|quit")){
				// These events carry no player and start with no message, unlike Bukkit's, which
				// hold a default text.
				Event event = words[0].equals("join") ? new PlayerJoinEvent() : new PlayerQuitEvent();
				server.pluginManager.callEvent(event);
				if (event.message != null){
					System.out.println(event.message);
				}
			}else if (words.length == 2 && words[0].equals("op")){
				players.computeIfAbsent(words[1], Player::new).op = true;
			}
		}
		plugin.onDisable();
	}
}
