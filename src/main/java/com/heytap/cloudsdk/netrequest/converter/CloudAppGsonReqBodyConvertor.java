/*
 * Turns a value into a JSON request body labelled as UTF-8, using the given TypeAdapter for the
 * object shape and the Gson instance for writer settings such as null handling.
 */
package com.heytap.cloudsdk.netrequest.converter;

import androidx.annotation.Keep;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import retrofit2.Converter;

@Keep
public class CloudAppGsonReqBodyConvertor<T> implements Converter<T, RequestBody> {
    private final static MediaType sMEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private final static Charset sUTF_8 = Charset.forName("UTF-8");

    private Gson gson;
    private TypeAdapter<T> adapter;

    public CloudAppGsonReqBodyConvertor(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // The writer encodes as UTF-8 straight into the okio buffer, matching the charset declared
        // in the media type.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), sUTF_8);

        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter also flushes and closes the OutputStreamWriter; without it,
        // characters still held in the writer would be missing from the buffer read below.
        jsonWriter.close();

        // readByteArray drains the whole buffer into the body bytes.
        return RequestBody.create(sMEDIA_TYPE, buffer.readByteArray());
    }
}
