/*
 * Algorithm names whose name() becomes the algorithm part of the transformation and the key spec.
 */
package cn.dradaria.nbgame.net.crypto;

public enum CipherAlgorithm {
    AES,DES,DESede,RC2,ARCFOUR,Blowfish,RSA
}
