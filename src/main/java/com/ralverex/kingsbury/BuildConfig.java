package com.ralverex.kingsbury;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
