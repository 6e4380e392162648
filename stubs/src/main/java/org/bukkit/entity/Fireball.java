// Stand-in for the Bukkit server API: a fireball, with the strength and fire of its explosion.
package org.bukkit.entity;

public class Fireball extends Projectile {
	private float yield = 1;
	private boolean incendiary = true;

	public float getYield() { return yield; }
	public void setYield(float yield) { this.yield = yield; }
	public boolean isIncendiary() { return incendiary; }
	public void setIsIncendiary(boolean b) { incendiary = b; }
	@Override public double getWidth() { return 1; }
	@Override public double getHeight() { return 1; }
}
