// Stand-in for QuickBlox's bundled copy of Gson: hands on to the served Gson, naming fields by com.qb.gson's SerializedName.
package com.qb.gson;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.GsonBuilder;
import com.qb.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public class Gson {
    private final com.google.gson.Gson gson = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            SerializedName name = field.getAnnotation(SerializedName.class);
            return name != null ? name.value() : FieldNamingPolicy.IDENTITY.translateName(field);
        }
    }).create();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
