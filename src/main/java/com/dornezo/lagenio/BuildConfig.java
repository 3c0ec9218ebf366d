package com.dornezo.lagenio;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
