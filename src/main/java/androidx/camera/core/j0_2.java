/*
 * Multi-role helper selected by kind a. The error callback ignores exceptions. apply returns null
 * for kind 0 and otherwise wraps the value in a ProcessorNode. b decodes image bytes into a
 * Bitmap. e parses a JSON object with a filename and Base64 contents into a report file value,
 * failing if either is absent.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.JsonReader;

import androidx.media3.common.ParserException;
import androidx.media3.exoplayer.image.ImageDecoderException;

import java.io.IOException;
import java.util.List;

import callbacks.ErrorCallback;
import decoding.BitmapBytes;
import encoding.JsonEncoder;
import image.BitmapDecoders;
import json.ReportJsonParser;
import processing.ProcessorNode;
import transport.PayloadTransformer;

public final class j0_2 implements ErrorCallback, BitmapDecoders.Decoder, PayloadTransformer, ReportJsonParser.ObjectParser {
    public final int a;

    public j0_2(int kind) {
        this.a = kind;
    }

    @Override
    public final void a(Exception exception) {
    }

    @Override
    public final Object apply(Object value) {
        switch (this.a) {
            case 0:
                List list = (List) value;
                k0_2.c_2 config = k0_2.v;
                return null;
            default:
                return new ProcessorNode((w_2) value);
        }
    }

    /**
     * length is passed to the decoder alongside data. Both failure types become
     * ImageDecoderException.
     */
    public final Bitmap b(int length, byte[] data) throws ImageDecoderException {
        try {
            return BitmapBytes.decode(data, length);
        } catch (ParserException e) {
            // Parser failures are rewrapped with both the array length and the given length in the
            // message.
            throw new ImageDecoderException("Could not decode image data with BitmapFactory. (data.length = " + data.length + ", input length = " + length + ")", e);
        } catch (IOException e) {
            throw new ImageDecoderException(e);
        }
    }

    @Override
    public final Object e(JsonReader jsonReader) throws IOException {
        JsonEncoder encoder = ReportJsonParser.encoder;
        jsonReader.beginObject();
        byte[] contents = null;
        String filename = null;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            // getClass() only forces a NullPointerException on a null key name.
            nextName.getClass();
            if (nextName.equals("filename")) {
                String nextString = jsonReader.nextString();
                if (nextString == null) {
                    throw new NullPointerException("Null filename");
                }
                filename = nextString;
            } else if (nextName.equals("contents")) {
                // Flag 2 is Base64.NO_WRAP, so the decoded text has no line breaks.
                byte[] decoded = Base64.decode(jsonReader.nextString(), 2);
                if (decoded == null) {
                    throw new NullPointerException("Null contents");
                }
                contents = decoded;
            } else {
                // Unknown keys are skipped, so extra fields do not break parsing.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Both keys must be present, in either order. A repeated key keeps its last value.
        if (filename != null && contents != null) {
            return new com.google.firebase.crashlytics.internal.model.g_2(filename, contents);
        }
        // Each missing name is appended after a space. For example, an object with only a filename
        // builds " contents".
        StringBuilder builder = new StringBuilder();
        if (filename == null) {
            builder.append(" filename");
        }
        if (contents == null) {
            builder.append(" contents");
        }
        throw new IllegalStateException(androidx.activity.b_2.g("Missing required properties:", builder));
    }
}
