/*
 * Empty package-private class with no fields or methods.
 */
package cn.dradaria.nbgame.ui.floatview;

class FloatViewMarker {
}
