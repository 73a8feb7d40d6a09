// Stand-in for Bukkit's JavaPlugin: config.yml in the data folder, read and written with SnakeYAML.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	private Server server;
	private PluginDescriptionFile description;
	private File file;
	private FileConfiguration config;

	public void init(Server server, String name, File dataFolder){
		this.server = server;
		description = new PluginDescriptionFile(name);
		file = new File(dataFolder, "config.yml");
	}

	public abstract void onEnable();

	public abstract void onDisable();

	public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);

	public PluginDescriptionFile getDescription(){
		return description;
	}

	public Server getServer(){
		return server;
	}

	public File getDataFolder(){
		return file.getParentFile();
	}

	public FileConfiguration getConfig(){
		if (config == null){
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig(){
		config = new FileConfiguration();
		config.values.putAll(new Yaml().load(getClass().getResourceAsStream("/config.yml")));
		try {
			if (file.exists()){
				// An empty or malformed config.yml throws here; Bukkit would log a malformed one
				// and keep the defaults.
				config.values.putAll(new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8")));
			}
		}catch (IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig(){
		try {
			// Unlike Bukkit, whose save creates a missing data folder, this write fails without
			// one.
			Files.write(file.toPath(), new Yaml().dumpAsMap(getConfig().values).getBytes("UTF-8"));
		}catch (IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public void saveDefaultConfig(){
		if (!file.exists()){
			file.getParentFile().mkdirs();
			try (InputStream in = getClass().getResourceAsStream("/config.yml")){
				Files.copy(in, file.toPath());
			}catch (IOException e){
				throw new UncheckedIOException(e);
			}
		}
	}
}
