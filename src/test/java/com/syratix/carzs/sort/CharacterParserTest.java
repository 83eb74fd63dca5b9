/*
 * Checks that getSelling maps each Chinese character to toneless lowercase pinyin, joined with no
 * separator, while ASCII text such as "A1-" passes through unchanged.
 */
package com.syratix.carzs.sort;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CharacterParserTest {

    @Test
    public void sellingIsTheFullPinyinOfEachCharacter() {
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("shanghai", parser.getSelling("上海"));
        assertEquals("beijing", parser.getSelling("北京"));
        assertEquals("aba", parser.getSelling("阿坝"));
        assertEquals("zuo", parser.getSelling("座"));
        // The ü of 吕 is expected written as v.
        assertEquals("lvliang", parser.getSelling("吕梁"));
        assertEquals("A1-xian", parser.getSelling("A1-西安"));
    }
}
