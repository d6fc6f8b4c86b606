package com.linhkhunmobile.freeichingreading;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.linhkhunmobile.freeichingreading";
}
