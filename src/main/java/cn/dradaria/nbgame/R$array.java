/*
 * Holds integer ids for two array resources; each id names an array in the resource table, not its
 * items.
 */
package cn.dradaria.nbgame;

public final class R$array {
    public static final int adjunct_instruction_texts = 2131492864;
    public static final int hot_point_items = 2131492865;
}
