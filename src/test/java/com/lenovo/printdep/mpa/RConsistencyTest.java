/*
 * Reads the symbol table that aapt wrote and, for each line, finds the field of that type and name
 * in R's nested class by reflection, then compares both sides as sorted maps keyed "type/name".
 * Int entries compare as decimal strings, and int[] entries as Arrays.toString of the parsed list.
 */
package com.lenovo.printdep.mpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.TreeMap;

import org.junit.Test;

/**
 * Every resource that aapt packaged has the value of its field in the hand-written R (R.txt
 * lines: "int id btn 0x7f080000", "int[] styleable Foo { 0x7f010000, 0x0101000e }").
 */
public class RConsistencyTest {

    @Test
    public void packagedResourcesHaveTheValuesOfR() throws Exception {
        TreeMap<String, String> packaged = new TreeMap<>();
        TreeMap<String, String> handWritten = new TreeMap<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("aapt.symbols", "target/aapt/R.txt")))) {
            // The limit of 4 keeps an int[] line's whole brace list in p[3], for example "{
            // 0x7f010000, 0x0101000e }".
            String[] p = line.trim().split(" ", 4);
            String key = p[1] + "/" + p[2];
            // A symbol whose class or field R lacks throws here and fails the test.
            Field field = Class.forName(R.class.getName() + "$" + p[1]).getField(p[2]);
            if (p[0].equals("int")) {
                packaged.put(key, String.valueOf(Integer.decode(p[3].trim())));
                handWritten.put(key, String.valueOf(field.getInt(null)));
            } else {
                String body = p[3].replace("{", "").replace("}", "").trim();
                // An empty brace list gives an empty array instead of decoding "".
                int[] values = body.isEmpty() ? new int[0]
                        : Arrays.stream(body.split(",")).mapToInt(v -> Integer.decode(v.trim())).toArray();
                packaged.put(key, Arrays.toString(values));
                handWritten.put(key, Arrays.toString((int[]) field.get(null)));
            }
        }
        // Guards against an empty R.txt, where two empty maps would pass.
        assertTrue(packaged.size() > 0);
        assertEquals(packaged, handWritten);
    }
}
