// Stand-in for the Bukkit server API: per-event-class handler list (handlers are dispatched by the plugin manager).
package org.bukkit.event;

public class HandlerList {
}
