/*
 * States of the worm: half hidden, normal, or showing its toolbar.
 */
package cn.dradaria.nbgame.ui.floatview;

public enum WormState {
    HALF_HIDDEN, NORMAL, TOOLBAR_SHOW
}
