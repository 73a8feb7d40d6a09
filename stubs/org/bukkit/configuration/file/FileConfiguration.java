// Stand-in for Bukkit's FileConfiguration: the plug-in's defaults with config.yml's keys over them.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

public class FileConfiguration {

	public final Map<String, Object> values = new LinkedHashMap<>();

	public FileConfiguration options(){
		return this;
	}

	// The defaults are always copied.
	public void copyDefaults(boolean value){
	}

	public String getString(String path){
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	/**
	 * Null is stored as a value here; Bukkit removes the key.
	 */
	public void set(String path, Object value){
		values.put(path, value);
	}
}
