/*
 * Builds a multipart request with one text param and one file part, then parses the raw body as a
 * server would. It takes the boundary from the content type, splits the body into parts, keys each
 * part by its header block and checks each value. The file part must come back byte for byte.
 */
package dravarel.com.attendance.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The multipart body carries the text params and the file part as a server reads them. */
@RunWith(RobolectricTestRunner.class)
public class VolleyMultipartRequestTest {

    @Test
    public void bodyHoldsTextAndFileParts() throws Exception {
        // Arbitrary bytes for the file part, compared unchanged at the end.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 0, 13, 10, (byte) 0xFF, (byte) 0xD9};
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST,
                "https://caa-server.example/caa/upload", response -> { }, error -> { }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("EMPID", "E100");
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                params.put("IMG", new DataPart("photo.jpg", jpeg, "image/jpeg"));
                return params;
            }
        };

        String type = request.getBodyContentType();
        assertTrue(type.startsWith("multipart/form-data;boundary="));
        // The boundary is everything after the first '=' in the content type.
        String boundary = type.substring(type.indexOf('=') + 1);
        // ISO-8859-1 maps every byte to one char, so the file bytes can be compared exactly.
        String body = new String(request.getBody(), StandardCharsets.ISO_8859_1);
        assertTrue(body.endsWith("--" + boundary + "--\r\n"));

        // Cutting off the closing delimiter and splitting on the opening one leaves an empty piece
        // before the first part, then one piece per part: three in all.
        String[] parts = body.substring(0, body.lastIndexOf("--" + boundary + "--")).split("--" + boundary + "\r\n");
        assertEquals("", parts[0]);
        assertEquals(3, parts.length);
        // Keyed by header text, so the parts may come in any order.
        Map<String, String> byHeader = new HashMap<>();
        for (int i = 1; i < parts.length; i++) {
            int end = parts[i].indexOf("\r\n\r\n");
            // Headers end at the first blank line, and the value runs from after those four chars
            // to before the part's trailing CRLF: a header, then \r\n\r\n, then E100\r\n gives
            // E100.
            byHeader.put(parts[i].substring(0, end), parts[i].substring(end + 4, parts[i].length() - 2));
        }
        assertEquals("E100", byHeader.get("Content-Disposition: form-data; name=\"EMPID\""));
        String file = byHeader.get("Content-Disposition: form-data; name=\"IMG\"; filename=\"photo.jpg\"\r\nContent-Type: image/jpeg");
        assertArrayEquals(jpeg, file.getBytes(StandardCharsets.ISO_8859_1));
    }
}
