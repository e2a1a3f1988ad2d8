/*
 * Runs automobileFormat.main on fixed input and output paths and checks three things: the header
 * line is skipped, eight of the 22 tab columns are kept, and blank columns become 0.
 */
package com.melvevo.DbpediaFormat;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;

public class AutomobileFormatTest {
    private final Path input = Paths.get("D:\\dbpedia_all_graph\\automobile_attribute.txt");
    private final Path output = Paths.get("D:\\dbpedia_all_graph\\automobile_NA.txt");

    /**
     * Both files sit at fixed paths outside the temporary folder, so they are deleted after every
     * run.
     */
    @After
    public void removeFiles() throws Exception {
        Files.deleteIfExists(input);
        Files.deleteIfExists(output);
    }

    @Test
    public void keepsTheEightColumnsAndSkipsTheHeader() throws Exception {
        // Every other column holds x; in order, columns 1, 9, 12, 14, 17, 18, 19 and a blank from
        // 20 or 21 yield car1, 30000, 0, 2.0, 7.5, 0, 2700, 0.
        String[] columns = new String[22];
        Arrays.fill(columns, "x");
        columns[1] = "car1";
        columns[9] = "30000";
        columns[12] = "";
        columns[14] = "2.0";
        columns[17] = "7.5";
        columns[18] = "";
        columns[19] = "2700";
        columns[20] = "";
        columns[21] = "";
        Files.write(input, Arrays.asList("header", String.join("\t", columns)), StandardCharsets.UTF_8);

        automobileFormat.main(new String[0]);

        assertEquals(Collections.singletonList("car1\t30000\t0\t2.0\t7.5\t0\t2700\t0"),
                Files.readAllLines(output, StandardCharsets.UTF_8));
    }
}
