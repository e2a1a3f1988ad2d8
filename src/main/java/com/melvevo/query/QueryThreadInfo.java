/*
 * Wraps the predicate-to-similarity map that AggregateQuery hands to the walk inside a one-element
 * list.
 */
package com.melvevo.query;

import java.util.Map;

/**
 * 查询信息：各谓词与查询谓词的相似度
 */
public class QueryThreadInfo {
    Map<String, Double> similarMap;

    public QueryThreadInfo(Map<String, Double> similarMap) {
        this.similarMap = similarMap;
    }

    public Map<String, Double> getSimilarMap() {
        return similarMap;
    }
}
