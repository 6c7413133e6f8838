/*
 * Retrofit converter that turns a value into a String by writing it as JSON through the
 * TypeAdapter given at construction.
 */
package com.galmetra.android.defaults.app.core.net.gsonConverter;

import com.google.gson.TypeAdapter;

import java.io.IOException;

import retrofit2.Converter;

final class CustomGsonStringConverter<T> implements Converter<T, String> {

    private final TypeAdapter<T> adapter;

    CustomGsonStringConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public String convert(T value) throws IOException {
        return adapter.toJson(value);
    }

}
