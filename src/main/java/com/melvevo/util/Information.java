/*
 * Constants naming an edge table and the path of an id list file.
 */
package com.melvevo.util;

public interface Information {

    String TABLE_NAME = "edge_no_string_complete_source";

    String CENTER_ID_FILE_PATH = "/dbpedia/actor_dbpedia_id.txt";
}
