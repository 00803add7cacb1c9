/*
 * Block cipher modes; getCipher puts name() in the middle part of the transformation.
 */
package cn.dradaria.nbgame.net.crypto;

public enum  CipherMode {
    CBC, CFB, CTR, ECB, NCFB, NOFB, OFB, STREAM
}
