// Stand-in for the server's API: registers listeners and calls events on them.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	final List<Handler> handlers = new ArrayList<Handler>();

	static class Handler {
		final Listener listener;
		final Method method;
		final EventHandler annotation;

		Handler(Listener listener, Method method, EventHandler annotation){
			this.listener = listener;
			this.method = method;
			this.annotation = annotation;
		}
	}

	/** Registers each @EventHandler method of the listener, keeping lower priorities first. */
	public void registerEvents(Listener listener, Plugin plugin){
		for(Method method : listener.getClass().getMethods()){
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if(annotation != null){
				handlers.add(new Handler(listener, method, annotation));
			}
		}
		Collections.sort(handlers, new Comparator<Handler>(){
			public int compare(Handler a, Handler b){
				return a.annotation.priority().compareTo(b.annotation.priority());
			}
		});
	}

	/** Runs each handler whose parameter type the event is an instance of. */
	public void callEvent(Event event){
		for(Handler handler : handlers){
			if(handler.method.getParameterTypes()[0].isInstance(event)){
				try{
					handler.method.invoke(handler.listener, event);
				}catch(InvocationTargetException e){
					// Rethrows a handler's exception; Bukkit logs it and goes on to the next
					// handler.
					throw new RuntimeException(e.getCause());
				}catch(IllegalAccessException e){
					throw new RuntimeException(e);
				}
			}
		}
	}
}
