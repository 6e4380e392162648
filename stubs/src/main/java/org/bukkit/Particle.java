// Stand-in for the Bukkit server API: particles.
package org.bukkit;

public enum Particle { SPELL_MOB }
