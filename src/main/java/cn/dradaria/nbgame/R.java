package cn.dradaria.nbgame;

public final class R {
}
