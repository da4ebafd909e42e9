/*
 * Plain holder for the settings that mammoth builds with Gson from the JSON under "nous". Gson
 * fills fields by name, and mammoth reads theta, thats, retire31, retire32 and ibid.
 */
package com.JalveFen.citywallpaper.dubaiphoto.dubaibackground;

public class AppConfig
{
    public String theta;
    public long thats;

    public long ecards;
    public String retire11;
    public String retire12;
    public String retire21;
    public String retire22;
    public String retire31;
    public String retire32;
    public String retire41;
    public String retire42;
    public String ibid;
    public String sold;

    public long kijiji;
    public long cape;
    public String nassau;
    public long catalan;
}
