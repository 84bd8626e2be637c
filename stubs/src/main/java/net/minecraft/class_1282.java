// Stand-in for Minecraft's DamageSource: what a mob died of.
package net.minecraft;

public class class_1282 {
}
