// Stand-in for the maker's network library (not served): the Jackson mapper that turns models into JSON and back.
package com.http.network.task;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

public class ObjectMapperFactory {
    private static final ObjectMapperFactory sInstance = new ObjectMapperFactory();
    private final ObjectMapper mMapper = new ObjectMapper()
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .setVisibility(PropertyAccessor.GETTER, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.IS_GETTER, JsonAutoDetect.Visibility.NONE)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    public static ObjectMapperFactory getObjectMapper() {
        return sInstance;
    }

    public String model2JsonStr(Object model) {
        try {
            return mMapper.writeValueAsString(model);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Bad JSON: " + e.getOriginalMessage(), e);
        }
    }

    /** Bad JSON text is an IllegalArgumentException. */
    public <T> T json2Model(String json, Class<T> c) {
        try {
            return mMapper.readValue(json, c);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Bad JSON: " + e.getOriginalMessage(), e);
        }
    }
}
