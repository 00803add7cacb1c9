/*
 * Padding choices; only PKCS5Padding and ISO10126Padding reach the JCE, and SpacePadding is
 * applied by hand.
 */
package cn.dradaria.nbgame.net.crypto;

public enum  PaddingMode {
    NoPadding, SpacePadding, PKCS5Padding, ISO10126Padding
}
