// Stand-in for the server's API: a configuration kept as YAML, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	/** The file's values; empty when the file is empty or cannot be read. */
	public static YamlConfiguration loadConfiguration(File file){
		YamlConfiguration config = new YamlConfiguration();
		try(Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")){
			// Malformed YAML throws a SnakeYAML exception out of here; Bukkit logs it and returns
			// the empty configuration.
			Object root = new Yaml().load(in);
			if(root instanceof Map){
				config.putAll((Map<?, ?>) root);
			}
		}catch(IOException e){
			System.out.println("Cannot load " + file + ": " + e);
		}
		return config;
	}

	public void save(File file) throws IOException{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// The parent folder must already exist here; Bukkit's save creates it.
		try(Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")){
			new Yaml(options).dump(toMap(), out);
		}
	}
}
