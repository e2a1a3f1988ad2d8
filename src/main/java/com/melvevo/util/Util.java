/*
 * Line-based helpers that read and write UTF-8 and turn IOException into UncheckedIOException, or
 * a missing resource into IllegalArgumentException, so callers declare no checked exceptions.
 */
package com.melvevo.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 文件读写工具：按行读取绝对路径文件或classpath资源，按行写出集合
 */
public class Util {

    // 按行读取绝对路径下的文件
    public static List<String> readFileAbsolute(String path) {
        try {
            // Line terminators are stripped; bytes that are not valid UTF-8 raise an IOException,
            // which becomes the unchecked exception below.
            return Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("无法读取文件：" + path, e);
        }
    }

    // 按行读取classpath下的资源，如 /ontology_classes_count_sort.txt
    public static List<String> readFileRelate(String path) {
        // A path without a leading slash is resolved relative to Util's package.
        InputStream in = Util.class.getResourceAsStream(path);
        if (in == null) {
            throw new IllegalArgumentException("找不到资源：" + path);
        }
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("无法读取资源：" + path, e);
        }
        return lines;
    }

    // 集合中每个元素写为一行
    public static void writeCollectionAbsolute(String path, Collection<String> lines) {
        try {
            // The default options create or truncate the file, and every element is followed by
            // the platform line separator, the last one included.
            Files.write(Paths.get(path), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("无法写入文件：" + path, e);
        }
    }
}
