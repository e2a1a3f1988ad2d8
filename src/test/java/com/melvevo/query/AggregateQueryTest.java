/*
 * End-to-end check of AggregateQuery.main against the database edge table. Setup inserts a small
 * car graph with rows prefixed t_aq_ and writes a similarity file and an attribute file. Each
 * estimate call runs main and parses the printed estimate, and the rows and the attribute file are
 * removed afterwards.
 */
package com.melvevo.query;

import static org.junit.Assert.assertEquals;

import com.melvevo.read.EdgeRows;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 锚点t_aq_de；5辆汽车assembly t_aq_de，3辆在别处组装（t_aq_c6经制造商t_aq_vw可达）。
 * 真值：COUNT 5，价格SUM 100+200+300+400+500=1500，AVG 300。
 */
public class AggregateQueryTest {
    private final Path attributeFile = Paths.get("D:\\test_data\\dbpedia_all_graph\\automobile_NA.txt");
    private String similarityFile;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void insertGraph() throws Exception {
        for (int i = 1; i <= 8; i++) {
            // loadGraph skips the type rows, so entity types come from getEntityType and not from
            // these rows.
            EdgeRows.insert("t_aq_c" + i, "assembly", i <= 5 ? "t_aq_de" : i == 6 ? "t_aq_mx" : "t_aq_jp");
            EdgeRows.insert("t_aq_c" + i, "type", "Automobile");
        }
        EdgeRows.insert("t_aq_c1", "manufacturer", "t_aq_vw");
        EdgeRows.insert("t_aq_c6", "manufacturer", "t_aq_vw");
        // Car 1 reaches the anchor both directly and through t_aq_vw, while cars 7 and 8 and
        // t_aq_jp have no path to the anchor at all.
        EdgeRows.insert("t_aq_vw", "locationCountry", "t_aq_de");
        EdgeRows.insert("t_aq_vw", "type", "Company");
        File similarity = folder.newFile("similarity.txt");
        Files.write(similarity.toPath(), Arrays.asList("assembly\t0.95", "manufacturer\t0.4", "locationCountry\t0.3"),
                StandardCharsets.UTF_8);
        similarityFile = similarity.getPath();
        // Each line becomes id, price, then six columns of 1; the prices of cars 1 to 5 add up to
        // the expected 1500.
        Files.write(attributeFile, Arrays.asList("t_aq_c1\t100", "t_aq_c2\t200", "t_aq_c3\t300", "t_aq_c4\t400",
                "t_aq_c5\t500", "t_aq_c6\t600", "t_aq_c7\t700", "t_aq_c8\t800").stream()
                .map(line -> line + "\t1\t1\t1\t1\t1\t1").collect(java.util.stream.Collectors.toList()),
                StandardCharsets.UTF_8);
    }

    @After
    public void removeGraph() throws Exception {
        EdgeRows.deleteByPrefix("t_aq_");
        Files.deleteIfExists(attributeFile);
    }

    private double estimate(String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // main prints to System.out, so it is swapped for a buffer and restored in finally even if
        // main throws.
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            AggregateQuery.main(args);
        } finally {
            System.setOut(out);
        }
        String prefix = args[3] + "估计值：";
        for (String line : buffer.toString(StandardCharsets.UTF_8.name()).split("\n")) {
            if (line.startsWith(prefix)) {
                // trim removes the trailing carriage return left by splitting on newline when
                // println writes CRLF.
                return Double.parseDouble(line.substring(prefix.length()).trim());
            }
        }
        throw new AssertionError("no estimate printed");
    }

    @Test
    public void estimatesLandNearTheTruth() throws Exception {
        // Each tolerance is 30% of the true value, because the estimates are random.
        assertEquals(5, estimate("t_aq_de", "automobile", similarityFile, "count"), 1.5);
        assertEquals(1500, estimate("t_aq_de", "automobile", similarityFile, "sum", "car", "price"), 450);
        assertEquals(300, estimate("t_aq_de", "automobile", similarityFile, "avg", "car", "price"), 90);
    }
}
