// Stand-in for the LoggingInterceptor library's LoggingInterceptor: an OkHttp interceptor that, when loggable, logs
// each request and response to logcat under its own tags, through OkHttp's HttpLoggingInterceptor.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor implements Interceptor {

    private final Builder builder;
    private final HttpLoggingInterceptor delegate;

    private LoggingInterceptor(final Builder builder) {
        this.builder = builder;
        HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {
            // HttpLoggingInterceptor logs a request ("--> ...") then its response ("<-- ...") on the calling thread
            private final ThreadLocal<String> tag = new ThreadLocal<>();

            @Override
            public void log(String message) {
                if (message.startsWith("-->")) {
                    tag.set(builder.requestTag);
                } else if (message.startsWith("<--")) {
                    tag.set(builder.responseTag);
                }
                Log.println(builder.priority, tag.get() != null ? tag.get() : builder.requestTag, message);
            }
        };
        // Logging goes through OkHttp's HttpLoggingInterceptor in this stub, so lines keep its
        // plain format, unlike LoggingInterceptor, which prints each exchange in its own bordered
        // layout.
        delegate = new HttpLoggingInterceptor(logger).setLevel(HttpLoggingInterceptor.Level.valueOf(builder.level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return builder.loggable ? delegate.intercept(chain) : chain.proceed(chain.request());
    }

    public static class Builder {
        private boolean loggable;
        private Level level = Level.BASIC;
        private int priority = Log.INFO;
        private String requestTag = "LoggingI";
        private String responseTag = "LoggingI";

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** The logcat priority (OkHttp's Platform.INFO is Log.INFO). */
        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder request(String tag) {
            requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            responseTag = tag;
            return this;
        }

        /** Logcat here shows every line as logged, so nothing needs working around. */
        public Builder enableAndroidStudio_v3_LogsHack(boolean enable) {
            // The flag is ignored in this stub, unlike LoggingInterceptor, whose Builder keeps it
            // for its printer.
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
