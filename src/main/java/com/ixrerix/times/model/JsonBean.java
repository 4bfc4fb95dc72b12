/*
 * Gives subclasses a convertToString method that serializes the whole instance to JSON. It picks
 * Gson when JsonUtils.isGsonWorking() returns true and Jackson otherwise, and both paths register
 * a custom handler for Android Intent fields, so an Intent is written by that handler instead of
 * by reflecting over its fields.
 */
package com.ixrerix.times.model;

import android.content.Intent;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.ixrerix.times.intent.IntentGsonAdapter;
import com.ixrerix.times.intent.IntentJacksonSerializer;
import com.ixrerix.times.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

public abstract class JsonBean {
    /**
     * 将此javabean转成json字符串
     */
    public String convertToString() {
        String dstString = null;
        // Only one path runs per call, so the JSON format can differ between calls if
        // isGsonWorking() changes its answer.
        if (JsonUtils.isGsonWorking()) {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Intent.class, new IntentGsonAdapter())
                    .create();
            // The Gson path has no catch, so any runtime exception thrown while serializing
            // reaches the caller.
            dstString = gson.toJson(this);
        } else {
            ObjectMapper objectMapper = new ObjectMapper();
            SimpleModule modelData = new SimpleModule();
            modelData.addSerializer(Intent.class, new IntentJacksonSerializer());

            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            objectMapper.registerModule(modelData);
            try {
                // If Jackson throws, the stack trace is printed and dstString stays null, so
                // callers get null rather than an exception.
                dstString = objectMapper.writeValueAsString(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return dstString;
    }
}
