// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Seed data, read once per start from stubs/server/data: only what no job of the app creates.
 * Tables are UTF-8 tab-separated files: lines starting with '#' are comments, the first other line
 * names the columns, so a later step adds a column by adding it to the header and the rows.
 * <ul>
 * <li>stocks.tsv: instruments and their quote of the day (see the header there)</li>
 * <li>area.json: the province / city / district tree</li>
 * <li>ads.tsv: splash ads; their images live in ad/</li>
 * <li>login_prompt.tsv: the lines of the login prompt the socket pushes</li>
 * <li>products.tsv: finance products and their managers</li>
 * <li>goods.tsv, app_ads.tsv: the mall's goods and the app's banners (read by FinanceState)</li>
 * <li>pages/NAME.html: the web pages served as /pages/NAME.html</li>
 * <li>notices.tsv, letters.tsv, help.tsv, releases.tsv (with apk/): the admin's messages and
 * releases, read by Messages</li>
 * </ul>
 */
final class Seed {
    final File dir;
    /** Rows of stocks.tsv by ucode, in file order. */
    final Map<String, Map<String, String>> stocks = new LinkedHashMap<>();
    /** The list of provinces of area.json. */
    final Object provinces;
    final List<Map<String, String>> ads;
    final List<Map<String, String>> products;
    /** The lines of login_prompt.tsv. */
    final List<String> loginPrompt = new ArrayList<>();

    Seed(File dir) throws IOException {
        this.dir = dir;
        if (!dir.isDirectory()) throw new IOException("no seed data in " + dir.getAbsolutePath());
        for (Map<String, String> row : table("stocks.tsv")) stocks.put(row.get("ucode"), row);
        provinces = Json.parse(text("area.json"));
        ads = table("ads.tsv");
        products = table("products.tsv");
        for (Map<String, String> row : table("login_prompt.tsv")) loginPrompt.add(row.get("line"));
    }

    String text(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    List<Map<String, String>> table(String name) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] header = null;
        for (String line : text(name).split("\r?\n")) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] cells = line.split("\t", -1);
            if (header == null) {
                header = cells;
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < header.length; i++) row.put(header[i].trim(), i < cells.length ? cells[i].trim() : "");
            rows.add(row);
        }
        return rows;
    }

    /** A file below the data folder, or null when it is missing or outside it. */
    File file(String relative) {
        File f = new File(dir, relative);
        try {
            if (!f.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator) || !f.isFile()) return null;
        } catch (IOException e) {
            return null;
        }
        return f;
    }
}
