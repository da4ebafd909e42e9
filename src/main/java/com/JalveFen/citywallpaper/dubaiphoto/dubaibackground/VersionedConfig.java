/*
 * Pairs an AppConfig with the version number that launches compare against their stored one.
 */
package com.JalveFen.citywallpaper.dubaiphoto.dubaibackground;

public class VersionedConfig {

    public AppConfig prominent;
    public long dynamite;
}
