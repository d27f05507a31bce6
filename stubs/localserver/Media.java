// Stand-in media maker for the local replacement of the app's servers: makes the pictures, tones, videos and zips that the catalogue names, and reads audio lengths.
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Solid-colour PNG and GIF pictures, sine tones as WAV, short solid-colour MP4 videos (H.264 in
 * I_PCM macroblocks, which needs no encoder), and the template, AE, sticker and style zips in the layouts
 * the app unpacks.
 */
final class Media {

    private Media() {
    }

    static Color color(String hex) {
        return new Color(Integer.parseInt(hex, 16));
    }

    static BufferedImage solid(String hex, int width, int height, boolean alpha) {
        BufferedImage image = new BufferedImage(width, height, alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color(hex));
        g.fillRect(0, 0, width, height);
        g.dispose();
        return image;
    }

    static byte[] encode(BufferedImage image, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    static byte[] png(String hex, int width, int height) throws IOException {
        return encode(solid(hex, width, height, false), "png");
    }

    static byte[] gif(String hex, int width, int height) throws IOException {
        return encode(solid(hex, width, height, false), "gif");
    }

    /** The picture itself as a PNG with alpha, for cut-outs that keep the whole picture. */
    static byte[] wholePicturePng(byte[] picture) throws IOException {
        BufferedImage in = ImageIO.read(new ByteArrayInputStream(picture));
        if (in == null) {
            throw new IOException("not a picture");
        }
        BufferedImage out = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(in, 0, 0, null);
        g.dispose();
        return encode(out, "png");
    }

    /** A white mask of the picture's size: every pixel is foreground. */
    static byte[] wholeMaskPng(byte[] picture) throws IOException {
        BufferedImage in = ImageIO.read(new ByteArrayInputStream(picture));
        if (in == null) {
            throw new IOException("not a picture");
        }
        return png("ffffff", in.getWidth(), in.getHeight());
    }

    /** 16-bit mono WAV at 16 kHz. */
    static byte[] tone(int hertz, int millis) {
        int rate = 16000;
        int samples = rate * millis / 1000;
        ByteBuffer buffer = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        buffer.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        buffer.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            buffer.putShort((short) (Math.sin(2 * Math.PI * hertz * i / rate) * 8000));
        }
        return buffer.array();
    }

    /** Length in milliseconds of a WAV, MP3 or MP4/M4A file; -1 when it can't be read. */
    static long audioMillis(byte[] data) {
        if (data.length > 12 && new String(data, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) {
            return wavMillis(data);
        }
        if (data.length > 12 && new String(data, 4, 4, StandardCharsets.US_ASCII).equals("ftyp")) {
            return mp4Millis(data);
        }
        return mp3Millis(data);
    }

    private static long wavMillis(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int byteRate = 0;
        int pos = 12;
        while (pos + 8 <= data.length) {
            String id = new String(data, pos, 4, StandardCharsets.US_ASCII);
            int size = b.getInt(pos + 4);
            if (id.equals("fmt ")) {
                byteRate = b.getInt(pos + 16);
            } else if (id.equals("data") && byteRate > 0) {
                return Math.min(size, data.length - pos - 8) * 1000L / byteRate;
            }
            pos += 8 + size + (size & 1);
        }
        return -1;
    }

    private static long mp4Millis(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data);
        for (int i = 4; i + 24 < data.length; i++) {
            if (data[i] == 'm' && data[i + 1] == 'v' && data[i + 2] == 'h' && data[i + 3] == 'd') {
                int version = data[i + 4];
                long timescale = version == 1 ? b.getInt(i + 24) & 0xffffffffL : b.getInt(i + 16) & 0xffffffffL;
                long duration = version == 1 ? b.getLong(i + 28) : b.getInt(i + 20) & 0xffffffffL;
                return timescale > 0 ? duration * 1000 / timescale : -1;
            }
        }
        return -1;
    }

    private static final int[][] MP3_KBPS = {
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0},  // MPEG-1 layer III
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0}};      // MPEG-2/2.5 layer III
    private static final int[][] MP3_RATES = {{44100, 48000, 32000}, {22050, 24000, 16000}, {11025, 12000, 8000}};

    private static long mp3Millis(byte[] data) {
        int pos = 0;
        if (data.length > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            pos = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
        }
        double seconds = 0;
        int frames = 0;
        while (pos + 4 <= data.length) {
            int h = (data[pos] & 0xff) << 24 | (data[pos + 1] & 0xff) << 16 | (data[pos + 2] & 0xff) << 8 | (data[pos + 3] & 0xff);
            int version = (h >> 19) & 3;      // 3 = MPEG-1, 2 = MPEG-2, 0 = MPEG-2.5
            int layer = (h >> 17) & 3;        // 1 = layer III
            int bitrateIndex = (h >> 12) & 15;
            int rateIndex = (h >> 10) & 3;
            if ((h & 0xffe00000) != 0xffe00000 || version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                pos++;
                continue;
            }
            boolean mpeg1 = version == 3;
            int kbps = MP3_KBPS[mpeg1 ? 0 : 1][bitrateIndex];
            int rate = MP3_RATES[mpeg1 ? 0 : version == 2 ? 1 : 2][rateIndex];
            int samples = mpeg1 ? 1152 : 576;
            int length = samples / 8 * kbps * 1000 / rate + ((h >> 9) & 1);
            seconds += (double) samples / rate;
            frames++;
            pos += Math.max(length, 1);
        }
        return frames > 0 ? Math.round(seconds * 1000) : -1;
    }

    /** A material template zip: config.json with a background unit and a centred picture. */
    static byte[] templateZip(JsonObject item) throws IOException {
        String hex = item.get("bgColor").getAsString().substring(1);
        boolean story = "故事背景".equals(item.get("category").getAsString());
        JsonObject config = new JsonObject();
        config.addProperty("type", story ? 1 : 0);
        config.addProperty("width", 600);
        config.addProperty("height", 600);
        config.addProperty("bgColor", "#" + hex);
        config.add("area", floats(0, 0, 600, 600));
        JsonArray units = new JsonArray();
        units.add(imgUnit("bg", 0, "bg.png", 0, 0, 600, 600, true));
        units.add(imgUnit("img", 1, "img.png", 150, 150, 450, 450, false));
        config.add("imgDrawUnits", units);
        config.add("materialTextLineInfos", new JsonArray());
        config.add("shapes", new JsonArray());
        if (story) {
            config.add("videoArea", floats(100, 100, 500, 500));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            put(zip, "config.json", new Gson().toJson(config).getBytes(StandardCharsets.UTF_8));
            put(zip, "bg.png", png(hex, 600, 600));
            put(zip, "img.png", png("ffffff", 300, 300));
        }
        return out.toByteArray();
    }

    private static JsonObject imgUnit(String id, int index, String name, float left, float top, float right, float bottom, boolean bg) {
        JsonObject unit = new JsonObject();
        unit.addProperty("id", id);
        unit.addProperty("index", index);
        unit.addProperty("name", name);
        unit.addProperty("left", left);
        unit.addProperty("top", top);
        unit.addProperty("right", right);
        unit.addProperty("bottom", bottom);
        unit.addProperty("alpha", 0); // the app stores transparency here: 0 is fully opaque
        unit.addProperty("isBg", bg);
        unit.add("area", floats(left, top, right, bottom));
        return unit;
    }

    private static JsonArray floats(float... values) {
        JsonArray array = new JsonArray();
        for (float v : values) {
            array.add(v);
        }
        return array;
    }

    /**
     * An AE template zip: a folder named after the zip holding data.json (w, h and one asset per
     * replaceable picture), the pictures img_N.png, music.mp3 (a tone), and color.mp4, mask.mp4;
     * with a title also config.json and page_bg.png, the paged template of the book editor: one
     * page per picture, each picture a box on its page, the title a text shown on every page.
     */
    static byte[] aeZip(String source, String hex, int images, String title, float seconds) throws IOException {
        JsonObject data = new JsonObject();
        data.addProperty("w", 64);
        data.addProperty("h", 64);
        JsonArray assets = new JsonArray();
        for (int i = 0; i < images; i++) {
            JsonObject asset = new JsonObject();
            asset.addProperty("id", "image_" + i);
            asset.addProperty("w", 64);
            asset.addProperty("h", 64);
            asset.addProperty("u", "images/");
            asset.addProperty("p", "img_" + i + ".png");
            assets.add(asset);
        }
        data.add("assets", assets);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            String dir = source + "/";
            put(zip, dir + "data.json", new Gson().toJson(data).getBytes(StandardCharsets.UTF_8));
            for (int i = 0; i < images; i++) {
                put(zip, dir + "img_" + i + ".png", png(hex, 64, 64));
            }
            put(zip, dir + "music.mp3", tone(440, 3000));
            put(zip, dir + "color.mp4", mp4(hex, 64, 64, 3));
            put(zip, dir + "mask.mp4", mp4("ffffff", 64, 64, 3));
            if (title != null) {
                put(zip, dir + "config.json", pagedConfig(images, title, seconds).getBytes(StandardCharsets.UTF_8));
                put(zip, dir + "page_bg.png", png("ffffff", 64, 64));
            }
        }
        return out.toByteArray();
    }

    /** config.json of a paged template, 64x64 like its data.json; paths are relative to its folder. */
    private static String pagedConfig(int images, String title, float seconds) {
        JsonObject config = new JsonObject();
        config.addProperty("outWidth", 64);
        config.addProperty("outHeight", 64);
        config.addProperty("durationS", seconds);
        config.addProperty("textAtTop", false);
        config.addProperty("jsonData", "data.json");
        config.addProperty("mvColor", "color.mp4");
        config.addProperty("mvMask", "mask.mp4");
        config.addProperty("videoBg", "");
        JsonObject pictures = new JsonObject();
        JsonArray pages = new JsonArray();
        JsonArray pics = new JsonArray();
        for (int i = 0; i < images; i++) {
            pictures.addProperty(String.valueOf(i), "img_" + i + ".png");
            JsonObject page = new JsonObject();
            page.addProperty("pageId", i);
            page.addProperty("pageIcon", "img_" + i + ".png");
            page.addProperty("pageBg", "page_bg.png");
            page.addProperty("beginTimeS", seconds * i / images);
            page.addProperty("endTimeS", seconds * (i + 1) / images);
            pages.add(page);
            JsonObject pic = box(i, 8, 8, 56, 40);
            pic.addProperty("picIndex", i);
            pic.addProperty("defaultPath", "img_" + i + ".png");
            pic.addProperty("forceValid", true);
            pics.add(pic);
        }
        JsonObject text = box(-1, 4, 44, 60, 60);
        text.addProperty("animationType", -1);
        text.addProperty("defaultContent", title);
        text.addProperty("color", "#333333");
        text.addProperty("textSize", 20);
        text.addProperty("beginTimeS", 0);
        text.addProperty("endTimeS", seconds);
        JsonArray texts = new JsonArray();
        texts.add(text);
        config.add("pictures", pictures);
        config.add("pageConfigList", pages);
        config.add("changeablePicList", pics);
        config.add("changeableTextList", texts);
        return new Gson().toJson(config);
    }

    /** An upright box by its top-left (left, top), bottom-left (lbx, lby) and top-right (rtx, rty) corners. */
    private static JsonObject box(int pageId, float left, float top, float right, float bottom) {
        JsonObject box = new JsonObject();
        box.addProperty("pageId", pageId);
        box.addProperty("left", left);
        box.addProperty("top", top);
        box.addProperty("lbx", left);
        box.addProperty("lby", bottom);
        box.addProperty("rtx", right);
        box.addProperty("rty", top);
        return box;
    }

    /** A sticker zip: name/name.png. */
    static byte[] stickerZip(String name, String hex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            put(zip, name + "/" + name + ".png", png(hex, 240, 240));
        }
        return out.toByteArray();
    }

    /** A caption style zip: name/font.ttf (the font given) and name/bg.png, the style's background picture. */
    static byte[] styleZip(String name, byte[] font, String hex, int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            put(zip, name + "/font.ttf", font);
            put(zip, name + "/bg.png", png(hex, width, height));
        }
        return out.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, byte[] bytes) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(bytes);
        zip.closeEntry();
    }

    // ---- MP4: H.264 baseline, every frame an IDR picture of I_PCM macroblocks, one frame a second

    /** width and height are multiples of 16. */
    static byte[] mp4(String hex, int width, int height, int seconds) throws IOException {
        Color c = color(hex);
        int r = c.getRed(), g = c.getGreen(), b = c.getBlue();
        int y = clamp(16 + (66 * r + 129 * g + 25 * b + 128) / 256);
        int cb = clamp(128 + (-38 * r - 74 * g + 112 * b + 128) / 256);
        int cr = clamp(128 + (112 * r - 94 * g - 18 * b + 128) / 256);
        byte[] sps = sps(width, height);
        byte[] pps = pps();
        byte[][] frames = new byte[seconds][];
        for (int i = 0; i < seconds; i++) {
            frames[i] = idr(width / 16 * (height / 16), i, y, cb, cr);
        }
        byte[] ftyp = box("ftyp", concat("isom".getBytes(StandardCharsets.US_ASCII), i32(512),
                "isomiso2avc1mp41".getBytes(StandardCharsets.US_ASCII)));
        byte[] moov = moov(width, height, seconds, sps, pps, frames, 0);
        moov = moov(width, height, seconds, sps, pps, frames, ftyp.length + moov.length + 8);
        ByteArrayOutputStream mdat = new ByteArrayOutputStream();
        for (byte[] frame : frames) {
            mdat.write(i32(frame.length));
            mdat.write(frame);
        }
        return concat(ftyp, moov, box("mdat", mdat.toByteArray()));
    }

    private static int clamp(int v) {
        return Math.max(16, Math.min(235, v));
    }

    private static byte[] sps(int width, int height) {
        Bits bits = new Bits();
        bits.u(8, 66).u(8, 0xC0).u(8, 30).ue(0).ue(0).ue(2).ue(1).u(1, 0)
                .ue(width / 16 - 1).ue(height / 16 - 1).u(1, 1).u(1, 1).u(1, 0).u(1, 0).trailing();
        return nal(0x67, bits.bytes());
    }

    private static byte[] pps() {
        Bits bits = new Bits();
        bits.ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0).se(0).se(0).se(0).u(1, 1).u(1, 0).u(1, 0).trailing();
        return nal(0x68, bits.bytes());
    }

    private static byte[] idr(int macroblocks, int index, int y, int cb, int cr) {
        Bits bits = new Bits();
        bits.ue(0).ue(7).ue(0).u(4, 0).ue(index % 2).u(1, 0).u(1, 0).se(0).ue(1);
        for (int m = 0; m < macroblocks; m++) {
            bits.ue(25).align();
            for (int i = 0; i < 256; i++) {
                bits.u(8, y);
            }
            for (int i = 0; i < 64; i++) {
                bits.u(8, cb);
            }
            for (int i = 0; i < 64; i++) {
                bits.u(8, cr);
            }
        }
        bits.trailing();
        return nal(0x65, bits.bytes());
    }

    private static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int zeros = 0;
        for (byte value : rbsp) {
            if (zeros >= 2 && (value & 0xff) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(value);
            zeros = value == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    private static byte[] moov(int width, int height, int seconds, byte[] sps, byte[] pps, byte[][] frames, int firstOffset) throws IOException {
        int duration = seconds * 1000;
        byte[] matrix = concat(i32(0x10000), i32(0), i32(0), i32(0), i32(0x10000), i32(0), i32(0), i32(0), i32(0x40000000));
        byte[] mvhd = fullBox("mvhd", 0, concat(i32(0), i32(0), i32(1000), i32(duration), i32(0x10000), i16(0x100), new byte[10],
                matrix, new byte[24], i32(2)));
        byte[] tkhd = fullBox("tkhd", 3, concat(i32(0), i32(0), i32(1), i32(0), i32(duration), new byte[8], i16(0), i16(0), i16(0), i16(0),
                matrix, i32(width << 16), i32(height << 16)));
        byte[] mdhd = fullBox("mdhd", 0, concat(i32(0), i32(0), i32(1000), i32(duration), i16(0x55c4), i16(0)));
        byte[] hdlr = fullBox("hdlr", 0, concat(i32(0), "vide".getBytes(StandardCharsets.US_ASCII), new byte[12],
                "VideoHandler\0".getBytes(StandardCharsets.US_ASCII)));
        byte[] vmhd = fullBox("vmhd", 1, new byte[8]);
        byte[] dinf = box("dinf", fullBox("dref", 0, concat(i32(1), fullBox("url ", 1, new byte[0]))));
        byte[] avcC = box("avcC", concat(new byte[]{1, 66, (byte) 0xC0, 30, (byte) 0xFF, (byte) 0xE1}, i16(sps.length), sps,
                new byte[]{1}, i16(pps.length), pps));
        byte[] avc1 = box("avc1", concat(new byte[6], i16(1), new byte[16], i16(width), i16(height), i32(0x480000), i32(0x480000),
                i32(0), i16(1), new byte[32], i16(0x18), i16(0xffff), avcC));
        byte[] stsd = fullBox("stsd", 0, concat(i32(1), avc1));
        byte[] stts = fullBox("stts", 0, concat(i32(1), i32(frames.length), i32(1000)));
        byte[] stsc = fullBox("stsc", 0, concat(i32(1), i32(1), i32(frames.length), i32(1)));
        ByteArrayOutputStream sizes = new ByteArrayOutputStream();
        for (byte[] frame : frames) {
            sizes.write(i32(frame.length + 4));
        }
        byte[] stsz = fullBox("stsz", 0, concat(i32(0), i32(frames.length), sizes.toByteArray()));
        byte[] stco = fullBox("stco", 0, concat(i32(1), i32(firstOffset)));
        byte[] stbl = box("stbl", concat(stsd, stts, stsc, stsz, stco));
        byte[] minf = box("minf", concat(vmhd, dinf, stbl));
        byte[] trak = box("trak", concat(tkhd, box("mdia", concat(mdhd, hdlr, minf))));
        return box("moov", concat(mvhd, trak));
    }

    private static byte[] box(String type, byte[] body) {
        return concat(i32(body.length + 8), type.getBytes(StandardCharsets.US_ASCII), body);
    }

    private static byte[] fullBox(String type, int flags, byte[] body) {
        return box(type, concat(i32(flags), body));
    }

    private static byte[] i32(int v) {
        return ByteBuffer.allocate(4).putInt(v).array();
    }

    private static byte[] i16(int v) {
        return ByteBuffer.allocate(2).putShort((short) v).array();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (byte[] part : parts) {
                out.write(part);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** An RBSP bit writer. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        Bits u(int n, int value) {
            for (int i = n - 1; i >= 0; i--) {
                current = current << 1 | (value >> i & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            int v = value + 1;
            int length = 32 - Integer.numberOfLeadingZeros(v);
            u(length - 1, 0);
            return u(length, v);
        }

        Bits se(int value) {
            return ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        Bits align() {
            while (count != 0) {
                u(1, 0);
            }
            return this;
        }

        Bits trailing() {
            u(1, 1);
            return align();
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}
