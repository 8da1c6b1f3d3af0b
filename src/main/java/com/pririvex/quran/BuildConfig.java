package com.pririvex.quran;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
