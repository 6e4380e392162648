// Stand-in for the Bukkit server API: an armor stand (corpses, holograms, thrown weapons).
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class ArmorStand extends LivingEntity {
	private ItemStack helmet, hand;
	private boolean visible = true;
	private EulerAngle rightArm = new EulerAngle(0, 0, 0);

	public ItemStack getHelmet() { return helmet; }
	/** The stand wears its own copy, as worn items are. */
	public void setHelmet(ItemStack item) { helmet = item == null ? null : item.clone(); }
	public ItemStack getItemInHand() { return hand; }
	public void setItemInHand(ItemStack item) { hand = item; }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean b) { visible = b; }
	/** Looks only. */
	public void setArms(boolean b) {}
	/**
	 * Ignored here; a real marker stand has almost no hitbox.
	 */
	public void setMarker(boolean b) {}
	public EulerAngle getRightArmPose() { return rightArm; }
	public void setRightArmPose(EulerAngle pose) { rightArm = pose; }
	@Override public double getHeight() { return 1.975; }
}
