/*
 * Checks how RdfSqlUtil.getEntityType and getEntityType_freebase choose a type from an entity's
 * edges. The rows come from EdgeRows, use ids starting with t_ru_, and are removed after every
 * test.
 */
package com.melvevo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melvevo.read.EdgeRows;
import org.junit.After;
import org.junit.Test;

public class RdfSqlUtilTest {
    @After
    public void removeRows() throws Exception {
        // Runs even when a test fails, so leftover rows cannot change the type counts seen by
        // later tests.
        EdgeRows.deleteByPrefix("t_ru_");
    }

    @Test
    public void filmOrPersonWinsOverListedClasses() throws Exception {
        EdgeRows.insert("t_ru_film", "type", "Company");
        EdgeRows.insert("t_ru_film", "type", "Film");
        EdgeRows.insert("t_ru_film", "type", "Automobile");
        // The stored class is "Film" but the expected result is lowercase "film". It is chosen
        // even though the listed classes Company and Automobile are also present.
        assertEquals("film", RdfSqlUtil.getEntityType("t_ru_film"));
    }

    @Test
    public void classWithHigherCountWins() throws Exception {
        EdgeRows.insert("t_ru_car", "type", "Automobile");
        EdgeRows.insert("t_ru_car", "type", "Company");
        // This label row gives Company two rows against one for Automobile, and that extra row is
        // what makes company the expected result.
        EdgeRows.insert("t_ru_car", "label", "Company");
        assertEquals("company", RdfSqlUtil.getEntityType("t_ru_car"));
    }

    @Test
    public void unlistedTypeGivesNull() throws Exception {
        EdgeRows.insert("t_ru_thing", "type", "Thing");
        // Thing is not one of the classes the lookup recognises, so no type is returned.
        assertNull(RdfSqlUtil.getEntityType("t_ru_thing"));
    }

    @Test
    public void freebaseWordnetPerson() throws Exception {
        EdgeRows.insert("t_ru_person", "type", "Thing");
        EdgeRows.insert("t_ru_person", "type", "wordnet_person_100007846");
        // Unlike getEntityType, the expected value is the stored class name unchanged, with no
        // lowercasing, chosen over the Thing row.
        assertEquals("wordnet_person_100007846", RdfSqlUtil.getEntityType_freebase("t_ru_person"));
    }
}
