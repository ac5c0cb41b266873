// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

/** The login captcha image: the digits drawn from a 5x7 dot font (no system fonts needed), with noise. */
final class Captcha {
    private Captcha() {
    }

    private static final String[] DIGITS = {
            "01110100011001110101110011000101110", "00100011000010000100001000010001110",
            "01110100010000100010001000100011111", "11111000100010000010000011000101110",
            "00010001100101010010111110001000010", "11111100001111000001000011000101110",
            "00110010001000011110100011000101110", "11111000010001000100010000100001000",
            "01110100011000101110100011000101110", "01110100011000101111000010001001100"};

    static byte[] png(String code) {
        int scale = 4, pad = 8;
        int w = pad * 2 + code.length() * 7 * scale, h = pad * 2 + 7 * scale;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Random random = new Random();
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, 0xF0F0F0);
        for (int n = 0; n < w * h / 12; n++) img.setRGB(random.nextInt(w), random.nextInt(h), 0xB0B0B0);
        for (int d = 0; d < code.length(); d++) {
            String dots = DIGITS[code.charAt(d) - '0'];
            int left = pad + d * 7 * scale, top = pad + random.nextInt(3) - 1;
            for (int i = 0; i < 35; i++) {
                if (dots.charAt(i) != '1') continue;
                for (int dy = 0; dy < scale; dy++)
                    for (int dx = 0; dx < scale; dx++)
                        img.setRGB(left + (i % 5) * scale + dx, Math.max(0, Math.min(h - 1, top + (i / 5) * scale + dy)), 0x1A3C8C);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
