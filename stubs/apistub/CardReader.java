/*
 * Stand-in for the server's recognition of an uploaded card (upload/image with an authType: ID
 * card front and back, business licence). It does no OCR: it reads only a text that the image
 * carries in its own pixels, drawn as a grid of black and white squares of CELL px from the top
 * left, row by row across the width, a black square a 1 bit: the UTF-8 bytes (most significant
 * bit first) of "key=value" lines, ended by a zero byte. The keys are the recognised fields
 * (IDCardFrontBean name/number/address, IDCardBackBean enddate, CompanyLicenseBean name/reg_num/
 * person/valid_period/address). An image without such a text is not recognised (info null).
 */
package apistub;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

final class CardReader {

    /** Side of one square, in pixels. */
    static final int CELL = 8;

    private CardReader() {
    }

    /** The fields the image carries, or null when it carries none. */
    static JsonObject read(byte[] imageBytes) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(imageBytes));
        } catch (IOException e) {
            return null;
        }
        if (image == null) {
            return null;
        }
        int cols = image.getWidth() / CELL;
        int cells = cols * (image.getHeight() / CELL);
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        for (int start = 0; start + 8 <= cells; start += 8) {
            int b = 0;
            for (int i = start; i < start + 8; i++) {
                b = b << 1 | (dark(image, i % cols * CELL, i / cols * CELL) ? 1 : 0);
            }
            if (b == 0) {
                break;
            }
            text.write(b);
        }
        JsonObject info = new JsonObject();
        for (String line : new String(text.toByteArray(), StandardCharsets.UTF_8).split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                info.addProperty(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        return info.size() == 0 ? null : info;
    }

    /** Whether the square at (x, y) is dark on average (the middle half of it, past blur). */
    private static boolean dark(BufferedImage image, int x, int y) {
        long sum = 0;
        int n = 0;
        for (int dy = CELL / 4; dy < CELL * 3 / 4; dy++) {
            for (int dx = CELL / 4; dx < CELL * 3 / 4; dx++) {
                int rgb = image.getRGB(x + dx, y + dy);
                sum += ((rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff)) / 3;
                n++;
            }
        }
        return sum / n < 128;
    }
}
