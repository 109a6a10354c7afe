// Stand-in for the server's API: an event that listeners may cancel.
package org.bukkit.event;

public abstract class Event {
	boolean cancelled;

	public boolean isCancelled(){
		return cancelled;
	}

	/**
	 * Every event can be cancelled here, unlike Bukkit, where only events that implement
	 * Cancellable can.
	 */
	public void setCancelled(boolean cancel){
		cancelled = cancel;
	}
}
