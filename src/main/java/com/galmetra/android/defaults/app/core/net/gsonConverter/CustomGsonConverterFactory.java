/*
 * Retrofit converter factory. Body conversion in both directions is delegated to a
 * GsonConverterFactory built on the same Gson. stringConverter is overridden so parameters
 * Retrofit turns into strings are written as JSON text.
 */
package com.galmetra.android.defaults.app.core.net.gsonConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson 转换：请求体与响应体同 GsonConverterFactory；@Query 参数也写成 JSON 文本，
 * 以便 TransRequestParamIntercepter 原样拼进 JSON 请求体（字符串带引号，对象成为 JSON 对象）
 */
public final class CustomGsonConverterFactory extends Converter.Factory {

    private final Gson gson;
    private final GsonConverterFactory gsonConverterFactory;

    /**
     * The constructor is private, so create is the only way to obtain an instance.
     */
    public static CustomGsonConverterFactory create(Gson gson) {
        return new CustomGsonConverterFactory(gson);
    }

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
        this.gsonConverterFactory = GsonConverterFactory.create(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return gsonConverterFactory.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Retrofit calls this for @Query, @Path, @Header and similar parameters. Using the Gson
        // adapter of the declared type, a String abc becomes "abc" with quotes and an object
        // becomes its JSON text. Because this returns a converter for every type, string
        // converters from factories added later are never reached.
        return new CustomGsonStringConverter<>(gson.getAdapter(TypeToken.get(type)));
    }
}
