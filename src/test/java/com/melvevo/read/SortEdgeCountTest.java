/*
 * Checks that SortEdgeCount.main counts lines by their first tab-separated field and writes
 * "name\tcount" lines, ordered by count descending and then by name ascending.
 */
package com.melvevo.read;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;

public class SortEdgeCountTest {
    private final Path input = Paths.get("E:\\JavaProjects\\rdf_conputer\\result\\Astronaut\\four_all_path.txt");
    private final Path output = Paths.get("E:\\JavaProjects\\rdf_conputer\\result\\Astronaut\\four_all_path_sort.txt");

    /**
     * Runs after each test, even a failed one, so no stale input or output is left for the next
     * run.
     */
    @After
    public void removeFiles() throws Exception {
        Files.deleteIfExists(input);
        Files.deleteIfExists(output);
    }

    @Test
    public void sortsPathsByCountThenName() throws Exception {
        // Lines with no tab, such as "p1", still count. So p1 has 3 lines, p2 has 2, and p0 and p3
        // have 1 each, with p0 placed before p3.
        Files.write(input, Arrays.asList("p3\ta", "p1\tb", "p2\tc", "p1\td", "p0", "p1", "p2\te"),
                StandardCharsets.UTF_8);

        // No arguments are passed, so the test relies on main using these same fixed paths.
        SortEdgeCount.main(new String[0]);

        assertEquals(Arrays.asList("p1\t3", "p2\t2", "p0\t1", "p3\t1"),
                Files.readAllLines(output, StandardCharsets.UTF_8));
    }
}
