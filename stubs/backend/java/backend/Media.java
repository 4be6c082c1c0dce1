// Stands in for the marketplace's file side: Qiniu upload tokens and form uploads, the file host, and the image signature cbir search ranks by.
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * File helpers of the backend: multipart parsing, stored files with their type, generated seed media and
 * the average-colour signature of a picture.
 */
final class Media {

    /** The field name in a part's Content-Disposition header (not its filename). */
    private static final Pattern FIELD_NAME = Pattern.compile("(?i)^content-disposition:.*?[; ]name=\"([^\"]*)\"");

    private Media() {
    }

    /** A stored file, or one part of a multipart form. */
    static final class Part {
        final String type;
        final byte[] data;

        Part(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /**
     * Splits a multipart/form-data body into its parts by field name. Text fields and files alike keep
     * their bytes; a file's type is its declared Content-Type.
     */
    static Map<String, Part> multipart(byte[] body, String contentType) {
        Map<String, Part> parts = new HashMap<String, Part>();
        int b = contentType.indexOf("boundary=");
        // ISO-8859-1 maps each byte to one char, so positions in the text are positions in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delim = b < 0 ? null : "--" + contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        for (int pos = delim == null ? -1 : text.indexOf(delim); pos >= 0 && !text.startsWith("--", pos + delim.length()); ) {
            int next = text.indexOf(delim, pos + delim.length());
            int headEnd = text.indexOf("\r\n\r\n", pos);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String name = null;
            String type = null;
            for (String line : new String(body, pos, headEnd - pos, StandardCharsets.UTF_8).split("\r\n")) {
                Matcher m = FIELD_NAME.matcher(line);
                if (m.find()) {
                    name = m.group(1);
                } else if (line.toLowerCase().startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            // The part's data ends with the CRLF that precedes the next delimiter.
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            if (name != null) {
                parts.put(name, new Part(type, data));
            }
            pos = next;
        }
        return parts;
    }

    /** The type a file is served with: the declared one, unless it is missing or generic. */
    static String typeOf(String declared, byte[] d) {
        if (declared != null && !declared.isEmpty() && !declared.startsWith("application/octet-stream")) {
            return declared;
        }
        if (d.length > 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (d.length > 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            return "image/png";
        }
        String head = new String(d, 0, Math.min(d.length, 12), StandardCharsets.ISO_8859_1);
        if (head.startsWith("#!AMR")) {
            return "audio/amr";
        }
        if (head.startsWith("RIFF") && head.endsWith("WAVE")) {
            return "audio/wav";
        }
        return "application/octet-stream";
    }

    /**
     * An upload token in Qiniu's form (access key, signature, URL-safe Base64 of the put policy); the SDK
     * reads its scope and deadline before it uploads.
     */
    static String upToken(String bucket, String key) {
        String policy = "{\"scope\":\"" + bucket + ":" + key + "\",\"deadline\":"
                + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String encoded = b64(policy.getBytes(StandardCharsets.UTF_8));
        return "backend:" + b64(sha1(encoded.getBytes(StandardCharsets.UTF_8))) + ":" + encoded;
    }

    /** Qiniu's etag of a small file: URL-safe Base64 of 0x16 followed by the SHA-1 of the data. */
    static String etag(byte[] data) {
        byte[] sha = sha1(data);
        byte[] tag = new byte[sha.length + 1];
        tag[0] = 0x16;
        System.arraycopy(sha, 0, tag, 1, sha.length);
        return b64(tag);
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small JPEG of one colour ("#rrggbb"), for the seed's pictures. */
    static byte[] solidJpeg(String colour) {
        int rgb = Integer.parseInt(colour.substring(1), 16);
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A short silent WAV (8 kHz, 8 bit, mono), for the seed's voice notes. */
    static byte[] silentWav(int millis) {
        int n = 8 * millis;
        ByteBuffer w = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        w.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        while (w.hasRemaining()) {
            w.put((byte) 128);
        }
        return w.array();
    }

    /** The average colour {r, g, b} of a picture, or null when the bytes are no picture. */
    static int[] averageColour(byte[] data) {
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException | RuntimeException e) {
            return null;
        }
        if (img == null) {
            return null;
        }
        // At most about 64 x 64 samples, spread evenly over the picture.
        int sx = Math.max(1, img.getWidth() / 64);
        int sy = Math.max(1, img.getHeight() / 64);
        long r = 0;
        long g = 0;
        long b = 0;
        long n = 0;
        for (int y = 0; y < img.getHeight(); y += sy) {
            for (int x = 0; x < img.getWidth(); x += sx) {
                int p = img.getRGB(x, y);
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
                n++;
            }
        }
        return new int[]{(int) (r / n), (int) (g / n), (int) (b / n)};
    }

    static double distance(int[] a, int[] b) {
        double dr = a[0] - b[0];
        double dg = a[1] - b[1];
        double db = a[2] - b[2];
        return Math.sqrt(dr * dr + dg * dg + db * db);
    }
}
