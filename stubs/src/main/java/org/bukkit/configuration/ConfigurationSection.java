// Stand-in for the server's API: nested sections of values, read and written by dotted paths.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	final Map<String, Object> values = new LinkedHashMap<String, Object>();

	/** The value at that path, or null. */
	public Object get(String path){
		int dot = path.indexOf('.');
		if(dot < 0){
			return values.get(path);
		}
		Object child = values.get(path.substring(0, dot));
		return child instanceof ConfigurationSection ? ((ConfigurationSection) child).get(path.substring(dot + 1)) : null;
	}

	public String getString(String path){
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/** 0 when the path holds no number. */
	public int getInt(String path){
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/** 0 when the path holds no number. */
	public double getDouble(String path){
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	/** The section at that path, or null. */
	public ConfigurationSection getConfigurationSection(String path){
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	/** This section's own keys in the order they were written; the plug-in asks for no deeper ones. */
	public Set<String> getKeys(boolean deep){
		// deep is ignored here; in Bukkit, true also lists the nested paths.
		return new LinkedHashSet<String>(values.keySet());
	}

	/** Sets the value at that path, making the sections on the way; null removes the key. */
	public void set(String path, Object value){
		int dot = path.indexOf('.');
		if(dot < 0){
			if(value == null){
				values.remove(path);
			}else{
				values.put(path, value);
			}
			return;
		}
		Object child = values.get(path.substring(0, dot));
		if(!(child instanceof ConfigurationSection)){
			if(value == null){
				return;
			}
			child = new ConfigurationSection();
			values.put(path.substring(0, dot), child);
		}
		((ConfigurationSection) child).set(path.substring(dot + 1), value);
	}

	/** Takes in nested maps, each as a section. */
	protected void putAll(Map<?, ?> map){
		for(Map.Entry<?, ?> entry : map.entrySet()){
			Object value = entry.getValue();
			if(value instanceof Map){
				ConfigurationSection section = new ConfigurationSection();
				section.putAll((Map<?, ?>) value);
				value = section;
			}
			values.put(String.valueOf(entry.getKey()), value);
		}
	}

	/** The sections as nested maps. */
	protected Map<String, Object> toMap(){
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for(Map.Entry<String, Object> entry : values.entrySet()){
			Object value = entry.getValue();
			map.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
		}
		return map;
	}
}
