package com.JalveFen.citywallpaper.dubaiphoto.dubaibackground;

public class sengannan {

    public buckley prominent;
    public long dynamite;
}
