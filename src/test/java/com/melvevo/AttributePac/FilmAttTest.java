/*
 * Exercises FilmAtt.getAllFilm on temporary files: column order, a repeated id, blank trailing
 * columns and a missing file.
 */
package com.melvevo.AttributePac;

import static org.junit.Assert.assertEquals;

import com.melvevo.DbpediaFormat.Film;
import java.io.File;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilmAttTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Map<String, Film> read(String... lines) throws Exception {
        // Because the name is fixed, read can run only once per test, since
        // TemporaryFolder.newFile refuses an existing file.
        File file = folder.newFile("film.txt");
        Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
        return FilmAtt.getAllFilm(file.getPath());
    }

    @Test
    public void readsColumnsInConstructorOrder() throws Exception {
        // Both lines use id f1 and the later line wins: domestic 1 from column 1, total 3 from
        // column 3, rating 4 from column 4 and start year 2001 from column 6.
        Film film = read("f1\t10\t20\t30\t7.5\t1000\t1999", "f1\t1\t2\t3\t4\t5\t2001").get("f1");
        assertEquals(1, film.getDomestic(), 0);
        assertEquals(3, film.getTotal(), 0);
        assertEquals(4, film.getAverageRating(), 0);
        assertEquals(2001, film.getStartYear(), 0);
    }

    @Test
    public void trailingEmptyColumnsReadAsZero() throws Exception {
        // Columns 5 and 6 are blank, so the vote count and start year read as 0 while rating 4
        // survives.
        Film film = read("f2\t1\t2\t3\t4\t\t").get("f2");
        assertEquals(4, film.getAverageRating(), 0);
        assertEquals(0, film.getNumVotes(), 0);
        assertEquals(0, film.getStartYear(), 0);
    }

    @Test(expected = UncheckedIOException.class)
    public void missingFileThrows() {
        FilmAtt.getAllFilm(new File(folder.getRoot(), "missing.txt").getPath());
    }
}
