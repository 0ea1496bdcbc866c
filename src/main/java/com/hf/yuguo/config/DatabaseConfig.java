package com.hf.yuguo.config;

public class DatabaseConfig {
    /** The area database's version before its last upgrade. */
    public static int cachedVersion;
}
