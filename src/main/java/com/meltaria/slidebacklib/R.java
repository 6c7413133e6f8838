package com.meltaria.slidebacklib;

public final class R {

    private R() {
    }
}
