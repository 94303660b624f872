// Stand-in for Mowzie's Mobs' PlayerData: the attack charge of the player's last swing.
package com.bobmowzie.mowziesmobs.server.capability;

public class PlayerData {
    private float prevCooledAttackStrength;

    public float getPrevCooledAttackStrength() { return prevCooledAttackStrength; }

    public void setPrevCooledAttackStrength(float strength) { prevCooledAttackStrength = strength; }
}
