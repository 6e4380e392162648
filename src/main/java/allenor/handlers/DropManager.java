/*
 * Deletes every dropped item entity inside a box reaching seven blocks along each axis from the
 * given location.
 */
package allenor.handlers;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;

public class DropManager {
	
	public void clear(Location loc) {
		Collection<Entity> e = loc.getWorld().getNearbyEntities(loc, 7, 7, 7);
		for(Entity ent : e) {
		  if(ent instanceof Item) {
		    ent.remove();
		  }
		}
	}
 
}
