// Stand-in for the metrics client: it sends nothing.
package me.Shadow48402.JLMessages;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

	public Metrics(JavaPlugin plugin) throws IOException{
	}

	public void start(){
	}
}
