/*
 * Checks that CountCarType.main prints each qualifying company id followed by a total, using t_cc_
 * rows that are removed after the test.
 */
package com.melvevo.read;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;

public class CountCarTypeTest {
    @After
    public void removeRows() throws Exception {
        EdgeRows.deleteByPrefix("t_cc_");
    }

    @Test
    public void countsCompaniesWithMoreThanFivePredicates() throws Exception {
        // t_cc_six gets seven non-type rows with six distinct predicates, p1 twice; t_cc_five gets
        // exactly five.
        for (int i = 1; i <= 6; i++) {
            EdgeRows.insert("t_cc_six", "p" + i, "o" + i);
        }
        EdgeRows.insert("t_cc_six", "p1", "o7");
        for (int i = 1; i <= 5; i++) {
            EdgeRows.insert("t_cc_five", "p" + i, "o" + i);
        }
        // Counting type rows would push t_cc_five past five as well, so its absence from the
        // output shows type rows are excluded; t_cc_six still prints only once despite its two
        // type rows.
        EdgeRows.insert("t_cc_six", "type", "Company");
        EdgeRows.insert("t_cc_six", "type", "Organisation");
        EdgeRows.insert("t_cc_five", "type", "Company");

        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            CountCarType.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // The exact string requires that the table holds no other qualifying company; CRLF is
        // normalised to newline first.
        assertEquals("t_cc_six\ntotal num:1\n",
                buffer.toString(StandardCharsets.UTF_8.name()).replace("\r\n", "\n"));
    }
}
