/*
 * Checks that five attribute readers turn a blank trailing column into 0 instead of failing when
 * split drops that column.
 */
package com.melvevo.AttributePac;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AttributeReadersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes one line to a fresh temporary file and returns its path, so every reader call gets
     * its own file.
     */
    private String file(String line) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), Collections.singletonList(line), StandardCharsets.UTF_8);
        return file.getPath();
    }

    // 行末为空的列按0读入，不因split丢掉末尾空串而越界
    @Test
    public void trailingEmptyColumnsReadAsZero() throws Exception {
        assertEquals(0, AutomobileAtt.getAllAutomobileAttr(file("car\t30000\t150\t2.0\t200\t\t\t")).get("car").getWheelbase(), 0);
        assertEquals(0, SoccerPlayerAtt.getAllSoccerPlayerAttr(file("p\t25\t180\t75\t1000\t")).get("p").getWage(), 0);
        assertEquals(0, CityAtt.getAllCity(file("c\t100\t\t")).get("c").getMoney(), 0);
        // The line b, 2.1, blank splits into only two strings, yet weight must still come back as
        // 0.
        assertEquals(0, BasketballPlayerAtt.getAllBasketballPlayerAtt(file("b\t2.1\t")).get("b").getWeight(), 0);
        // Column 1 holds a name and column 2 becomes length, so 300 is read and the blank column 3
        // must not break the read.
        assertEquals(300, RiverAtt.getAllRiver(file("r\tname\t300\t")).get("r").getLength(), 0);
    }
}
